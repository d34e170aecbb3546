/*
 * Creates group-buy payment orders for an IGroupBuyDetailSecondView, by WeChat Pay or Alipay,
 * through one GroupBuyDetailModel. Both methods take the same seven inputs and forward them
 * unchanged to the model together with a listener. They differ only in the model method called and
 * in which view callback receives the result. The loading dialog wraps each request; error text
 * becomes a toast, token errors go to tokenError and network failures go to the network toast, and
 * clear cancels the model's request.
 */
package xjkj.snhl.tyyj.presenter;

import android.content.Context;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.GroupBuyDetailModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.IGroupBuyDetailSecondView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class GroupBuyDetailSecondPresenter implements IBasePresenter {

    private IGroupBuyDetailSecondView mView;

    private GroupBuyDetailModel mModel;

    public GroupBuyDetailSecondPresenter(IGroupBuyDetailSecondView view) {
        mView = view;
        mModel = new GroupBuyDetailModel();
    }

    /**
     * 创建微信订单
     * @param context  上下文对象
     * @param bean 团购商品
     * @param phone 手机号
     * @param name  名字
     * @param address 地址
     * @param type 类型
     * @param pushId 推送id
     */
    public void createWechatOrder(Context context, GroupBuyListBean bean, String phone, String name, String address, int type, String pushId){
        // The Context is passed on to the model rather than kept here. The argument order puts
        // phone before name, matching the model call, so callers must keep that order: both are
        // Strings, and a swap would still compile.
        mModel.createWechatOrder(context, bean, phone, name, address, type,pushId, new HttpRequestListener<WxBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int resultCode, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int resultCode, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int resultCode, WxBean items) {
                // The WxBean is passed to the view as received; this presenter stores no order
                // state between calls.
                mView.createWxOrderSuccess(items);
            }
        });
    }

    /**
     * 创建支付宝订单
     * @param context  上下文对象
     * @param bean 团购商品
     * @param phone 手机号
     * @param name  名字
     * @param address 地址
     * @param type 类型
     * @param pushId 推送id
     */
    public void createAlipayOrder(Context context, GroupBuyListBean bean, String phone, String name, String address, int type, String pushId){
        // Same flow as createWechatOrder, but the AliBean result goes to createAliOrderSuccess.
        mModel.createAlipayOrder(context, bean, phone, name, address, type,pushId, new HttpRequestListener<AliBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int resultCode, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int resultCode, String desc) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int resultCode, AliBean items) {
                mView.createAliOrderSuccess(items);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
