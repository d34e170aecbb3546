/*
 * Supports the booking screen by fetching the data needed to place an order and then placing it.
 * It loads the first saved address, a wait time and a service price for a fixed city and category.
 * The booking request sends the chosen time, address and expected time and returns the server's
 * temporary order id. All four calls follow the same route: code 0 to success, 1 to token error,
 * other codes to response error, and transport failures to network error. Each has its own tag,
 * and cancelRequest clears all four.
 */
package xjkj.snhl.tyyj.model;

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

public class CleaningPay1Model extends BaseModel {

    public static final String TAG_REQUEST_NOW_ADDRESS = "tag_request_cleaning_pay1_now_address";
    /**
     * These tags are general names; any other request using the same strings would also be
     * cancelled by cancelRequest here.
     */
    public static final String TAG_REQUEST_EXCEPT_TIME = "tag_request_except_time";
    public static final String TAG_REQUEST_PRICE = "tag_request_price";
    public static final String TAG_REQUEST_BOOK = "tag_request_book";

    /**
     * 获取当前地址
     * @param listener
     */
    public void requestNowAddress(final HttpRequestListener<CleaningAddressListBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/user/getAddressList",TAG_REQUEST_NOW_ADDRESS);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException{
                int code = response.optInt("code");
                String msg = response.optString("description");
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    JSONArray addressList = data == null ? null : data.optJSONArray("addressList");
                    // isNull(0) is also true for an empty array, so an empty list or a null first
                    // entry produces no result callback rather than an error.
                    if (addressList != null && !addressList.isNull(0)){
                        // Only index 0 is read; the "now" flag of each entry is not used to choose
                        // which address is current.
                        JSONObject nowAddress = addressList.getJSONObject(0);
                        if(nowAddress != null){
                            CleaningAddressListBean bean = new CleaningAddressListBean();
                            bean.setAddressid(nowAddress.optString("addressid"));
                            bean.setName(nowAddress.optString("rname"));
                            bean.setPhone(nowAddress.optString("phone"));
                            bean.setAddress(nowAddress.optString("addressdetail"));
                            bean.setIsValidate(nowAddress.optBoolean("validate"));
                            bean.setNow(nowAddress.optBoolean("now"));
                            if(listener!=null){
                                listener.onResponseSuccess(code,bean);
                            }
                        }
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
     * 获取预期时间
     * @param listener
     */
    public void requestExceptTime(final HttpRequestListener<Integer> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/getExceptTime",TAG_REQUEST_EXCEPT_TIME);
        request.setMethod(1);
        // The city and, in requestPrice, the category are fixed values, so these two calls take no
        // arguments from the caller.
        request.addParam("city","诸暨市");
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException{
                int code = response.optInt("code");
                String msg = response.optString("description");
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    if(data != null && listener!=null){
                        // optInt gives 0 when "except_time" is missing, so 0 cannot be told apart
                        // from an absent value.
                        listener.onResponseSuccess(code,data.optInt("except_time"));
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
     * 获取交易金额
     * @param listener
     */
    public void requestPrice(final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/getPrice",TAG_REQUEST_PRICE);
        request.setMethod(1);
        request.addParam("city","诸暨市");
        request.addParam("categoryid","1");
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException{
                int code = response.optInt("code");
                String msg = response.optString("description");
                if(code == 0){
                    JSONObject data = response.optJSONObject("data");
                    if(data != null && listener!=null){
                        // optDouble always formats with a decimal point: a serprice of 50 becomes
                        // "50.0元", and a missing value gives NaN, so the text becomes "NaN元".
                        listener.onResponseSuccess(code,String.valueOf(data.optDouble("serprice"))+"元");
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
     * 下单
     *
     * @param nowTime
     * @param addressId
     * @param exceptTime
     * @param listener
     */
    public void book(String nowTime, String addressId, String exceptTime, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/service/out/order/booking",TAG_REQUEST_BOOK);
        request.setMethod(1);
        // The caller passes the time without seconds, and ":00" is appended, so "10:30" is sent as
        // "10:30:00".
        request.addParam("server_time",nowTime+":00");
        request.addParam("serverid", "1");
        request.addParam("addressid",addressId);
        request.addParam("book_type","1");
        request.addParam("app_type","1");
        // exceptTime is sent as given; it is not checked against the value from requestExceptTime.
        request.addParam("expect_time",exceptTime);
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
                    JSONObject data = response.optJSONObject("data");
                    JSONObject orderInfo = data == null ? null : data.optJSONObject("orderInfo");
                    if(orderInfo != null && listener!=null){
                        // optString still reports success when "tempid" is missing, passing a
                        // default value instead of an error.
                        listener.onResponseSuccess(code,orderInfo.optString("tempid"));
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
        RequestManager.cancelAll(TAG_REQUEST_NOW_ADDRESS);
        RequestManager.cancelAll(TAG_REQUEST_EXCEPT_TIME);
        RequestManager.cancelAll(TAG_REQUEST_PRICE);
        RequestManager.cancelAll(TAG_REQUEST_BOOK);
    }
}
