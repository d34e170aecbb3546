/*
 * Fetches a list of group-buy orders and deletes an order by its number. Each call builds an
 * AppHttpRequest under one of two tags, forwards start and finish to the caller's
 * HttpRequestListener, and maps the reply code: 0 is success, 1 is a token error and anything else
 * is a response error. Transport failures go to onNetworkError.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.GroupBuyListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class GroupBuyListModel extends BaseModel {

    /**
     * Tags that cancelRequest uses to cancel this model's two calls.
     */
    public static final String TAG_REQUEST_LIST = "request_list";
    public static final String TAG_DELETE = "tag_delete";

    /**
     * Sends no parameters of its own. Each entry is turned into a GroupBuyListBean in which
     * orderNo holds tuanSn, shareUrl holds pay_url, and express and expressNo hold delivery and
     * deliveryNum. The id and productPrice are not set here.
     */
    public void requestList(final HttpRequestListener<List<GroupBuyListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/groupon/showUser", TAG_REQUEST_LIST);
        request.setMethod(1);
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
                    // A missing array is still a success and produces a new empty list, so the
                    // listener always gets a non-null list on code 0.
                    if (array != null) {
                        List<GroupBuyListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // An element that is not a JSON object makes getJSONObject throw. That
                            // ends OnResponse with no listener call, and the partial list is lost.
                            JSONObject object = array.getJSONObject(i);
                            GroupBuyListBean bean = new GroupBuyListBean();
                            bean.setOrderNo(object.optString("tuanSn"));
                            bean.setThumb(object.optString("thumb"));
                            bean.setTitle(object.optString("title"));
                            // optInt turns a missing marketPrice into 0 and truncates fractions;
                            // for example, 25.5 becomes 25.
                            bean.setMarketPrice(object.optInt("marketPrice"));
                            bean.setNum(object.optInt("num"));
                            bean.setShareUrl(object.optString("pay_url"));
                            bean.setExpress(object.optString("delivery"));
                            bean.setExpressNo(object.optString("deliveryNum"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<GroupBuyListBean>());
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
     * 刪除团购订单
     */
    public void deleteOreder(String orderSn, final HttpRequestListener<String> listener) {
        // Sends the order number as orderSn. On code 0 the listener receives the reply's
        // description text as its result.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/nauriBin/clean", TAG_DELETE);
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
     * Cancels both tags, which covers every request this model starts.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_LIST);
        RequestManager.cancelAll(TAG_DELETE);
    }
}
