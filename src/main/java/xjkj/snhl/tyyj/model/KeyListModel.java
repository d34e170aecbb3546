/*
 * Manages door keys through the server. It can list the user's keys, record a key action, delete
 * or rename a key, and share access by mobile number. Each operation builds its own tagged POST
 * request and forwards the request stages to an optional HttpRequestListener. The exception is
 * recode, which sends without reporting anything back. cancelRequest cancels all five tags at
 * once, so one call stops every operation this class has in flight. Unlike the other methods,
 * requestKeyList, deleteKey and reNameKey have no token-error branch, so any non-zero code is
 * reported through onResponseError.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class KeyListModel extends BaseModel {
    /**
     * 获取钥匙列表
     */
    public static final String TAG_KEY_LIST = "tag_key_list";
    /**
     * Tag for sharebymessage. cancelRequest also cancels it.
     */
    public static final String TAG_SHARE_BY_MESSAGE ="share_by_message";
    /**
     * 记录钥匙类型
     */
    public static final String TAG_RECODE_KEY = "tag_key_list_recode_key";
    /**
     * 删除钥匙
     */
    public static final String TAG_DELETE_KEY = "tag_key_list_delete_key";
    /**
     * 重命名钥匙
     */
    public static final String TAG_RESET_NAME = "reset_name";

    /**
     * 获取钥匙列表
     */

    public void requestKeyList(final HttpRequestListener<List<KeyListBean>> listener){
        // No parameters are added, and the result is a list of KeyListBean built from the
        // response.
        String url = "http://203.0.113.10:9080/community/gate/info/key";
        HttpRequest request = new AppHttpRequest(url, TAG_KEY_LIST);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if(listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // Only code 0 counts as success here. Code 1 is not singled out, so it reaches
                // onResponseError like every other non-zero code.
                int code = response.optInt("code");
                String description = response.optString("description");
                if(code ==0){
                    // The key list is read from the top-level "doorMessages" array, not from a
                    // "data" field. If the array is absent, the caller receives an empty list.
                    JSONArray dataArray = response.optJSONArray("doorMessages");
                    List<KeyListBean> listBeen = new ArrayList<>();
                    if(dataArray != null){
                        for(int i=0; i<dataArray.length();i++){
                            JSONObject object = dataArray.getJSONObject(i);
                            KeyListBean keyListBean = new KeyListBean();
                            // Server field names differ from bean names: doorMessageId becomes id,
                            // lockName becomes name, validityStr becomes dateLine, and mac becomes
                            // bltMac.
                            keyListBean.setId(object.optInt("doorMessageId"));
                            keyListBean.setName(object.optString("lockName"));
                            keyListBean.setDateLine(object.optString("validityStr"));
                            keyListBean.setBltMac(object.optString("mac"));
                            // optString returns an empty string for a missing key, so the
                            // equals("") test is the case that applies the fixed fallback value to
                            // the Bluetooth password.
                            if(object.optString("pcode") == null || object.optString("pcode").equals("")){
                                keyListBean.setBltPwd("12345678");
                            }else {
                                keyListBean.setBltPwd(object.optString("pcode"));
                            }
                            // default_status is mapped to status and type to keyType. Missing
                            // values become 0.
                            keyListBean.setStatus(object.optInt("default_status"));
                            keyListBean.setKeyType(object.optInt("type"));
                            keyListBean.setUserRoom(object.optString("userRoom"));
                            listBeen.add(keyListBean);
                        }
                    }
                    // Success is reported on every code-0 response, even when no keys were parsed.
                    if(listener !=null)
                        listener.onResponseSuccess(code,listBeen);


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

    /**
     * Sends a record for key openId with the given status number and remark. It takes no listener
     * and ignores the outcome, so callers get no signal of success or failure.
     */
    public void recode(int openId,int number,String remark){
        String url = "http://203.0.113.10:9080/community/gate/info/jiluyaoshi";
        HttpRequest request = new AppHttpRequest(url, TAG_RECODE_KEY);
        request.setMethod(Request.Method.POST);
        request.addParam("openId",openId);
        request.addParam("status",number);
        request.addParam("remark",remark);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {

            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // Both values are read and discarded. Nothing is forwarded, and the other three
                // callbacks are empty.
                response.optInt("code");
                response.optString("description");
            }

            @Override
            public void OnErrorResponse(VolleyError error) {

            }

            @Override
            public void OnPostExecute() {

            }
        });
        request.executeJsonObjectRequest();

    }
    /**
     * 删除钥匙
     */
    public void deleteKey(int id,final HttpRequestListener<String> listener){
        // The key id is sent under the parameter name "openId". On success the listener receives
        // the server's description text rather than parsed data.
        String url = "http://203.0.113.10:9080/community/gate/info/shanchu";
        HttpRequest request = new AppHttpRequest(url, TAG_DELETE_KEY);
        request.setMethod(Request.Method.POST);
        request.addParam("openId",id);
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

                // Only code 0 means success. Every other code, including 1, goes to
                // onResponseError.
                if(code ==0){
                    if(listener != null)
                        listener.onResponseSuccess(code,description);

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
                if(listener !=null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * 重命名钥匙
     */
    public void reNameKey(int id,String alias,int status,final HttpRequestListener<String> listener){
        // Sends the key id as openId, together with the new alias and a status value. As with
        // deleteKey, success delivers the description string.
        String url = "http://203.0.113.10:9080/community/gate/info/gengxindoor";
        HttpRequest request = new AppHttpRequest(url, TAG_RESET_NAME);
        request.setMethod(Request.Method.POST);
        request.addParam("openId",id);
        request.addParam("alias", alias);
        request.addParam("status",status);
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
                // Non-zero codes, including 1, go to onResponseError. There is no token-error
                // path.
                if(code ==0){
                    if(listener != null)
                        listener.onResponseSuccess(code,description);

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
                if(listener != null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Each tag this class uses is cancelled here, so a request started by any of the five
        // methods is dropped.
        RequestManager.cancelAll(TAG_KEY_LIST);
        RequestManager.cancelAll(TAG_RECODE_KEY);
        RequestManager.cancelAll(TAG_DELETE_KEY);
        RequestManager.cancelAll(TAG_RESET_NAME);
        RequestManager.cancelAll(TAG_SHARE_BY_MESSAGE);
    }

    public void sharebymessage(String mobile,String connection,final HttpRequestListener<String> listener){
        // This call posts to a different server address than every other request in this class. It
        // is the only method in the class with a code-1 token-error branch.
        String url = "http://203.0.113.11:8080/home/connection";

        HttpRequest request = new AppHttpRequest(url, TAG_SHARE_BY_MESSAGE);
        request.setMethod(Request.Method.POST);
        // Sends the connection value and the target mobile number as POST parameters.
        request.addParam("connection",connection);
        request.addParam("mobile",mobile);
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
                // Code 0 delivers the description string, code 1 goes to onTokenError, and any
                // other code goes to onResponseError.
                if(code == 0){
                    if(listener != null)
                        listener.onResponseSuccess(code,description);
                }else if(code ==1){
                    if(listener != null)
                        listener.onTokenError(code,description);
                }else {
                    if(listener != null){
                        listener.onResponseError(code,description);
                    }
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
                if(listener !=null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
     }
}
