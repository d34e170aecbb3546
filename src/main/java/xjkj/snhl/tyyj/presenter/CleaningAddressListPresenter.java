/*
 * Backs the cleaning address list with two independent requests on one CleaningAddressListModel.
 * requestCleaningAddressList fetches the whole list and hands it to setList, while deleteAddress
 * removes one entry by id and reports deleteSuccess. Deleting does not reload the list here, so
 * the view has to call requestCleaningAddressList again to show the change. Both requests share
 * the same error handling, and clear() cancels the model's requests.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CleaningAddressListModel;
import xjkj.snhl.tyyj.model.bean.CleaningAddressListBean;
import xjkj.snhl.tyyj.view.ICleaningAddressListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CleaningAddressListPresenter implements IBasePresenter {

    private ICleaningAddressListView mView;
    private CleaningAddressListModel mModel;

    public CleaningAddressListPresenter(ICleaningAddressListView mView) {
        this.mView = mView;
        this.mModel = new CleaningAddressListModel();
    }

    /**
     * No page parameters are sent; each call asks for the full list, and needLoading only decides
     * whether the dialog appears.
     */
    public void requestCleaningAddressList(boolean needLoading){
        mModel.requestCleaningAddressList(new HttpRequestListener<List<CleaningAddressListBean>>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                // onRefreshComplete runs here for every outcome, while the onPostExecute in
                // deleteAddress leaves it out.
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int code, List<CleaningAddressListBean> items) {
                mView.setList(items);
            }
        });
    }

    /**
     * Takes no needLoading flag, so the dialog is shown every time, unlike the list request.
     */
    public  void deleteAddress(String id){
        mModel.deleteAddress(id, new HttpRequestListener<String>() {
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
                mView.deleteSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
