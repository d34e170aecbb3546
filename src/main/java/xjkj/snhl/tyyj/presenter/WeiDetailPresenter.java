/*
 * Backs a detail screen that loads one record by its int id, creates an order for it on either of
 * two payment channels, and reports a finished payment by order number. Each method hands its id
 * or order number to one shared WeiDetailModel with its own HttpRequestListener. Every listener
 * shows a loading dialog before the request and cancels it afterwards, and it maps failures the
 * same way: a server error becomes a toast of its description, a token error becomes tokenError,
 * and a network failure becomes the network toast. Nothing here enforces an order among the four
 * calls, since each is an independent request.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.WeiDetailModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WeiDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.view.IWeiDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

//网后台交互的控制器
public class WeiDetailPresenter implements IBasePresenter {
    //和View的交互
    private IWeiDetailView mView;
    //获取数据
    private WeiDetailModel mModel;


    /**
     * The view given here receives every callback and is not null-checked, so it must be non-null
     * before any response arrives.
     */
    public WeiDetailPresenter(IWeiDetailView mView) {
        this.mView = mView;//通过构造方法，需要传进来一个实例
        mModel = new WeiDetailModel();
    }

    /**
     * The decoded WeiDetailBean goes straight to initUI; the success code is ignored and the bean
     * is not checked for null here.
     */
    public void requestDetail(int id) {
        mModel.requestDetail(id, new HttpRequestListener<WeiDetailBean>() {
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
                mView.showToast(desc);//和错误代码没有任何关系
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
            public void onResponseSuccess(int code, WeiDetailBean items) {
                mView.initUI(items);
            }
        });

    }

    /**
     * The AliBean from the model goes unchanged to createAliOrderSuccess; when the request fails,
     * the view gets only the toast, token or network callback and never the success method.
     */
    public void createAliOrder(int id) {
        mModel.createAliOrder(id, new HttpRequestListener<AliBean>() {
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
            public void onResponseSuccess(int code, AliBean items) {
                mView.createAliOrderSuccess(items);
            }
        });
    }

    /**
     * Works like createAliOrder, except that the model returns a WxBean and it is handed to
     * createWxOrderSuccess.
     */
    public void createWxOrder(int id) {

        mModel.createWxOrder(id, new HttpRequestListener<WxBean>() {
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
            public void onResponseSuccess(int code, WxBean items) {
                mView.createWxOrderSuccess(items);
            }
        });
    }
    /**
     * The String body of the reply is ignored, and the view's paySuccess runs only when the model
     * reports success.
     */
    public void paySuccess(String orderNo){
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

    /**
     * One call covers all four request methods, because they share a single WeiDetailModel.
     */
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
