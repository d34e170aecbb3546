/*
 * Submits a key request for a user, identified by name and phone number, and tells the caller how
 * the server answered. requestKey posts both values under a fixed tag, so cancelRequest can stop
 * the submission. The anonymous listener forwards the pre, post and network-error stages. It maps
 * code 0, code 1 and any other code to success, token error and general error respectively.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class KeyRequestModel extends BaseModel {

    public static final String TAG_SUBMIT = "tag_key_request_submit";

    public void requestKey(String userName,String phone,final HttpRequestListener<String> listener){
        // The phone argument is sent under the parameter name "mobile". On success the listener
        // receives the server's description text.
        String url = "http://203.0.113.10:9080/community/key/commit";
        HttpRequest request = new AppHttpRequest(url,TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        request.addParam("userName",userName);
        request.addParam("mobile",phone);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String description = response.optString("description");
                // optInt yields 0 when "code" is missing, so such a response is reported as
                // success.
                if(code ==0){
                    if(listener != null)
                        listener.onResponseSuccess(code,description);
                }else if(code ==1){
                    // Code 1 is treated as an expired or invalid token and sent to onTokenError.
                    // Other non-zero codes go to onResponseError.
                    if(listener !=null)
                        listener.onTokenError(code,description);
                }else {
                    if(listener != null)
                        listener.onResponseError(code,description);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if(listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if(listener != null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Stops a pending key request by its tag.
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
