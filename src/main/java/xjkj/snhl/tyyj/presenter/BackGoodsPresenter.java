/*
 * Submits a goods-return request for an order through BackGoodsModel and updates the view. The
 * order bean, order string and user text go to the model unchanged. The listener opens the dialog
 * for the request, toasts server error text or a network error, and sends token failures to
 * tokenError. On success it calls submitSuccessAndFinish, ignoring the response string. clear()
 * cancels the pending request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.BackGoodsModel;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.view.IBackGoodsView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class BackGoodsPresenter implements IBasePresenter {
    private IBackGoodsView mView;

    private BackGoodsModel mModel;

    public BackGoodsPresenter(IBackGoodsView view) {
        this.mView = view;
        mModel = new BackGoodsModel();
    }


    /**
     * The callbacks are declared in a different order here than in the other presenters. The model
     * decides when each one runs, so this order has no effect.
     */
    public void submit(OrderListBean bean, String order, String content) {
        mModel.submit(bean, order, content, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int code, String items) {
                mView.submitSuccessAndFinish();
            }

            @Override
            public void onResponseError(int code, String desc) {
                mView.showToast(desc);
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onTokenError(int code, String desc) {
                mView.tokenError();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
