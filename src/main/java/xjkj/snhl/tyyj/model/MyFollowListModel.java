/*
 * Calls three social endpoints: one fetches the list of followed users plus a total count for a
 * given status, and two send a user id to follow or unfollow that user. Each method builds an
 * AppHttpRequest with method code 1 and wires an anonymous callback that maps the reply's "code"
 * onto the caller's HttpRequestListener (0 success, 1 token error, anything else response error),
 * then starts the request. The follow and unfollow calls return only the server's description
 * string on success. cancelRequest drops pending requests for all three tags.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.MyFollowBean;
import xjkj.snhl.tyyj.model.bean.MyFollowListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * Keeps no state between calls; the three tag constants are the only link between the requests and
 * cancelRequest.
 */
public class MyFollowListModel extends BaseModel {
    public static final String TAG_MY_FOLLOW_LIST = "tag_my_follow_list"; // 我的关注列表
    public static final String TAG_CANCEL_FOLLOW = "tag_cancel_follow"; // 取消关注
    public static final String TAG_FOLLOW = "tag_follow"; // 关注

    /**
     * 我的关注列表
     *
     * @param type     关注类型
     */
    public void requestMyFollowList(final int type, final HttpRequestListener<MyFollowBean> listener) {
        AppHttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/myattention", TAG_MY_FOLLOW_LIST);
        httpRequest.setMethod(1);
        // The caller's type is sent under the key "status" with no range check, so any int reaches
        // the server.
        httpRequest.addParam("status", type);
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
                String description = response.optString("description");
                if (code == 0) {
                    MyFollowBean myFollowBean = new MyFollowBean();
                    JSONArray userAttentionList = response.optJSONArray("userAttentionList");
                    // Unlike the community lists, an empty array is treated like a missing one and
                    // setMyFollowList is skipped for both, so callers only ever get a filled list
                    // or none.
                    if (userAttentionList != null && userAttentionList.length() > 0) {
                        List<MyFollowListBean> myFollowList = new ArrayList<>();
                        for (int i = 0; i < userAttentionList.length(); i++) {
                            JSONObject jsonObject = userAttentionList.getJSONObject(i);
                            MyFollowListBean myFollowListBean = new MyFollowListBean();
                            myFollowListBean.setId(jsonObject.optInt("id"));
                            myFollowListBean.setName(jsonObject.optString("nickname"));//昵称
                            // "nickname" is stored as the entry's name and "title" as its content,
                            // so the bean field names differ from the JSON keys.
                            myFollowListBean.setContent(jsonObject.optString("title"));//标签/简介

                            myFollowListBean.setUserHeadImg(jsonObject.optString("avatar"));//头像

                            // The follow state is read with optInt from the key "statusStr", so it
                            // becomes 0 whenever that value is missing or cannot be parsed as a
                            // number.
                            myFollowListBean.setStatus(jsonObject.optInt("statusStr"));//关注状态
                            myFollowList.add(myFollowListBean);
                        }
                        myFollowBean.setMyFollowList(myFollowList);
                    }
                    // The count comes from "userIdCount" and is set even when the list is skipped,
                    // so a count above 0 with no list is possible; a missing count gives 0.
                    myFollowBean.setFollowCount(response.optInt("userIdCount"));//关注数量
                    if (listener != null) {
                        listener.onResponseSuccess(code, myFollowBean);
                    }
                } else if (code == 1) {
                    // Token错误
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                {
                    if (listener != null) {
                        // As in the other methods, the VolleyError is dropped and the listener
                        // gets no detail about the failure.
                        listener.onNetworkError();
                    }
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * 取消关注
     */
    public void cancelFollow(int userId, final HttpRequestListener<String> listener) {
        // Unfollow sends the target's id under "userid"; on success the result is the server's
        // description, not a parsed object.
        AppHttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/delAttention", TAG_CANCEL_FOLLOW);
        httpRequest.setMethod(1);
        httpRequest.addParam("userid", userId);//要取消关注的人的id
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
                String description = response.optString("description");
                // The description is passed on success and on failure alike, so only the choice of
                // callback tells the listener the outcome.
                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, description);
                    }
                } else if (code == 1) {
                    // Token错误
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                {
                    if (listener != null) {
                        listener.onNetworkError();
                    }
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * 关注
     */
    public void follow(int submitterId, final HttpRequestListener<String> listener) {
        // Follow uses the same "userid" key as cancelFollow, filled from the id the caller passes
        // as submitterId.
        AppHttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/attention", TAG_FOLLOW);
        httpRequest.setMethod(1);
        httpRequest.addParam("userid", submitterId);//要加关注的人的id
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
                String description = response.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, description);
                    }
                } else if (code == 1) {
                    // Token错误
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                {
                    if (listener != null) {
                        listener.onNetworkError();
                    }
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }


    /**
     * Cancels by the shared tag constants, so it also stops matching requests started from other
     * MyFollowListModel instances.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_MY_FOLLOW_LIST);
        RequestManager.cancelAll(TAG_CANCEL_FOLLOW);
        RequestManager.cancelAll(TAG_FOLLOW);
    }
}
