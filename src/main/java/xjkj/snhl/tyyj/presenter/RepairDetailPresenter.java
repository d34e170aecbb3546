/*
 * Loads one repair record and acts on it through RepairDetailModel. requestDetail fetches the
 * record, change sends an update whose success the view hears as cancelSuccess, and comment sends
 * a manyidu string. Each call gets its own listener that shows and cancels the loading dialog and
 * routes server, token and network errors to the view; only the success call differs.
 */
package xjkj.snhl.tyyj.presenter;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.RepairDetailModel;
import xjkj.snhl.tyyj.model.bean.RepairDetailBean;
import xjkj.snhl.tyyj.view.IRepairDetailView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 预约报修
 */

public class RepairDetailPresenter implements IBasePresenter {

    private IRepairDetailView mView;
    private RepairDetailModel mModel;

    public RepairDetailPresenter(IRepairDetailView view) {

        mView = view;
        mModel = new RepairDetailModel();
    }

    /**
     * id and infoType are forwarded unchanged; the returned bean reaches initUI with no null
     * check.
     */
    public void requestDetail(int id, int infoType) {

        mModel.requestDetail(id, infoType, new HttpRequestListener<RepairDetailBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, RepairDetailBean items) {
                mView.initUI(items);
            }
        });
    }

    /**
     * Inside the listener, onResponseSuccess declares its own type parameter, which shadows this
     * method's type. Code added there that needs the argument has to copy it to another name
     * first.
     */
    public void change(int id, int type, int zhid) {

        mModel.change(id, type, zhid, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, String items) {
                // Success is reported through cancelSuccess, and the reply string is dropped.
                mView.cancelSuccess();
            }
        });
    }

    /**
     * Sends manyidu for the record id and type; the same type shadowing as in change applies
     * inside onResponseSuccess.
     */
    public void comment(int id, int type, String manyidu) {

        mModel.comment(id, type, manyidu, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int status, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int status, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int type, String items) {
                mView.commentSuccess();
            }
        });
    }

    /**
     * Cancels the model's pending requests.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }
}
