/*
 * Extends IBaseView for a CommunityListBean list with set and append variants, a refresh-complete
 * signal, and an AutoPicBean list passed to initAutoPic.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityListBean;

public interface ISecondTabView extends IBaseView {
    void setList(List<CommunityListBean> list);

    void appendList(List<CommunityListBean> list);

    void onRefreshComplete();

    void initAutoPic(List<AutoPicBean> list);
}
