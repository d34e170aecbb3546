/*
 * Extends IBaseView with submit and send-code results that each carry a phone string, plus hooks
 * to set and reset the send-code button text.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface ISetPhoneView extends IBaseView {
    void submitSuccess(String phone);

    void setSendVerifyCodeTxt(String txt);

    void resetSendVerifyCodeBtn();

    void sendCodeSuccess(String phone);
}
