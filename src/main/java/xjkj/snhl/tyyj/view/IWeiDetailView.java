/*
 * Extends IBaseView to take one WeiDetailBean for initUI, a no-argument pay result, and AliBean or
 * WxBean order results.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WeiDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

public interface IWeiDetailView extends IBaseView {
    void initUI(WeiDetailBean detailBean);

    void paySuccess();

    void createAliOrderSuccess(AliBean aliBean);

    void createWxOrderSuccess(WxBean weixinOrderBean);
}
