/*
 * Loads a detail header and its list through NewsDetailListModel and posts replies, reporting each
 * outcome to the INewsDetailListView. requestNewsDetailList copies the ids it was called with onto
 * the returned bean, so the view gets those ids together with the header data. Each successful
 * load goes to setList; nothing is appended and no page counter is kept. clear cancels the model's
 * pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.NewsDetailListModel;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NewsDetailListBean;
import xjkj.snhl.tyyj.view.INewsDetailListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class NewsDetailListPresenter implements IBasePresenter {
	private INewsDetailListView mView;
	private NewsDetailListModel mModel;

	public NewsDetailListPresenter(INewsDetailListView mView) {
		super();
		this.mView = mView;
		mModel = new NewsDetailListModel();
	}
	
	/**
	 * The four ids after categoryId are sent to the model and also written back onto the result
	 * bean. They are final so that the listener can read them.
	 */
	public void requestNewsDetailList(int categoryId,final int s_id,final int snsId ,final int c_snsId ,final int b_snsId ){
		mModel.requestNewsDetailList(categoryId,s_id,snsId,c_snsId,b_snsId, new HttpRequestListener<NewsDetailListBean>() {
			
			@Override
			public void onResponseSuccess(int code, NewsDetailListBean bean) {
				bean.setSnsId(snsId);
				bean.setS_id(s_id);
				bean.setC_snsid(c_snsId);
				bean.setB_snsid(b_snsId);
				mView.setHeadInfo(bean);
				// When the list is null, the header is still updated but the view's current list
				// is left as it is.
				if(bean.getListBean()!=null){
					mView.setList(bean.getListBean());
				}
			}
			
			@Override
			public void onResponseError(int errorCode, String msg) {
				mView.showToast(msg);
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
				mView.onRefreshComplete();
			}
			
			@Override
			public void onPerExecute() {
				mView.showLoadingDialog();
			}
			
			@Override
			public void onTokenError(int errorCode, String msg) {
				mView.tokenError();
			}
			
			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}
			
		});
	}
	
	
	/**
	 * Unlike NeighborDetailPresenter.commentComment, this takes no position or name, and only
	 * b_snsid is copied onto the returned bean.
	 */
	public void commentComment(final int b_snsid,String content,int beCommentatorId,final int snsId,final int c_snsid){
		mModel.commentComment(b_snsid, content, beCommentatorId,snsId, c_snsid, new HttpRequestListener<NeighborCommentCommentBean>() {

			@Override
			public void onPerExecute() {
				
			}
			
			@Override
			public void onTokenError(int errorCode, String msg) {
				mView.tokenError();
			}
			
			@Override
			public void onPostExecute() {
				mView.cancelLoadingDialog();
			}
			
			@Override
			public void onNetworkError() {
				mView.showNetErrorToast();
			}
			
			@Override
			public void onResponseSuccess(int code, NeighborCommentCommentBean bean) {
				bean.setB_snsid(b_snsid);
				mView.commentCommentSuccess(bean);
			}
			
			@Override
			public void onResponseError(int errorCode, String msg) {
				mView.showToast(msg);
			}
			
		});
	}

	@Override
	public void clear() {
		mModel.cancelRequest();
	}
}
