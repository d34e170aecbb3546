/*
 * Declares one no-argument callback for a successful submission.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;

public interface ICommentView extends IBaseView {
    /**
     * 提交成功
     */
    void submitSuccess();
}
