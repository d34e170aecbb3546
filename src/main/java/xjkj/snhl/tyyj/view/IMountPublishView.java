/*
 * Extends IBaseView with six callbacks: an int user door value, an AliBean or WxBean order result,
 * room and region options as KeyValueBean lists, and an order id string.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

public interface IMountPublishView extends IBaseView {
    void requestInfoSuccess(int userDoor);

    void createAliOrderSuccess(AliBean aliBean);

    void createWxOrderSuccess(WxBean weixinOrderBean);

    void requestRoomSuccess(List<KeyValueBean> list);

    void requestRegionSuccess(List<KeyValueBean> list);

    void createNormalOrderSuccess(String orderId);
}
