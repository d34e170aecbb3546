/*
 * Sends a key request with a name and phone number through KeyRequestModel, showing a loading
 * dialog while it runs and routing server, token and network errors to the view. Success carries a
 * string that the presenter ignores; it only calls submitSuccess. clear cancels the model's
 * pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.KeyRequestModel;
import xjkj.snhl.tyyj.view.IKeyRequestView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class KeyRequestPresenter implements IBasePresenter {

    private IKeyRequestView mView;
    private KeyRequestModel mModel;

    public KeyRequestPresenter(IKeyRequestView mView) {
        this.mView = mView;
        mModel = new KeyRequestModel();
    }

    /**
     * Name and phone are not checked here; whatever the view passes goes to the model as is.
     */
    public void submit(String name, String phone) {
        mModel.requestKey(name, phone, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int code, String items) {
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
