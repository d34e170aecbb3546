/*
 * Separates setting the whole NewsListBean list from appending more items to it, and adds a
 * callback for the end of a refresh.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.NewsListBean;

public interface IAgreeListView extends IBaseView {
    /**
     * 设置数据列表
     *
     * @param list
     */
    void setList(List<NewsListBean> list);

    /**
     * 追加数据列表
     *
     * @param list
     */
    void appendList(List<NewsListBean> list);

    void onRefreshComplete();
}
