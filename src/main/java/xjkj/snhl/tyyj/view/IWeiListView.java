/*
 * Extends IBaseView to take a WeiListBean list, with refresh-start and refresh-complete signals.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.WeiListBean;

public interface IWeiListView extends IBaseView {
    void setList(List<WeiListBean> list);

    void onRefreshStart();

    void onRefreshComplete();
}
