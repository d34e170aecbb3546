/*
 * Sends the form data for publishing a mount entry to a fixed server and turns each JSON reply
 * into calls on an HttpRequestListener. Every public method builds its own AppHttpRequest under
 * one of the tag constants, adds its form fields, installs an anonymous listener and executes the
 * request right away. Each listener reads "code" from the body and routes the reply: 0 means
 * success, 1 means a token error, and any other value means a response error. The three order
 * methods send the same eleven fields and differ only in endpoint and in how they read the reply.
 * The tags are the only link between these calls and cancelRequest.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * Holds no instance fields, so several requests from one instance can be in flight at once, and
 * nothing in this class orders them.
 */
public class MountPublishModel extends BaseModel {
    /**
     * Tag for the deposit lookup; cancelRequest passes each of these tags to
     * RequestManager.cancelAll to drop pending requests.
     */
    public static final String TAG_MOUNT_PUBLISH_INFO = "tag_mount_publish_info";
    public static final String TAG_MOUNT_REGION = "tag_mount_region";
    public static final String TAG_MOUNT_ROOM = "tag_mount_room";
    /**
     * All three order-creation methods share this tag, so one cancelAll call drops whichever order
     * request is pending, and they cannot be cancelled apart.
     */
    public static final String TAG_CREATE_ORDER = "tag_mount_publish_create_order";

    /**
     * Gets the deposit amount and passes it to the listener as an Integer.
     */
    public void requestPublishInfo(HttpRequestListener<Integer> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/portal/decorate/showdeposit", TAG_MOUNT_PUBLISH_INFO);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                // Every callback checks the listener for null, so a null listener still sends the
                // request but nothing is reported back.
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt gives 0 when "code" is missing or not numeric, so a body without a code
                // takes the success branch. optString gives "" for a missing description. For
                // example, {"code":3,"description":"x"} ends in onResponseError(3, "x").
                int errorCode = response.optInt("code");
                String errorInfo = response.optString("description");
                if (errorCode == 0){
                    // A missing or non-numeric "deposit" arrives as price 0, not as an error.
                    int price = response.optInt("deposit");
                    if (listener != null){
                        listener.onResponseSuccess(errorCode, price);
                    }
                } else if (errorCode == 1) {
                    if (listener != null){
                        listener.onTokenError(errorCode, errorInfo);
                    }
                } else {
                    if (listener != null){
                        listener.onResponseError(errorCode, errorInfo);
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
        request.executeJsonObjectRequest();
    }

    /**
     * Gets the region list. Each entry's "id" becomes the KeyValueBean id and its "title" becomes
     * the name.
     */
    public void requestRegion(HttpRequestListener<List<KeyValueBean>> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/portal/decorate/showregiond", TAG_MOUNT_REGION);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int errorCode = response.optInt("code");
                String errorInfo = response.optString("description");
                if (errorCode == 0){
                    // optJSONArray returns null when "region" is absent or not an array. That case
                    // is still reported as success, with an empty list, so on code 0 the listener
                    // gets a non-null list either way.
                    JSONArray array = response.optJSONArray("region");
                    if (array != null){
                        List<KeyValueBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++){
                            // getJSONObject throws JSONException for an element that is not an
                            // object. The exception leaves OnResponse through its throws clause,
                            // the partly built list is discarded, and no callback is made from
                            // this method.
                            JSONObject object = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            // A missing id becomes 0 and a missing title becomes "", so such
                            // entries are kept in the list rather than skipped.
                            bean.setId(object.optInt("id"));
                            bean.setName(object.optString("title"));
                            list.add(bean);
                        }
                        if (listener != null){
                            listener.onResponseSuccess(errorCode, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(errorCode, new ArrayList<KeyValueBean>());
                    }
                } else if (errorCode == 1) {
                    if (listener != null){
                        listener.onTokenError(errorCode, errorInfo);
                    }
                } else {
                    if (listener != null){
                        listener.onResponseError(errorCode, errorInfo);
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
        request.executeJsonObjectRequest();
    }

    /**
     * Parses the reply exactly as requestRegion does, but reads the "house" array and sends
     * regionId as the "regionid" form field.
     */
    public void requestRoom(int regionId, HttpRequestListener<List<KeyValueBean>> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/portal/decorate/showhouse", TAG_MOUNT_ROOM);
        request.setMethod(1);
        request.addParam("regionid", regionId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int errorCode = response.optInt("code");
                String errorInfo = response.optString("description");
                if (errorCode == 0){
                    // As with regions, a missing "house" array gives a successful, empty list.
                    JSONArray array = response.optJSONArray("house");
                    if (array != null){
                        List<KeyValueBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++){
                            JSONObject object = array.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            bean.setId(object.optInt("id"));
                            bean.setName(object.optString("title"));
                            list.add(bean);
                        }
                        if (listener != null){
                            listener.onResponseSuccess(errorCode, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(errorCode, new ArrayList<KeyValueBean>());
                    }
                } else if (errorCode == 1) {
                    if (listener != null){
                        listener.onTokenError(errorCode, errorInfo);
                    }
                } else {
                    if (listener != null){
                        listener.onResponseError(errorCode, errorInfo);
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
        request.executeJsonObjectRequest();
    }

    /**
     * Sends the order form to the commitpay endpoint. On success it wraps "orderSn" and "order" in
     * an AliBean, and each becomes "" when absent.
     */
    public void createAlipayOrder(String userName, int region, int room, String area,
                                  String mobile, String company, long start, long end,
                                  int price, String label, String image,
                                  HttpRequestListener<AliBean> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/portal/decorate/commitpay", TAG_CREATE_ORDER);
        request.setMethod(1);
        // The field names here must match what the server expects. The same eleven keys are
        // repeated in createWechatOrder and createNormalOrder, so a key renamed in one method must
        // be renamed in all three.
        request.addParam("userName", userName);
        request.addParam("region", region);
        request.addParam("room", room);
        request.addParam("area", area);
        request.addParam("mobile", mobile);
        request.addParam("company", company);
        // start and end are sent as decimal strings, for example 1500L becomes "1500". No unit or
        // time zone conversion happens, so the caller's values reach the server unchanged.
        request.addParam("startTime", String.valueOf(start));
        request.addParam("endTime", String.valueOf(end));
        // The price argument goes out under the key "deposit", the same key requestPublishInfo
        // reads from its reply.
        request.addParam("deposit", price);
        request.addParam("remark", label);
        // The "file" field is added only when StringUtil.isNull(image) is false. Otherwise the
        // request carries no "file" key at all, rather than an empty one.
        if (!StringUtil.isNull(image)){
            request.addParam("file", image);
        }
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int errorCode = response.optInt("code");
                String errorInfo = response.optString("description");
                if (errorCode == 0){
                    // Argument order matters: AliBean takes the order number first and the order
                    // string second.
                    String oderNo = response.optString("orderSn");
                    String order = response.optString("order");
                    AliBean bean = new AliBean(oderNo, order);
                    if (listener != null){
                        listener.onResponseSuccess(errorCode, bean);
                    }
                } else if (errorCode == 1) {
                    if (listener != null){
                        listener.onTokenError(errorCode, errorInfo);
                    }
                } else {
                    if (listener != null){
                        listener.onResponseError(errorCode, errorInfo);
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
        request.executeJsonObjectRequest();
    }

    /**
     * Sends the same form as createAlipayOrder to the commitweixin endpoint. On success it reads
     * the nested "WechatBean" object into a WxBean.
     */
    public void createWechatOrder(String userName, int region, int room, String area,
                                  String mobile, String company, long start, long end,
                                  int price, String label, String image,
                                  HttpRequestListener<WxBean> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/portal/decorate/commitweixin", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("userName", userName);
        request.addParam("region", region);
        request.addParam("room", room);
        request.addParam("area", area);
        request.addParam("mobile", mobile);
        request.addParam("company", company);
        request.addParam("startTime", String.valueOf(start));
        request.addParam("endTime", String.valueOf(end));
        request.addParam("deposit", price);
        request.addParam("remark", label);
        if (!StringUtil.isNull(image)){
            request.addParam("file", image);
        }
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int errorCode = response.optInt("code");
                String errorInfo = response.optString("description");
                if (errorCode == 0){
                    JSONObject object = response.optJSONObject("WechatBean");
                    if (object != null){
                        WxBean bean = new WxBean();
                        // Each of the eight fields is read with optString, so a missing key
                        // becomes "" instead of failing. The nested key is spelled "oderNo" and
                        // must stay that way to match the reply.
                        bean.setOderNo(object.optString("oderNo"));
                        bean.setAppId(object.optString("appId"));
                        bean.setPartnerId(object.optString("partnerId"));
                        bean.setPrepayId(object.optString("prepayId"));
                        bean.setPackageValue(object.optString("packageValue"));
                        bean.setNonceStr(object.optString("nonceStr"));
                        bean.setTimeStamp(object.optString("timeStamp"));
                        bean.setSign(object.optString("sign"));

                        if (listener != null){
                            listener.onResponseSuccess(errorCode, bean);
                        }
                    }
                } else if (errorCode == 1) {
                    if (listener != null){
                        listener.onTokenError(errorCode, errorInfo);
                    }
                } else {
                    if (listener != null){
                        listener.onResponseError(errorCode, errorInfo);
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
        request.executeJsonObjectRequest();
    }

    /**
     * Sends the same form to the plain commit endpoint. The reply has no payment data, so the
     * success value is the server's description text.
     */
    public void createNormalOrder(String userName, int region, int room, String area,
                                  String mobile, String company, long start, long end,
                                  int price, String label, String image,
                                  HttpRequestListener<String> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/portal/decorate/commit", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("userName", userName);
        request.addParam("region", region);
        request.addParam("room", room);
        request.addParam("area", area);
        request.addParam("mobile", mobile);
        request.addParam("company", company);
        request.addParam("startTime", String.valueOf(start));
        request.addParam("endTime", String.valueOf(end));
        request.addParam("deposit", price);
        request.addParam("remark", label);
        if (!StringUtil.isNull(image)){
            request.addParam("file", image);
        }
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int errorCode = response.optInt("code");
                String errorInfo = response.optString("description");
                if (errorCode == 0){
                    if (listener != null){
                        // On code 0 the description is the String result, and it is "" when the
                        // server sends none.
                        listener.onResponseSuccess(errorCode, errorInfo);
                    }
                } else if (errorCode == 1) {
                    if (listener != null){
                        listener.onTokenError(errorCode, errorInfo);
                    }
                } else {
                    if (listener != null){
                        listener.onResponseError(errorCode, errorInfo);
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
        request.executeJsonObjectRequest();
    }

    /**
     * Cancels by tag for all four tags, so a call here drops pending requests from every method in
     * this class, including whichever order method is running.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_MOUNT_PUBLISH_INFO);
        RequestManager.cancelAll(TAG_MOUNT_REGION);
        RequestManager.cancelAll(TAG_CREATE_ORDER);
        RequestManager.cancelAll(TAG_MOUNT_ROOM);
    }
}
