/*
 * Extends IBaseView for one NeighborListBean header with a NeighborCommentBean list in set and
 * append variants, a refresh signal, and heart, follow and comment results.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.NeighborCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;

public interface INeighborDetailView extends IBaseView {
    void setInfo(NeighborListBean info);

    void setList(List<NeighborCommentBean> list);

    void appendList(List<NeighborCommentBean> list);

    void onRefreshComplete();

    void heartSuccess();

    void followSuccess();

    void commentSuccess();

    /**
     * The reply result arrives together with an int comment position as its second argument.
     */
    void commentCommentSuccess(NeighborCommentCommentBean commentCommentBean, int commentPosition);
}
