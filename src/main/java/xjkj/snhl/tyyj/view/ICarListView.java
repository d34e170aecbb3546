/*
 * Declares two callbacks on top of IBaseView: one takes the CarListBean list to show, the other
 * marks that a refresh is complete.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CarListBean;

public interface ICarListView extends IBaseView {
    /**
     * 设置列表
     *
     * @param data
     */
    void setList(List<CarListBean> data);

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
