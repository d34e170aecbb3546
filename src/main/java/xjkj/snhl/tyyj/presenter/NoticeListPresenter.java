/*
 * Pages through notices five at a time through NoticeListModel, and marks a notice as read.
 * requestNoticeList keeps pageNo in this object. Page 1 replaces the view's list, later pages are
 * appended, and the counter advances only when a page has rows. readDetail sends its request with
 * callbacks that do nothing, so its result never reaches the view.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.ArrayList;
import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.NoticeListModel;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.view.INoticeListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class NoticeListPresenter implements IBasePresenter {
	private INoticeListView mView;
	private NoticeListModel mModel;
	/**
	 * Five notices per page.
	 */
	private int pageSize = 5;
	private int pageNo = 1;


	public NoticeListPresenter(INoticeListView mView) {
		super();
		this.mView = mView;
		mModel = new NoticeListModel();
	}

	public void resetPageNo() {
		this.pageNo = 1;
	}

	/**
	 * needLoading only controls the loading dialog. onPostExecute always cancels the dialog and
	 * ends the refresh.
	 */
	public void requestNoticeList(final boolean needLoading) {
		mModel.noticeList(pageSize, pageNo, new HttpRequestListener<List<NoticeListBean>>() {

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
			public void onResponseSuccess(int code, final List<NoticeListBean> items) {
				// Example: pageNo 1 with 5 rows calls setList and moves pageNo to 2. Then pageNo 2
				// with 0 rows shows nothing and leaves pageNo at 2, so the next call asks for page
				// 2 again. pageNo 1 with a null or empty list hands the view an empty list, which
				// clears it.
				if (items != null && items.size() > 0) {
					if (pageNo == 1) {
						mView.setList(items);
					} else {
						mView.appendList(items);
					}
					pageNo++;
				} else if (pageNo == 1) {
					mView.setList(new ArrayList<NoticeListBean>());
				}
			}

		});
	}

	/**
	 * Every callback is empty: there is no dialog, toast or view update for either success or
	 * failure.
	 */
	public void readDetail(int id) {
		mModel.readNotice(id, new HttpRequestListener<String>() {

			@Override
			public void onResponseSuccess(int code, String items) {

			}

			@Override
			public void onResponseError(int errorCode, String msg) {

			}

			@Override
			public void onPostExecute() {


			}

			@Override
			public void onPerExecute() {

			}

			@Override
			public void onTokenError(int errorCode, String msg) {

			}

			@Override
			public void onNetworkError() {

			}

		});
	}

	@Override
	public void clear() {
		mModel.cancelRequest();
	}
}
