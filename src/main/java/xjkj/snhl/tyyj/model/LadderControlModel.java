/*
 * Loads the elevator-ride settings for the current user and hands them to the caller as one
 * LadderBean. requestinfo posts to the server under a private tag that cancelRequest reuses. It
 * reads only the first element of the "elevatorCommit" array. Code 0 is success, 1 is a token
 * error, and other codes are general errors. Network failures and the pre and post stages are
 * forwarded to the listener when one is given.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.LadderBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class LadderControlModel extends BaseModel {
    /**
     * Private, so this class's cancelRequest is the only place that can cancel by it.
     */
    private static final String TAG_INFO = "tag_ladder_control_info";


    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_INFO);
    }
    /**
     * No parameters are sent. The listener may be null and is checked before each callback.
     */
    public void requestinfo(final HttpRequestListener<LadderBean> listener){
        String url = "http://203.0.113.10:9080/community/gate/rideElevator";
        HttpRequest request = new AppHttpRequest(url,TAG_INFO);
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
                if(code ==0){
                    // The server returns an array, but only element 0 is used. Later elements are
                    // ignored.
                    JSONArray elevatorCommits = response.optJSONArray("elevatorCommit");
                    // The null check covers a missing array. optJSONObject(0) returns null for an
                    // empty array or a non-object first element.
                    JSONObject elevatorCommit = elevatorCommits == null ? null : elevatorCommits.optJSONObject(0);
                    if(elevatorCommit != null){
                        LadderBean bean = new LadderBean();
                        // These use getInt and getString, which throw JSONException when a key is
                        // missing, instead of falling back to 0 or an empty string. OnResponse
                        // declares that exception.
                        bean.setId(elevatorCommit.getInt("id"));
                        bean.setFloor(elevatorCommit.getString("floor"));
                        bean.setCalltype(elevatorCommit.getString("calltype"));
                        bean.setQrpasswd(elevatorCommit.getString("qrpasswd"));
                        bean.setAndroidmac(elevatorCommit.getString("androidmac"));
                        bean.setIosmac(elevatorCommit.getString("iosmac"));
                        if(listener != null){
                            listener.onResponseSuccess(code,bean);
                        }

                    }
                }else if(code ==1){
                    // Code 1 goes to onTokenError. Any other non-zero code goes to onResponseError
                    // with the description.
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
}
