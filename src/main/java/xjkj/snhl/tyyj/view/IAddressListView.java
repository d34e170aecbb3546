/*
 * Extends IBaseView with three callbacks: one delivers a list of AddressListBean items, one
 * reports a successful delete, and one marks a refresh as finished.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AddressListBean;

public interface IAddressListView extends IBaseView {
    /**
     * 设置
     *
     * @param list
     */
    void setList(List<AddressListBean> list);

    /**
     * 删除成功
     */
    void deleteSuccess();

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
