/*
 * Sends a new post's text and image string through NeighborPublishModel and shows a loading dialog
 * while the request runs. It reports success, server errors, token errors or network failures to
 * the INeighborPublishView. clear cancels the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.NeighborPublishModel;
import xjkj.snhl.tyyj.view.INeighborPublishView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class NeighborPublishPresenter implements IBasePresenter {
	private INeighborPublishView mView;
	private NeighborPublishModel mModel;

	
	public NeighborPublishPresenter(INeighborPublishView mView) {
		super();
		this.mView = mView;
		mModel = new NeighborPublishModel();
	}
	
	
	/**
	 * imgs is a single String passed straight to the model. This presenter does no formatting or
	 * checking of it or of content.
	 */
	public void submit(String content,String imgs){
		mModel.submit(content, imgs, new HttpRequestListener<String>() {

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
				mView.submitSuccess();
			}
			
		});
	}

	@Override
	public void clear() {
		mModel.cancelRequest();
	}


}
