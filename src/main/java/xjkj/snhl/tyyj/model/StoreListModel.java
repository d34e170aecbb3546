/*
 * Loads all stores and converts each entry of storeList into a StoreListBean, mapping the server's
 * field names onto the bean and rewriting image paths. The request sends no parameters. Reply
 * codes map as in the other models: 0 means success, 1 means onTokenError, others mean
 * onResponseError, and transport failures go to onNetworkError. A missing storeList is reported as
 * success with an empty list. The request carries a tag used by cancelRequest.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class StoreListModel extends BaseModel {
    public static final String TAG_REQUEST_STORE_LIST = "tag_request_store_list";

    public void requestStoreList(final HttpRequestListener<List<StoreListBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/app/store/show", TAG_REQUEST_STORE_LIST);
        // 1 = POST
        httpRequest.setMethod(1);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0) {
                    JSONArray storeArray = response.optJSONArray("storeList");
                    if (storeArray != null) {
                        List<StoreListBean> storeList = new ArrayList<>();
                        for (int i = 0; i < storeArray.length(); i++) {
                            JSONObject storeObj = storeArray.getJSONObject(i);

                            StoreListBean bean = new StoreListBean();
                            bean.setId(storeObj.optInt("storeId"));
                            // Backslashes in the logo path become forward slashes, so a\b.png
                            // becomes a/b.png; optString gives an empty string for a missing
                            // field, so replace is never called on null.
                            bean.setHeadUrl(storeObj.optString("log").replace("\\","/"));
                            // The login field is the one that becomes the person name.
                            bean.setPersonName(storeObj.optString("login"));
                            bean.setStartTime(storeObj.optString("startTime"));
                            bean.setEndTime(storeObj.optString("endTime"));
                            bean.setStoreLocation(storeObj.optString("address"));
                            // The picture path gets the same backslash-to-slash rewrite as the
                            // logo.
                            bean.setImgUrl(storeObj.optString("pic").replace("\\","/"));
                            bean.setStoreName(storeObj.optString("storeTitle"));
                            bean.setCount(storeObj.optInt("count"));
                            bean.setLevel(storeObj.optInt("level"));
                            // express maps to the send price and sendingPrice maps to the limit
                            // price; both are read with optInt, so a missing field becomes 0 and a
                            // fraction is truncated.
                            bean.setSendPrice(storeObj.optInt("express"));
                            bean.setLimitPrice(storeObj.optInt("sendingPrice"));

                            storeList.add(bean);
                        }
                        if (listener != null){
                            listener.onResponseSuccess(code,storeList);
                        }
                    }else if (listener != null){
                        listener.onResponseSuccess(code,new ArrayList<StoreListBean>());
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
        RequestManager.cancelAll(TAG_REQUEST_STORE_LIST);
    }
}
