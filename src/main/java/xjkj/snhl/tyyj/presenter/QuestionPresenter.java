/*
 * Loads the question list through QuestionModel and reports it to IQuestionView, with the same
 * loading-dialog, toast, token and network-error handling as the other presenters.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.QuestionModel;
import xjkj.snhl.tyyj.model.bean.QuestionListBean;
import xjkj.snhl.tyyj.view.IQuestionView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class QuestionPresenter implements IBasePresenter {

    /**
     * Both fields are final, so a presenter stays bound to one view and one model for its
     * lifetime.
     */
    private final IQuestionView mView;
    private final QuestionModel mModel;

    /**
     * Cancels the model's pending requests.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }

    public QuestionPresenter(IQuestionView view) {

        mView = view;
        mModel = new QuestionModel();
    }

    /**
     * Takes no arguments; the list reaches onSuccessList as returned, with no null or empty check.
     */
    public void requestList() {

        mModel.requestList(new HttpRequestListener<List<QuestionListBean>>() {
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
            public void onResponseSuccess(int type, List<QuestionListBean> items) {
                mView.onSuccessList(items);
            }
        });
    }
}
