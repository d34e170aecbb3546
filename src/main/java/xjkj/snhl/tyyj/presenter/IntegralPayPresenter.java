/*
 * Submits an integral payment for an item id and a chosen delivery address through
 * IntegralPayModel, and turns each request callback into a view call. A loading dialog covers the
 * request, server errors become a toast, token errors go to tokenError, network failure gets its
 * own toast, and the returned Integer reaches the view on success. clear cancels the model's
 * request and is meant for when the view goes away, so no callback reaches it afterwards.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.IntegralPayModel;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.view.IIntegralPayView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class IntegralPayPresenter implements IBasePresenter {

    private IIntegralPayView mView;
    private IntegralPayModel mModel;

    public IntegralPayPresenter(IIntegralPayView mView) {
        this.mView = mView;
        mModel = new IntegralPayModel();
    }

    public void submit(int id, AddressListBean bean) {
        mModel.submit(id, bean, new HttpRequestListener<Integer>() {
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
            public void onResponseSuccess(int code, Integer items) {
                // The Integer from the server goes to the view unchanged; this presenter never
                // reads it.
                mView.submitSuccess(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
