/*
 * Hands a list of CarPayHistoryListBean records to the implementer and, separately, signals that a
 * refresh has finished.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CarPayHistoryListBean;

public interface ICarPayHistoryListView extends IBaseView {
    /**
     * 设置数据列表
     * @param data
     */
    void setList(List<CarPayHistoryListBean> data);

    void onRefreshComplete();
}
