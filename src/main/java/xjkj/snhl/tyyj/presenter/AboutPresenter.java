/*
 * Asks AboutModel for the app's version record and turns each listener callback into a view call.
 * The loading dialog opens in onPerExecute and closes in onPostExecute. Server errors show their
 * description as a toast, token failures go to tokenError, and network failures get the network
 * toast. The AppVersionBean reaches requestVersionSuccess. The constructor creates the model, and
 * clear() cancels its pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.AboutModel;
import xjkj.snhl.tyyj.model.bean.AppVersionBean;
import xjkj.snhl.tyyj.view.IAboutView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class AboutPresenter implements IBasePresenter {
    private IAboutView mView;

    private AboutModel mModel;

    public AboutPresenter(IAboutView view) {
        this.mView = view;
        mModel = new AboutModel();
    }

    /**
     * Each call builds a fresh listener, so several checks can be in flight, and clear() cancels
     * whatever the model is holding.
     */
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
                // The bean is passed as received, without a null check, so the view decides what
                // to do with it.
                mView.requestVersionSuccess(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
