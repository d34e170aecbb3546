/*
 * Extends IBaseView to receive MountListBean lists and a refresh-finished signal.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.MountListBean;

public interface IMountListView extends IBaseView {
    void setList(List<MountListBean> list);

    void onRefreshComplete();
}
