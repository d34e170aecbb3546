/*
 * Connects a constant-list screen to ConstantModel: requestAllList passes a type and a flag to the
 * model and turns each listener callback into one view call, with the received ConstantBean list
 * going to setList on success. Each presenter builds its own model, so clear cancels only the
 * request this presenter started.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.ConstantModel;
import xjkj.snhl.tyyj.model.bean.ConstantBean;
import xjkj.snhl.tyyj.view.IConstantView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class ConstantPresenter implements IBasePresenter {
    private IConstantView mView;
    private ConstantModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public ConstantPresenter(IConstantView view) {
        mView = view;
        mModel = new ConstantModel();
    }

    //--------------------------------------------------
    //请求接口
    //--------------------------------------------------
    public void requestAllList(int type, String flag) {
        // The refresh indicator starts in onPerExecute and ends in onPostExecute, which also
        // cancels the loading dialog. None of the error callbacks calls setList, so only a
        // successful response changes the list shown.
        mModel.requestList(type, flag, new HttpRequestListener<List<ConstantBean>>() {
            @Override
            public void onPerExecute() {
                mView.onStartRefresh();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onCompleteRefresh();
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
            public void onResponseSuccess(int code, List<ConstantBean> items) {
                mView.setList(items);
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
