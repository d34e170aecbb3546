/*
 * Submits a new name of a given type through SetLadderNameModel and reports the result to
 * ISetLadderNameView. A loading dialog brackets the request. Success calls updateSuccess() without
 * the response body, server messages become toasts, and token and network failures go to their own
 * handlers. clear() forwards to the model's cancelRequest().
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.SetLadderNameModel;
import xjkj.snhl.tyyj.view.ISetLadderNameView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class SetLadderNamePresenter implements IBasePresenter {

    /**
     * Both collaborators are final, so each presenter is bound to one view and one model for its
     * whole life.
     */
    private final ISetLadderNameView mView;
    private final SetLadderNameModel mModel;

    public SetLadderNamePresenter(ISetLadderNameView view) {
        mView = view;
        mModel = new SetLadderNameModel();
    }

    /**
     * 提交设置
     *
     * @param type
     * @param name
     */
    public void setName(int type, String name) {
        mModel.setname(type, name, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int responseCode, String s) {
                mView.updateSuccess();
            }

            @Override
            public void onResponseError(int responseCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int responseCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
