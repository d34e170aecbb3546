/*
 * Fetches the order list for one status from the server and turns the JSON reply into
 * OrderListBean objects, each carrying an address, a store and a list of goods. requestOrderList
 * builds a request tagged with TAG_REQUEST_ORDER_LIST, attaches callbacks that forward each stage
 * to the caller's HttpRequestListener, and then executes it. Results reach the caller only through
 * that listener. cancelRequest uses the same tag to drop requests still in flight.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 订单model
 */
public class OrderListModel extends BaseModel {

    /**
     * Shared by every order-list request, so cancelRequest cancels all of them at once, not just
     * the most recent one.
     */
    public static final String TAG_REQUEST_ORDER_LIST = "tag_request_order_list";

    /**
     * The listener may be null; every callback checks it before use, so a null listener simply
     * discards all results.
     */
    public void requestOrderList(int type, final HttpRequestListener<List<OrderListBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.1:9080/app/property/order", TAG_REQUEST_ORDER_LIST);
        httpRequest.setMethod(1);
        // The status filter is sent as given, with no range check on type.
        httpRequest.addParam("status", type);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when "code" is absent, so a reply without a code is treated as
                // success.
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    // A missing or non-array "orderListList" leaves listOrder empty, and success
                    // is still reported with an empty list.
                    JSONArray jsonArrayOrder = response.optJSONArray("orderListList");
                    List<OrderListBean> listOrder = new ArrayList<>();
                    if (jsonArrayOrder != null) {
                        for (int i = 0; i < jsonArrayOrder.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object;
                            // it propagates out of OnResponse and no listener callback is made for
                            // this reply.
                            JSONObject jsonOrderItem = jsonArrayOrder.getJSONObject(i);

                            OrderListBean orderListBean = new OrderListBean();
                            orderListBean.setOrderId(jsonOrderItem.optInt("orderId"));
                            // Server keys differ from bean names here: "orderSn" becomes orderNo,
                            // "dateLineStr" becomes createTime, and "type" becomes status.
                            orderListBean.setOrderNo(jsonOrderItem.optString("orderSn"));
                            orderListBean.setGoodId(jsonOrderItem.optString("goodId"));
                            orderListBean.setPropertyStatus(jsonOrderItem.optString("propertyStatus"));
                            orderListBean.setCreateTime(jsonOrderItem.optString("dateLineStr"));
                            orderListBean.setStatus(jsonOrderItem.optInt("type"));

                            AddressListBean addressListBean = new AddressListBean();
                            addressListBean.setId(jsonOrderItem.optInt(""));
                            addressListBean.setName(jsonOrderItem.optString("userName"));
                            addressListBean.setPhone(jsonOrderItem.optString("mobile"));
                            addressListBean.setAddress(jsonOrderItem.optString("address"));
                            orderListBean.setAddressBean(addressListBean);

                            StoreListBean storeListBean = new StoreListBean();
                            storeListBean.setId(jsonOrderItem.optInt("storeId"));
                            // optString returns "" for a missing key, so replace never sees null;
                            // backslashes become forward slashes, e.g. "img\a.png" becomes
                            // "img/a.png".
                            storeListBean.setHeadUrl(jsonOrderItem.optString("log").replace("\\", "/"));
                            storeListBean.setPersonName(jsonOrderItem.optString("login"));
                            storeListBean.setStartTime(jsonOrderItem.optString("startTime"));
                            storeListBean.setEndTime(jsonOrderItem.optString("endTime"));
                            storeListBean.setStoreLocation(jsonOrderItem.optString("storeAddress"));
                            storeListBean.setImgUrl(jsonOrderItem.optString("pic").replace("\\", "/"));
                            storeListBean.setStoreName(jsonOrderItem.optString("title"));
                            storeListBean.setCount(jsonOrderItem.optInt("count"));
                            storeListBean.setLevel(jsonOrderItem.optInt("level"));
                            // "express" feeds sendPrice and "sendingPrice" feeds limitPrice, so
                            // the similar names map crosswise.
                            storeListBean.setSendPrice(jsonOrderItem.optInt("express"));
                            storeListBean.setLimitPrice(jsonOrderItem.optInt("sendingPrice"));
                            orderListBean.setStoreBean(storeListBean);

                            JSONArray jsonArrayOrderGoods = jsonOrderItem.optJSONArray("goodsOrders");
                            List<GoodsListBean> goodsList = new ArrayList<>();
                            // The null test sits in the loop condition, so an order without
                            // "goodsOrders" gets an empty goods list rather than null.
                            for (int j = 0; jsonArrayOrderGoods != null && j < jsonArrayOrderGoods.length(); j++) {
                                JSONObject jsonOrderGoodsItem = jsonArrayOrderGoods.getJSONObject(j);
                                GoodsListBean goods = new GoodsListBean();
                                goods.setGoodsImg(jsonOrderGoodsItem.optString("thumb"));
                                goods.setGoodsName(jsonOrderGoodsItem.optString("title"));
                                // Price is read with optInt, so a fractional value such as 12.5 is
                                // cut to 12, and a missing price becomes 0.
                                goods.setPrice(jsonOrderGoodsItem.optInt("price"));
                                goods.setCount(jsonOrderGoodsItem.optInt("num"));
                                goodsList.add(goods);
                            }
                            orderListBean.setGoodsList(goodsList);
                            listOrder.add(orderListBean);
                        }
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, listOrder);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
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
        // The callbacks must be registered before this call, because execution starts here.
        httpRequest.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels by tag, so it affects every request made by requestOrderList, including ones
        // started by other instances of this model.
        RequestManager.cancelAll(TAG_REQUEST_ORDER_LIST);
    }
}
