/*
 * Loads the list of group-buy offers and turns each entry into a GroupBuyListBean for the caller's
 * HttpRequestListener. Reply code 0 is success, 1 is a token error and any other code is a
 * response error; transport failures go to onNetworkError.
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

public class GroupBuyModel extends BaseModel {

    /**
     * The only tag this model uses; cancelRequest cancels by it.
     */
    public static final String TAG_REQUEST_GROUP_BY = "tag_request_group_buy";

    /**
     * Sends no parameters of its own and reads the array under cXcommunityTuans. This is a
     * different key from the xcommunityTuans read by the order list and the detail entries.
     */
    public void requestGroupBuy(final HttpRequestListener<List<GroupBuyListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/groupon/show", TAG_REQUEST_GROUP_BY);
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
                    JSONArray array = result.optJSONArray("cXcommunityTuans");
                    List<GroupBuyListBean> list = new ArrayList<>();
                    // The null check in the loop condition means a missing array gives an empty
                    // list and a success callback instead of an exception.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        GroupBuyListBean bean = new GroupBuyListBean();
                        // The id set here is the value that GroupBuyDetailModel later sends as
                        // tuanId when it loads details and places orders.
                        bean.setId(object.optInt("tuanId"));
                        bean.setThumb(object.optString("thumb"));
                        bean.setTitle(object.optString("title"));
                        bean.setDescription(object.optString("description"));
                        bean.setNum(object.optInt("num"));
                        bean.setEndTimeStr(object.optString("endTimeStr"));
                        // Both prices go through optInt, so a missing value becomes 0 and a
                        // fractional one is truncated; for example, 9.9 becomes 9.
                        bean.setMarketPrice(object.optInt("marketPrice"));
                        bean.setProductPrice(object.optInt("productPrice"));
                        list.add(bean);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, list);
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
        RequestManager.cancelAll(TAG_REQUEST_GROUP_BY);
    }
}
