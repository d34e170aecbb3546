/*
 * Extends IBaseView with one callback that delivers a QuestionListBean list.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.QuestionListBean;

public interface IQuestionView extends IBaseView {
    void onSuccessList(List<QuestionListBean> vo);
}
