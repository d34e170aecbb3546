/*
 * Handles the server calls for a single group-buy item: loading its summary and slide images,
 * placing an order through one of three endpoints, updating an order's payment status, and listing
 * the entries tied to an order number. Each method builds an AppHttpRequest under one of the
 * static tag constants, adds form parameters, attaches a listener adapter and executes the
 * request. The adapter passes start and finish through to the caller's HttpRequestListener and
 * maps the reply code: 0 is success, 1 is a token error and anything else is a response error.
 * Transport failures go to onNetworkError. Every listener call is null-checked, so a caller may
 * pass a null listener and still fire the request.
 */
package xjkj.snhl.tyyj.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyDetailFirstBean;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class GroupBuyDetailModel extends BaseModel {

    /**
     * Request tags used by cancelRequest. createOrder, createWechatOrder and createAlipayOrder all
     * share TAG_CREATE_ORDER, so cancelling that one tag covers whichever order call is pending.
     */
    public static final String TAG_GROUP_BUY_FIRST = "tag_group_buy_first";
    public static final String TAG_ALIPAY_SUCCESS_CHANGE_ORDER = "tag_alipay_success_change_order";
    public static final String TAG_CREATE_ORDER = "tag_group_buy_detail_create_order";
    public static final String TAG_REQUEST_DETAIL = "tag_request_group_buy_detail";

    /**
     * Posts the group-buy id as tuanId and builds a GroupBuyDetailFirstBean from the reply: a
     * GroupBuyListBean with the item's fields, plus the list of slide image urls. Callers pass ids
     * taken from the beans built by GroupBuyModel.
     */
    public void requestFirs(int id, final HttpRequestListener<GroupBuyDetailFirstBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/groupon/detail", TAG_GROUP_BUY_FIRST);
        request.setMethod(1);
        request.addParam("tuanId", id);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                // optInt returns 0 when code is missing or not numeric, so such a reply takes the
                // success branch. optString returns an empty string for a missing description.
                int code = result.optInt("code");
                String desc = result.optString("description");
                if (code == 0) {
                    GroupBuyDetailFirstBean bean = new GroupBuyDetailFirstBean();

                    JSONObject object = result.optJSONObject("xcommunityTuan");
                    // A code-0 reply without the xcommunityTuan object goes to onResponseError
                    // with code 0, and no bean is built.
                    if (object == null) {
                        if (listener != null) {
                            listener.onResponseError(code, desc);
                        }
                        return;
                    }
                    GroupBuyListBean listBean = new GroupBuyListBean();
                    listBean.setId(object.optInt("tuanId"));
                    listBean.setNum(object.optInt("num"));
                    listBean.setTitle(object.optString("title"));
                    listBean.setThumb(object.optString("thumb"));
                    listBean.setDescription(object.optString("description"));
                    listBean.setEndTimeStr(object.optString("endTimeStr"));
                    // The prices and counts are read with optInt, so a missing value becomes 0 and
                    // a fractional one is truncated; for example, a productPrice of 19.9 reaches
                    // the bean as 19.
                    listBean.setMarketPrice(object.optInt("marketPrice"));
                    listBean.setProductPrice(object.optInt("productPrice"));
                    // The key here is paynum, all lower case, unlike the camel-case keys above it.
                    listBean.setPayNum(object.optInt("paynum"));
                    bean.setBean(listBean);

                    JSONArray array = object.optJSONArray("slideList");
                    List<String> urls = new ArrayList<>();
                    // Because the null check is inside the loop condition, a missing slideList
                    // gives an empty url list rather than an exception. getJSONObject still throws
                    // JSONException when an element is not an object, and that exception leaves
                    // OnResponse before any listener call.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        urls.add(o.optString("url"));
                    }
                    bean.setUrls(urls);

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
     * Posts an order for bean's id with the buyer's phone, name, address, payment type and pushId.
     * On success, the bean instance the caller passed in is updated and returned through
     * onResponseSuccess, so the caller's object changes rather than a copy.
     */
    public void createOrder(final Context context, final GroupBuyListBean bean, String phone,
                            String userName, String address, final int type, String pushId,
                            final HttpRequestListener<GroupBuyListBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/nauriBin/jilu", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("tuanId", bean.getId());
        request.addParam("mobile", phone);
        request.addParam("userName", userName);
        request.addParam("address", address);
        request.addParam("payType", type);
        request.addParam("pushId", pushId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                int code = result.optInt("code");
                String desc = result.optString("description");
                if (code == 0) {
                    // type decides what is copied from the reply. Only types 2 and 3 copy orderSn
                    // into the bean's orderNo; for any other type, the bean keeps the orderNo it
                    // already had.
                    if (type == 1) {
                        result.optInt("balance");
                        AppInfo.getUserBean(context);
                    } else if (type == 2 || type == 3) {
                        bean.setOrderNo(result.optString("orderSn"));
                    }
                    // pay_url is copied for every type and replaces any earlier shareUrl. If the
                    // key is missing, shareUrl becomes an empty string.
                    bean.setShareUrl(result.optString("pay_url"));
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
     * Sends the same parameters as createOrder, but to the WeChat endpoint. On success it builds a
     * new WxBean from the nested WechatBean object; from the bean passed in, only its id is read.
     */
    public void createWechatOrder(final Context context, final GroupBuyListBean bean, String phone,
                                  String userName, String address, final int type, String pushId,
                                  final HttpRequestListener<WxBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/groupon/all/wexin", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("tuanId", bean.getId());
        request.addParam("mobile", phone);
        request.addParam("userName", userName);
        request.addParam("address", address);
        request.addParam("payType", type);
        request.addParam("pushId", pushId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                int code = result.optInt("code");
                String desc = result.optString("description");
                if (code == 0) {
                    // If a code-0 reply lacks WechatBean, neither onResponseSuccess nor
                    // onResponseError is called.
                    JSONObject object = result.optJSONObject("WechatBean");
                    if (object != null) {
                        WxBean wxBean = new WxBean();
                        // Every field is read with optString, so numeric values such as the time
                        // stamp reach the WxBean as text, and missing keys become empty strings.
                        wxBean.setOderNo(object.optString("oderNo"));
                        wxBean.setAppId(object.optString("appId"));
                        wxBean.setPartnerId(object.optString("partnerId"));
                        wxBean.setPrepayId(object.optString("prepayId"));
                        wxBean.setPackageValue(object.optString("packageValue"));
                        wxBean.setNonceStr(object.optString("nonceStr"));
                        wxBean.setTimeStamp(object.optString("timeStamp"));
                        wxBean.setSign(object.optString("sign"));
                        // shareUrl is read from the top level of the reply, not from inside the
                        // WechatBean object.
                        wxBean.setShareUrl(result.optString("shareUrl"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, wxBean);
                        }
                    }
                } else if (code == 6) {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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
     * Sends the same order parameters to the Alipay endpoint. It wraps the reply's orderSn, order
     * string and shareUrl in a new AliBean, and leaves the bean that was passed in unchanged.
     */
    public void createAlipayOrder(Context context, final GroupBuyListBean bean,
                                  String phone, String userName, String address, int type, String pushId,
                                  final HttpRequestListener<AliBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/groupon/all/pay", TAG_CREATE_ORDER);
        request.setMethod(1);
        request.addParam("tuanId", bean.getId());
        request.addParam("mobile", phone);
        request.addParam("userName", userName);
        request.addParam("address", address);
        request.addParam("payType", type);
        request.addParam("pushId", pushId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                int code = result.optInt("code");
                String desc = result.optString("description");
                // A code-0 reply always reaches onResponseSuccess here, even if keys are missing.
                // Any missing value arrives in the AliBean as an empty string.
                if (code == 0) {

                    String orderNo = result.optString("orderSn");
                    // The order value is kept exactly as a string and is not parsed here; AliBean
                    // receives it unchanged next to the order number.
                    String orderInfo = result.optString("order");

                    String shareUrl = result.optString("shareUrl");
                    AliBean aliBean = new AliBean(orderNo, orderInfo);
                    aliBean.setShareUrl(shareUrl);
                    if (listener != null) {
                        listener.onResponseSuccess(code, aliBean);
                    }

                } else if (code == 6) {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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
     * Posts orderSn and pushId under TAG_ALIPAY_SUCCESS_CHANGE_ORDER. On code 0 the listener
     * receives the reply's description text as its result, since the reply carries no other data.
     */
    public void changePayStatus(String orderNo, String pushId, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/nauriBin/xiugaizhuangtai", TAG_ALIPAY_SUCCESS_CHANGE_ORDER);
        request.setMethod(1);
        request.addParam("orderSn", orderNo);
        request.addParam("pushId", pushId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                int code = result.optInt("code");
                String desc = result.optString("description");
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
     * Posts the order number as tuanSn and turns each element of xcommunityTuans into a
     * GroupBuyDetailBean, with nickName stored as userName and datelineStr stored as time.
     */
    public void requestDetail(String tuanSn, final HttpRequestListener<List<GroupBuyDetailBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/groupon/showInfo", TAG_REQUEST_DETAIL);
        request.setMethod(1);
        request.addParam("tuanSn", tuanSn);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                int code = result.optInt("code");
                String desc = result.optString("description");
                if (code == 0) {
                    JSONArray array = result.optJSONArray("xcommunityTuans");
                    // A code-0 reply without the array still counts as success and yields a new
                    // empty list, so the listener never gets a null list.
                    if (array != null) {
                        List<GroupBuyDetailBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException for an element that is not an
                            // object. That ends OnResponse before any listener call, and any beans
                            // already built are dropped.
                            JSONObject object = array.getJSONObject(i);
                            GroupBuyDetailBean bean = new GroupBuyDetailBean();
                            bean.setAvatar(object.optString("avatar"));
                            bean.setUserName(object.optString("nickName"));
                            bean.setTime(object.optString("datelineStr"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<GroupBuyDetailBean>());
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
     * Cancels each of the four tags declared above. Every request method of this class uses one of
     * them, so a pending call from any method is covered.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_GROUP_BUY_FIRST);
        RequestManager.cancelAll(TAG_ALIPAY_SUCCESS_CHANGE_ORDER);
        RequestManager.cancelAll(TAG_CREATE_ORDER);
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
    }
}
