/*
 * Extends IBaseView to take a RegionListBean list, a refresh-complete signal and a region-change
 * result.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.RegionListBean;

public interface IRegionListView extends IBaseView {
    void setList(List<RegionListBean> list);
    void onRefreshComplete();
    void changeRegionSuccess();
}
