/*
 * Fetches one LadderBean through LadderControlModel and hands it whole to the view on success. A
 * loading dialog covers the request, and errors lead to the toast, token or network handling.
 * requestinfro is the only request, and clear cancels it through the model when the view is done.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.LadderControlModel;
import xjkj.snhl.tyyj.model.bean.LadderBean;
import xjkj.snhl.tyyj.view.ILadderControlView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class LadderControlPresenter implements IBasePresenter {

    /**
     * Both fields are final and set once in the constructor, so a presenter instance is tied to
     * one view and one model for its whole life.
     */
    private final ILadderControlView mView;
    private final LadderControlModel mModel;

    public LadderControlPresenter(ILadderControlView view) {
        mView = view;
        mModel = new LadderControlModel();
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }

    public void requestinfro() {
        mModel.requestinfo(new HttpRequestListener<LadderBean>() {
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
            public void onResponseSuccess(int code, LadderBean items) {
                mView.requestSuccess(items);
            }
        });
    }
}
