/*
 * Saves a cleaning address: submit() forwards eleven form strings to CleaningAddressAddModel and
 * reports the result to ICleaningAddressAddView. It uses the same listener pattern as the other
 * presenters: a loading dialog, a toast on error, token and network error calls, and submitSuccess
 * on success.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CleaningAddressAddModel;
import xjkj.snhl.tyyj.view.ICleaningAddressAddView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CleaningAddressAddPresenter implements IBasePresenter {

    private ICleaningAddressAddView mView;
    private CleaningAddressAddModel mModel;

    public CleaningAddressAddPresenter(ICleaningAddressAddView mView) {
        this.mView = mView;
        this.mModel = new CleaningAddressAddModel();
    }

    /**
     * All eleven parameters are Strings and go to the model in exactly this order, so swapping two
     * arguments here or at a call site still compiles; mProvince1 and mProvince are separate
     * values in different positions.
     */
    public void submit(String name, String phone,String mProvince1,String address,String sex,String status,
                       String mProvince,String longitude,String latitude,String mCity,String mArea){
        mModel.submit(name, phone,mProvince1,address,sex,status,mProvince,longitude,latitude,mCity,mArea, new HttpRequestListener<String>() {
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
                // Only success is signalled and the returned String is discarded, so an updated
                // address list has to be fetched separately.
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
