/*
 * submitSuccess reports success and passes the current integral as a boxed Integer, so null is
 * possible.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface IIntegralPayView extends IBaseView {
    /**
     * 提交成功，并设置当前积分
     *
     * @param integral
     */
    void submitSuccess(Integer integral);
}
