/*
 * Handles checkout for goods against the server. It fetches the address currently in use, creates
 * an order for Alipay or WeChat Pay, and reports a completed payment back. Each method builds a
 * tagged AppHttpRequest, attaches a listener that relays lifecycle events, maps the reply's code
 * (0 success, 1 token error, otherwise response error) onto the caller's HttpRequestListener, and
 * executes the request. The order-creating methods return what a payment step needs: an AliBean
 * with the order number and order text, or a WxBean with the WeChat fields. cancelRequest cancels
 * the three tags that group these requests all together.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class GoodsPayModel extends BaseModel {

    public static final String TAG_REQUEST_NOW_ADDRESS = "tag_request_goods_pay_now_address";
    /**
     * Both order-creating methods share this tag, and both pay-success methods share
     * TAG_PAY_SUCCESS, so a cancel cannot target one payment channel alone.
     */
    public static final String TAG_CREATE_ORDER = "tag_goods_pay_create_order";
    public static final String TAG_PAY_SUCCESS = "tag_goods_pay_success";

    /**
     * 使用中的収货地址
     */
    public void requestNowAddress(final HttpRequestListener<AddressListBean> listener) {
        // No parameters are added here; the reply's userAddress object names the address in use.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/now", TAG_REQUEST_NOW_ADDRESS);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                // The listener may be null; every callback here checks it first, so the request
                // runs without one.
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt returns 0 when code is missing, so such a reply takes the success path
                // and then depends on userAddress being present.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    // A success reply without userAddress makes no result callback, so a caller
                    // waiting for an address gets none.
                    JSONObject object = response.optJSONObject("userAddress");
                    if (object != null) {
                        AddressListBean bean = new AddressListBean();
                        // The address id comes from addressId, and receiveName and receiveAddress
                        // fill the name and address.
                        bean.setId(object.optInt("addressId"));
                        bean.setName(object.optString("receiveName"));
                        bean.setPhone(object.optString("mobile"));
                        bean.setAddress(object.optString("receiveAddress"));
                        // optBoolean gives false when validate or now is missing.
                        bean.setIsValidate(object.optBoolean("validate"));
                        bean.setNow(object.optBoolean("now"));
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
                // The VolleyError is not passed on; the caller learns only that the network
                // failed.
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
     * 创建支付宝訂單
     */
    public void createAlipayOrder(String name, String phone, String address, int addressId, int storeId, String goodsList, final HttpRequestListener<AliBean> listener) {
        // Order details travel as separate fields, and goodsList goes out as one string under the
        // key goodList, in whatever format the caller built.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/create", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("userName", name);
        request.addParam("mobile", phone);
        request.addParam("address", address);
        // addressId is sent alongside the free-text name, phone and address, so both the stored id
        // and the entered text reach the server.
        request.addParam("addressId", addressId);
        request.addParam("storeId", storeId);
        request.addParam("goodList", goodsList);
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
                    // No nested object is required here, unlike the WeChat path: success fires
                    // whenever code is 0, with orderSn and order read straight from the top level
                    // even if either is missing.
                    String orderNo = response.optString("orderSn");
                    String orderInfo = response.optString("order");
                    // The bean takes the order number first and the order text second.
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
     * 创建微信訂單
     */
    public void createWechatOrder(String name, String phone, String address, int addressId, int storeId, String goodsList, final HttpRequestListener<WxBean> listener) {
        // Sends the same parameters as createAlipayOrder; only the endpoint and the reply parsing
        // differ.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/generate", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("userName", name);
        request.addParam("mobile", phone);
        request.addParam("address", address);
        request.addParam("addressId", addressId);
        request.addParam("storeId", storeId);
        request.addParam("goodList", goodsList);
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
                    // The WeChat fields come from the WechatBean object; if it is missing, no
                    // result callback is made.
                    JSONObject object = response.optJSONObject("WechatBean");
                    if (object != null) {
                        WxBean bean = new WxBean();
                        // The order number is read from the key oderNo.
                        bean.setOderNo(object.optString("oderNo"));
                        bean.setAppId(object.optString("appId"));
                        bean.setPartnerId(object.optString("partnerId"));
                        bean.setPrepayId(object.optString("prepayId"));
                        bean.setPackageValue(object.optString("packageValue"));
                        // All eight fields are read with optString, so each is kept as a string,
                        // and a missing one does not stop the callback.
                        bean.setNonceStr(object.optString("nonceStr"));
                        bean.setTimeStamp(object.optString("timeStamp"));
                        bean.setSign(object.optString("sign"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
                    }

                } else if (code == 1) {
                    if (listener != null) {
                        // For these order requests too, a code of 1 is reported as a token problem
                        // with the server's description.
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
     * 支付宝支付成功
     */
    public void paySuccess(int type, String orderNo, final HttpRequestListener<String> listener) {
        // type is sent unchanged as payType, and the reply carries no data beyond its description.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/property/xiugai", TAG_PAY_SUCCESS);
        request.setMethod(1);
        request.addParam("payType", type);
        // The order number goes out as orderSn, the same key the Alipay order reply used for it.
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
                // Success hands back the description text only.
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

    /**
     * 微信支付成功
     */
    public void wechatPaySuccess(int type, String orderNo, final HttpRequestListener<String> listener) {
        // Same parameters and reply handling as paySuccess, sent to a different endpoint.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/wei/notify", TAG_PAY_SUCCESS);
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
                // As in paySuccess, code 0 counts as confirmed, including a missing code read as
                // 0.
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
        // Five methods share these three tags, so this cancels the address lookup, both
        // order-creating requests and both pay-success requests.
        RequestManager.cancelAll(TAG_REQUEST_NOW_ADDRESS);
        RequestManager.cancelAll(TAG_CREATE_ORDER);
        RequestManager.cancelAll(TAG_PAY_SUCCESS);
    }
}
