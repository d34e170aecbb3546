/*
 * Submits a car request form: submit() passes name, phone and carCode to a CarRequestModel with a
 * listener that maps loading, error, token, network and success events onto the ICarRequestView,
 * and clear() asks the model to cancel its requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CarRequestModel;
import xjkj.snhl.tyyj.view.ICarRequestView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CarRequestPresenter implements IBasePresenter {

    private ICarRequestView mView;
    private CarRequestModel mModel;

    public CarRequestPresenter(ICarRequestView mView) {
        this.mView = mView;
        this.mModel = new CarRequestModel();
    }

    public void submit(String name, String phone, String carCode) {
        // The String returned on success is not used; the view only learns that the submission
        // succeeded.
        mModel.submit(name, phone, carCode, new HttpRequestListener<String>() {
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

    @Override
    public void clear() {
        // Call when the view is torn down so the model can drop pending requests.
        mModel.cancelRequest();
    }
}
