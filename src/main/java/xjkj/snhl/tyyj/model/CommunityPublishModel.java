/*
 * Submits a new activity to be created from form values given by the caller and reports the
 * outcome through an HttpRequestListener. On success the listener gets the server's description
 * text; code 1 means a token error and any other code a response error.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CommunityPublishModel extends BaseModel {
    public static final String TAG_PUBLISH = "tag_community_publish";

    /**
     * Parameter names differ from argument names: startActTime goes as starttime, endActTime as
     * endtime, endTime as enddate and imgs as picurl. limitNum is sent as an int named number,
     * while price is sent as a string, so the caller must format it.
     */
    public void submit(String title, String startActTime, String endActTime, String endTime, String imgs, int limitNum, String content, String place, String remark, String price, final HttpRequestListener<String> listener) {
        String url = "http://203.0.113.10:9080/app/activity/createActivity";
        HttpRequest request = new AppHttpRequest(url, TAG_PUBLISH);
        request.setMethod(1);
        request.addParam("title", title);
        request.addParam("starttime", startActTime);
        request.addParam("endtime", endActTime);
        request.addParam("enddate", endTime);
        request.addParam("picurl", imgs);
        request.addParam("number", limitNum);
        request.addParam("content", content);
        request.addParam("place", place);
        request.addParam("remark", remark);
        request.addParam("price", price);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing code counts as 0, meaning success.
                int code = response.optInt("code");
                String desc = response.optString("description");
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

    @Override
    public void cancelRequest() {
        // Only the publish request carries this tag.
        RequestManager.cancelAll(TAG_PUBLISH);
    }
}
