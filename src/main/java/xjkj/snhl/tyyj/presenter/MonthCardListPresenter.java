/*
 * Presenter for a month-card list screen: it fetches the card list and creates Alipay or WeChat
 * payment orders for a chosen card and month count, passing each result to IMonthCardListView.
 * Each public method gives MonthCardListModel an anonymous HttpRequestListener whose callbacks map
 * onto view calls. The loading dialog is shown in onPerExecute and cancelled in onPostExecute.
 * Response errors become a toast with the server message, token errors call tokenError, and
 * network failures show the network-error toast. The view is fixed at construction, the model is
 * created here (one per presenter), and clear hands cancellation to the model.
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.MonthCardListModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.MonthCardListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.IMonthCardListView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class MonthCardListPresenter implements IBasePresenter{
    /**
     * Receives every callback below; set once in the constructor and never replaced.
     */
    private IMonthCardListView mView;
    /**
     * Owned by this presenter; each request method and clear go through this single instance.
     */
    private MonthCardListModel mModel;

    public MonthCardListPresenter(IMonthCardListView view){
        mView = view;
        mModel = new MonthCardListModel();
    }

    /** 请求月卡列表 */
    public void requestList(boolean needLoading){
        // The list request takes no paging or filter arguments; needLoading only decides whether
        // the dialog opens at the start.
        mModel.requestList(new HttpRequestListener<List<MonthCardListBean>>() {
            @Override
            public void onPerExecute() {
                if(needLoading)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // Called whatever needLoading was, so cancelLoadingDialog can run when no dialog
                // was shown; onRefreshComplete follows it on the same path.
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
            public void onResponseSuccess(int status, List<MonthCardListBean> items) {
                // A null list leaves the view's current list as it is, while an empty list is
                // still passed to setList and replaces it.
                if(items != null)
                mView.setList(items);
            }
        });
    }

    /** 创建阿里支付订单 */
    public void createAliOrder(int id,int monthSize){
        // id and monthSize go to the model unchanged; unlike requestList, this request always
        // shows the loading dialog.
        mModel.createAliOrder(id, monthSize, new HttpRequestListener<AliBean>() {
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
                // The AliBean reaches the view exactly as the model delivered it, with no check
                // here.
                mView.createAliOrderSuccess(items);
            }
        });
    }

    /** 创建微信支付订单 */
    public void createWxOrder(int id,int monthSize){
        // Mirrors createAliOrder step for step; only the model call and the success type, WxBean,
        // differ.
        mModel.createWxOrder(id, monthSize, new HttpRequestListener<WxBean>() {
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
                mView.createWxOrderSuccess(items);
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest; no view method is called here.
        mModel.cancelRequest();
    }
}
