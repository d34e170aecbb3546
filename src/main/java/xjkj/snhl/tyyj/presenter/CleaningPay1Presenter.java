/*
 * Drives the cleaning booking screen. Each public method hands the model a listener whose
 * callbacks pass the outcome to the view given at construction. The address request shows and
 * hides a loading dialog. The time, price and booking requests run without one. In every method a
 * response error becomes a toast of the server description, a token error goes to tokenError and a
 * network error to the network toast. The presenter creates and owns its model, so clear() is the
 * one place its requests are cancelled.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CleaningPay1Model;
import xjkj.snhl.tyyj.model.bean.CleaningAddressListBean;
import xjkj.snhl.tyyj.view.ICleaningPay1View;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CleaningPay1Presenter implements IBasePresenter
{
    /**
     * Receives every callback result. It is assigned only in the constructor.
     */
    private ICleaningPay1View mView;
    private CleaningPay1Model mModel;
    public CleaningPay1Presenter(ICleaningPay1View view)
    {
        mView = view;
        mModel = new CleaningPay1Model();
    }

    /**
     * Fetches the current address and passes the whole CleaningAddressListBean to setAddress. It
     * is the only request here that shows a loading dialog.
     */
    public void requestNowAddress()
    {
        mModel.requestNowAddress(new HttpRequestListener<CleaningAddressListBean>()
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
            public void onResponseSuccess(int code, CleaningAddressListBean items)
            {
                mView.setAddress(items);
            }
        });
    }

    /**
     * Passes the Integer from the model unchanged to requestExceptTimeSuccess. The pre and post
     * hooks are empty, so no dialog is shown or dismissed for this call.
     */
    public void requestExceptTime()
    {
        mModel.requestExceptTime(new HttpRequestListener<Integer>()
        {
            @Override
            public void onPerExecute()
            {

            }

            @Override
            public void onPostExecute()
            {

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
            public void onResponseSuccess(int code, Integer items)
            {
                mView.requestExceptTimeSuccess(items);
            }
        });
    }

    /**
     * Passes the price string unchanged to requestPriceSuccess, also with no loading dialog.
     */
    public void requestPrice()
    {
        mModel.requestPrice(new HttpRequestListener<String>()
        {
            @Override
            public void onPerExecute()
            {

            }

            @Override
            public void onPostExecute()
            {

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
                mView.requestPriceSuccess(items);
            }
        });
    }

    /**
     * Sends the clean time, address id and note to the model in that order, and the reply string
     * goes to bookSuccess. No dialog is shown, so the view gets no busy signal while the booking
     * runs.
     */
    public void book(String cleanTime, String addressId, String mark)
    {
        mModel.book(cleanTime, addressId, mark, new HttpRequestListener<String>()
        {
            @Override
            public void onPerExecute()
            {

            }

            @Override
            public void onPostExecute()
            {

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
                mView.bookSuccess(items);
            }
        });
    }

    /**
     * Delegates to the model's cancelRequest, which is the only cleanup this presenter does.
     */
    @Override
    public void clear()
    {
        mModel.cancelRequest();
    }
}
