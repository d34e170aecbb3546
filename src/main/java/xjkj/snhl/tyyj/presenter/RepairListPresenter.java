/*
 * Fetches the repair list for a tab and a status filter through RepairListModel and shows it in
 * IRepairListView. It shows the loading dialog only when needLoading is true and ends the view's
 * refresh in onPostExecute.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.RepairListModel;
import xjkj.snhl.tyyj.model.bean.RepairListBean;
import xjkj.snhl.tyyj.view.IRepairListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 预约报修
 */

public class RepairListPresenter implements IBasePresenter {

    private IRepairListView mView;
    private RepairListModel mModel;

    public RepairListPresenter(IRepairListView view) {

        mView = view;
        mModel = new RepairListModel();
    }

    /**
     * Inside onResponseError, the error code of the same name shadows the status argument, so that
     * callback cannot see the filter string.
     */
    public void requestList(int tab, String status, boolean needLoading) {

        mModel.requestRepairList(tab, status, new HttpRequestListener<List<RepairListBean>>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, List<RepairListBean> items) {
                // The list reaches setList unchanged, with no null or empty check here.
                mView.setList(items);
            }
        });
    }

    /**
     * Cancels pending model requests.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }
}
