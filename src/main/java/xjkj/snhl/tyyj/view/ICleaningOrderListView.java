/*
 * Keeps two CleaningOrderListBean lists apart, goon and history, each with its own set and append
 * callbacks plus an int passed to setGoonMore or setHistoryMore; a single onRefreshComplete covers
 * both lists.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CleaningOrderListBean;

public interface ICleaningOrderListView extends IBaseView {
    void setGoonMore(int goonMore);

    void setHistoryMore(int historyMore);

    void setGoonList(List<CleaningOrderListBean> goonList);

    void appendGoonList(List<CleaningOrderListBean> goonList);

    void setHistoryList(List<CleaningOrderListBean> historyList);

    void appendHistoryList(List<CleaningOrderListBean> historyList);

    void onRefreshComplete();
}
