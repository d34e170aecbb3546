/*
 * Runs one request for the fifth tab: requestUncleUserId hands a Context to HomeModel and, on
 * success, calls the view's loginUncleSuccess without reading the returned string. No dialog or
 * refresh state is touched around the request; only the error paths and success reach the view,
 * and clear cancels the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import android.content.Context;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.HomeModel;
import xjkj.snhl.tyyj.view.IFifthTabView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class FifthTabPresenter implements IBasePresenter {
    private IFifthTabView mView;
    private HomeModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public FifthTabPresenter(IFifthTabView view) {
        mView = view;
        mModel = new HomeModel();
    }

    //--------------------------------------------------
    //请求接口
    //--------------------------------------------------
    public void requestUncleUserId(Context activity) {
        // The Context goes to the model, not the view. The pre- and post-execute hooks are empty,
        // so any progress display is left to the caller.
        mModel.requestUncleUserId(activity, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String item) {
                mView.loginUncleSuccess();
            }
        });
    }

    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
