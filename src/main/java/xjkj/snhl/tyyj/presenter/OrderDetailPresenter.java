/*
 * Loads one order by its order number and runs the order's actions through OrderDetailModel,
 * reporting each result to IOrderDetailView. requestDetail can skip the loading dialog, while
 * payAli, payWx, cancel and beSureReceive each show one for their request. Every onPostExecute
 * cancels the dialog. payAli and payWx pass the model's AliBean or WxBean to the view, and the
 * view handles the payment data. clear cancels the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.OrderDetailModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.IOrderDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class OrderDetailPresenter implements IBasePresenter {
	private IOrderDetailView mView;
	private OrderDetailModel mModel;

	public OrderDetailPresenter(IOrderDetailView mView) {
		super();
		this.mView = mView;
		mModel= new OrderDetailModel();
	}
	/**
	 * With needLoading false the request runs without a loading dialog, but onPostExecute still
	 * calls cancelLoadingDialog.
	 */
	public void requestDetail(String order_sn ,final boolean needLoading){
		mModel.requestDetail(order_sn, new HttpRequestListener<OrderListBean>() {

			@Override
			public void onPerExecute() {
				if(needLoading){
					mView.showLoadingDialog();
				}
			}

			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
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
			public void onResponseSuccess(int code, OrderListBean items) {
				mView.setDetail(items);
			}
			
		});
	}
	
	
	
	/**
	 * orderSn goes to the model unchanged. The AliBean that comes back is passed as-is to
	 * createAliOrderSuccess.
	 */
	public void payAli(String orderSn){
		mModel.payAli(orderSn, new HttpRequestListener<AliBean>() {
			
			@Override
			public void onPerExecute() {
				mView.showLoadingDialog();
			}
			
			@Override
			public void onResponseSuccess(int code, AliBean items) {
				mView.createAliOrderSuccess(items);
			}
			
			@Override
			public void onResponseError(int errorCode, String msg) {
				mView.showToast(msg);
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
			}
			
			@Override
			public void onTokenError(int errorCode, String msg) {
				mView.tokenError();
			}
			
			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}
			
		});;
	}
	
	
	
	/**
	 * Same flow as payAli, except that a WxBean goes to createWxOrderSuccess.
	 */
	public void payWx(String orderSn){
		mModel.payWx(orderSn, new HttpRequestListener<WxBean>() {
			
			@Override
			public void onPerExecute() {
				mView.showLoadingDialog();
			}
			
			@Override
			public void onResponseSuccess(int code, WxBean items) {
				mView.createWxOrderSuccess(items);
			}
			
			@Override
			public void onResponseError(int errorCode, String msg) {
				mView.showToast(msg);
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
			}
			
			@Override
			public void onTokenError(int errorCode, String msg) {
				mView.tokenError();
			}
			
			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}
			
		});;
	}
	
	/**
	 * On success this only calls cancelSuccess. The presenter does not reload the detail itself,
	 * so any refresh is left to the view.
	 */
	public void cancel(String orderSn){
		mModel.cancel(orderSn, new HttpRequestListener<String>() {

			@Override
			public void onPerExecute() {
				mView.showLoadingDialog();
			}

			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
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
			public void onResponseSuccess(int code, String items) {
				mView.cancelSuccess();
			}
			
			
		});
	}
	
	public void back(String orderSn){
		
	}
	
	/**
	 * As with cancel, success only notifies the view through beSureReceiveSuccess, and no detail
	 * reload is started here.
	 */
	public void beSureReceive(String orderSn){
		mModel.beSureReceive(orderSn, new HttpRequestListener<String>() {
			@Override
			public void onPerExecute() {
				mView.showLoadingDialog();
			}
			
			@Override
			public void onResponseSuccess(int code, String items) {
				mView.beSureReceiveSuccess();
			}
			
			@Override
			public void onResponseError(int errorCode, String msg) {
				mView.showToast(msg);
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
			}
			
			@Override
			public void onTokenError(int errorCode, String msg) {
				mView.tokenError();
			}
			
			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}
		});;
	}
	
	@Override
	public void clear() {
		mModel.cancelRequest();
	}


}
