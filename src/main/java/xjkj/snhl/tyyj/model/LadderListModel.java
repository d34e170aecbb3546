/*
 * Fetches a list of elevator entries and deletes one entry by id, each over an HTTP request, and
 * reports every reply through the caller's HttpRequestListener. Each method follows the same path:
 * build a tagged request, attach an anonymous listener, then execute it. The anonymous listener
 * sends the reply's numeric code to one of three callbacks: 0 goes to onResponseSuccess, 1 to
 * onTokenError and any other value to onResponseError, while a VolleyError goes to onNetworkError.
 * Every callback first checks the caller's listener for null, so passing null still sends the
 * request but reports nothing.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.LadderListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class LadderListModel extends BaseModel {
    /**
     * Request tags are the handle cancelRequest uses, so every pending list or delete call made by
     * this model can be dropped by name without keeping the request objects.
     */
    private static final String TAG_REQUEST_LIST = "tag_request_ladder_list";
    private static final String TAG_DELETE_KEY="tag_ladder_list_delete_key";
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_LIST);
        RequestManager.cancelAll(TAG_DELETE_KEY);
    }

    /**
     * Sends the list request with no parameters. On success the listener always gets a non-null
     * list, which is empty when the reply has no usable "elevatorCommit" array.
     */
    public void requestList(final HttpRequestListener<List<LadderListBean>> listener){
        HttpRequest request=new AppHttpRequest("http://203.0.113.10:9080/community/gate/rideElevator",TAG_REQUEST_LIST);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when "code" is missing or not numeric, so such a reply takes the
                // success branch below.
                int code=response.optInt("code");
                String des=response.optString("description");
                if (code==0){
                    JSONArray array=response.optJSONArray("elevatorCommit");
                    List<LadderListBean> list=new ArrayList<LadderListBean>();
                    // optJSONArray returns null for a missing or non-array field; that case and a
                    // zero-length array both leave the list empty instead of failing.
                    if (array!=null&&array.length()>0){
                        for (int i=0;i<array.length();i++){
                            JSONObject item=array.optJSONObject(i);
                            LadderListBean bean=new LadderListBean();
                            // optInt and optString fill absent fields with 0 or an empty string,
                            // so each array entry still yields a bean even when the server omits
                            // keys.
                            bean.setId(item.optInt("id"));
                            bean.setFloor(item.optString("floor"));
                            bean.setCalltype(item.optString("calltype"));
                            bean.setQrpasswd(item.optString("qrpasswd"));
                            bean.setEndtime(item.optString("endtime"));
                            bean.setIosmac(item.optString("iosmac"));
                            bean.setAndroidmac(item.optString("androidmac"));
                            bean.setName(item.optString("name"));
                            list.add(bean);
                        }
                    }
                    if (listener!=null){
                        listener.onResponseSuccess(code,list);
                    }
                }else if (code==1){
                    if (listener!=null){
                        listener.onTokenError(code,des);
                    }
                }else{
                    if (listener!=null){
                        listener.onResponseError(code,des);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener!=null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * Posts only the entry id. On success the listener receives the reply's "description" text
     * rather than any parsed data.
     */
    public void deleteKey(int id,final HttpRequestListener<String> listener){
        HttpRequest request=new AppHttpRequest("http://203.0.113.10:9080/community/gate/deleteElevator",TAG_DELETE_KEY);
        request.setMethod(1);
        request.addParam("id",id);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code=response.optInt("code");
                String des=response.optString("description");
                // The same code routing as the list reply applies here: 0 is success, 1 is a token
                // error and anything else is a response error.
                if (code==0){
                    if (listener!=null){
                        listener.onResponseSuccess(code,des);
                    }
                }else if (code==1){
                    if (listener!=null){
                        listener.onTokenError(code,des);
                    }
                }else{
                    if (listener!=null){
                        listener.onResponseError(code,des);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener!=null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }
}
