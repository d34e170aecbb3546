/*
 * Loads integral orders through an IntegralOrderListModel into an IIntegralOrderListView. The
 * end-of-request callback closes the loading dialog and ends the pull-to-refresh. Errors become
 * toasts, token errors go to tokenError and network failures go to the network toast.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.IntegralOrderListModel;
import xjkj.snhl.tyyj.model.bean.IntegralOrderListBean;
import xjkj.snhl.tyyj.view.IIntegralOrderListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class IntegralOrderListPresenter implements IBasePresenter {

    private IIntegralOrderListView mView;

    private IntegralOrderListModel mModel;

    public IntegralOrderListPresenter(IIntegralOrderListView view) {
        mView = view;
        mModel = new IntegralOrderListModel();
    }

    public void requestList(){
        mModel.requestList(new HttpRequestListener<List<IntegralOrderListBean>>() {
            // Left empty, so this presenter never opens the loading dialog itself.
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int resultCode, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int resultCode, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int resultCode, List<IntegralOrderListBean> items) {
                // The list is forwarded without a null or empty check, so setList receives
                // whatever the model delivers.
                mView.setList(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
