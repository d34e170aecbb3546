/*
 * Delivers LadderListBean items and a refresh-complete signal; its deleteSuccess carries an int
 * pos, unlike the argument-free deleteSuccess in the key and address list views.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.LadderListBean;

public interface ILadderListView extends IBaseView {
    void requestSuccess(List<LadderListBean> data);

    void deleteSuccess(int pos);

    void completeRefresh();
}
