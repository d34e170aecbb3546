/*
 * Extends IBaseView to take a NewsDetailListBean header, a NeighborCommentCommentBean list, a
 * refresh-complete signal, and a single reply bean after commenting.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NewsDetailListBean;

public interface INewsDetailListView extends IBaseView {
    void setHeadInfo(NewsDetailListBean headBean);

    void setList(List<NeighborCommentCommentBean> list);

    void onRefreshComplete();

    void commentCommentSuccess(NeighborCommentCommentBean bean);
}
