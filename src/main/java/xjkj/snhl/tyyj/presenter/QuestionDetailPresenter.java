/*
 * Backs the question detail screen with QuestionDetailModel. One call loads the question, one
 * submits the chosen options, and one loads the already-answered result. Each request wraps the
 * model call in a listener that shows and cancels the loading dialog, toasts server messages, and
 * routes token and network errors to the view. The three success paths treat their data
 * differently, as noted on each.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.QuestionDetailModel;
import xjkj.snhl.tyyj.model.bean.AskBean;
import xjkj.snhl.tyyj.view.IQuestionDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 问题详情
 */

public class QuestionDetailPresenter implements IBasePresenter {

    private IQuestionDetailView mView;
    private QuestionDetailModel mModel;

    public QuestionDetailPresenter(IQuestionDetailView view) {

        mView = view;
        mModel = new QuestionDetailModel();
    }

    /**
     * Loads the question items for quesid.
     */
    public void requestInfo(int quesid) {

        mModel.requestInfo(quesid, new HttpRequestListener<List<AskBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, List<AskBean> items) {
                // A null or empty list produces no view call at all, so the screen keeps whatever
                // it showed before.
                if (items != null && items.size() > 0) {
                    mView.initUI(items);
                }
            }
        });
    }

    /**
     * Sends options for quesId; the reply string is ignored and the view only gets submitSuccess.
     */
    public void submit(String options, int quesId) {

        mModel.submit(options, quesId, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, String items) {
                mView.submitSuccess();
            }
        });
    }

    /**
     * Loads the submitted result for quesId through requestsubmitted.
     */
    public void submitted(int quesId) {
        mModel.requestsubmitted(quesId, new HttpRequestListener<List<AskBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, List<AskBean> items) {
                // A fixed toast is shown before the list is handed on. Unlike requestInfo, the
                // list goes to submitted without a null or empty check.
                mView.showToast("您已评价，点击标题可查看统计数据");
                mView.submitted(items);
            }
        });
    }

    /**
     * Cancels whatever the model still has pending.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }
}
