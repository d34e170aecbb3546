/*
 * Loads the second tab's paged list through CommunityModel and keeps the next page number between
 * calls. The first page replaces the view's list, later pages are appended, and each non-empty
 * page advances pageNo. resetPageNo() rewinds to page 1. A non-empty banner picture list in the
 * same response is also handed to the view.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CommunityModel;
import xjkj.snhl.tyyj.model.bean.CommunityFragmentBean;
import xjkj.snhl.tyyj.view.ISecondTabView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class SecondTabPresenter implements IBasePresenter {

    private ISecondTabView mView;
    private CommunityModel mModel;

    /**
     * Five items per page. pageNo counts from 1 and names the next page to fetch.
     */
    private int pageSize = 5;
    private int pageNo = 1;

    public SecondTabPresenter(ISecondTabView mView) {
        this.mView = mView;
        mModel = new CommunityModel();
    }

    public void resetPageNo() {
        pageNo = 1;
    }

    /**
     * 获取第二页的列表
     */
    public void requestList(final boolean needLoading) {
        mModel.requestList(pageSize, pageNo, new HttpRequestListener<CommunityFragmentBean>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                // Stops both the dialog and the refresh indicator, even when needLoading was false
                // and no dialog was shown.
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseSuccess(int responseCode, CommunityFragmentBean bean) {

                // Clears the shared AppInfo flag once a response has arrived.
                AppInfo.FLAG_SECOND_TAB = false;

                if (bean.getPicList() != null && bean.getPicList().size() != 0) {
                    mView.initAutoPic(bean.getPicList());
                }

                // Example: on page 1 with 5 items, the list is set and pageNo becomes 2. On page 2
                // with 3 items, they are appended and pageNo becomes 3. An empty page 3 changes
                // nothing.
                if (bean.getListBean() != null && bean.getListBean().size() != 0) {
                    if (pageNo == 1) {
                        mView.setList(bean.getListBean());
                    } else {
                        mView.appendList(bean.getListBean());
                    }
                    pageNo++;
                } else if (pageNo == 1 && bean.getListBean() != null) {
                    // An empty first page still calls setList, which clears stale rows. A null
                    // list leaves the view untouched.
                    mView.setList(bean.getListBean());
                }
            }

            @Override
            public void onResponseError(int responseCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int responseCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }
        });
    }


    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
