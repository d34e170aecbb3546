/*
 * Fetches paged order lists for two views, in-progress and history, from one order-list endpoint.
 * Both methods send the same parameters except "type" ("1" or "2"). Each parses the "orderlists"
 * array into CleaningOrderListBean entries inside a CleaningOrderBean, together with a "havemore"
 * flag for paging. Replies take the usual route: code 0 to success, 1 to token error, other codes
 * to response error, and transport failures to network error. Each list has its own tag, and
 * cancelRequest cancels both.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.CleaningOrderBean;
import xjkj.snhl.tyyj.model.bean.CleaningOrderListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CleaningOrderListModel extends BaseModel {

    /**
     * Separate tags let a caller cancel the two lists on their own through RequestManager,
     * although cancelRequest here always clears both.
     */
    public static final String TAG_REQUEST_GOON_ORDER_LIST = "tag_request_goon_order_list";
    public static final String TAG_REQUEST_HISTORY_ORDER_LIST = "tag_request_history_order_list";

    /**
     * 获取[进行中]订单列表
     * @param page
     * @param listener
     */
    public void requestCleaningGoonOrderList(int rows, int page, final HttpRequestListener<CleaningOrderBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/orderList",TAG_REQUEST_GOON_ORDER_LIST);
        request.setMethod(1);
        // "type" is the only parameter that differs from the history request, which sends "2";
        // "ordertriage" is fixed at "1" for both.
        request.addParam("type","1");
        // The page number is sent as text exactly as given; the method does not check that it is
        // at least 1.
        request.addParam("page",String.valueOf(page));
        request.addParam("ordertriage","1");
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
                    // The result bean is created before parsing, so a success reply always
                    // produces a bean even if "data" or "orderlists" is missing.
                    CleaningOrderBean bean = new CleaningOrderBean();
                    JSONObject data = response.optJSONObject("data");
                    JSONArray orderlists = data == null ? null : data.optJSONArray("orderlists");
                    if (orderlists != null) {
                        List<CleaningOrderListBean> CleaningOrderList = new ArrayList<>();
                        for(int i = 0;i<orderlists.length();i++){
                            // A non-object element makes getJSONObject throw, ending OnResponse
                            // before the listener hears anything, even though earlier entries were
                            // parsed.
                            JSONObject o = orderlists.getJSONObject(i);
                            CleaningOrderListBean orderBean = new CleaningOrderListBean();
                            orderBean.setOrderId(o.optInt("orderid"));
                            orderBean.setOrderNo(o.optString("ordernum"));
                            orderBean.setStatus(o.optInt("state"));
                            orderBean.setCreateTime(o.optString("addtime"));
                            orderBean.setOrderAddress(o.optString("address"));
                            CleaningOrderList.add(orderBean);
                        }
                        // Skipped when "orderlists" is absent, so setOrderList is never called and
                        // the bean keeps whatever list it starts with.
                        bean.setOrderList(CleaningOrderList);
                    }
                    // A missing "data" or "havemore" gives 0; callers can use this value to decide
                    // whether to request the next page.
                    bean.setHavemore(data == null ? 0 : data.optInt("havemore"));
                    if(listener!=null){
                        listener.onResponseSuccess(code,bean);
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
     * 获取[历史]订单列表
     * @param page
     * @param listener
     */
    public void requestCleaningHistoryOrderList(int rows, int page, final HttpRequestListener<CleaningOrderBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/orderList",TAG_REQUEST_HISTORY_ORDER_LIST);
        request.setMethod(1);
        // "2" selects history orders; everything downstream is parsed the same way as the
        // in-progress list.
        request.addParam("type","2");
        request.addParam("page",String.valueOf(page));
        request.addParam("ordertriage","1");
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
                    CleaningOrderBean bean = new CleaningOrderBean();
                    JSONObject data = response.optJSONObject("data");
                    JSONArray orderlists = data == null ? null : data.optJSONArray("orderlists");
                    if (orderlists != null) {
                        List<CleaningOrderListBean> CleaningOrderList = new ArrayList<>();
                        for(int i = 0;i<orderlists.length();i++){
                            JSONObject o = orderlists.getJSONObject(i);
                            CleaningOrderListBean orderBean = new CleaningOrderListBean();
                            orderBean.setOrderId(o.optInt("orderid"));
                            orderBean.setOrderNo(o.optString("ordernum"));
                            orderBean.setStatus(o.optInt("state"));
                            orderBean.setCreateTime(o.optString("addtime"));
                            orderBean.setOrderAddress(o.optString("address"));
                            CleaningOrderList.add(orderBean);
                        }
                        bean.setOrderList(CleaningOrderList);
                    }
                    // Defaults to 0 when "data" is absent, the same as the in-progress list.
                    bean.setHavemore(data == null ? 0 : data.optInt("havemore"));
                    if(listener!=null){
                        listener.onResponseSuccess(code,bean);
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
        RequestManager.cancelAll(TAG_REQUEST_GOON_ORDER_LIST);
        RequestManager.cancelAll(TAG_REQUEST_HISTORY_ORDER_LIST);
    }
}
