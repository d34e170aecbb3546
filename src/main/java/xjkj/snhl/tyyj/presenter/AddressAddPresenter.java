/*
 * Sends a new address through AddressAddModel and reports the outcome to the add-address view. The
 * anonymous listener opens the loading dialog in onPerExecute and closes it in onPostExecute. It
 * toasts the server's description on a response error, hands token failures to tokenError and
 * network failures to the network toast, and calls submitSuccess on success. clear() cancels the
 * model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.AddressAddModel;
import xjkj.snhl.tyyj.view.IAddressAddView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class AddressAddPresenter implements IBasePresenter {
    private IAddressAddView mView;

    private AddressAddModel mModel;

    public AddressAddPresenter(IAddressAddView view) {
        this.mView = view;
        mModel = new AddressAddModel();
    }

    /**
     * The name, phone and address go to the model unchanged; nothing here checks them for empty or
     * null values.
     */
    public void submit(String name, String phone, String address) {
        mModel.submit(name, phone, address, new HttpRequestListener<String>() {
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
                // The returned string is discarded; only the fact of success reaches the view.
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
