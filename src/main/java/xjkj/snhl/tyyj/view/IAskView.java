/*
 * Passes a list of AskBean entries to initUI for building the screen, and reports a successful
 * submission with no argument.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AskBean;

public interface IAskView extends IBaseView {
    /**
     * 初始化列表
     *
     * @param data
     */
    void initUI(List<AskBean> data);

    /**
     * 提交成功
     */
    void submitSuccess();
}
