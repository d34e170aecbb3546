/*
 * Posts enrollment of other people in an activity to one shared endpoint in three variants, each
 * sending the same activity, paytype and jsonList parameters under its own request tag. The
 * variants differ only in how a success reply is turned into a result: a plain description string,
 * a WxBean built from a nested WechatBean object, or an AliBean built from top-level orderSn and
 * order fields. Each request forwards its lifecycle to the caller's HttpRequestListener:
 * pre-execute, then one result callback, then post-execute. cancelRequest drops pending requests
 * under all three tags at once.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CommunityJoinModel extends BaseModel {
    /**
     * Each method tags its requests with one of these constants so RequestManager.cancelAll can
     * find them; all three methods hit the same URL, so the tag is the only thing that tells their
     * requests apart when cancelling.
     */
    public static final String TAG_JOIN_OTHER = "tag_join_other";
    public static final String TAG_WECHAT_OTHER = "tag_wechat_other";
    public static final String TAG_ALI_OTHER = "tag_ali_other";

    /**
     * Enrolls others in activity id with the chosen payType; joinerArr is sent unchanged as the
     * jsonList parameter, so the caller must pass it already serialized. On success the listener
     * receives the server's description text as its result.
     */
    public void joinOther(int id, int payType, String joinerArr, final HttpRequestListener<String> listener) {
        String url = "http://203.0.113.10:9080/app/activity/enrollOthers";
        HttpRequest request = new AppHttpRequest(url, TAG_JOIN_OTHER);
        request.setMethod(1);
        request.addParam("activity", id);
        request.addParam("paytype", payType);
        request.addParam("jsonList", joinerArr);
        // Every callback checks listener for null, so passing null still sends the request and
        // simply discards all outcomes.
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when code is missing or not numeric, so such a reply takes the
                // success branch; 1 is routed to onTokenError and any other value, for example 2
                // or -1, to onResponseError together with the description text.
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
        // The listener is attached before execution, so the callbacks are in place when the
        // request runs.
        request.executeJsonObjectRequest();
    }

    /**
     * Sends the same enrollment request as joinOther, but on success expects a nested WechatBean
     * object carrying the fields a WeChat payment call needs.
     */
    public void createWxOrderOther(int id, int payType, String joinerArr, final HttpRequestListener<WxBean> listener) {
        String url = "http://203.0.113.10:9080/app/activity/enrollOthers";
        HttpRequest request = new AppHttpRequest(url, TAG_WECHAT_OTHER);
        request.setMethod(1);
        request.addParam("activity", id);
        request.addParam("paytype", payType);
        request.addParam("jsonList", joinerArr);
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
                    // optJSONObject returns null when WechatBean is absent or not an object; in
                    // that case a code 0 reply fires none of the success, token or error
                    // callbacks.
                    JSONObject object = response.optJSONObject("WechatBean");
                    if (object != null) {
                        WxBean bean = new WxBean();
                        // Each field is copied as a string by key, so a missing key becomes an
                        // empty string rather than null; the key oderNo is used exactly as spelled
                        // here.
                        bean.setOderNo(object.optString("oderNo"));
                        bean.setAppId(object.optString("appId"));
                        bean.setPartnerId(object.optString("partnerId"));
                        bean.setPrepayId(object.optString("prepayId"));
                        bean.setPackageValue(object.optString("packageValue"));
                        bean.setNonceStr(object.optString("nonceStr"));
                        bean.setTimeStamp(object.optString("timeStamp"));
                        bean.setSign(object.optString("sign"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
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

    /**
     * Sends the same enrollment request again, but on success reads orderSn and order from the top
     * level of the reply instead of a nested object.
     */
    public void createAliOrderOther(int id, int payType, String joinerArr, final HttpRequestListener<AliBean> listener) {
        String url = "http://203.0.113.10:9080/app/activity/enrollOthers";
        HttpRequest request = new AppHttpRequest(url, TAG_ALI_OTHER);
        request.setMethod(1);
        request.addParam("activity", id);
        request.addParam("paytype", payType);
        request.addParam("jsonList", joinerArr);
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
                    // optString turns missing keys into empty strings, so a code 0 reply lacking
                    // both fields still reports success with an AliBean of two empty strings.
                    String orderNo = response.optString("orderSn");
                    String orderInfo = response.optString("order");
                    AliBean bean = new AliBean(orderNo, orderInfo);
                    if (listener != null) {
                        listener.onResponseSuccess(code, bean);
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
        // All three tags are cancelled together because the model cannot tell which of its methods
        // the caller used.
        RequestManager.cancelAll(TAG_JOIN_OTHER);
        RequestManager.cancelAll(TAG_WECHAT_OTHER);
        RequestManager.cancelAll(TAG_ALI_OTHER);
    }
}
