/*
 * Changes the account's mobile number in two requests: sendVerifyCode posts the number with a
 * timestamp and a signature from SignUtil, and submitPhone posts the number together with a
 * verification code. Both map the reply code the same way: 0 goes to onResponseSuccess, 1 to
 * onTokenError and others to onResponseError, with onNetworkError for transport failures. The two
 * requests carry separate tags, and cancelRequest cancels by both.
 */
package xjkj.snhl.tyyj.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.utils.SignUtil;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class SetPhoneModel extends BaseModel {
    public static final String TAG_SEND_VERIFY_CODE = "tag_set_phone_send_verify_code";
    public static final String TAG_SET_PHONE = "tag_set_phone";

    /**
     * On success the listener receives the reply's verifyCode field, not the description;
     * optString makes that an empty string if the server omits it.
     */
    public void sendVerifyCode(String phone, final HttpRequestListener<String> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/app/user/post",TAG_SEND_VERIFY_CODE);
        // 1 = POST
        httpRequest.setMethod(1);

        // The timestamp is read once, so the signed value and the posted value are the same
        // string; reading the clock again for the parameter could post a different time than the
        // one the sign covers.
        String timestamp = String.valueOf(System.currentTimeMillis());

        // The map holds exactly the fields that are signed; the sign itself is added only to the
        // request.
        Map<String,Object> signMap = new HashMap<>();
        signMap.put("mobile",phone);
        signMap.put("timestamp",timestamp);

        String sign = SignUtil.getSign(signMap);

        httpRequest.addParam("mobile",phone);
        httpRequest.addParam("timestamp",timestamp);
        httpRequest.addParam("sign",sign);

        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0){
                    if (listener != null){
                        listener.onResponseSuccess(code,response.optString("verifyCode"));
                    }
                }else if (code == 1){
                    if (listener != null){
                        listener.onTokenError(code,desc);
                    }
                }else {
                    if (listener != null){
                        listener.onResponseError(code,desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null){
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * 提交手机修改
     */
    public void submitPhone(final String phone, String verifyCode, final HttpRequestListener<String> listener) {
        // Unlike sendVerifyCode, this request carries no timestamp and no sign.
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/app/user/mobile",TAG_SET_PHONE);
        httpRequest.setMethod(1);
        httpRequest.addParam("mobile",phone);
        httpRequest.addParam("code",verifyCode);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0){
                    if (listener != null){
                        // Success hands back the phone argument, which is why it is final, so
                        // callers get the number they submitted rather than anything read from the
                        // reply.
                        listener.onResponseSuccess(code,phone);
                    }
                }else if (code == 1){
                    if (listener != null){
                        listener.onTokenError(code,desc);
                    }
                }else {
                    if (listener != null){
                        listener.onResponseError(code,desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null){
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels both the code request and the change request.
        RequestManager.cancelAll(TAG_SEND_VERIFY_CODE);
        RequestManager.cancelAll(TAG_SET_PHONE);
    }
}
