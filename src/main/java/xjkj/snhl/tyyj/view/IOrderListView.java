/*
 * Extends IBaseView to take an OrderListBean list, with refresh-start and refresh-complete
 * signals.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.OrderListBean;

public interface IOrderListView extends IBaseView {
    void setList(List<OrderListBean> list);

    void onRefreshComplete();

    void onRefreshStart();
}
