/*
 * Loads one order's details and starts payment for it through Alipay or WeChat Pay, using the
 * order service. The detail call fills a CleaningOrderDetailBean, and the two payment calls post
 * to the same pay endpoint with a pay_type. From the reply's "pay" object they build the bean that
 * the matching payment SDK needs. All three share the same callback pattern: code 0 goes to
 * success, 1 to token error, anything else to response error, and transport failures go to network
 * error. Both payment methods use one tag, so cancelRequest stops either kind with a single
 * cancelAll.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CleaningOrderDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CleaningOrderDetailModel extends BaseModel {

    public static final String TAG_REQUEST_DETAIL = "tag_request_cleaning_order_detail";
    /**
     * Shared by createAlipayOrder and createWechatOrder, so cancelling by this tag cancels
     * whichever payment request is pending.
     */
    public static final String TAG_CREATE_ORDER = "tag_cleaning_order_detail_create_order";

    /**
     * 请求订单详情数据
     * @param orderId
     * @param listener
     */
    public void requestDetail(String orderId, final HttpRequestListener<CleaningOrderDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/orderDetail",TAG_REQUEST_DETAIL);
        request.setMethod(1);
        request.addParam("orderid",orderId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String msg = response.optString("description");
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    // Both levels are optional; if either is missing on code 0, none of the result
                    // callbacks is called, so the caller gets only the pre- and post-execute
                    // notifications.
                    JSONObject orderInfo = data == null ? null : data.optJSONObject("orderInfo");
                    if(orderInfo != null){
                        CleaningOrderDetailBean bean = new CleaningOrderDetailBean();
                        // optInt returns 0 for a missing id, so a zero order id means the field
                        // was absent or not numeric.
                        bean.setOrderId(orderInfo.optInt("orderid"));
                        bean.setName(orderInfo.optString("phone"));
                        bean.setArriveTime(orderInfo.optString("timetitle"));
                        bean.setExceptTime(orderInfo.optString("expect_time"));
                        bean.setAddress(orderInfo.optString("address"));
                        bean.setActTime(orderInfo.optString("actualtime"));
                        // optInt truncates a numeric deposit before it is turned into text; a
                        // deposit of 29.5 becomes "29", and a missing one becomes "0".
                        bean.setOrderPrice(String.valueOf(orderInfo.optInt("deposit")));
                        // Unlike the deposit, the estimate is copied as text exactly as the server
                        // sent it, with no numeric conversion.
                        bean.setAllPrice(orderInfo.optString("estimate_price"));
                        bean.setStatus(orderInfo.optInt("state"));

                        if(listener!=null){
                            listener.onResponseSuccess(code,bean);
                        }
                    }
                }else if(code == 1){
                    if(listener!=null){
                        listener.onTokenError(code,msg);
                    }
                }else{
                    if(listener!=null){
                        listener.onResponseError(code,msg);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if(listener!=null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if(listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * Requests Alipay order info for mTempId; the caller picks the channel through pay_type, which
     * is sent unchanged to the shared pay endpoint.
     */
    public void createAlipayOrder(final String mTempId, String pay_type, final HttpRequestListener<AliBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/pay",TAG_CREATE_ORDER);
        request.setMethod(1);
        // mTempId is final because the callback below reuses it to build the AliBean once the
        // reply arrives.
        request.addParam("orderid",mTempId);
        request.addParam("pay_type",pay_type);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String msg = response.optString("description");
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    JSONObject pay = data == null ? null : data.optJSONObject("pay");
                    if(pay != null){
                        // getString throws JSONException when "body" is absent, unlike the
                        // optString reads elsewhere, so a pay object without a body ends
                        // OnResponse without any listener call.
                        String orderInfo = pay.getString("body");
                        AliBean bean = new AliBean(mTempId,orderInfo);
                        if(listener!=null){
                            listener.onResponseSuccess(code,bean);
                        }
                    }
                }else if(code == 1){
                    if(listener!=null){
                        listener.onTokenError(code,msg);
                    }
                }else{
                    if(listener!=null){
                        listener.onResponseError(code,msg);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if(listener!=null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if(listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * Same endpoint, parameters and tag as createAlipayOrder; only the parsing of the "pay" object
     * differs, producing WeChat Pay fields instead of a single string.
     */
    public void createWechatOrder(final String mTempId, String pay_type, final HttpRequestListener<WxBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/pay",TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("orderid",mTempId);
        request.addParam("pay_type",pay_type);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String msg = response.optString("description");
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    JSONObject pay = data == null ? null : data.optJSONObject("pay");
                    // As in the Alipay path, a missing "data" or "pay" on code 0 yields no result
                    // callback at all.
                    if(pay != null){
                        WxBean bean = new WxBean();
                        // The order number comes from the argument, not the reply, so the bean
                        // matches the order the caller asked to pay.
                        bean.setOderNo(mTempId);
                        bean.setAppId(pay.optString("appid"));
                        bean.setPartnerId(pay.optString("partnerid"));
                        bean.setPrepayId(pay.optString("prepayid"));
                        bean.setPackageValue(pay.optString("packagename"));
                        bean.setNonceStr(pay.optString("noncestr"));
                        // Each signing field is read with optString, so any field the server
                        // leaves out is still set, with a default value, and no error is raised.
                        bean.setTimeStamp(pay.optString("timeStamp"));
                        bean.setSign(pay.optString("sign"));
                        if(listener!=null){
                            listener.onResponseSuccess(code,bean);
                        }
                    }
                }else if(code == 1){
                    if(listener!=null){
                        listener.onTokenError(code,msg);
                    }
                }else{
                    if(listener!=null){
                        listener.onResponseError(code,msg);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if(listener!=null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if(listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
        RequestManager.cancelAll(TAG_CREATE_ORDER);
    }
}
