/*
 * Extends IBaseView so that initUI and submitted both take an AskBean list, plus a submit result.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AskBean;

public interface IQuestionDetailView extends IBaseView {
    void initUI(List<AskBean> vo);

    void submitSuccess();

    void submitted(List<AskBean> vo);
}
