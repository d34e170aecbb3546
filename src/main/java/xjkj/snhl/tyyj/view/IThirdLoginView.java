/*
 * Extends IBaseView to deliver a UserBean on login, hooks to set and reset the verify-code button
 * text, and the phone string a code went to.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.UserBean;

public interface IThirdLoginView extends IBaseView {
    void loginSuccess(UserBean userBean);

    void setSendVerifyCodeTxt(String txt);

    void resetSendVerifyCodeBtn();

    void sendVerifyCodeSuccess(String phone);
}
