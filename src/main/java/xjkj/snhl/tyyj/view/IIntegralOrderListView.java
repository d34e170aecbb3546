/*
 * Delivers IntegralOrderListBean records through setList and signals through onRefreshComplete
 * that a refresh has finished.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.IntegralOrderListBean;

public interface IIntegralOrderListView extends IBaseView {
    /**
     * 设置数据列表
     *
     * @param list
     */
    void setList(List<IntegralOrderListBean> list);

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
