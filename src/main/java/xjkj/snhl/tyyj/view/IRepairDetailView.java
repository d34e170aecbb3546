/*
 * Extends IBaseView to take one RepairDetailBean plus cancel and comment results.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.RepairDetailBean;

public interface IRepairDetailView extends IBaseView {
    void initUI(RepairDetailBean detail);

    void cancelSuccess();

    void commentSuccess();
}
