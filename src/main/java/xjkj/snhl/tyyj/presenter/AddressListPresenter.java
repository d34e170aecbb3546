/*
 * Loads the address list and deletes single addresses, both through one AddressListModel and one
 * view. Each method passes an anonymous listener that turns request callbacks into view calls. The
 * list load ends by stopping the refresh indicator as well as the dialog. The delete only closes
 * the dialog and calls deleteSuccess, and does not reload the list itself. clear() cancels the
 * model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.AddressListModel;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.view.IAddressListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class AddressListPresenter implements IBasePresenter {
    private IAddressListView mView;
    private AddressListModel mModel;

    public AddressListPresenter(IAddressListView view) {
        this.mView = view;
        mModel = new AddressListModel();
    }

    /**
     * needLoading only decides whether the dialog opens. With false, onPostExecute still cancels
     * the dialog and calls onRefreshComplete, so both kinds of call finish the same way.
     */
    public void requestAddressList(final boolean needLoading) {
        mModel.requestList(new HttpRequestListener<List<AddressListBean>>() {
            @Override
            public void onPerExecute() {
                if(needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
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
            public void onResponseSuccess(int code, List<AddressListBean> items) {
                // The list goes to the view as received, with no null or empty check, so the view
                // must handle both.
                mView.setList(items);
            }
        });
    }

    /**
     * The id is passed straight to the model. The response string is ignored, and the view's list
     * is not changed here, only deleteSuccess is called.
     */
    public void deleteAddress(int id) {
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
