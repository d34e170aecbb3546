/*
 * Presenter for a region-filtered mount list: requestList passes the region string to
 * MountListModel and forwards the returned list to IMountListView. Response errors become a toast,
 * token errors call tokenError and network failures show the network-error toast.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.MountListModel;
import xjkj.snhl.tyyj.model.bean.MountListBean;
import xjkj.snhl.tyyj.view.IMountListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class MountListPresenter implements IBasePresenter{
    private IMountListView mView;
    private MountListModel mModel;

    public MountListPresenter(IMountListView view){
        mView = view;
        mModel = new MountListModel();
    }

    /** 请求挂载列表 */
    public void requestList(String region,boolean needLoading){
        // needLoading only gates the dialog at the start; onPostExecute cancels the dialog and
        // signals onRefreshComplete either way.
        mModel.requestMountList(region, new HttpRequestListener<List<MountListBean>>() {
            @Override
            public void onPerExecute() {
                if(needLoading)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int status, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int status, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int status, List<MountListBean> items) {
                // The list is passed to setList as received, with no null or empty check.
                mView.setList(items);
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest.
        mModel.cancelRequest();
    }
}
