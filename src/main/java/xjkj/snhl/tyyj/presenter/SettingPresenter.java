/*
 * Logs the user out through SettingModel and reports the outcome to ISettingView. A loading dialog
 * brackets the request. Success calls logoutSuccess() without the response body, server messages
 * become toasts, and token errors and network failures each have their own view handler. clear()
 * hands cancellation to the model.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.SettingModel;
import xjkj.snhl.tyyj.view.ISettingView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class SettingPresenter implements IBasePresenter {

    private ISettingView mView;
    private SettingModel mModel;

    public SettingPresenter(ISettingView mView) {
        this.mView = mView;
        mModel = new SettingModel();
    }

    /**
     * 登出
     */
    public void logout() {
        // No parameters are passed, so the model builds the logout request by itself.
        mModel.logout(new HttpRequestListener<String>() {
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
                mView.logoutSuccess();
            }

            @Override
            public void onResponseError(int responseCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int responseCode, String msg) {
                // A token error here goes to tokenError(), not logoutSuccess(), so the view
                // handles the two outcomes separately.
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
