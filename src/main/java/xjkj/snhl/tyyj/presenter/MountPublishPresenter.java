/*
 * Presenter for a mount publishing form: it loads an initial integer value, the region list and
 * the room list for one region, then submits the form as an Alipay, WeChat or plain order. Every
 * method gives MountPublishModel an anonymous HttpRequestListener whose onPerExecute and
 * onPostExecute show and cancel the loading dialog. The error callbacks raise a toast with the
 * server message, call tokenError, or show the network-error toast. requestRoom takes a region id,
 * so rooms are fetched one region at a time. The three create methods take the same eleven form
 * fields in the same order and differ only in the model method called and the success type:
 * AliBean, WxBean or String.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.MountPublishModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.IMountPublishView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class MountPublishPresenter implements IBasePresenter {
    private IMountPublishView mView;
    private MountPublishModel mModel;

    public MountPublishPresenter(IMountPublishView view){
        mView = view;
        mModel = new MountPublishModel();
    }

    /** 获取初始化数据 */
    public void requestInfo(boolean needLoading){
        // Only this request lets the caller skip the dialog via needLoading; onPostExecute still
        // cancels it, shown or not.
        mModel.requestPublishInfo(new HttpRequestListener<Integer>() {
            @Override
            public void onPerExecute() {
                if(needLoading)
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
            public void onResponseSuccess(int status, Integer items) {
                // The Integer from the reply is forwarded to requestInfoSuccess unchanged; nothing
                // here interprets it.
                mView.requestInfoSuccess(items);
            }
        });
    }

    /** 获取区县 */
    public void requestRegion(){
        // Takes no arguments and always shows the dialog; the KeyValueBean list goes to
        // requestRegionSuccess as received.
        mModel.requestRegion(new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int status, List<KeyValueBean> items) {
                mView.requestRegionSuccess(items);
            }
        });
    }

    /** 获取场地 */
    public void requestRoom(int regionId){
        // regionId is forwarded as is, not checked here against any region list; each call fetches
        // the rooms of one region.
        mModel.requestRoom(regionId, new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int status, List<KeyValueBean> items) {
                // The room list replaces nothing in the presenter; it is only passed on to
                // requestRoomSuccess.
                mView.requestRoomSuccess(items);
            }
        });
    }

    /** 创建阿里订单 */
    public void createAlipayOrder(String name, int region, int room, String area,
                                  String phone, String company, long startTime, long endTime,
                                  int deposit, String remark, String imgs){
        // All eleven fields are passed to the model unchanged and in declaration order; no check
        // is made here, for example that startTime comes before endTime or that phone is
        // non-empty.
        mModel.createAlipayOrder(name, region, room, area, phone, company, startTime, endTime, deposit, remark, imgs, new HttpRequestListener<AliBean>() {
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
            public void onResponseSuccess(int status, AliBean items) {
                // The AliBean from the reply is handed to the view with no check.
                mView.createAliOrderSuccess(items);
            }
        });
    }

    /** 创建微信订单 */
    public void createWechatOrder(String name, int region, int room, String area,
                                  String phone, String company, long startTime, long endTime,
                                  int deposit, String remark, String imgs){
        // Same field list and order as createAlipayOrder; only the model method and the WxBean
        // success type differ.
        mModel.createWechatOrder(name, region, room, area, phone, company, startTime, endTime, deposit, remark, imgs, new HttpRequestListener<WxBean>() {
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
            public void onResponseSuccess(int status, WxBean items) {
                // The WxBean from the reply is handed to the view with no check.
                mView.createWxOrderSuccess(items);
            }
        });
    }

    /** 创建普通订单 */
    public void createNormalOrder(String name, int region, int room, String area,
                                  String phone, String company, long startTime, long endTime,
                                  int deposit, String remark, String imgs){
        // Same eleven fields as the two payment variants, but the reply is a plain String instead
        // of a payment bean.
        mModel.createNormalOrder(name, region, room, area, phone, company, startTime, endTime, deposit, remark, imgs, new HttpRequestListener<String>() {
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
                // The String payload of the reply is forwarded to createNormalOrderSuccess as
                // received.
                mView.createNormalOrderSuccess(items);
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest.
        mModel.cancelRequest();
    }
}
