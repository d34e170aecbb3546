/*
 * Drives a questionnaire screen through AskModel. requestInfo loads the questions, submit sends
 * the answers, and requestAskBarChartInfo loads AskBean data for a chart. All three share one view
 * and one model, show the loading dialog for the whole request, and route errors to toasts or
 * tokenError. An empty question list means the questionnaire was already submitted, so the view
 * gets submitSuccess plus a toast instead of an empty form. clear() cancels the model's pending
 * request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.AskModel;
import xjkj.snhl.tyyj.model.bean.AskBean;
import xjkj.snhl.tyyj.view.IAskView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class AskPresenter implements IBasePresenter {
    private IAskView mView;

    private AskModel mModel;

    public AskPresenter(IAskView view) {
        this.mView = view;
        mModel = new AskModel();
    }

    public void requestInfo() {
        mModel.requestInfo(new HttpRequestListener<List<AskBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<AskBean> items) {
                if (items != null && items.size() > 0) {
                    // A non-empty list builds the form through initUI.
                    mView.initUI(items);
                } else {
                    // no questions returned: the questionnaire was already submitted
                    mView.submitSuccess();
                    mView.showToast("您已提交过问卷");
                }
            }
        });
    }

    /**
     * The answers arrive as one string, contentArr, passed to the model unchanged. The response
     * string is ignored, and success only calls submitSuccess.
     */
    public void submit(String contentArr) {
        mModel.submit(contentArr, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String items) {
                mView.submitSuccess();
            }
        });
    }

    /**
     * Chart data reuses initUI. Unlike requestInfo, an empty or null result leaves the view
     * untouched and shows no toast.
     */
    public void requestAskBarChartInfo() {
        mModel.requestAskBarChartInfo(new HttpRequestListener<List<AskBean>>() {

            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<AskBean> items) {
                if (items != null && items.size() > 0) {
                    mView.initUI(items);
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
