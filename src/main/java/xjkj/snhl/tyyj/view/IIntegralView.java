/*
 * Fills an integral screen from three separate inputs: AutoPicBean banner items, an
 * IntegralGoodsBean list and the integral rule as a single string, with onRefreshComplete as the
 * end-of-refresh signal.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;

public interface IIntegralView extends IBaseView {
    /**
     * 设置顶部banner
     *
     * @param data
     */
    void setBanner(List<AutoPicBean> data);
    
    /**
     * 设置列表
     *
     * @param list
     */
    void setList(List<IntegralGoodsBean> list);

    /**
     * 设置积分规则
     *
     * @param data
     */
    void setIntegralRule(String data);

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
