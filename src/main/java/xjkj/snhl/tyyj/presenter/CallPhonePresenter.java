/*
 * Loads CallPhoneBean entries through CallPhoneModel and shows them in the call-phone view. The
 * anonymous listener opens the loading dialog only when asked. onPostExecute always cancels the
 * dialog and calls onRefreshComplete. Server, token and network failures go to their view
 * handlers. clear() cancels the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CallPhoneModel;
import xjkj.snhl.tyyj.model.bean.CallPhoneBean;
import xjkj.snhl.tyyj.view.ICallPhoneView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CallPhonePresenter implements IBasePresenter {
    private ICallPhoneView mView;
    private CallPhoneModel mModel;

    public CallPhonePresenter(ICallPhoneView view) {
        this.mView = view;
        mModel = new CallPhoneModel();
    }

    /**
     * Passing false skips the dialog, but onPostExecute still ends the refresh state, so a refresh
     * started by the view is stopped.
     */
    public void requestList(final boolean needLoading) {
        mModel.requestList(new HttpRequestListener<List<CallPhoneBean>>() {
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
            public void onResponseSuccess(int code, List<CallPhoneBean> items) {
                // There is no paging state: each call loads the whole list and passes it to
                // setList without a null or empty check.
                mView.setList(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
