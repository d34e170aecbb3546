/*
 * Covers SMS-code login and third-party login: sendVerifyCodeSuccess and setSendVerifyCodeTxt
 * supply the send-code button text, resetSendVerifyCodeBtn restores the button, loginSuccess
 * passes the UserBean, and thirdBindPhone and thirdLoginSuccess cover the third-party path.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.UserBean;

public interface ILoginView extends IBaseView {
    /**
     * 短信验证码发送成功
     */
    void sendVerifyCodeSuccess(String btnTxt);

    /**
     * 重置短信验证码按钮
     */
    void resetSendVerifyCodeBtn();

    /**
     * 设置短信验证码按钮文字
     *
     * @param txt
     */
    void setSendVerifyCodeTxt(String txt);

    /**
     * 设置登录成功，并显示首页
     */
    void loginSuccess(UserBean user);

    /**
     * 第三方账号绑定手机号
     */
    void thirdBindPhone();

    /**
     * 第三方登录成功
     */
    void thirdLoginSuccess();
}
