/*
 * Drives a post detail screen: each public method hands one request to a NeighborDetailModel,
 * together with an anonymous HttpRequestListener whose callbacks send results and errors to the
 * INeighborDetailView. requestList pages through the post's list using the pageSize and pageNo
 * fields kept in this object. pageNo advances after each successful page, so callers must call
 * resetPageNo before a fresh reload. The follow, heart, comment and commentComment methods all set
 * the static AppInfo.FLAG_FOURTH_TAB when they succeed. clear cancels the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.NeighborDetailModel;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.view.INeighborDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class NeighborDetailPresenter implements IBasePresenter {
	private INeighborDetailView mView;
	private NeighborDetailModel mModel;
	/**
	 * Eight items per page, so with pageNo 3 the model is asked for the third block of eight.
	 */
	private int pageSize = 8;
	/**
	 * Page counter starting at 1 and shared by all requestList calls. A value of 1 means the next
	 * response replaces the view's list instead of extending it.
	 */
	private int pageNo = 1;


	public NeighborDetailPresenter(INeighborDetailView mView) {
		super();
		this.mView = mView;
		mModel= new NeighborDetailModel();
	}
	
	/**
	 * Call this before a full reload so that the next requestList replaces the list instead of
	 * appending to it.
	 */
	public void resetPageNo(){
		this.pageNo = 1;
	}
	
	/**
	 * needLoading only decides whether a loading dialog is shown before the request. onPostExecute
	 * cancels the dialog and ends the refresh in every case.
	 */
	public void requestList(int snsid,final boolean needLoading){
		mModel.requestList(snsid,pageSize, pageNo, new HttpRequestListener<NeighborListBean>() {

			@Override
			public void onPerExecute() {
				if(needLoading){
					mView.showLoadingDialog();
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
			public void onResponseSuccess(int code, final NeighborListBean items) {
				mView.setInfo(items);
				// pageNo is read when the response arrives, not when the request is sent. A
				// resetPageNo made in between therefore turns an append into a replace.
				if(pageNo == 1){
					mView.setList(items.getListBean());
				}else{
					mView.appendList(items.getListBean());
				}
				// pageNo advances on every successful response, whether or not the list has rows.
				// After page 1 loads, pageNo is 2, so the next call fetches page 2 and appends it.
				pageNo++;
			}
			
		});
	}
	
	public void follow(int submitterId){
		mModel.follow(submitterId, new HttpRequestListener<String>() {

			@Override
			public void onPerExecute() {
				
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
				// Sets a static flag shared through AppInfo. heart, comment and commentComment set
				// the same flag on success.
				AppInfo.FLAG_FOURTH_TAB = true;
				mView.followSuccess();
			}
			
		});
	}
	
	public void heart(int snsId,int submitterId){
		mModel.heart(snsId,submitterId, new HttpRequestListener<String>() {

			@Override
			public void onPerExecute() {
				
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
				AppInfo.FLAG_FOURTH_TAB = true;
				mView.heartSuccess();
			}
			
		});
	}
	
	public void comment(int snsId,String content,int submitterId){
		mModel.comment(snsId,content,submitterId, new HttpRequestListener<String>() {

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
				AppInfo.FLAG_FOURTH_TAB = true;
				mView.commentSuccess();
			}
			
		});
	}
	
	/**
	 * position and name are not sent to the model. position is handed back unchanged with the
	 * returned bean, and name is written onto it.
	 */
	public void commentComment(final int b_snsid,String content,int beCommentatorId,final int snsId,final int c_snsid,final int position,String name){
		mModel.commentComment(b_snsid, content, beCommentatorId,snsId, c_snsid, new HttpRequestListener<NeighborCommentCommentBean>() {

			@Override
			public void onPerExecute() {
				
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
			public void onResponseSuccess(int code, NeighborCommentCommentBean item) {
				AppInfo.FLAG_FOURTH_TAB = true;
				// b_snsid and name come from this call's arguments, not from the response. They
				// are copied onto the bean before the view receives it.
				item.setB_snsid(b_snsid);
				item.setName(name);
				mView.commentCommentSuccess(item,position);
			}
			
		});
	}

	/**
	 * Cancels pending requests through the model; this is the IBasePresenter hook.
	 */
	@Override
	public void clear() {
		mModel.cancelRequest();
	}

}
