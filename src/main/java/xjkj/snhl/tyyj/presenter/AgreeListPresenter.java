/*
 * Pages through NewsListBean items from AgreeListModel and posts status updates for single
 * entries. pageNo is shared state: requestAgreeList sends the current page, and a non-empty
 * response advances it, so repeated calls fetch successive pages. Call resetPageNo before a
 * request to reload from the start. updateStatus shows no dialog and reports nothing on success.
 * clear() cancels the model's pending request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.ArrayList;
import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.AgreeListModel;
import xjkj.snhl.tyyj.model.bean.NewsListBean;
import xjkj.snhl.tyyj.view.IAgreeListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class AgreeListPresenter implements IBasePresenter {
    /**
     * Fixed page size of 8 items per request.
     */
    private int pageSize = 8;
    /**
     * This is the 1-based page to request next, and only a non-empty success response increments
     * it.
     */
    private int pageNo = 1;
    private IAgreeListView mView;
    private AgreeListModel mModel;

    public AgreeListPresenter(IAgreeListView view) {
        this.mView = view;
        mModel = new AgreeListModel();
    }

    /**
     * Call this before requestAgreeList to restart from the first page. The next success then
     * replaces the view's list instead of appending to it.
     */
    public void resetPageNo() {
        pageNo = 1;
    }

    public void requestAgreeList(final boolean needLoading) {
        mModel.requestAgreeList(pageSize, pageNo, new HttpRequestListener<List<NewsListBean>>() {
            @Override
            public void onPerExecute() {
                if(needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<NewsListBean> items) {
                // Example: on page 1, eight items replace the list and pageNo becomes 2. An empty
                // or null page 2 leaves both the list and pageNo unchanged, so the next call asks
                // for page 2 again.
                if (items != null && items.size() > 0) {
                    // first page replaces the list, later pages are appended
                    if (pageNo == 1) {
                        mView.setList(items);
                    } else {
                        mView.appendList(items);
                    }
                    pageNo++;
                } else if (pageNo == 1) {
                    // An empty or null first page clears the view with an empty list, so no
                    // earlier entries remain.
                    mView.setList(new ArrayList<NewsListBean>());
                }
            }
        });
    }

    /**
     * Both ids go to the model unchanged. No dialog opens and the success body is ignored, yet
     * onPostExecute still cancels the dialog and ends the refresh state.
     */
    public void updateStatus(int b_userid, int snsId) {
        mModel.updateStatus(b_userid, snsId, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String items) {
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
