/*
 * Extends IBaseView to take a RepairListBean list and a refresh-complete signal.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.RepairListBean;

public interface IRepairListView extends IBaseView {
    void setList(List<RepairListBean> list);
    void onRefreshComplete();
}
