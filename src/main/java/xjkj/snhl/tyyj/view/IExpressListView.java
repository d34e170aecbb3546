/*
 * Declares refresh start and end callbacks and setList for ExpressDetailBean items; its
 * onRefreshStart and onRefreshComplete names differ from those in IConstantView.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.ExpressDetailBean;

public interface IExpressListView extends IBaseView {
    /**
     * 刷新开始
     */
    void onRefreshStart();

    /**
     * 刷新完成
     */
    void onRefreshComplete();

    /**
     * 设置
     *
     * @param list
     */
    void setList(List<ExpressDetailBean> list);
}
