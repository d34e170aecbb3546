/*
 * Drives one order on the server: loading its details, obtaining payment data through payAli or
 * payWx, cancelling it and confirming receipt. Each of these is a tagged request keyed by the
 * order number sent as "orderSn". Each method that sends a request attaches an IRequestListener
 * that dispatches on the reply's "code": 0 is success, 1 is a token error, other values are
 * response errors, and transport failures are network errors. requestDetail assembles an
 * OrderListBean with nested address, store and goods beans. payAli and payWx return AliBean or
 * WxBean data, while cancel and beSureReceive pass on only the description. cancelRequest cancels
 * pending requests under all seven tags.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class OrderDetailModel extends BaseModel {
    /**
     * These tags identify pending requests for RequestManager.cancelAll in cancelRequest.
     */
    public static final String TAG_REQUEST_DETAIL = "tag_request_order_detail";
    public static final String TAG_PAY_ALI = "tag_pay_ali";
    public static final String TAG_PAY_WX = "tag_pay_wx";
    public static final String TAG_CANCEL = "tag_cancel";
    public static final String TAG_BACK = "tag_back";
    public static final String TAG_BE_SURE_RECEIVE = "tag_be_sure_receive";
    public static final String TAG_COMMENTS = "tag_comments";

    /**
     * id is the order number and is sent as "orderSn". The reply holds the order inside an
     * "orderListList" array rather than as a single object.
     */
    public void requestDetail(String id, HttpRequestListener<OrderListBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/property/orderInfo", TAG_REQUEST_DETAIL);
        request.setMethod(1);
        request.addParam("orderSn", id);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt defaults to 0 when "code" is missing, and this dispatch treats 0 as
                // success.
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0) {
                    JSONArray orderArray = response.optJSONArray("orderListList");
                    // If "orderListList" is missing, none of onResponseSuccess, onResponseError or
                    // onTokenError is called for this success reply.
                    if (orderArray != null) {
                        List<OrderListBean> orderList = new ArrayList<>();
                        for (int i = 0; i < orderArray.length(); i++) {
                            // getJSONObject throws JSONException for a non-object entry. That
                            // leaves OnResponse before any callback, so one malformed order blocks
                            // the whole result.
                            JSONObject orderObject = orderArray.getJSONObject(i);
                            OrderListBean orderBean = new OrderListBean();
                            // Order-level fields come straight off the array entry. setStatus
                            // takes the server's "type", while "propertyStatus" is kept separately
                            // as a string.
                            orderBean.setOrderId(orderObject.optInt("orderId"));
                            orderBean.setOrderNo(orderObject.optString("orderSn"));
                            orderBean.setGoodId(orderObject.optString("goodId"));
                            orderBean.setPropertyStatus(orderObject.optString("propertyStatus"));
                            orderBean.setCreateTime(orderObject.optString("dateLineStr"));
                            orderBean.setStatus(orderObject.optInt("type"));

                            // Address, store and goods data arrive flattened into the same order
                            // object, and they are split back into nested beans here.
                            AddressListBean addressBean = new AddressListBean();
                            addressBean.setId(orderObject.optInt(""));
                            addressBean.setName(orderObject.optString("userName"));
                            addressBean.setPhone(orderObject.optString("mobile"));
                            addressBean.setAddress(orderObject.optString("address"));
                            orderBean.setAddressBean(addressBean);

                            StoreListBean storeBean = new StoreListBean();
                            storeBean.setId(orderObject.optInt("storeId"));
                            // Backslashes in the logo path are turned into forward slashes, e.g.
                            // img\a.png becomes img/a.png. optString falls back to a non-null
                            // default, so replace needs no null check.
                            storeBean.setHeadUrl(orderObject.optString("log").replace("\\", "/"));
                            storeBean.setPersonName(orderObject.optString("login"));
                            storeBean.setStartTime(orderObject.optString("startTime"));
                            storeBean.setEndTime(orderObject.optString("endTime"));
                            storeBean.setStoreLocation(orderObject.optString("storeAddress"));

                            // The product picture gets the same backslash-to-slash conversion as
                            // the logo.
                            storeBean.setImgUrl(orderObject.optString("pic").replace("\\", "/"));
                            storeBean.setStoreName(orderObject.optString("title"));
                            storeBean.setCount(orderObject.optInt("count"));
                            storeBean.setLevel(orderObject.optInt("level"));
                            // "express" goes to SendPrice and "sendingPrice" goes to LimitPrice.
                            // These and the goods prices are read with optInt, so a fractional
                            // value such as 12.5 becomes 12.
                            storeBean.setSendPrice(orderObject.optInt("express"));
                            storeBean.setLimitPrice(orderObject.optInt("sendingPrice"));
                            orderBean.setStoreBean(storeBean);

                            JSONArray goodsArray = orderObject.optJSONArray("goodsOrders");
                            List<GoodsListBean> goodsList = new ArrayList<>();
                            // A missing "goodsOrders" array leaves the order with an empty goods
                            // list rather than skipping the order.
                            for (int j = 0; goodsArray != null && j < goodsArray.length(); j++) {
                                JSONObject goodsObject = goodsArray.getJSONObject(j);
                                GoodsListBean goodsBean = new GoodsListBean();
                                goodsBean.setGoodsImg(goodsObject.optString("thumb"));
                                goodsBean.setGoodsName(goodsObject.optString("title"));
                                goodsBean.setPrice(goodsObject.optInt("price"));
                                goodsBean.setCount(goodsObject.optInt("num"));
                                goodsList.add(goodsBean);
                            }
                            // The goods list is set even when it is empty, so the result always
                            // carries a list from this method.
                            orderBean.setGoodsList(goodsList);
                            orderList.add(orderBean);
                        }

                        // Only the first order is delivered: with two entries, orderList.get(0) is
                        // passed and the second is dropped. An empty array is reported through
                        // onResponseError with code 0 and the server's description.
                        if (listener != null) {
                            if (orderList.isEmpty()) {
                                listener.onResponseError(code, desc);
                            } else {
                                listener.onResponseSuccess(code, orderList.get(0));
                            }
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
     * Sends only orderSn. On success the AliBean is built from the reply's top level, not from a
     * nested object as in payWx.
     */
    public void payAli(String orderSn, HttpRequestListener<AliBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/property/pay", TAG_PAY_ALI);
        request.setMethod(1);
        request.addParam("orderSn", orderSn);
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
                    // The "orderSn" and "order" strings are wrapped unchanged and are not checked,
                    // so missing ones arrive as optString's default.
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
     * Sends only orderSn; every WxBean field comes from the reply, and none is filled locally.
     */
    public void payWx(String orderSn, HttpRequestListener<WxBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/property/produce", TAG_PAY_WX);
        request.setMethod(1);
        request.addParam("orderSn", orderSn);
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
                    // The payment fields sit under "WechatBean", and a success reply without that
                    // object makes no result callback. The key "oderNo" is read exactly as
                    // written, so the order number is filled only while the server uses that key.
                    JSONObject object = response.optJSONObject("WechatBean");
                    if (object != null) {
                        WxBean bean = new WxBean();
                        bean.setOderNo(object.optString("oderNo"));
                        bean.setAppId(object.optString("appId"));
                        bean.setPartnerId(object.optString("partnerId"));
                        bean.setPrepayId(object.optString("prepayId"));
                        bean.setPackageValue(object.optString("packageValue"));
                        bean.setNonceStr(object.optString("nonceStr"));
                        // All eight fields, timeStamp included, are copied as strings without
                        // validation, so the bean holds what the server returned.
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
     * On success the listener gets only the description string and no refreshed OrderListBean.
     */
    public void cancel(String orderSn, HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/property/clean", TAG_CANCEL);
        request.setMethod(1);
        request.addParam("orderSn", orderSn);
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

    public void back(String orderSn, HttpRequestListener<String> listener) {}

    /**
     * Confirms receipt for orderSn. As with cancel, the success callback carries just the
     * description, and the dispatch on code is identical.
     */
    public void beSureReceive(String orderSn, HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/property/finish", TAG_BE_SURE_RECEIVE);
        request.setMethod(1);
        request.addParam("orderSn", orderSn);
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

    public void comments(String orderSn, HttpRequestListener<String> listener) {}

    @Override
    public void cancelRequest() {
        // Cancels under each of the seven tags declared above, so a pending request from any
        // method of this model is dropped.
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
        RequestManager.cancelAll(TAG_PAY_ALI);
        RequestManager.cancelAll(TAG_PAY_WX);
        RequestManager.cancelAll(TAG_CANCEL);
        RequestManager.cancelAll(TAG_BACK);
        RequestManager.cancelAll(TAG_BE_SURE_RECEIVE);
        RequestManager.cancelAll(TAG_COMMENTS);
    }
}
