/*
 * Declares initFirth, which receives a list of GroupBuyDetailBean items.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailBean;

public interface IGroupBuyDetailThirdView extends IBaseView {
    void initFirth(List<GroupBuyDetailBean> data);
}
