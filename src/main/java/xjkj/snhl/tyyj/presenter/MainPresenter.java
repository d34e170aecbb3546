/*
 * Serves the main screen with two requests through one MainModel. The version check blocks with a
 * loading dialog and reports every outcome, while the message-count fetch is silent and acts only
 * on success. The version result goes to the view as an AppVersionBean, and the count arrives as a
 * string. clear cancels the model's request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.MainModel;
import xjkj.snhl.tyyj.model.bean.AppVersionBean;
import xjkj.snhl.tyyj.view.IMainView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class MainPresenter implements IBasePresenter {

    private IMainView mView;
    private MainModel mModel;

    public MainPresenter(IMainView mView) {
        this.mView = mView;
        mModel = new MainModel();
    }

    public void checkVersion() {
        mModel.checkVersion(new HttpRequestListener<AppVersionBean>() {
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
            public void onResponseSuccess(int code, AppVersionBean items) {
                mView.requestVersionSuccess(items);
            }
        });
    }

    public void requestMsgCount() {
        // Every callback except success is empty, so a failed count request shows no dialog, toast
        // or token handling and leaves the view untouched.
        mModel.requestMsgCount(new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public void onResponseError(int code, String desc) {

            }

            @Override
            public void onTokenError(int code, String desc) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onResponseSuccess(int code, String items) {
                // The count is passed on as the raw string from the server; any parsing is left to
                // the view.
                mView.requestMsgCountSuccess(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
