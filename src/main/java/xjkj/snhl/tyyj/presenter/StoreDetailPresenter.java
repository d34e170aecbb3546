/*
 * Fetches a store's goods, grouped as GoodsTypeBean entries, through StoreDetailModel and passes
 * them to IStoreDetailView. needLoading only decides whether the dialog is shown, but the
 * post-callback hides it unconditionally. The view must therefore tolerate hiding a dialog that is
 * not showing. Errors go to a toast, tokenError() or the network-error toast, and clear() hands
 * cancellation to the model.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.StoreDetailModel;
import xjkj.snhl.tyyj.model.bean.GoodsTypeBean;
import xjkj.snhl.tyyj.view.IStoreDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class StoreDetailPresenter implements IBasePresenter {
	
	private IStoreDetailView mView;
    private StoreDetailModel mModel;
	
	public StoreDetailPresenter(IStoreDetailView mView) {
		this.mView = mView;
        mModel = new StoreDetailModel();
	}

    /**
     * 获取商品列表信息
     * @param id
     * @param needLoading
     */
    public void requestGoodsList(int id, final boolean needLoading) {
        // The store id is the only input; the result is a list of goods types.
        mModel.requestDetail(id, new HttpRequestListener<List<GoodsTypeBean>>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int responseCode, List<GoodsTypeBean> list) {
                // A null or empty list skips requestInfoSuccess, so the view keeps whatever it
                // showed last. There is no separate empty-state callback.
                if (list != null && list.size() > 0) {
                    mView.requestInfoSuccess(list);
                }
            }

            @Override
            public void onResponseError(int responseCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int responseCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }
        });
    }

	
	@Override
	public void clear() {
        mModel.cancelRequest();
	}
}
