/*
 * Creates parking payment orders for two payment channels and sends an order number back to the
 * server. It also holds two calls against a second host that uses a different reply format.
 * createAliOrder and createWxOrder hit the same endpoint. They differ in the payType they send and
 * in which reply objects they read. Both reformat the car number by inserting a hyphen after its
 * first character. cancelRequest cancels by two tags, and testGetOrder and testNotice reuse
 * TAG_CREATE_ORDER, so they are cancelled along with order creation.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.CarPayOrderBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CarPayModel extends BaseModel {

    /**
     * Used by createAliOrder, createWxOrder, testGetOrder and testNotice, so one cancel stops
     * whichever of these is in flight.
     */
    public static final String TAG_CREATE_ORDER = "tag_car_pay_create_order";
    /**
     * Used only by paySuccess.
     */
    public static final String TAG_PAY_SUCCESS = "tag_car_pay_success";

    /**
     * carNo must hold at least one character: substring(0, 1) throws on an empty string, and a
     * null carNo fails at once, in both cases before any request is sent.
     */
    public void createAliOrder(String name, String phone, String carNo, final HttpRequestListener<CarPayOrderBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/key/open", TAG_CREATE_ORDER);
        request.setMethod(1);
        String prefix = carNo.substring(0, 1);
        String suffix = carNo.substring(1);
        // Example: "A12345" becomes "A-12345", while a single character "A" becomes "A-".
        String carNoStr = prefix + "-" + suffix;
        // payType is the only request parameter that differs from createWxOrder, which sends 2
        // with the same other fields.
        request.addParam("payType", 1);
        request.addParam("carNum", carNoStr);
        request.addParam("name", name);
        request.addParam("phone", phone);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // The same code mapping is used as in the other models: 0 means success, 1 means
                // token error, and anything else means a server error.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    // Order details come from the nested parkAlipay object, while orderInfo is
                    // read from the top-level "order" string and not from parkAlipay.
                    JSONObject object = response.optJSONObject("parkAlipay");
                    // If parkAlipay is missing on code 0, neither a success callback nor an error
                    // callback is made from here.
                    if (object != null) {
                        CarPayOrderBean bean = new CarPayOrderBean();
                        bean.setOrderInfo(response.optString("order"));
                        bean.setOrderNo(object.optString("orderNo"));
                        bean.setCarNo(object.optString("carNo"));
                        bean.setArea(object.optString("area"));
                        bean.setStartTime(object.optString("startTime"));
                        bean.setEndTime(object.optString("endTime"));
                        // fee is read as an int, and a missing value gives 0.
                        bean.setFee(object.optInt("fee"));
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
     * The car number has the same precondition and hyphen format as createAliOrder, and only
     * payType 2 differs in the request.
     */
    public void createWxOrder(String name, String phone, String carNo, final HttpRequestListener<CarPayOrderBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/key/open", TAG_CREATE_ORDER);
        request.setMethod(1);
        String prefix = carNo.substring(0, 1);
        String suffix = carNo.substring(1);
        String carNoStr = prefix + "-" + suffix;
        request.addParam("payType", 2);
        request.addParam("carNum", carNoStr);
        request.addParam("name", name);
        request.addParam("phone", phone);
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
                    // Both objects must be present. WechatBean supplies the signing fields and
                    // parkAlipay supplies the order details; if either is missing on code 0, no
                    // result callback is made.
                    JSONObject object = response.optJSONObject("WechatBean");
                    JSONObject orderObject = response.optJSONObject("parkAlipay");
                    if (object != null && orderObject != null) {
                        CarPayOrderBean bean = new CarPayOrderBean();
                        // Every signing field, timeStamp included, is kept as a string through
                        // optString, and an absent field becomes an empty string.
                        bean.setAppId(object.optString("appId"));
                        bean.setPartnerId(object.optString("partnerId"));
                        bean.setPrepayId(object.optString("prepayId"));
                        bean.setPackageValue(object.optString("packageValue"));
                        bean.setNonceStr(object.optString("nonceStr"));
                        bean.setTimeStamp(object.optString("timeStamp"));
                        bean.setSign(object.optString("sign"));
                        bean.setOrderNo(orderObject.optString("orderNo"));
                        bean.setCarNo(orderObject.optString("carNo"));
                        bean.setArea(orderObject.optString("area"));
                        bean.setStartTime(orderObject.optString("startTime"));
                        bean.setEndTime(orderObject.optString("endTime"));
                        bean.setFee(orderObject.optInt("fee"));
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
     * Sends orderNo as orderSn. On success the listener receives the server's description text
     * rather than any parsed data.
     */
    public void paySuccess(String orderNo, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/key/alter", TAG_PAY_SUCCESS);
        request.setMethod(1);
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

    /**
     * Cancels everything tagged with either tag, which also covers testGetOrder and testNotice
     * because they share TAG_CREATE_ORDER.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_CREATE_ORDER);
        RequestManager.cancelAll(TAG_PAY_SUCCESS);
    }

    /**
     * Unlike the other calls, this one contacts a second host, takes the reply as a raw string and
     * parses it itself. It reads "status" and "msg" in place of "code" and "description".
     */
    public void testGetOrder(String carNo, final HttpRequestListener<CarPayOrderBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.20:8080/createOrder.do", TAG_CREATE_ORDER);
        request.setMethod(1);
        String prefix = carNo.substring(0, 1);
        String suffix = carNo.substring(1);
        String carNoStr = prefix + "-" + suffix;
        request.addParam("attributes.parkCode", "0000009108");
        request.addParam("attributes.carNo", carNoStr);
        request.addParam("attributes.businesserCode", "YOUR_BUSINESSER_CODE");
        request.addParam("attributes.orderType", "VNP");
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String response) throws JSONException {
                // new JSONObject throws JSONException for a body that is not a JSON object, which
                // leaves OnResponse before any listener callback.
                JSONObject res = new JSONObject(response);
                int code = res.optInt("status");
                String desc = res.optString("msg");
                if (code == 0) {
                    JSONObject object = res.optJSONObject("data");
                    if (object != null) {
                        CarPayOrderBean bean = new CarPayOrderBean();
                        bean.setOrderNo(object.optString("orderNo"));
                        bean.setCarNo(carNoStr);
                        bean.setArea(object.optString("parkName"));
                        bean.setStartTime(object.optString("startTime"));
                        bean.setEndTime(object.optString("endTime"));
                        // serviceFee is a decimal amount stored as an integer in hundredths. For
                        // example 3.456 times 100 gives 345.6, which rounds to 346. If serviceFee
                        // is absent, optDouble returns NaN and Math.round(NaN) is 0, so fee
                        // becomes 0.
                        bean.setFee((int) Math.round(object.optDouble("serviceFee") * 100));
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
        request.executeStringRequest();
    }


    /**
     * Sends orderNo together with fixed tradeStatus and isCallBack values of 0. It reads the reply
     * as a string, like testGetOrder.
     */
    public void testNotice(String orderNo, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.20:8080/queryPayResult.do", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("attributes.orderNo", orderNo);
        request.addParam("attributes.tradeStatus", 0);
        request.addParam("attributes.isCallBack", 0);
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String response) throws JSONException {
                JSONObject res = new JSONObject(response);
                int code = res.optInt("status");
                String desc = res.optString("msg");
                if (code == 0) {
                    JSONObject object = res.optJSONObject("data");
                    if (object != null) {
                        if (listener != null) {
                            // On success the listener gets orderNo read back from data, which is
                            // an empty string if data lacks it. If data itself is missing, no
                            // result callback is made.
                            listener.onResponseSuccess(code, object.optString("orderNo"));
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
        request.executeStringRequest();
    }

}
