/*
 * Loads payment history entries as CarPayHistoryListBean items through CarPayHistoryListModel and
 * shows them in the history view. The listener opens the loading dialog only when asked.
 * onPostExecute cancels the dialog and calls onRefreshComplete. Response errors become toasts,
 * token failures go to tokenError, and network failures get the network toast. clear() cancels the
 * model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CarPayHistoryListModel;
import xjkj.snhl.tyyj.model.bean.CarPayHistoryListBean;
import xjkj.snhl.tyyj.view.ICarPayHistoryListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CarPayHistoryListPresenter implements IBasePresenter {

    private ICarPayHistoryListView mView;
    private CarPayHistoryListModel mModel;

    public CarPayHistoryListPresenter(ICarPayHistoryListView view) {
        this.mView = view;
        mModel = new CarPayHistoryListModel();
    }


    /**
     * With needLoading false, only the refresh indicator tracks the request. onPostExecute still
     * stops that indicator and cancels the dialog whether or not it was shown.
     */
    public void requestList(final boolean needLoading) {
        mModel.requestList(new HttpRequestListener<List<CarPayHistoryListBean>>() {
            @Override
            public void onPerExecute() {
                if(needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<CarPayHistoryListBean> items) {
                // The whole history arrives in one response, with no page number kept here. It
                // goes to setList without a null or empty check.
                mView.setList(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
