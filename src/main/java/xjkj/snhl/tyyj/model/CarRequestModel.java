/*
 * Submits a car registration request with a name, phone number and car number, and reports the
 * server's answer to the caller's listener. submit sends one request tagged TAG_SUBMIT, and
 * cancelRequest cancels by that tag.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CarRequestModel extends BaseModel {

    /**
     * The tag is shared by submit and cancelRequest and must stay the same in both.
     */
    public static final String TAG_SUBMIT = "tag_car_request_submit";

    /**
     * carCode is sent unchanged as carNum, with no hyphen inserted, unlike the order calls in
     * CarPayModel.
     */
    public void submit(String name, String phone, String carCode, final HttpRequestListener<String> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/car/commit", TAG_SUBMIT);
        request.setMethod(1);
        request.addParam("userName", name);
        request.addParam("mobile", phone);
        request.addParam("carNum", carCode);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // Code 0 passes the server's description text to onResponseSuccess as its payload,
                // and 1 counts as a token error. A missing code reads as 0 and counts as success.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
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
                    // The VolleyError is not forwarded, so the listener learns only that a network
                    // failure happened.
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
        RequestManager.cancelAll(TAG_SUBMIT);
    }

}
