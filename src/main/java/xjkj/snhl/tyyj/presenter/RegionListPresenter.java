/*
 * Lists the selectable regions through RegionListModel and switches the current one.
 * requestRegionList shows the loading dialog only when needLoading is true, and its onPostExecute
 * calls both cancelLoadingDialog and onRefreshComplete, so the same call serves a load with or
 * without the dialog. changeRegion always shows the dialog and reports only success, ignoring the
 * reply text.
 */
package xjkj.snhl.tyyj.presenter;

import android.content.Context;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.RegionListModel;
import xjkj.snhl.tyyj.model.bean.RegionListBean;
import xjkj.snhl.tyyj.view.IRegionListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 切换小区
 */

public class RegionListPresenter implements IBasePresenter {

    private IRegionListView mView;
    private RegionListModel mModel;

    public RegionListPresenter(IRegionListView view) {

        mView = view;
        mModel = new RegionListModel();
    }

    /**
     * With needLoading false the dialog is skipped in onPerExecute, but cancelLoadingDialog is
     * still called in onPostExecute.
     */
    public void requestRegionList(boolean needLoading) {

        mModel.requestList(new HttpRequestListener<List<RegionListBean>>() {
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
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, List<RegionListBean> items) {
                // The list goes to setList unchanged, with no null or empty check here.
                mView.setList(items);
            }
        });
    }

    /**
     * Switches to the region with this id, passing context to the model; the reply string is
     * dropped and only changeRegionSuccess is called.
     */
    public void changeRegion(int id, Context context) {

        mModel.changeRegion(id, context, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, String items) {
                mView.changeRegionSuccess();
            }
        });
    }

    /**
     * Cancels the model's pending requests.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }
}
