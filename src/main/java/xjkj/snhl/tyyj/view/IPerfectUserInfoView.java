/*
 * Extends IBaseView to receive building, unit and door options as KeyValueBean lists, a
 * no-argument submit result, and a phone string.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;

public interface IPerfectUserInfoView extends IBaseView {
    void requestBuildingSuccess(List<KeyValueBean> list);

    void requestUnitSuccess(List<KeyValueBean> list);

    void requestDoorSuccess(List<KeyValueBean> list);

    void submitSuccess();

    void phoneSuccess(String phone);
}
