/*
 * Fetches the store list through StoreListModel and hands it to IStoreListView. needLoading
 * chooses between a load with a dialog and a silent one. Either way, the post-callback hides the
 * dialog and ends the refresh indicator. Server, token and network failures each go to their own
 * view handler, and clear() hands cancellation to the model.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.StoreListModel;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.view.IStoreListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class StoreListPresenter implements IBasePresenter {
	
	private IStoreListView mView;
    private StoreListModel mModel;
	
	public StoreListPresenter(IStoreListView mView) {
		this.mView = mView;
        mModel = new StoreListModel();
	}

    /**
     * 获取商家列表
     * @param needLoading
     */
    public void requestStoreList(final boolean needLoading) {
        // No paging parameters are passed, so each call delivers the whole result to setList.
        mModel.requestStoreList(new HttpRequestListener<List<StoreListBean>>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseSuccess(int responseCode, List<StoreListBean> list) {
                // Unlike the store detail presenter, the list goes to the view without a null or
                // empty check, so setList must cope with both.
                mView.setList(list);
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
