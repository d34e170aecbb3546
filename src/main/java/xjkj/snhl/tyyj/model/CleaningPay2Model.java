/*
 * Sends the cleaning payment requests: two order-creation calls that differ only in how the
 * returned payment payload becomes an AliBean or a WxBean, and two confirmation calls that report
 * a paid order to different endpoints. Each method builds an AppHttpRequest, adds its parameters,
 * attaches an anonymous listener and starts it with executeJsonObjectRequest. That listener
 * forwards the request lifecycle to the caller's HttpRequestListener and sorts replies by their
 * code field: 0 is success, 1 is a token error and any other value is a response error. The order
 * calls share TAG_CREATE_ORDER and the confirmation calls share TAG_PAY_SUCCESS, which is how
 * cancelRequest reaches all four.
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

public class CleaningPay2Model extends BaseModel {

    /**
     * Tag given to both order-creation requests, so cancelling it stops whichever of them is in
     * flight.
     */
    public static final String TAG_CREATE_ORDER = "tag_cleaning_pay2_create_order";
    /**
     * Tag shared by paySuccess and wechatPaySuccess; cancelRequest passes it to RequestManager to
     * cover both.
     */
    public static final String TAG_PAY_SUCCESS = "tag_cleaning_pay2_pay_success";

    /**
     * Asks the server to create an order for the temporary id and payment type, then gives the
     * caller an AliBean holding the order id and the payment body string. The listener may be
     * null: every callback is guarded, so the request still runs but no one is told the outcome.
     */
    public void createAlipayOrder(String mTempId, String pay_type, final HttpRequestListener<AliBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/out/order/order",TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("tempid", mTempId);
        request.addParam("pay_type", pay_type);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when code is missing or not numeric, so a reply with no code is
                // treated as success and then depends on data.pay being present.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    // Either level may be missing; pay then stays null and the success branch ends
                    // without any callback to the listener.
                    JSONObject pay = data == null ? null : data.optJSONObject("pay");
                    if (pay != null) {
                        // orderid is read from data, not from pay, and with getString. A reply
                        // lacking orderid or pay.body therefore throws JSONException out of
                        // OnResponse before the listener hears anything.
                        String orderNo = data.getString("orderid");
                        String orderInfo = pay.getString("body");
                        AliBean bean = new AliBean(orderNo, orderInfo);
                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
        // Called only after the parameters and listener are attached, so the request that goes out
        // carries them.
        request.executeJsonObjectRequest();
    }

    /**
     * 生成微信订单
     */
    public void createWechatOrder(String mTempId, String pay_type, final HttpRequestListener<WxBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/out/order/order",TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("tempid", mTempId);
        request.addParam("pay_type", pay_type);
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
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    // As in createAlipayOrder, a missing data or pay object ends the success
                    // branch silently, with neither a success nor an error callback.
                    JSONObject object = data == null ? null : data.optJSONObject("pay");
                    if (object != null) {
                        WxBean bean = new WxBean();
                        // Only orderid is read with getString and throws when absent. The pay
                        // fields use optString, so a missing key becomes an empty string in the
                        // bean instead of an error. The server keys are lowercase (appid,
                        // packagename, noncestr), except timeStamp.
                        bean.setOderNo(data.getString("orderid"));
                        bean.setAppId(object.optString("appid"));
                        bean.setPartnerId(object.optString("partnerid"));
                        bean.setPrepayId(object.optString("prepayid"));
                        bean.setPackageValue(object.optString("packagename"));
                        bean.setNonceStr(object.optString("noncestr"));
                        bean.setTimeStamp(object.optString("timeStamp"));
                        bean.setSign(object.optString("sign"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
     * Reports a completed payment by posting the payment type and order number. On success the
     * caller receives the server's description text as the result, since nothing else is read from
     * the reply.
     */
    public void paySuccess(int type, String orderNo, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/xiugai",TAG_PAY_SUCCESS);
        request.setMethod(1);
        // payType is sent as an int under this key, while the order calls send pay_type as a
        // String under a different key.
        request.addParam("payType", type);
        request.addParam("orderSn", orderNo);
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
                if(code == 0){
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
     * Same parameters, tag and reply handling as paySuccess, sent to a different endpoint; the two
     * differ only in where the confirmation goes.
     */
    public void wechatPaySuccess(int type, String orderNo, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/wei/notify",TAG_PAY_SUCCESS);
        request.setMethod(1);
        request.addParam("payType", type);
        request.addParam("orderSn", orderNo);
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
                if(code == 0){
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
        RequestManager.cancelAll(TAG_CREATE_ORDER);
        RequestManager.cancelAll(TAG_PAY_SUCCESS);
    }
}
