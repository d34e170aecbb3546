/*
 * Runs a payment flow for one item. requestDetail loads its details, createAliOrder or
 * createWxOrder asks the alipay or weixin endpoint to create an order and returns the data the
 * payment step needs, and paySuccess reports an order back by its order number. Every method
 * follows the same callback pattern: start and end events are forwarded, reply code 0 means
 * success, 1 means a token error, and any other code means an error carrying the server
 * description. Transport failures become network errors.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WeiDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class WeiDetailModel extends BaseModel {

    public static final String TAG_REQUEST_DETAIL = "tag_request_wei_detail";
    /**
     * Both order endpoints share TAG_CREATE_ORDER, so cancelRequest cancels an alipay and a weixin
     * order request alike, and these tags cannot cancel one without the other.
     */
    public static final String TAG_CREATE_ORDER = "tag_wei_detail_create_order";
    public static final String TAG_PAY_SUCCESS = "tag_wei_detail_pay_success";

    /**
     * Loads the detail record for one item, sending the id as propertyPayId. If a success reply
     * has no propertyPayInfo object, neither onResponseSuccess nor an error callback fires; the
     * listener sees only the start and end events.
     */
    public void requestDetail(int id, final HttpRequestListener<WeiDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/info", TAG_REQUEST_DETAIL);
        request.setMethod(1);
        request.addParam("propertyPayId", id);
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
                    JSONObject object = response.optJSONObject("propertyPayInfo");
                    if (object != null) {
                        WeiDetailBean bean = new WeiDetailBean();
                        bean.setUserHead(object.optString("avatar"));
                        bean.setUserName(object.optString("realName"));
                        bean.setUserPhone(object.optString("mobile"));
                        bean.setUserAddress(object.optString("address"));
                        bean.setYear(object.optString("yearStr"));
                        // setMonth is filled from the payMsg text rather than from a numeric
                        // month, so it holds whatever text the server sends there.
                        bean.setMonth(object.optString("payMsg"));
                        // Adds the currency sign in front of the raw text, so a perMonth of "120"
                        // becomes "¥120"; unlike the prices below, this value stays a string.
                        bean.setMonthMoney("¥" + object.optString("perMonth"));
                        // The three prices are read with optInt, so a fractional amount such as
                        // 12.5 is cut to 12 and a missing one becomes 0.
                        bean.setOnePrice(object.optInt("untilPrice"));
                        bean.setTotalPrice(object.optInt("price"));
                        bean.setPrice(object.optInt("revenuePriceInt"));
                        bean.setInfo(object.optString("remark"));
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
     * Asks the alipay endpoint for a new order, sending the id as propertyId. On success, the
     * orderSn and order strings from the reply are wrapped together in an AliBean with no further
     * checks.
     */
    public void createAliOrder(int id, final HttpRequestListener<AliBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/alipay", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("propertyId", id);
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
                    // Both values are read from the top level of the reply, unlike the weixin
                    // order, whose data sits in a nested WechatBean object.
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

    /**
     * Sends the same request as createAliOrder to the weixin endpoint under the same tag, so
     * cancelRequest stops either one.
     */
    public void createWxOrder(int id, final HttpRequestListener<WxBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/weixin", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("propertyId", id);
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
                    // As in requestDetail, a success reply without WechatBean produces no result
                    // or error callback, only the start and end events.
                    JSONObject object = response.optJSONObject("WechatBean");
                    if (object != null) {
                        WxBean bean = new WxBean();
                        // Every field, timeStamp included, is read with optString, so numeric
                        // values in the reply reach the bean as text.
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
     * Reports a completed payment for the given order number. On success, the listener gets the
     * server's description text as its result, because no other payload is read.
     */
    public void paySuccess(String orderNo, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/alter", TAG_PAY_SUCCESS);
        request.setMethod(1);
        // Sent under orderSn, the same key the alipay order reply uses for its order number.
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
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels all three tags, which together cover every request this model can start.
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
        RequestManager.cancelAll(TAG_CREATE_ORDER);
        RequestManager.cancelAll(TAG_PAY_SUCCESS);
    }
}
