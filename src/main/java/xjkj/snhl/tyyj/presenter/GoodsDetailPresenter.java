/*
 * Loads one goods item's detail and its store list through a single GoodsDetailModel and pushes
 * the results into an IGoodsDetailView. Each request passes an anonymous HttpRequestListener whose
 * callbacks map outcomes onto view calls: error text becomes a toast, token errors go to
 * tokenError and network failures go to the network toast. When a request finishes, its callback
 * closes the loading dialog and ends the pull-to-refresh, and clear cancels the model's request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.GoodsDetailModel;
import xjkj.snhl.tyyj.model.bean.GoodsDetailBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.view.IGoodsDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class GoodsDetailPresenter implements IBasePresenter {
	
	private IGoodsDetailView mView;
	
	private GoodsDetailModel mModel;

	public GoodsDetailPresenter(IGoodsDetailView view) {
		mView = view;
		mModel = new GoodsDetailModel();
	}
	
	/**
	 * 请求商品详情信息
	 * @param goodsId 商品id
	 */
	public void requestInfo(int goodsId){
		mModel.requestInfo(goodsId, new HttpRequestListener<GoodsDetailBean>() {
			
			// Left empty, so neither request in this presenter opens the loading dialog;
			// onPostExecute only closes one the view may already be showing.
			@Override
			public void onPerExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
				mView.onRefreshComplete();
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
			public void onResponseSuccess(int resultCode, GoodsDetailBean items) {
				// The banner is updated only for a non-null, non-empty image list, otherwise the
				// view keeps whatever banner it had. setInfo and setComment below run on every
				// success, even when the comment list is null or empty, and the content images
				// follow the same non-empty rule as the banner.
				if (items.getBannerImages()!=null && items.getBannerImages().size()>0) {
					mView.setBanner(items.getBannerImages());	
				}
				mView.setInfo(items);
				mView.setComment(items.getCommentList());
				if (items.getContentImages()!=null && items.getContentImages().size()>0) {
					mView.setGoodsImg(items.getContentImages());
				}
			}
		});
	}
	
	/**
	 * 请求门店列表
	 * @param product_id   商品id
	 */
	public void requestStoreInfo(int product_id){
		mModel.requestStoreInfo(product_id, new HttpRequestListener<StoreListBean>() {
			
			@Override
			public void onPerExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
				mView.onRefreshComplete();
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
			public void onResponseSuccess(int resultCode,StoreListBean items) {
				mView.requestStoreInfoSuccess(items);
				
			}
		});
		
	}
	

	@Override
	public void clear() {
		mModel.cancelRequest();
	}

}
