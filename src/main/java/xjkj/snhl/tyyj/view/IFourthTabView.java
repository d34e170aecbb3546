/*
 * Runs two parallel feeds, All and Follow, each with its own set, append, auto-picture and
 * refresh-complete callbacks. commentSuccess and heartSuccess are shared and take no argument, so
 * neither says which feed was affected.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;

public interface IFourthTabView extends IBaseView {
    void setListAll(List<NeighborListBean> list);

    void setListFollow(List<NeighborListBean> list);

    void appendListAll(List<NeighborListBean> list);

    void appendListFollow(List<NeighborListBean> list);

    void initAutoPicAll(List<AutoPicBean> list);

    void initAutoPicFollow(List<AutoPicBean> list);

    void onRefreshCompleteAll();

    void onRefreshCompleteFollow();

    void commentSuccess();

    void heartSuccess();
}
