/*
 * Feeds the home tab from one HomeModel: the main page data, a goods list, open-door info, a
 * housekeeping URL, a face list, a photo upload, and a recode call that takes no listener. Each
 * request method wraps one model call in a listener that turns the result into setter calls on
 * IFirstTabView. Errors, token errors and network errors go to the same three view methods in
 * every case. A successful main-info load clears the shared AppInfo.FLAG_FIRST_TAB flag, and clear
 * cancels whatever request the model has pending.
 */
package xjkj.snhl.tyyj.presenter;

import android.content.Context;

import java.util.List;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.IBasePresenter;
import xjkj.snhl.tyyj.model.HomeModel;
import xjkj.snhl.tyyj.model.bean.FaceBean;
import xjkj.snhl.tyyj.model.bean.IntegralBean;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.model.bean.MainBean;
import xjkj.snhl.tyyj.view.IFirstTabView;
import xjkj.snhl.tyyj.web.HttpRequestListener;

public class FirstTabPresenter implements IBasePresenter {
    private IFirstTabView mView;
    private HomeModel mModel;

    //--------------------------------------------------
    //构造函数，参数传递
    //--------------------------------------------------
    public FirstTabPresenter(IFirstTabView view) {
        mView = view;
        mModel = new HomeModel();
    }

    //--------------------------------------------------
    //请求接口
    //--------------------------------------------------
    public void requestInfo(final boolean isCache) {
        // The loading dialog appears only when isCache is true, but onPostExecute always cancels
        // it and ends the refresh. A call with isCache false still gets its refresh stopped.
        mModel.requestInfo(new HttpRequestListener<MainBean>() {
            @Override
            public void onPerExecute() {
                if (isCache) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, MainBean items) {
                // Cleared on every successful load, before any list is checked, so even a response
                // whose lists are all null clears it.
                AppInfo.FLAG_FIRST_TAB = false;

                // The picture list is passed on only when it has items, so an empty one leaves
                // whatever the view set before. The notice, community and store lists are passed
                // on whenever they are non-null, so an empty one does reach the view.
                if (items.getPicList() != null && items.getPicList().size() > 0) {
                    mView.setAutoPicList(items.getPicList());
                }

                if (items.getNoticeList() != null) {
                    mView.setNoticeList(items.getNoticeList());
                }

                if (items.getCommunityDetailList() != null) {
                    mView.setCommunityList(items.getCommunityDetailList());
                }

                if (items.getStoreList() != null) {
                    mView.setStoreList(items.getStoreList());
                }
            }
        });
    }

    public void requestjjInfo(){
        // Nothing is shown when this request starts, but onPostExecute still cancels the dialog
        // and ends the refresh.
        mModel.requestDetail(new HttpRequestListener<IntegralBean>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, IntegralBean items) {
                // The goods list reaches setList only when it has items, so an empty or null list
                // leaves the view's list untouched.
                if (items.getGoodsList() != null && items.getGoodsList().size() > 0) {
                    mView.setList(items.getGoodsList());
                }
            }
        });
    }

    public void requestOpenDoorInfo() {
        // Runs without any dialog or refresh change, and the KeyListBean is handed to the view
        // whole, with no null check here.
        mModel.requestOpenDoorInfo(new HttpRequestListener<KeyListBean>() {
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, KeyListBean items) {
                mView.setOpenDoorInfo(items);
            }
        });
    }


    public void requestHouseKeepingUrl() {
        // The URL string goes to setHouseKeepingUrl as received, and no loading state is shown or
        // cleared for this call.
        mModel.requestHouseKeepingUrl(new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String items) {
                mView.setHouseKeepingUrl(items);
            }
        });
    }

    public void requestUncleUserId(Context activity) {
        // Calls the same HomeModel method as FifthTabPresenter, but here only errors, token errors
        // and network errors produce view calls.
        mModel.requestUncleUserId(activity, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String item) {

            }
        });
    }

    public void recode(int roomId,int deviceType,String deviceNo) {
       // No listener is passed, so this presenter gets no result, error or token callback for the
       // call, and the view is not updated.
       mModel.recode(roomId,deviceType,deviceNo);
    }

    public void hasFace(Context activity) {
        // Shows the loading dialog for the whole request and passes the face list to setFace
        // unchanged, with no emptiness check.
        mModel.hasFace(activity, new HttpRequestListener<List<FaceBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<FaceBean> item) {
                mView.setFace(item);
            }
        });
    }

    public void upPic(String address, String latlng, String adress, String time, int i,Context activity) {
        // Both address and adress go to the model in that order, alongside latlng, time, the int i
        // and the Context. On success the view only gets onRefreshComplete, since the Object
        // result is not read.
        mModel.upPic(address, latlng, adress, time, i,activity,new HttpRequestListener<Object>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, Object item) {
                mView.onRefreshComplete();
            }
        });
    }

    //--------------------------------------------------
    //清除资源
    //--------------------------------------------------
    @Override
    public void clear() {
        // Every request method goes through the one HomeModel built in the constructor, so this is
        // the single cancel point for all of them.
        mModel.cancelRequest();
    }
}
