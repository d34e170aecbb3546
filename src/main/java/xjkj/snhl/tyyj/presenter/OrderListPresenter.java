/*
 * Fetches the orders for one orderType through OrderListModel and gives the whole result to
 * IOrderListView.setList. No paging state is kept, so each call replaces the list. clear cancels
 * the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.OrderListModel;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.view.IOrderListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class OrderListPresenter implements IBasePresenter {
	private IOrderListView mView;
	private OrderListModel mModel;

	public OrderListPresenter(IOrderListView mView) {
		super();
		this.mView = mView;
		mModel= new OrderListModel();
	}
	
	/**
	 * needLoading starts the view's refresh indicator through onRefreshStart rather than showing a
	 * dialog. onPostExecute still cancels the dialog and ends the refresh in every case.
	 */
	public void requestOrderList(int orderType,final boolean needLoading){
		mModel.requestOrderList(orderType, new HttpRequestListener<List<OrderListBean>>() {

			@Override
			public void onPerExecute() {
				if(needLoading){
					mView.onRefreshStart();
				}
			}

			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
				mView.onRefreshComplete();
			}

			@Override
			public void onResponseError(int errorCode, String msg) {
				mView.showToast(msg);
			}

			@Override
			public void onTokenError(int errorCode, String msg) {
				mView.tokenError();
			}

			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}

			@Override
			public void onResponseSuccess(int code, List<OrderListBean> items) {
				// items is passed exactly as returned, so an empty list from the server reaches
				// setList unchanged.
				mView.setList(items);
			}
			
		});
	}

	@Override
	public void clear() {
		mModel.cancelRequest();
	}

	

}
