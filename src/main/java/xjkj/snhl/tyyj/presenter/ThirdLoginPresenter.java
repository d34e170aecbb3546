/*
 * Completes a third-party sign-in that also needs a phone verification code, working through
 * LoginModel. sendVerifyCode() requests a code and, on success, starts a 30-second countdown that
 * relabels the send button every second. thirdLogin() then sends phoneCode, pushId and the
 * ThirdUserBean profile, and on success passes the returned UserBean to the view. Both requests
 * show a loading dialog while running and route server, token and network failures to separate
 * view handlers. clear() cancels the model's requests and the countdown.
 */
package xjkj.snhl.tyyj.presenter;

import android.os.CountDownTimer;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.LoginModel;
import xjkj.snhl.tyyj.model.bean.ThirdUserBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.view.IThirdLoginView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class ThirdLoginPresenter implements IBasePresenter {

    private IThirdLoginView mView;
    private LoginModel mModel;

    public ThirdLoginPresenter(IThirdLoginView mView) {
        this.mView = mView;
        mModel = new LoginModel();
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    public void sendVerifyCode(String phone) {
        mModel.sendVerifyCode(phone, new HttpRequestListener<String>() {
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
                // The view receives the response body first, and then the countdown starts. No
                // failure path ever starts the timer.
                mView.sendVerifyCodeSuccess(s);
                mTimer.start();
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

    /**
     * 第三方登录
     *
     * @param phoneCode
     * @param pushId
     * @param userBean
     */
    public void thirdLogin(String phoneCode, String pushId, ThirdUserBean userBean) {
        // All three inputs pass to the model unchanged. The view decides the order, sending the
        // code before logging in.
        mModel.thirdLogin(phoneCode, pushId, userBean, new HttpRequestListener<UserBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int responseCode, UserBean bean) {
                mView.loginSuccess(bean);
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

    /**
     * Counts 30000 ms in 1000 ms steps and shows whole seconds, so 7600 ms left reads "7s".
     * onFinish() restores the send button.
     */
    private CountDownTimer mTimer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mView.setSendVerifyCodeTxt(String.valueOf((millisUntilFinished / 1000)) + "s");
        }

        @Override
        public void onFinish() {
            mView.resetSendVerifyCodeBtn();
        }
    };

    @Override
    public void clear() {
        mModel.cancelRequest();
        // Cancelling the timer stops it from calling into the view after the screen is gone.
        mTimer.cancel();
    }
}
