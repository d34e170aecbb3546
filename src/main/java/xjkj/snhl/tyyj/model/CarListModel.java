/*
 * Fetches the car list from the server and turns the JSON reply into CarListBean objects for the
 * caller's HttpRequestListener. requestList builds one tagged request and attaches an
 * IRequestListener whose four callbacks each forward to the caller's listener; it then starts the
 * request. cancelRequest cancels by the same tag. Every forward is guarded by a null check, so a
 * null listener still sends the request but is told nothing.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.CarListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CarListModel extends BaseModel {

    /**
     * Shared by requestList and cancelRequest; if one side changed the tag without the other,
     * cancelRequest would no longer reach the list request.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_car_list";

    public void requestList(final HttpRequestListener<List<CarListBean>> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/car/show", TAG_REQUEST_LIST);
        request.setMethod(1);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // Reply codes work this way: 0 is success, 1 goes to onTokenError, and any other
                // value goes to onResponseError with desc as its message. optInt yields 0 when
                // "code" is absent, so a reply without it takes the success branch.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("carInfoList");
                    if (array != null) {
                        List<CarListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object;
                            // that exception leaves OnResponse before any success callback, and no
                            // list is delivered for that reply.
                            JSONObject object = array.getJSONObject(i);
                            CarListBean bean = new CarListBean();
                            // Server names differ from bean names: carNum goes to carNo, mobile to
                            // phone and villageName to region. A missing field becomes 0 or an
                            // empty string through optInt or optString rather than failing.
                            bean.setId(object.optInt("carInfoId"));
                            bean.setCarNo(object.optString("carNum"));
                            bean.setUserName(object.optString("userName"));
                            bean.setPhone(object.optString("mobile"));
                            bean.setRegion(object.optString("villageName"));
                            bean.setCarLocation(object.optString("carLocation"));
                            bean.setStartTime(object.optString("startTimeStr"));
                            bean.setEndTime(object.optString("endTimeStr"));
                            bean.setCarStatus(object.optInt("carStatus"));
                            bean.setCarStatusStr(object.optString("carStatusStr"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<CarListBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    // Transport failures reach the listener with no code or message, because the
                    // VolleyError is not passed on.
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
    }

}
