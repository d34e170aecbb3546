/*
 * Drives the province, city and district picker through PerfectUserInfoModel, with one anonymous
 * listener per request. Both requests take a needLoading flag that only gates showing the loading
 * dialog; onPostExecute calls cancelLoadingDialog either way. requestLocateInfo turns an integer
 * reply into a choice between two view actions, and requestProvince feeds a list to the view and
 * then ends its refresh.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.PerfectUserInfoModel;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.view.IProvinceView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 省市级
 */

public class ProvincePresenter implements IBasePresenter {

    private IProvinceView mView;
    private PerfectUserInfoModel mModel;

    public ProvincePresenter(IProvinceView view) {

        mView = view;
        mModel = new PerfectUserInfoModel();
    }

    /**
     * Sends Sheng, Shi and Qu; the reply is an Integer code, not a list.
     */
    public void requestLocateInfo(String Sheng, String Shi, String Qu, boolean needLoading) {

        mModel.requestLocateInfo(Sheng, Shi, Qu, new HttpRequestListener<Integer>() {
            @Override
            public void onPerExecute() {
                // With needLoading false no dialog is shown, yet onPostExecute still calls
                // cancelLoadingDialog, so the view has to accept cancelling a dialog that is not
                // showing.
                if (needLoading) {
                    mView.showLoadingDialog();
                }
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

            // Only two codes act: 0 calls setLocateInfo and 1 calls goRegionActivity; any other
            // value, such as 2, leaves the view untouched.
            @Override
            public void onResponseSuccess(int type, Integer items) {
                if (items == 0) {
                    mView.setLocateInfo();
                } else if (items == 1) {
                    mView.goRegionActivity();
                }
            }
        });
    }

    /**
     * Requests the child list for pid; title is passed through unchanged.
     */
    public void requestProvince(int pid, String title, boolean needLoading) {

        mModel.requestProvince(pid, title, new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {

                // refreshComplete sits here rather than in onResponseSuccess, so ending the
                // refresh is not tied to a successful reply.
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
                mView.setList(items);
            }
        });
    }

    /**
     * Cancels outstanding model requests.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }
}
