/*
 * Same shape as IAreaView: a KeyValueBean list setter and a refresh-complete callback.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;

public interface ICityView extends IBaseView {
    void setList(List<KeyValueBean> list);

    void refreshComplete();
}
