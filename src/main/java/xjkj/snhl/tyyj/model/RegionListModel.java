/*
 * Lists the regions the user can pick and switches the active one, both through the same user list
 * endpoint, told apart by the inquireType parameter: 1 for the list, 0 for a switch with a
 * commitId. requestList turns regionLists into RegionListBean objects for the listener.
 * changeRegion instead reads a userInfo object and copies its fields onto the UserBean that
 * AppInfo holds for the given context. It saves that bean back and then reports success. Reply
 * code 0 means success, 1 a token error and other values a server error, while transport failures
 * go to onNetworkError.
 */
package xjkj.snhl.tyyj.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.RegionListBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 小区选择与切换
 */
public class RegionListModel extends BaseModel {

    public static final String TAG_REQUEST_LIST = "tag_request_region_list";
    public static final String TAG_CHANGE_REGION = "tag_change_region";

    public void requestList(final HttpRequestListener<List<RegionListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/list", TAG_REQUEST_LIST);
        request.setMethod(1);
        // inquireType 1 asks this endpoint for the list; changeRegion sends 0 to the same address.
        request.addParam("inquireType", 1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("regionLists");
                    if (jsonArray != null) {
                        List<RegionListBean> beanList = new ArrayList<>();
                        RegionListBean regionListBean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i) ;
                            regionListBean = new RegionListBean();
                            // The entry's commitId becomes the bean id and villageId becomes
                            // regionId; changeRegion sends a parameter under the same name,
                            // commitId.
                            regionListBean.setId(object.optInt("commitId"));
                            regionListBean.setRegionId(object.optInt("villageId"));
                            regionListBean.setRegion(object.optString("regionTitle"));
                            regionListBean.setArea(object.optString("buildingInfo"));
                            // verification is stored as an int under isValidate, 0 when absent.
                            regionListBean.setIsValidate(object.optInt("verification"));
                            beanList.add(regionListBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, beanList);
                        }
                    } else if (listener != null) {
                        // A success reply without regionLists yields an empty list rather than no
                        // callback.
                        listener.onResponseSuccess(code, new ArrayList<RegionListBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * Switches the active region to commitId. The listener keeps context so it can load and store
     * the UserBean when the reply arrives.
     */
    public void changeRegion(int commitId, final Context context, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/user/list", TAG_CHANGE_REGION);
        request.setMethod(1);
        request.addParam("inquireType", 0);
        request.addParam("commitId", commitId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    // If the success reply carries no userInfo, the saved user is left as it was
                    // and onResponseSuccess is not called.
                    JSONObject object = jsonObject.optJSONObject("userInfo");
                    if (object != null) {
                        // The stored bean is updated in place, so any field not set below keeps
                        // its stored value. Each listed field is overwritten, and a key missing
                        // from userInfo becomes "" or 0 through opt.
                        UserBean bean = AppInfo.getUserBean(context);
                        // The access token from the reply replaces the stored one, so the saved
                        // token changes together with the region.
                        bean.setAccessToken(object.optString("accessToken"));
                        bean.setTrueName(object.optString("trueName"));
                        bean.setIdCard(object.optString("idCard"));
                        bean.setWeiId(object.optInt("weiId"));
                        bean.setWeiName(object.optString("weiName"));
                        bean.setVillageId(object.optInt("villageId"));
                        // The reply's regionTitle is stored as the village name.
                        bean.setVillageName(object.optString("regionTitle"));
                        bean.setHouseId(object.optInt("houseId"));
                        bean.setBuilding(object.optString("building"));
                        bean.setUnit(object.optString("unit"));
                        bean.setDoor(object.optString("door"));
                        bean.setIntegral(object.optInt("integral"));
                        bean.setIsValidate(object.optInt("isValidate"));
                        // Saving comes before onResponseSuccess, so the stored user is already
                        // updated when the listener runs.
                        AppInfo.saveUserBean(context, bean);
                        if (listener != null) {
                            listener.onResponseSuccess(code, description);
                        }
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }


    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_LIST);
        RequestManager.cancelAll(TAG_CHANGE_REGION);
    }
}
