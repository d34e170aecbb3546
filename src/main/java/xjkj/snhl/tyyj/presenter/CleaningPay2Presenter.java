/*
 * Drives payment for a cleaning order. It asks the model to create an Alipay or WeChat order for
 * an id and payment type, then confirms the finished payment. Every request shows a loading dialog
 * first and dismisses it afterwards. All requests share one error mapping: a description toast,
 * tokenError, or the network toast. The two order-creation calls hand an AliBean or WxBean to the
 * view. The two confirmation calls ignore the reply and end in the same paySuccess on the view.
 * clear() cancels the model's requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CleaningPay2Model;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.ICleaningPay2View;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CleaningPay2Presenter implements IBasePresenter
{
    private ICleaningPay2View mView;
    private CleaningPay2Model mModel;
    public CleaningPay2Presenter(ICleaningPay2View view)
    {
        mView = view;
         mModel = new CleaningPay2Model();
    }

    /**
     * Forwards mTempId and pay_type unchanged. The resulting AliBean goes to createAliOrderSuccess
     * without being inspected.
     */
    public void createAlipayOrder(String mTempId,String pay_type)
    {
        mModel.createAlipayOrder(mTempId,pay_type, new HttpRequestListener<AliBean>()
        {
            @Override
            public void onPerExecute()
            {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute()
            {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String desc)
            {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc)
            {
                mView.tokenError();
            }

            @Override
            public void onNetworkError()
            {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, AliBean items)
            {
                mView.createAliOrderSuccess(items);
            }
        });
    }

    /**
     * WeChat counterpart of createAlipayOrder. It follows the same flow, and the WxBean goes to
     * createWxOrderSuccess.
     */
    public void createWechatOrder(String mTempId,String pay_type)
    {
        mModel.createWechatOrder(mTempId,pay_type, new HttpRequestListener<WxBean>()
        {
            @Override
            public void onPerExecute()
            {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute()
            {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String desc)
            {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc)
            {
                mView.tokenError();
            }

            @Override
            public void onNetworkError()
            {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, WxBean items)
            {
                mView.createWxOrderSuccess(items);
            }
        });
    }

    /**
     * Confirms a payment by orderId and payNo through the model's paySuccess. The reply string is
     * discarded, and only the view's paySuccess is signalled.
     */
    public void paySuccess(int orderId,String payNo)
    {
        mModel.paySuccess(orderId,payNo, new HttpRequestListener<String>()
        {
            @Override
            public void onPerExecute()
            {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute()
            {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String desc)
            {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc)
            {
                mView.tokenError();
            }

            @Override
            public void onNetworkError()
            {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String items)
            {
                mView.paySuccess();
            }
        });
    }

    /**
     * Same as paySuccess, but through the model's wechatPaySuccess call. Both paths end in the
     * view's single paySuccess, so the view cannot tell which one finished.
     */
    public void wechatPaySuccess(int orderId,String payNo)
    {
        mModel.wechatPaySuccess(orderId,payNo, new HttpRequestListener<String>()
        {
            @Override
            public void onPerExecute()
            {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute()
            {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String desc)
            {
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc)
            {
                mView.tokenError();
            }

            @Override
            public void onNetworkError()
            {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String items)
            {
                mView.paySuccess();
            }
        });
    }


    /**
     * Delegates to the model's cancelRequest.
     */
    @Override
    public void clear()
    {
        mModel.cancelRequest();
    }
}
