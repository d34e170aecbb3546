/*
 * Submits an account name through SetNameModel and reports the result to ISetNameView. The
 * listener shows the loading dialog before the request and hides it afterwards. Success signals
 * submitSuccess() without the response body, server messages are shown as toasts, and token and
 * network failures go to their own view handlers. clear() hands cancellation to the model.
 */
package xjkj.snhl.tyyj.presenter;

import android.content.Context;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.SetNameModel;
import xjkj.snhl.tyyj.view.ISetNameView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class SetNamePresenter implements IBasePresenter {

    private ISetNameView mView;
    private SetNameModel mModel;

    public SetNamePresenter(ISetNameView mView) {
        this.mView = mView;
        mModel = new SetNameModel();
    }

    /**
     * 提交名称
     *
     * @param context
     * @param name
     */
    public void submit(Context context, String name) {
        // The Context is required by submitAccount and is passed straight through. name is not
        // checked here, so any validation lies with the caller or the model.
        mModel.submitAccount(context, name, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int responseCode, String s) {
                mView.submitSuccess();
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
