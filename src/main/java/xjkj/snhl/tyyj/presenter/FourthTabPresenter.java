/*
 * Drives the neighbor tab's two paged feeds, followed and all, through NeighborModel, plus likes
 * and comments on posts. Each feed keeps its own page number, which is reset separately and
 * advanced only after a non-empty page; the first page replaces that feed's view list and later
 * pages are appended. The static AppInfo.FLAG_FOURTH_TAB is cleared whenever either feed loads and
 * is set after a like or comment succeeds. Within this class it is therefore true only when a like
 * or comment has succeeded since the last feed load.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.NeighborModel;
import xjkj.snhl.tyyj.model.bean.NeighborFragmentBean;
import xjkj.snhl.tyyj.view.IFourthTabView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class FourthTabPresenter implements IBasePresenter {
    /**
     * The followed and all feeds have separate counters. Both start at page 1 with five items per
     * page, and advancing one never moves the other.
     */
    private int pageSizeFollow = 5;
    private int pageNoFollow = 1;
    private int pageSizeAll = 5;
    private int pageNoAll = 1;

    private IFourthTabView mView;
    private NeighborModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public FourthTabPresenter(IFourthTabView view) {
        mView = view;
        mModel = new NeighborModel();
    }

    //--------------------------------------------------
    //请求接口
    //--------------------------------------------------
    public void resetPageNoFollow() {
        // Call this before requestListFollow to reload from the first page, so the next success
        // replaces the list rather than appending to it.
        pageNoFollow = 1;
    }


    /**
     * Does the same for the all feed and leaves the followed feed's page untouched.
     */
    public void resetPageNoAll() {
        pageNoAll = 1;
    }

    public void requestListFollow(int type, final boolean isCache) {

        // pageNoFollow is sent when the request is made but read again in the callback. A reset
        // between request and response therefore decides whether the result is set or appended.
        mModel.requestListFollow(type, pageSizeFollow, pageNoFollow, new HttpRequestListener<NeighborFragmentBean>() {
            @Override
            public void onPerExecute() {
                if (isCache) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshCompleteFollow();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, NeighborFragmentBean item) {
                AppInfo.FLAG_FOURTH_TAB = false;
                // The picture banner is refreshed only when the response has pictures, on any
                // page.
                if (item.getPicList() != null && item.getPicList().size() != 0) {
                    mView.initAutoPicFollow(item.getPicList());
                }

                // Example: with five per page, pages of 5 and then 2 items give setListFollow and
                // then appendListFollow, leaving pageNoFollow at 3. A following empty page returns
                // early without calling the view and keeps it at 3. Only an empty, non-null first
                // page clears the feed.
                if (item.getListBeen() == null || item.getListBeen().size() == 0) {
                    if (pageNoFollow == 1 && item.getListBeen() != null) {
                        mView.setListFollow(item.getListBeen());
                    }
                    return;
                }

                if (pageNoFollow == 1) {
                    mView.setListFollow(item.getListBeen());
                } else {
                    mView.appendListFollow(item.getListBeen());
                }

                pageNoFollow++;
            }
        });
    }

    public void requestListAll(int type, final boolean isCache) {

        mModel.requestListAll(type, pageSizeAll, pageNoAll, new HttpRequestListener<NeighborFragmentBean>() {
            @Override
            public void onPerExecute() {
                if (isCache) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshCompleteAll();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, NeighborFragmentBean item) {
                // Mirrors the followed feed, using pageNoAll and the All view methods. It clears
                // the same flag, so loading either feed clears it.
                AppInfo.FLAG_FOURTH_TAB = false;
                if (item.getPicList() != null && item.getPicList().size() != 0) {
                    mView.initAutoPicAll(item.getPicList());
                }

                if (item.getListBeen() == null || item.getListBeen().size() == 0) {
                    if (pageNoAll == 1 && item.getListBeen() != null) {
                        mView.setListAll(item.getListBeen());
                    }
                    return;
                }

                if (pageNoAll == 1) {
                    mView.setListAll(item.getListBeen());
                } else {
                    mView.appendListAll(item.getListBeen());
                }

                pageNoAll++;
            }
        });
    }

    //点赞
    public void heart(int id, int type) {
        // No dialog is shown at the start, but onPostExecute still cancels it. On success the flag
        // is set before heartSuccess is called.
        mModel.heart(id, type, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String item) {
                AppInfo.FLAG_FOURTH_TAB = true;
                mView.heartSuccess();
            }
        });
    }

    public void comment(int id, String context, int type) {
        // Sends the comment text as context, together with the post id and type. Success sets the
        // flag and calls commentSuccess, and the reply string is not passed on.
        mModel.comment(id, context, type, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String item) {
                AppInfo.FLAG_FOURTH_TAB = true;
                mView.commentSuccess();
            }
        });
    }
    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
        // Cancels through the one NeighborModel that all four request methods use.
        mModel.cancelRequest();
    }
}
