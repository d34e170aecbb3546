/*
 * Extends IBaseView to take a StoreListBean list and a refresh-complete signal.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.StoreListBean;

public interface IStoreListView extends IBaseView {
    void setList(List<StoreListBean> list);

    void onRefreshComplete();
}
