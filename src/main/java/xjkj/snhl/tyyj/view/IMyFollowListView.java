/*
 * Extends IBaseView to take an int count, a MyFollowListBean list, a refresh-complete signal, and
 * separate follow and cancel-follow results.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.MyFollowListBean;

public interface IMyFollowListView extends IBaseView {
    void setCount(int count);

    void setList(List<MyFollowListBean> list);

    void onRefreshComplete();

    void cancelFollowSuccess();

    void followSuccess();
}
