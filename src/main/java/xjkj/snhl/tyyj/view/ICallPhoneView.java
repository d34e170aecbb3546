/*
 * Receives a list of CallPhoneBean entries and a separate signal that a refresh has ended.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CallPhoneBean;

public interface ICallPhoneView extends IBaseView {
    void setList(List<CallPhoneBean> data);

    void onRefreshComplete();
}
