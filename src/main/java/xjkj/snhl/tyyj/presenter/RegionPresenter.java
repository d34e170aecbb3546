/*
 * Searches regions through PerfectUserInfoModel and shows the result list in IRegionView. It
 * follows the same listener pattern as ProvincePresenter: the dialog shows only when needLoading
 * is true, and onPostExecute both cancels it and ends the view's refresh.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.PerfectUserInfoModel;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.view.IRegionView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 寻找小区
 */

public class RegionPresenter implements IBasePresenter {
    private IRegionView mView;
    private PerfectUserInfoModel mModel;

    public RegionPresenter(IRegionView view) {

        mView = view;
        mModel = new PerfectUserInfoModel();
    }

    /**
     * InquireType, areaName and regionTitle go to the model unchanged; nothing here validates
     * them.
     */
    public void requestRegion(int InquireType, String areaName, String regionTitle, boolean needLoading) {

        mModel.requestRegion(InquireType, areaName, regionTitle, new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.refreshComplete();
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
            public void onResponseSuccess(int type, List<KeyValueBean> items) {
                // Items are passed to setList as returned, without a null check.
                mView.setList(items);
            }
        });
    }

    /**
     * Cancels pending model requests.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }
}
