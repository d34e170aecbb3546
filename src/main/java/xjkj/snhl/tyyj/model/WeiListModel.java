/*
 * Loads a list of items filtered by a status value and delivers them as WeiListBean objects to a
 * listener. requestList tags its request so that cancelRequest can drop it. Its callback forwards
 * the start and end events, maps reply code 0 to success, 1 to a token error and other codes to an
 * error with the server description, and turns transport failures into network errors.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.WeiListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class WeiListModel extends BaseModel {

    public static final String TAG_REQUEST_LIST = "tag_request_wei_list";

    /**
     * The type argument is sent as the status parameter, and each returned item's own status field
     * is read back into its bean.
     */
    public void requestList(int type, final HttpRequestListener<List<WeiListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/show", TAG_REQUEST_LIST);
        request.setMethod(1);
        request.addParam("status", type);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("propertyPayList");
                    // A success reply without propertyPayList still reports success, through the
                    // else branch with a new empty list, so on success the listener never receives
                    // a null list from this method.
                    if (array != null) {
                        List<WeiListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException for an element that is not an
                            // object, which ends OnResponse before any callback is made for that
                            // reply.
                            JSONObject object = array.getJSONObject(i);
                            WeiListBean bean = new WeiListBean();
                            bean.setId(object.optInt("propertyId"));
                            bean.setHouseNo(object.optString("houseNum"));
                            // price is read as an int, so a fractional amount is truncated and a
                            // missing one becomes 0; the time field comes from the payMsg text
                            // rather than from a timestamp.
                            bean.setMoney(object.optInt("price"));
                            bean.setTime(object.optString("payMsg"));
                            bean.setStatus(object.optInt("status"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<WeiListBean>());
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
        // Cancels the pending list request by its tag.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
