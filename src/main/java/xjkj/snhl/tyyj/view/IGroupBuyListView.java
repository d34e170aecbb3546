/*
 * Delivers GroupBuyListBean items through setList and signals refresh completion separately.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;

public interface IGroupBuyListView extends IBaseView {
    void setList(List<GroupBuyListBean> list);

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
