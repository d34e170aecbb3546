/*
 * Connects the user-profile screen to PerfectUserInfoModel: each public method starts one model
 * request and gives it an anonymous HttpRequestListener that turns the request's lifecycle into
 * view calls. Every listener shows the loading dialog in onPerExecute and cancels it in
 * onPostExecute. Each one also toasts the server message on a response error, hands token errors
 * to the view and shows a network-error toast for network failures; only the success branch
 * differs per request. The three lookups take a growing set of keys: sqid, then loudong, then
 * danyuan. clear cancels whatever the model still has pending.
 */
package xjkj.snhl.tyyj.presenter;

import android.content.Context;

import java.util.List;

import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.PerfectUserInfoModel;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.view.IPerfectUserInfoView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 完善个人信息
 */

public class PerfectUserInfoPresenter implements IBasePresenter {

    /**
     * View given to the constructor; every listener below calls back into it, and nothing here
     * checks it for null.
     */
    private IPerfectUserInfoView mView;
    /**
     * A new model is created for each presenter, and clear cancels requests through this instance.
     */
    private PerfectUserInfoModel mModel;

    public PerfectUserInfoPresenter(IPerfectUserInfoView view) {

        mView = view;
        mModel = new PerfectUserInfoModel();
    }

    /**
     * Fetches the key/value list for sqid; the list goes to requestBuildingSuccess unchanged, with
     * no null or empty check here.
     */
    public void requestBuilding(int sqid) {

        mModel.requestBuilding(sqid, new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int type, List<KeyValueBean> items) {

                mView.requestBuildingSuccess(items);
            }
        });
    }

    /**
     * Same flow as requestBuilding, with loudong added to sqid as a second key; results go to
     * requestUnitSuccess.
     */
    public void requestUnit(int sqid, String loudong) {

        mModel.requestUnit(sqid, loudong, new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int type, List<KeyValueBean> items) {

                mView.requestUnitSuccess(items);
            }
        });
    }

    /**
     * Third lookup, keyed by sqid, loudong and danyuan together; results go to requestDoorSuccess.
     */
    public void requestDoor(int sqid, String loudong, String danyuan) {

        mModel.requestDoor(sqid, loudong, danyuan, new HttpRequestListener<List<KeyValueBean>>() {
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
            public void onResponseSuccess(int type, List<KeyValueBean> items) {

                mView.requestDoorSuccess(items);
            }
        });
    }

    /**
     * Sends all the collected profile fields in one request. The Context comes last here, but the
     * model takes it right after HouseId and before numberId and type, so keep that mapping if
     * either signature changes.
     */
    public void submit(String xingming, String shenfenzh, int SQOrWYId, String loudong, String danyuan,
        String menpai, int HouseId, int numberId, int type, Context context) {

        mModel.submit(xingming, shenfenzh, SQOrWYId, loudong, danyuan, menpai, HouseId, context, numberId, type,
                new HttpRequestListener<String>() {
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

                        mView.submitSuccess();
                    }
                });
    }

    /**
     * Sends id, phoneNo, code and type with a Context in the same order the model takes them;
     * unlike submit, the success string is passed straight to phoneSuccess.
     */
    public void queryphone(int id, String phoneNo, String code, String type, Context context) {
        mModel.queryphone(id, phoneNo, code, type, context, new HttpRequestListener<String>() {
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
                mView.phoneSuccess(items);
            }
        });
    }

    /**
     * Cancels pending model requests; mView is left as it is.
     */
    @Override
    public void clear() {

        mModel.cancelRequest();
    }
}
