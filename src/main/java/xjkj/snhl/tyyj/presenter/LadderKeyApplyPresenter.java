/*
 * Applies for a key with a name and phone number through LadderKeyApplyModel and wraps the request
 * in a loading dialog. Server errors map to a toast, token errors to tokenError and network
 * failure to its own toast. The string returned on success is not read; the view only gets
 * submitSuccess. clear cancels the request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.LadderKeyApplyModel;
import xjkj.snhl.tyyj.view.ILadderKeyApplyView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class LadderKeyApplyPresenter implements IBasePresenter {

    private final ILadderKeyApplyView mView;
    private final LadderKeyApplyModel mModel;

    public LadderKeyApplyPresenter(ILadderKeyApplyView view) {
        mView = view;
        mModel = new LadderKeyApplyModel();
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }

    /**
     * Name and phone go to the model without any checks here.
     */
    public void submit(String name, String phone) {
        mModel.applyKey(name, phone, new HttpRequestListener<String>() {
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
}
