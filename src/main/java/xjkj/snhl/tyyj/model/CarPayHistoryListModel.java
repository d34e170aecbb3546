/*
 * Fetches the user's parking payment history and maps each JSON entry into a CarPayHistoryListBean
 * for the caller's listener. requestList sends a single request tagged TAG_PAY_HISTORY. Its
 * callback object turns the reply code into one of the listener's success, token-error or error
 * calls. cancelRequest cancels by the same tag. A null listener still lets the request run, but
 * every callback then does nothing.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.CarPayHistoryListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CarPayHistoryListModel extends BaseModel {

    /**
     * The tag links requestList to cancelRequest, and cancelRequest cancels only requests carrying
     * this exact string.
     */
    public static final String TAG_PAY_HISTORY = "tag_pay_history";

    public void requestList(final HttpRequestListener<List<CarPayHistoryListBean>> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/key/order", TAG_PAY_HISTORY);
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
                // As in the other models, code 0 means success and 1 means a token error; anything
                // else is a server error. A reply without "code" reads as 0 through optInt and is
                // handled as success.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("parkCarList");
                    if (array != null) {
                        List<CarPayHistoryListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object element makes getJSONObject throw, ending parsing with
                            // no success callback for the entries already read.
                            JSONObject object = array.getJSONObject(i);
                            CarPayHistoryListBean bean = new CarPayHistoryListBean();
                            // Field names match the bean almost one to one; absent entries default
                            // to 0 or an empty string.
                            bean.setId(object.optInt("id"));
                            bean.setOrderSn(object.optString("orderSn"));
                            bean.setCarNo(object.optString("carNo"));
                            bean.setArea(object.optString("area"));
                            bean.setPayMethod(object.optString("payMethod"));
                            bean.setPayTime(object.optString("payTime"));
                            bean.setStartTime(object.optString("startTime"));
                            bean.setEndTime(object.optString("endTime"));
                            // money is read as an int. A fractional value is cut to its integer
                            // part by optInt, for example 12.9 becomes 12, and a missing value
                            // becomes 0.
                            bean.setMoney(object.optInt("money"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<CarPayHistoryListBean>());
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
                // The VolleyError is not forwarded, so the listener cannot tell one network
                // failure from another.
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
        RequestManager.cancelAll(TAG_PAY_HISTORY);
    }

}
