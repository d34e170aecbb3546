/*
 * Handles phone login in three steps: requesting a verification code, logging in with phone, code
 * and push id, and checking a third-party open id to choose between direct login and phone
 * binding. One 30-second CountDownTimer, shared by the whole presenter, drives the resend text
 * once a code has been sent. Every request shows a loading dialog and maps errors to the view the
 * same way. clear must be called on teardown to cancel both the request and the timer.
 */
package xjkj.snhl.tyyj.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.LoginModel;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.view.ILoginView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class LoginPresenter implements IBasePresenter {

    private ILoginView mView;
    private LoginModel mModel;
    /**
     * Runs for 30000 ms in 1000 ms ticks. It starts only after a code is sent, so its callbacks
     * never reach mView before the constructor has set it.
     */
    private CountDownTimer mTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are left after integer division, so 29500 ms remaining shows as "29s".
            mView.setSendVerifyCodeTxt(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            mView.resetSendVerifyCodeBtn();
        }
    };

    public LoginPresenter(ILoginView mView) {
        this.mView = mView;
        mModel = new LoginModel();
    }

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
                mView.sendVerifyCodeSuccess(items);
                // The countdown starts only after a successful send; on any error the timer is not
                // started and the text is left as it was.
                mTimer.start();
            }
        });
    }

    public void login(String phone, String code, String pushId) {
        mModel.login(phone, code, pushId, new HttpRequestListener<UserBean>() {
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
            public void onResponseSuccess(int code, UserBean items) {
                mView.loginSuccess(items);
            }
        });
    }

    public void checkUser(Context context, String openId, String pushId) {
        mModel.checkUser(context, openId, pushId, new HttpRequestListener<Boolean>() {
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
            public void onResponseSuccess(int code, Boolean items) {
                // The Boolean picks the next step: true calls thirdLoginSuccess and false calls
                // thirdBindPhone.
                if (items) {
                    mView.thirdLoginSuccess();
                } else {
                    mView.thirdBindPhone();
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
        // Cancelling the timer stops pending ticks, so onTick and onFinish cannot touch a view
        // that has gone away.
        mTimer.cancel();
    }
}
