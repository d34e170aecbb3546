/*
 * Runs a two-step phone change through SetPhoneModel. First it sends a verification code to a
 * number, then it submits the number with the code. A successful send also starts a 30-second
 * countdown, which relabels the send button every second and resets it at the end. clear() cancels
 * that countdown and the model's requests, so it belongs in the view's teardown.
 */
package xjkj.snhl.tyyj.presenter;

import android.os.CountDownTimer;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.SetPhoneModel;
import xjkj.snhl.tyyj.view.ISetPhoneView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class SetPhonePresenter implements IBasePresenter {

    private ISetPhoneView mView;
    private SetPhoneModel mModel;

    public SetPhonePresenter(ISetPhoneView mView) {
        this.mView = mView;
        mModel = new SetPhoneModel();
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    public void senVerifyCode(String phone) {
        // sendCodeSuccess receives the response body s, unlike the rename and logout calls
        // elsewhere.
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
                mView.sendCodeSuccess(s);
                // The countdown starts only after the server accepts the send; error and
                // network-failure paths never start it.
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
     * 提交修改
     *
     * @param phone
     * @param vCode
     */
    public void submitPhone(String phone, String vCode) {
        // The server's response text is forwarded to submitSuccess for the view to use.
        mModel.submitPhone(phone, vCode, new HttpRequestListener<String>() {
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
                mView.submitSuccess(s);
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
     * Counts down 30000 ms in 1000 ms ticks. Integer division truncates the remaining time, so
     * 12400 ms left shows "12s". onFinish() restores the button.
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
        // Cancelling the timer stops further onTick and onFinish calls into a view that is going
        // away.
        mTimer.cancel();
        mModel.cancelRequest();
    }
}
