/*
 * Drives the checkout screen through one GoodsPayModel bound to an IGoodsPayView. It fetches the
 * current shipping address, creates an Alipay or WeChat Pay order, and reports a finished payment
 * back to the server. Every request uses the same listener shape: the loading dialog opens in
 * onPerExecute and closes in onPostExecute, error text becomes a toast, token errors go to
 * tokenError and network failures go to the network toast. Results reach the view through
 * setAddress, createAliOrderSuccess, createWxOrderSuccess or paySuccess, and clear cancels the
 * model's request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.GoodsPayModel;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.IGoodsPayView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class GoodsPayPresenter implements IBasePresenter {
	
	private IGoodsPayView mView;
	
	private GoodsPayModel mModel;

	public GoodsPayPresenter(IGoodsPayView view) {
		mView = view;
		mModel = new GoodsPayModel();
	}
	
	
	/**
	 * 现在地址
	 */
	public void requestNowAddress(){
		// The fetched AddressListBean goes to the view unchanged; the presenter neither checks it
		// nor picks an entry from it.
		mModel.requestNowAddress(new HttpRequestListener<AddressListBean>() {
		
		@Override
		public void onPerExecute() {
			mView.showLoadingDialog();		
		}
		
		@Override
		public void onPostExecute() {	
		    mView.cancelLoadingDialog();
		}
		
		@Override
		public void onResponseError(int resultCode, String desc) {
			mView.showToast(desc);		
		}
		
		@Override
		public void onTokenError(int resultCode, String desc) {
			mView.tokenError();		
		}
		
		@Override
		public void onNetworkError() {
			mView.showNetErrorToast();
			
		}
		
		@Override
		public void onResponseSuccess(int resultCode,AddressListBean items) {	
			mView.setAddress(items);
			
		}
	});
	
	}
	
	
	/**
	 * 创建支付宝订单
	 * @param name  收件人名字
	 * @param phone 收件人手机
     * @param address 收件人地址(切分)
     * @param addressId 收件人地址id
     * @param storeId 店铺id
	 * @param goodListy   订单信息 (切分)
	 */
	public void createAlipayOrder(String name,String phone,String address,int addressId,int storeId,String goodListy){
		
		// All six order fields are forwarded unchanged. address and goodListy arrive already
		// joined into single strings, and the presenter does not split, validate or encode them.
		mModel.createAlipayOrder(name, phone, address,addressId,storeId,goodListy, new HttpRequestListener<AliBean>() {
			
			@Override
			public void onPerExecute() {
				mView.showLoadingDialog();			
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();		
			}
			
			@Override
			public void onResponseError(int resultCode, String desc) {			
				mView.showToast(desc);
			}
			
			@Override
			public void onTokenError(int resultCode, String desc) {
				mView.tokenError();		
			}
			
			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}
			
			@Override
			public void onResponseSuccess(int resultCode,AliBean items) {
				// The AliBean is handed straight to the view, and no field of this presenter
				// stores it.
				mView.createAliOrderSuccess(items);
				
			}
		});
	}
	
	/**
	 * 创建微信支付订单
	 * @param name  收件人名字
	 * @param phone 收件人手机
     * @param address 收件人地址(切分)
     * @param addressId 收件人地址id
     * @param storeId 店铺id
	 * @param goodListy   订单信息 (切分)
	 */
	public void createWechatOrder(String name,String phone,String address,int addressId,int storeId,String goodListy){
		// Mirrors createAlipayOrder with the same arguments, differing only in the model call and
		// in receiving a WxBean, which goes to createWxOrderSuccess.
		mModel.createWechatOrder(name, phone, address, addressId,storeId, goodListy, new HttpRequestListener<WxBean>() {
			
			@Override
			public void onPerExecute() {
				mView.showLoadingDialog();			
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();		
			}
			
			@Override
			public void onResponseError(int resultCode, String desc) {			
				mView.showToast(desc);
			}
			
			@Override
			public void onTokenError(int resultCode, String desc) {
				mView.tokenError();		
			}
			
			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}
			
			@Override
			public void onResponseSuccess(int resultCode,WxBean items) {
				mView.createWxOrderSuccess(items);
				
			}
		});
		
	}
		
		/**
		 * 支付成功 (支付宝)
		 * @param type  类型
		 * @param orderNo  支付宝订单号
		 */
		public void paySuccess(int type,String orderNo){
			// Reports the Alipay result with the given type and order number. The String response
			// body is ignored, and any success just calls paySuccess on the view.
			mModel.paySuccess(type, orderNo, new HttpRequestListener<String>() {
				
				@Override
				public void onPerExecute() {
					mView.showLoadingDialog();			
				}
				
				@Override
				public void onPostExecute() {
					mView.cancelLoadingDialog();		
				}
				
				@Override
				public void onResponseError(int resultCode, String desc) {			
					mView.showToast(desc);
				}
				
				@Override
				public void onTokenError(int resultCode, String desc) {
					mView.tokenError();		
				}
				
				@Override
				public void onNetworkError() {
					mView.showNetErrorToast();
				}
				
				@Override
				public void onResponseSuccess(int resultCode,String items) {
					mView.paySuccess();
					
				}
			});
		}
		
		
		/**
		 * 微信支付成功 (微信)
		 * @param type   类型
		 * @param orderNo    微信支付订单号
		 */
		public void wechatPaySuccess(int type,String orderNo){
			// Same as paySuccess but through the model's WeChat method. Both confirmations end in
			// the same view paySuccess call, so the view cannot tell from that callback which
			// channel succeeded.
			mModel.wechatPaySuccess(type, orderNo, new HttpRequestListener<String>() {
				
				@Override
				public void onPerExecute() {
					mView.showLoadingDialog();			
				}
				
				@Override
				public void onPostExecute() {
					mView.cancelLoadingDialog();		
				}
				
				@Override
				public void onResponseError(int resultCode, String desc) {			
					mView.showToast(desc);
				}
				
				@Override
				public void onTokenError(int resultCode, String desc) {
					mView.tokenError();		
				}
				
				@Override
				public void onNetworkError() {
					mView.showNetErrorToast();
				}
				
				@Override
				public void onResponseSuccess(int resultCode,String items) {
					mView.paySuccess();
					
				}
			});
		}
		
	

	@Override
	public void clear() {
		// Cancels through the single model that all five requests above share.
		mModel.cancelRequest();
	}

}
