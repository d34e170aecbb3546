/*
 * Extends IBaseView to take a KeyValueBean list and a refresh signal, with setLocateInfo and
 * goRegionActivity hooks.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;

public interface IProvinceView extends IBaseView {
    void setList(List<KeyValueBean> city);
    void refreshComplete();
    void setLocateInfo();

    void goRegionActivity();
}
