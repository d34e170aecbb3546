/*
 * Drives a cleaning order detail screen: requestDetail loads a CleaningOrderDetailBean by id for
 * setDetail. Two payment methods ask the model to create an order for mTempId and pay_type, and
 * each hands the resulting AliBean or WxBean to the matching success callback on
 * ICleaningOrderDetailView. All three requests use the same dialog, toast, token and network
 * handling; only the model call and the success target differ. clear() cancels the model's
 * requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CleaningOrderDetailModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CleaningOrderDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.ICleaningOrderDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CleaningOrderDetailPresenter implements IBasePresenter {

    private ICleaningOrderDetailView mView;
    private CleaningOrderDetailModel mModel;

    public CleaningOrderDetailPresenter(ICleaningOrderDetailView mView) {
        this.mView = mView;
        this.mModel = new CleaningOrderDetailModel();
    }

    /**
     * With needLoading false no dialog is shown at the start, yet onPostExecute still calls
     * cancelLoadingDialog, so the view must accept cancelling a dialog that is not showing.
     */
    public void requestDetail(String id, boolean needLoading) {
        mModel.requestDetail(id, new HttpRequestListener<CleaningOrderDetailBean>() {
            @Override
            public void onPerExecute() {
                if (needLoading) {
                    mView.showLoadingDialog();

                }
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
            public void onResponseSuccess(int code, CleaningOrderDetailBean bean) {
                mView.setDetail(bean);
            }
        });
    }

    /* *
    *创建阿里支付订单
    */
    public void createAlipayOrder(String mTempId,String pay_type){
        // mTempId and pay_type are forwarded unchanged, and the AliBean result is handed to
        // createAliOrderSuccess without inspection.
        mModel.createAlipayOrder(mTempId,pay_type, new HttpRequestListener<AliBean>() {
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
            public void onResponseSuccess(int code, AliBean bean) {
                mView.createAliOrderSuccess(bean);
            }
        });
    }

    /* *
    * 微信创建支付订单
    */
    public void createWechatOrder(String mTempId,String pay_type){
        // Mirrors createAlipayOrder with the same two arguments; only the model call differs, and
        // the WxBean result goes to createWxOrderSuccess.
        mModel.createWechatOrder(mTempId,pay_type, new HttpRequestListener<WxBean>() {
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
            public void onResponseSuccess(int code, WxBean bean) {
                mView.createWxOrderSuccess(bean);
            }
        });
    }


    @Override
    public void clear() {
        // Cancels pending detail and payment requests alike, since all three use the one mModel.
        mModel.cancelRequest();
    }
}
