/*
 * Loads the express list for a screen through ExpressListModel and passes the model's callbacks on
 * to IExpressListView, replacing the shown list with each successful result. The view calls
 * requestList to load, and calls clear when it leaves to cancel the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.ExpressListModel;
import xjkj.snhl.tyyj.model.bean.ExpressDetailBean;
import xjkj.snhl.tyyj.view.IExpressListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class ExpressListPresenter implements IBasePresenter {
    private IExpressListView mView;
    private ExpressListModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public ExpressListPresenter(IExpressListView view) {
        mView = view;
        mModel = new ExpressListModel();
    }

    //--------------------------------------------------
    //请求接口
    //--------------------------------------------------
    public void requestList(int type, final boolean isCache) {
        // On success the whole list goes to setList, with no paging and no null or empty check in
        // this presenter.
        mModel.requestList(type, new HttpRequestListener<List<ExpressDetailBean>>() {
            @Override
            public void onPerExecute() {
                // The refresh indicator starts only when isCache is true, but onPostExecute always
                // calls cancelLoadingDialog and onRefreshComplete. The view's completion calls
                // therefore run even when nothing was started.
                if (isCache) {
                    mView.onRefreshStart();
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
            public void onResponseSuccess(int code, List<ExpressDetailBean> items) {
                mView.setList(items);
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
