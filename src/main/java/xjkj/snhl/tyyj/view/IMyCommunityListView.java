/*
 * Extends IBaseView to cover three CommunityDetailBean lists (other join, join and publish), each
 * with a set and an append variant, plus one refresh-complete signal shared by all three.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;

public interface IMyCommunityListView extends IBaseView {
    void appendOtherJoinList(List<CommunityDetailBean> list);

    void setOtherJoinList(List<CommunityDetailBean> list);

    void appendJoinList(List<CommunityDetailBean> list);

    void setJoinList(List<CommunityDetailBean> list);

    void appendPublishList(List<CommunityDetailBean> list);

    void setPublishList(List<CommunityDetailBean> list);

    void onRefreshComplete();
}
