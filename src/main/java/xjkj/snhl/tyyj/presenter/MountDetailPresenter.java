/*
 * Presenter for a mount detail screen: it loads one record by infoId and submits a status change
 * for it through MountDetailModel, passing results to IMountDetailView. Both requests always show
 * the loading dialog and share one error mapping: response errors become a toast, token errors
 * call tokenError and network failures show the network-error toast.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.MountDetailModel;
import xjkj.snhl.tyyj.model.bean.MountDetailBean;
import xjkj.snhl.tyyj.view.IMountDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class MountDetailPresenter implements IBasePresenter{
    private IMountDetailView mView;
    private MountDetailModel mModel;

    public MountDetailPresenter(IMountDetailView view){
        mView = view;
        mModel = new MountDetailModel();
    }

    /** 请求详细信息 */
    public void requestDetail(int infoId){
        // The detail bean is handed to initUI as received, so the view builds its whole screen
        // from this one reply.
        mModel.requestDetail(infoId, new HttpRequestListener<MountDetailBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int status, MountDetailBean items) {
                mView.initUI(items);
            }
        });
    }

    /** 修改状态 */
    public void change(int infoId,int infoType,int status){
        // infoId, infoType and status are sent as given; the String payload of a successful reply
        // is not read.
        mModel.change(infoId, infoType, status, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int status, String items) {
                // The same cancelSuccess callback fires for every status value passed to change,
                // since status is not inspected here.
                mView.cancelSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest.
        mModel.cancelRequest();
    }
}
