/*
 * Declares loginUncleSuccess, a no-argument callback for a successful login.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface IFifthTabView extends IBaseView {
    /**
     * 登录大叔成功
     */
    void loginUncleSuccess();
}
