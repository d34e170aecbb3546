/*
 * Passes a MountDetailBean to initUI for the initial values, and reports a successful cancel with
 * no argument.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.MountDetailBean;

public interface IMountDetailView extends IBaseView {
    /**
     * 初始化值
     *
     * @param info
     */
    void initUI(MountDetailBean info);

    /**
     * 取消成功
     */
    void cancelSuccess();

}
