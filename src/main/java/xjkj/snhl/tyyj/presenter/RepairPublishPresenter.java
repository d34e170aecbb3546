/*
 * Connects a repair-report screen to RepairPublishModel. It fetches the report categories for a
 * node and submits a filled-in report, passing each result to IRepairPublishView. Both requests
 * use the same listener pattern: the pre-callback shows a loading dialog and the post-callback
 * hides it. Success data goes to a view method, while server errors, token errors and network
 * failures each go to their own view handler. clear() hands off to the model's cancelRequest().
 */
package xjkj.snhl.tyyj.presenter;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.RepairPublishModel;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.view.IRepairPublishView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class RepairPublishPresenter implements IBasePresenter {

    /**
     * Held for the presenter's whole life; every listener callback below reaches the screen only
     * through this reference.
     */
    private IRepairPublishView mView;
    private RepairPublishModel mModel;

    public RepairPublishPresenter(IRepairPublishView mView) {
        this.mView = mView;
        mModel = new RepairPublishModel();
    }

    /**
     * 请求报修类别
     *
     * @param nodeId
     */
    public void requestType(int nodeId) {
        // The categories arrive as key/value pairs and go to the view unfiltered, so an empty list
        // reaches requestTypeSuccess as it is.
        mModel.requestType(nodeId, new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int responseCode, List<KeyValueBean> list) {
                mView.requestTypeSuccess(list);
            }

            @Override
            public void onResponseError(int responseCode, String message) {
                // The server's message text is shown directly as a toast; responseCode is never
                // inspected.
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int responseCode, String msg) {
                // A token error is kept apart from ordinary errors, so the view reacts to it
                // through tokenError() instead of a toast.
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }
        });
    }

    /**
     * 提交
     *
     * @param nodeId
     * @param typeId
     * @param content
     * @param linkName
     * @param linkPhone
     */
    public void submit(int nodeId, int typeId, String content, String requirement, String linkName, String linkPhone, String pics) {
        // All seven arguments pass through unchanged, with pics carried as a single String. The
        // response body s is ignored, so only the fact of success reaches the view.
        mModel.submit(nodeId, typeId, content, requirement, linkName, linkPhone, pics, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseSuccess(int responseCode, String s) {
                mView.submitSuccess();
            }

            @Override
            public void onResponseError(int responseCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int responseCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
