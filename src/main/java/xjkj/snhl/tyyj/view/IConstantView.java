/*
 * Declares start and end refresh callbacks, onStartRefresh and onCompleteRefresh, plus setList for
 * ConstantBean items.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.ConstantBean;

public interface IConstantView extends IBaseView {
    /**
     * 开始刷新
     */
    void onStartRefresh();

    /**
     * 设置列表
     *
     * @param list
     */
    void setList(List<ConstantBean> list);

    /**
     * 刷新完成
     */
    void onCompleteRefresh();
}
