/*
 * Declares setListView, which takes a list of GroupBuyListBean items.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;

public interface IGroupBuyView extends IBaseView {
    void setListView(List<GroupBuyListBean> data);
}
