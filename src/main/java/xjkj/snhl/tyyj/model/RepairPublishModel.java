/*
 * Fetches a list of selectable types and submits a form with content, requirement, contact details
 * and optional images, each as a POST built with AppHttpRequest and run by
 * executeJsonObjectRequest. Both methods share one reply convention: a code of 0 goes to
 * onResponseSuccess, 1 goes to onTokenError with the description, any other code goes to
 * onResponseError, and a transport failure goes to onNetworkError. Every callback checks the
 * listener for null, so a null listener just lets the request run unobserved. Each request is
 * registered under one of the two tag constants, and cancelRequest cancels by both.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class RepairPublishModel extends BaseModel {
    /**
     * Tag under which requestType's request is registered; cancelRequest cancels by this value.
     */
    public static final String TAG_TYPE = "tag_type";
    public static final String TAG_SUBMIT = "tag_repair_publish_submit";

    /**
     * Delivers the types for the given type value as KeyValueBean items: id from typeId, name from
     * typeName, and the integer price turned into a string in extra1.
     */
    public void requestType(int type, final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/app/repair/type", TAG_TYPE);
        // 1 = POST
        httpRequest.setMethod(1);
        httpRequest.addParam("type", type);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when code is missing or not numeric, so such a reply takes the
                // success branch; optString likewise gives an empty description.
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0){
                    // A missing or non-array communityTypeList is reported as success with an
                    // empty list, so on success the listener receives a list and not null.
                    JSONArray arrayType = response.optJSONArray("communityTypeList");
                    if (arrayType != null){
                        List<KeyValueBean> typeList = new ArrayList<>();
                        for (int i = 0;i < arrayType.length();i ++){
                            // getJSONObject throws JSONException if an element is not an object;
                            // it propagates out of OnResponse, and no listener callback is made
                            // for that reply.
                            JSONObject obj = arrayType.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();
                            bean.setId(obj.optInt("typeId"));
                            bean.setName(obj.optString("typeName"));
                            // optInt truncates a fractional price, so 12.5 is stored as "12", and
                            // a missing price is stored as "0".
                            bean.setExtra1(String.valueOf(obj.optInt("price")));
                            typeList.add(bean);
                        }
                        if (listener != null){
                            listener.onResponseSuccess(code,typeList);
                        }
                    }else if (listener != null){
                        listener.onResponseSuccess(code,new ArrayList<KeyValueBean>());
                    }
                }else if (code == 1){
                    if (listener != null){
                        listener.onTokenError(code,desc);
                    }
                }else {
                    if (listener != null){
                        listener.onResponseError(code,desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null){
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * 提交
     */
    public void submit(int type,int typeId,String content,String requirement,String linkName,String linkMobile,String imgs,
                       final HttpRequestListener<String> listener) {
        // Posts the form fields as given, with no local checks on them; on code 0 the listener
        // receives the server's description string.
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/app/repair/upload", TAG_SUBMIT);
        httpRequest.setMethod(1);
        httpRequest.addParam("type",type);
        httpRequest.addParam("typeId",typeId);
        httpRequest.addParam("content",content);
        httpRequest.addParam("requirement",requirement);
        httpRequest.addParam("linkName",linkName);
        httpRequest.addParam("linkMobile",linkMobile);
        // The file parameter is left off entirely when StringUtil.isNull(imgs) holds, and the
        // other fields still go out without it.
        if (!StringUtil.isNull(imgs)) {
            httpRequest.addParam("file",imgs);
        }
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0){
                    if (listener != null){
                        listener.onResponseSuccess(code,desc);
                    }
                }else if (code == 1){
                    if (listener != null){
                        listener.onTokenError(code,desc);
                    }
                }else {
                    if (listener != null){
                        listener.onResponseError(code,desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null){
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels by both tags, which covers a pending type lookup and a pending submit.
        RequestManager.cancelAll(TAG_TYPE);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
