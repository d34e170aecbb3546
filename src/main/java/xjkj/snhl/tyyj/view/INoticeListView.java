/*
 * Extends IBaseView for a NoticeListBean list with set and append variants and a refresh-complete
 * signal.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;

public interface INoticeListView extends IBaseView {
    void setList(List<NoticeListBean> list);

    void appendList(List<NoticeListBean> list);

    void onRefreshComplete();
}
