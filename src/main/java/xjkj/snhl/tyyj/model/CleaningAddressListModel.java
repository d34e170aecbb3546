/*
 * Wraps two calls to the user-address service: fetching the saved address list and deleting one
 * address by id. Each method builds an AppHttpRequest with its own tag, attaches an anonymous
 * callback, and executes it. The callback parses the JSON reply and sends it to the caller's
 * HttpRequestListener. Code 0 goes to onResponseSuccess, code 1 to onTokenError, and any other
 * code to onResponseError; transport failures go to onNetworkError. Because every request is
 * tagged, cancelRequest can drop both kinds of in-flight calls at once.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.CleaningAddressListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CleaningAddressListModel extends BaseModel{

    /**
     * Tags let RequestManager.cancelAll find these requests later; each tag must stay distinct
     * from the other models' tags so that cancelling here does not cancel their calls.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_cleaning_address_list";
    public static final String TAG_DELETE_ADDRESS = "tag_cleaning_address_list_delete_address";

    /**
     * 获取地址列表
     * @param listener
     */
    public void requestCleaningAddressList(final HttpRequestListener<List<CleaningAddressListBean>> listener) {
        // The list request sends no parameters, so the server must identify the user by other
        // means, such as whatever AppHttpRequest adds.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/user/getAddressList",TAG_REQUEST_LIST);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                // The listener is optional; every callback is null-guarded, so passing null just
                // fires the request without reporting anything.
                if(listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException{
                // optInt returns 0 when "code" is absent or not numeric, so a reply without a code
                // is handled as a success.
                int code = response.optInt("code");
                String msg = response.optString("description");
                if(code == 0){
                    JSONObject jo = response.optJSONObject("data");
                    // A missing "data" or "addressList" is not an error; it falls through to the
                    // empty-list branch below.
                    JSONArray addressList = jo == null ? null : jo.optJSONArray("addressList");
                    if (addressList != null) {
                        List<CleaningAddressListBean> list = new ArrayList<>();
                        for(int i = 0;i<addressList.length();i++){
                            // getJSONObject throws JSONException if an element is not an object,
                            // and that exception leaves OnResponse before any listener call.
                            JSONObject o = addressList.getJSONObject(i);
                            CleaningAddressListBean bean = new CleaningAddressListBean();
                            bean.setAddressid(o.optString("addressid"));
                            bean.setName(o.optString("rname"));
                            bean.setPhone(o.optString("phone"));
                            bean.setAddress(o.optString("addressdetail"));
                            // Missing boolean fields default to false through optBoolean, so an
                            // incomplete entry reads as not validated and not current.
                            bean.setIsValidate(o.optBoolean("validate"));
                            bean.setNow(o.optBoolean("now"));
                            list.add(bean);
                        }
                        if(listener!=null){
                            listener.onResponseSuccess(code,list);
                        }
                    }else if(listener!=null){
                        // The caller always gets a non-null list on code 0, even when the server
                        // omits the array, so callers can iterate without a null check.
                        listener.onResponseSuccess(code,new ArrayList<CleaningAddressListBean>());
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
     * 删除地址
     *
     * @param id
     * @param listener
     */
    public void deleteAddress(String id, final HttpRequestListener<String> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/user/delAddress",TAG_DELETE_ADDRESS);
        request.setMethod(1);
        // The id is sent unchanged as "addressid"; the reply carries no data, so success reports
        // only the server's description text.
        request.addParam("addressid",id);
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
                    if(listener!=null){
                        listener.onResponseSuccess(code,msg);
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
        RequestManager.cancelAll(TAG_REQUEST_LIST);
        RequestManager.cancelAll(TAG_DELETE_ADDRESS);
    }
}
