/*
 * Loads the ladder list and deletes entries through one LadderListModel. requestList serves two
 * cases, chosen by a flag captured in the listener: a first load with a blocking dialog, and a
 * refresh without it. deleteKey sends the server id and carries the row position back to the view.
 * clear cancels the model's request.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.LadderListModel;
import xjkj.snhl.tyyj.model.bean.LadderListBean;
import xjkj.snhl.tyyj.view.ILadderListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class LadderListPresenter implements IBasePresenter {

    private final ILadderListView mView;
    private final LadderListModel mModel;

    public LadderListPresenter(ILadderListView view) {
        mView = view;
        mModel = new LadderListModel();
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }

    /**
     * With showLoading true, the dialog opens and closes around the request. With false, no dialog
     * appears and onPostExecute ends the refresh instead, so each call closes only the indicator
     * it used.
     */
    public void requestList(final boolean showLoading) {
        mModel.requestList(new HttpRequestListener<List<LadderListBean>>() {
            @Override
            public void onPerExecute() {
                if (showLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                if (showLoading) {
                    mView.cancelLoadingDialog();
                } else {
                    mView.completeRefresh();
                }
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
            public void onResponseSuccess(int code, List<LadderListBean> items) {
                mView.requestSuccess(items);
            }
        });
    }

    /**
     * id identifies the entry for the server, while position is captured by the listener and
     * handed back on success, so the view knows which row the success refers to.
     */
    public void deleteKey(int id, final int position) {
        mModel.deleteKey(id, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
                mView.deleteSuccess(position);
            }


        });
    }
}
