/*
 * Loads filming posts page by page through FilmingModel, five to a page, and keeps the next page
 * number itself. A refresh calls resetPageNo and then requestList. Later calls continue from the
 * stored page: the first page replaces the view's list and later pages are appended.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.FilmingModel;
import xjkj.snhl.tyyj.model.bean.FilmingBean;
import xjkj.snhl.tyyj.view.IFilmingView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class FilmingPresenter implements IBasePresenter {
    private int pageSize = 5;
    /**
     * Next page to request. It advances only after a non-empty page arrives, so a failed or empty
     * load asks for the same page again.
     */
    private int pageNo = 1;

    private IFilmingView mView;
    private FilmingModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public FilmingPresenter(IFilmingView view) {
        mView = view;
        mModel = new FilmingModel();
    }

    //--------------------------------------------------
    //请求接口
    //--------------------------------------------------
    public void resetPageNo()
    {
        pageNo = 1;
    }

    public void requestList(int type, final boolean isCache) {
        mModel.requestList(type, pageSize, pageNo, new HttpRequestListener<FilmingBean>() {
            @Override
            public void onPerExecute() {
                if (isCache) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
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
            public void onResponseSuccess(int code, FilmingBean items) {
                // Example: pages return 5, 5, then 0 items. The first two calls set and then
                // append, moving pageNo to 3; the third changes nothing and pageNo stays 3. A
                // non-null empty first page still goes to setList so the view can clear old items,
                // while a null list is ignored on every page.
                if (items.getListBeen() == null || items.getListBeen().size() == 0) {
                    if (pageNo == 1 && items.getListBeen() != null) {
                        mView.setList(items.getListBeen());
                    }
                    return;
                }

                if (pageNo == 1) {
                    mView.setList(items.getListBeen());
                } else {
                    mView.appendList(items.getListBeen());
                }

                pageNo++;
            }
        });
    }

    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
