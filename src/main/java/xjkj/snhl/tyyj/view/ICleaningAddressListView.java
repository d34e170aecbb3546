/*
 * Mirrors IAddressListView but carries CleaningAddressListBean items: it sets the list, reports a
 * successful delete and marks a refresh as finished.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CleaningAddressListBean;

public interface ICleaningAddressListView extends IBaseView {
    /**
     * 设置
     *
     * @param list
     */
    void setList(List<CleaningAddressListBean> list);

    /**
     * 删除成功
     */
    void deleteSuccess();

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
