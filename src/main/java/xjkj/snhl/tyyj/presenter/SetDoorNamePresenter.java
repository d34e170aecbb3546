/*
 * Renames a door key through KeyListModel and reports the outcome to ISetDoorNameView. The
 * request's pre-callback shows a loading dialog and its post-callback hides it. Success calls
 * resetSuccess(), and server, token and network errors each go to their own view handler.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.KeyListModel;
import xjkj.snhl.tyyj.view.ISetDoorNameView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class SetDoorNamePresenter implements IBasePresenter {

    private ISetDoorNameView mView;
    private KeyListModel mModel;

    public SetDoorNamePresenter(ISetDoorNameView mView) {
        this.mView = mView;
        mModel = new KeyListModel();
    }

    public void setDoorName(int keyId, String doorName, int type) {
        // keyId, doorName and type go to reNameKey unchanged. The response body s is discarded, so
        // success carries no data to the view.
        mModel.reNameKey(keyId, doorName, type, new HttpRequestListener<String>() {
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
                mView.resetSuccess();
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

    }
}
