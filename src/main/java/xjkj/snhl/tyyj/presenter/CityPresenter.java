/*
 * Loads a list of region entries for the ICityView through PerfectUserInfoModel.requestCity,
 * selected by type, provinceName and cityName, and pushes the resulting KeyValueBean list to the
 * view with setList. The needLoading flag only controls whether a dialog is shown at the start.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.PerfectUserInfoModel;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.view.ICityView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CityPresenter implements IBasePresenter {

    private ICityView mView;
    private PerfectUserInfoModel mModel;

    public CityPresenter(ICityView mView) {
        this.mView = mView;
        this.mModel = new PerfectUserInfoModel();
    }

    public void requestCity(int type, String provinceName, String cityName, boolean needLoading) {
        mModel.requestCity(type, provinceName, cityName, new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int code, List<KeyValueBean> items) {
                // The list is passed on as received, with no null or empty check here.
                mView.setList(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
