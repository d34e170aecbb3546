/*
 * Drives the key list screen through one KeyListModel: loading the list, deleting a key, sending a
 * share link by text message, and a recode call. Each request maps the listener callbacks to view
 * calls. List loads use the refresh indicator, while delete and share use the loading dialog.
 * clear cancels the model's request when the screen is torn down.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.KeyListModel;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.view.IKeyListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class KeyListPresenter implements IBasePresenter {

    private IKeyListView mView;
    private KeyListModel mModel;

    public KeyListPresenter(IKeyListView mView) {
        this.mView = mView;
        mModel = new KeyListModel();
    }

    public void requestKeyList() {
        mModel.requestKeyList(new HttpRequestListener<List<KeyListBean>>() {
            @Override
            public void onPerExecute() {
                // The list load uses the refresh indicator rather than a dialog; it is started
                // here and ended in onPostExecute.
                mView.onRefreshStart();
            }

            @Override
            public void onPostExecute() {
                mView.onRefreshComplete();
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
            public void onResponseSuccess(int code, List<KeyListBean> items) {
                // The list is handed over as received, with no null or empty check, so the view
                // decides how to show an empty result.
                mView.setList(items);
            }
        });
    }

    /**
     * No listener is passed, so the view gets no loading state, success or error from this call.
     */
    public void recode(int id, int state, String desc) {
        mModel.recode(id, state, desc);
    }

    public void deleteKey(int id) {
        mModel.deleteKey(id, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            // Neither argument is read; the view is told only that a delete succeeded, not which
            // id.
            @Override
            public void onResponseSuccess(int items, String code) {
                mView.deleteSuccess();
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
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }

    /**
     * Asks the model to send webpageUrl to phoneNumber by message. The view sees a loading dialog
     * during the request and shareMessageSuccess when it succeeds; the returned string is ignored.
     */
    public void sharebymessage(String phoneNumber, String webpageUrl) {
        mModel.sharebymessage(phoneNumber, webpageUrl, new HttpRequestListener<String>() {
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
                mView.shareMessageSuccess();
            }
        });
    }
}
