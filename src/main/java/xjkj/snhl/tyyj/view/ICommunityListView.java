/*
 * Takes AutoPicBean items through initAutoPic separately from the CommunityDetailBean list, which
 * is either set whole or appended to, plus a refresh-complete callback.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;

public interface ICommunityListView extends IBaseView {


    void initAutoPic(List<AutoPicBean> list);

    void setList(List<CommunityDetailBean> list);

    void appendList(List<CommunityDetailBean> list);

    /**
     * 刷新完成
     */
    void onRefreshComplete();
}
