/*
 * requestSuccess passes the LadderBean result to the implementer.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.LadderBean;

public interface ILadderControlView extends IBaseView {
    void requestSuccess(LadderBean ladderInfo);
}
