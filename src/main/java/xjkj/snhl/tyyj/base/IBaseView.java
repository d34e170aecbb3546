/*
 * Callbacks a presenter uses to drive its screen; BaseActivity implements them all.
 */
package xjkj.snhl.tyyj.base;

public interface IBaseView {
    void showLoadingDialog();
    void cancelLoadingDialog();
    void showNetErrorToast();
    void showToast(String desc);
    void tokenError();
    void skipToLogin();
    void finishActivity();
}
