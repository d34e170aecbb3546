/*
 * Hands a GroupBuyDetailFirstBean to initUI and a separate list of image strings to initViewPager.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailFirstBean;

public interface IGroupBuyDetailFirstView extends IBaseView {
    void initUI(GroupBuyDetailFirstBean bean);

    void initViewPager(List<String> imgList);
}
