/*
 * Fetches the user's points-mall order history and turns each element of the "data" array into an
 * IntegralOrderListBean. requestList posts to the order-list endpoint under a fixed tag, so
 * cancelRequest can drop the request later. The anonymous listener forwards the request's pre,
 * post and network-error stages to the caller. It also splits the server's answer by code: 0 is
 * success, 1 is a token error, and anything else is a general error.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.IntegralOrderListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 该类功能描述：积分订单
 */
public class IntegralOrderListModel extends BaseModel {

    /**
     * The tag links requestList to cancelRequest. It must match the tag given to AppHttpRequest so
     * that RequestManager.cancelAll can find the request.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_integral_order_list";
    public void requestList(final HttpRequestListener<List<IntegralOrderListBean>> listener){
        String url = "http://203.0.113.10:9080/community/mall/points/order/list";
        HttpRequest request = new AppHttpRequest(url,TAG_REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String description = response.optString("description");
                // On code 0 the caller always receives a non-null list. When "data" is not an
                // array, or is missing, an empty ArrayList is delivered instead of skipping the
                // callback.
                if(code ==0){
                    JSONArray dataArray = response.optJSONArray("data");
                    if(dataArray != null){
                        List<IntegralOrderListBean> listBeen = new ArrayList<>();
                        for(int i=0;i<dataArray.length();i++){
                            // getJSONObject throws JSONException for a non-object element, and
                            // that exception propagates out of OnResponse.
                            JSONObject object = dataArray.getJSONObject(i);
                            IntegralOrderListBean bean = new IntegralOrderListBean();
                            // Missing numeric keys become 0 and missing text keys become empty
                            // strings. For example, an entry with no goodsIntegral yields a bean
                            // with goodsIntegral 0.
                            bean.setId(object.optInt("id"));
                            bean.setOrderNo(object.optString("orderNo"));
                            bean.setCreateTime(object.optString("createTime"));
                            bean.setGoodsImg(object.optString("goodsImg"));
                            bean.setGoodsTitle(object.optString("goodsTitle"));
                            bean.setGoodsIntegral(object.optInt("goodsIntegral"));
                            bean.setName(object.optString("name"));
                            bean.setPhone(object.optString("phone"));
                            bean.setAddress(object.optString("address"));
                            listBeen.add(bean);
                        }
                        if(listener != null)
                            listener.onResponseSuccess(code,listBeen);
                    }else if(listener != null){
                        listener.onResponseSuccess(code,new ArrayList<IntegralOrderListBean>());
                    }

                }else if(code ==1){
                    // Code 1 is routed to onTokenError. Any other non-zero code goes to
                    // onResponseError with the server's description.
                    if(listener !=null)
                        listener.onTokenError(code,description);
                }else {
                    if(listener != null)
                        listener.onResponseError(code,description);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if(listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if(listener != null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Stops any pending order-list request that shares this tag.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
