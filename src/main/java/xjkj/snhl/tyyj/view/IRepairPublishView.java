/*
 * Extends IBaseView to receive type options as a KeyValueBean list and a submit result.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;

public interface IRepairPublishView extends IBaseView {
    void requestTypeSuccess(List<KeyValueBean> list);

    void submitSuccess();
}
