/*
 * Extends IBaseView for two lists, NoticeListBean and NewsListBean, each with set and append
 * variants, plus refresh-start and refresh-complete signals shared by both.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.NewsListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;

public interface IThirdTabView extends IBaseView {
    void setNoticeList(List<NoticeListBean> list);

    void appendNoticeList(List<NoticeListBean> list);

    void setNewsList(List<NewsListBean> list);

    void appendNewsList(List<NewsListBean> list);

    void onRefreshStart();

    void onRefreshComplete();
}
