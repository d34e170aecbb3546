/*
 * Drives the car payment screen: each public method passes its arguments to a CarPayModel together
 * with an anonymous HttpRequestListener that turns request events into calls on the ICarPayView.
 * Every listener here does the same things for the shared events: it shows the loading dialog in
 * onPerExecute, cancels it in onPostExecute, shows the error text as a toast, and reports token
 * and network errors to the view. Only the success branch differs from one request to the next.
 * The view and the model are held for the presenter's lifetime, and clear() asks the model to
 * cancel its requests.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.CarPayModel;
import xjkj.snhl.tyyj.model.bean.CarPayOrderBean;
import xjkj.snhl.tyyj.view.ICarPayView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class CarPayPresenter implements IBasePresenter {

    /**
     * Set once in the constructor and read from every callback without a null check.
     */
    private ICarPayView mView;
    /**
     * Created here rather than injected, so each presenter owns its own model and the requests
     * that clear() cancels.
     */
    private CarPayModel mModel;

    public CarPayPresenter(ICarPayView mView) {
        this.mView = mView;
        this.mModel = new CarPayModel();
    }

    /**
     * Sends name, phone and carCard to the model's createAliOrder; on success the CarPayOrderBean
     * is passed unchanged to createAliOrderSuccess.
     */
    public void createAliOrder(String name, String phone, String carCard) {
        mModel.createAliOrder(name, phone, carCard, new HttpRequestListener<CarPayOrderBean>() {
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
                // The server's description is shown as is; the error code is dropped.
                mView.showToast(desc);
            }

            @Override
            public void onTokenError(int code, String desc) {
                // Token failures skip the toast and leave the handling to the view through
                // tokenError().
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, CarPayOrderBean items) {
                mView.createAliOrderSuccess(items);
            }
        });
    }

    /**
     * Same flow as createAliOrder with the same three arguments; only the model call differs, and
     * success ends at createWxOrderSuccess.
     */
    public void createWxOrder(String name, String phone, String carCard) {
        mModel.createWxOrder(name, phone, carCard, new HttpRequestListener<CarPayOrderBean>() {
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
            public void onResponseSuccess(int code, CarPayOrderBean items) {
                mView.createWxOrderSuccess(items);
            }
        });
    }

    /**
     * Reports a finished payment for orderNo; the String returned on success is ignored and the
     * view only gets a bare paySuccess() call.
     */
    public void paySuccess(String orderNo) {
        mModel.paySuccess(orderNo, new HttpRequestListener<String>() {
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
            public void onResponseSuccess(int code, String items) {
                mView.paySuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Only the model is asked to cancel; mView stays set.
        mModel.cancelRequest();
    }

    /**
     * Looks up an order by carNo through the model's testGetOrder and, unlike the two create
     * methods, passes the result to createOrderSuccess.
     */
    public void testGetOrder(String carNo) {
        mModel.testGetOrder(carNo, new HttpRequestListener<CarPayOrderBean>() {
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
            public void onResponseSuccess(int code, CarPayOrderBean items) {
                mView.createOrderSuccess(items);
            }
        });
    }

    /**
     * Sends orderNo to the model's testNotice; on success the returned String is discarded and a
     * fixed toast text is shown instead.
     */
    public void testNotice(String orderNo) {
        mModel.testNotice(orderNo, new HttpRequestListener<String>() {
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
            public void onResponseSuccess(int code, String items) {
                mView.showToast("通知捷顺开道闸接口成功");
            }
        });
    }
}
