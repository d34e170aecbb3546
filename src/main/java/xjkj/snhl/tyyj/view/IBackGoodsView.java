/*
 * One callback that combines a successful submission with finishing the implementer.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface IBackGoodsView extends IBaseView {
    /**
     * 提交成功并finish
     */
    void submitSuccessAndFinish();
}
