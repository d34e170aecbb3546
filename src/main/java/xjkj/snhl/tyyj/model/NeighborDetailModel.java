/*
 * Wraps the server calls of a single neighbor post's detail view: loading the post with a page of
 * its comments and their nested replies, following the post's author, liking the post, commenting
 * on it and replying to a comment. Each public method builds an AppHttpRequest under its own tag,
 * adds form parameters, attaches an IRequestListener and then executes the request. The listener
 * maps the JSON reply onto the caller's HttpRequestListener. In every reply "code" 0 means
 * success, 1 goes to onTokenError, any other value goes to onResponseError with the server's
 * "description", and a transport failure goes to onNetworkError. cancelRequest cancels pending
 * calls through the same tags.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.NeighborCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class NeighborDetailModel extends BaseModel {
    /**
     * Each endpoint has its own tag, and cancelRequest passes every one of them to
     * RequestManager.cancelAll, so a new request method needs its tag added there as well. These
     * strings differ from NeighborModel's, so the two models' cancelRequest calls name different
     * tags.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_neighbor_detail_list";
    public static final String TAG_ATTENTION = "tag_attention";
    public static final String TAG_HEART = "tag_neighbor_detail_heart";
    public static final String TAG_COMMENT = "tag_neighbor_detail_comment";
    public static final String TAG_COMMENT_COMMENT = "tag_neighbor_detail_comment_comment";

    /**
     * Loads post snsId together with one page of its comments, sending pageNo as "currPage". On
     * success the listener receives one NeighborListBean that holds both the post's own fields and
     * the comment list.
     */
    public void requestList(int snsId, int pageSize, int pageNo, final HttpRequestListener<NeighborListBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/info", TAG_REQUEST_LIST);
        request.setMethod(1);
        request.addParam("snsId", snsId);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageNo);
        // Every callback checks listener for null, so a null listener still sends the request and
        // the outcome is simply discarded.
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt and optString never throw. A reply without "code" reads as 0 and so takes
                // the success path, and a missing "description" reads as "".
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    NeighborListBean neighborListBean = new NeighborListBean();
                    // Top-level comments come from this array. If the key is absent, setListBean
                    // is never called on the result, whereas an empty array gives an empty list.
                    // getJSONObject throws JSONException when an element is not an object, which
                    // ends the parse before onResponseSuccess.
                    JSONArray array = response.optJSONArray("commentList");
                    if (array != null) {
                        List<NeighborCommentBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            NeighborCommentBean bean = new NeighborCommentBean();
                            bean.setHeadUrl(object.optString("avatar"));
                            bean.setName(object.optString("trueName"));
                            bean.setContent(object.optString("content"));
                            bean.setTime(object.optString("createTimeStr"));
                            // "id" identifies the comment and "r_userid" is stored as the id of
                            // the user being answered; missing keys become 0 through optInt.
                            bean.setId(object.optInt("id"));
                            bean.setBeCommentatorId(object.optInt("r_userid"));
                            JSONArray comment_comment = object.optJSONArray("commentInfoList");
                            // The reply list is created before the null check, so every comment
                            // gets a list. For example, a comment with no "commentInfoList"
                            // carries a zero-length list rather than none.
                            List<NeighborCommentCommentBean> commentList = new ArrayList<>();
                            if (comment_comment != null) {
                                for (int j = 0; j < comment_comment.length(); j++) {
                                    JSONObject commentComment = comment_comment.getJSONObject(j);
                                    NeighborCommentCommentBean neighborCommentCommentBean = new NeighborCommentCommentBean();
                                    neighborCommentCommentBean.setName(commentComment.optString("trueName"));
                                    neighborCommentCommentBean.setContent(commentComment.optString("content"));
                                    neighborCommentCommentBean.setId(commentComment.optInt("id"));
                                    neighborCommentCommentBean.setB_snsid(commentComment.optInt("b_snsid"));
                                    neighborCommentCommentBean.setBeCommentatorId(commentComment.optInt("r_userid"));
                                    neighborCommentCommentBean.setHeadUrl(commentComment.optString("avatar"));
                                    neighborCommentCommentBean.setTime(commentComment.optString("createTimeStr"));
                                    commentList.add(neighborCommentCommentBean);
                                }
                            }
                            bean.setListBean(commentList);
                            list.add(bean);
                        }
                        neighborListBean.setListBean(list);
                    }
                    // The post's own data arrives as the "socialList" array. Each entry writes
                    // onto the same neighborListBean, so with two entries the second one's values
                    // replace the first's. With an empty or absent array the bean holds only the
                    // comment list.
                    JSONArray socialList = response.optJSONArray("socialList");
                    if (socialList != null) {
                        for (int i = 0; i < socialList.length(); i++) {
                            JSONObject object = socialList.getJSONObject(i);
                            neighborListBean.setId(object.optInt("snsId"));
                            neighborListBean.setSubmitterId(object.optInt("userid"));
                            neighborListBean.setHeadUrl(object.optString("avatar"));
                            neighborListBean.setName(object.optString("trueName"));
                            neighborListBean.setTime(object.optString("createTimeStr"));
                            neighborListBean.setContent(object.optString("content"));
                            neighborListBean.setRegion(object.optString("regionTitle"));
                            neighborListBean.setHeartCount(object.optInt("good"));
                            neighborListBean.setMsgCount(object.optInt("comment"));
                            // A missing "like" key reads as false through optBoolean, so the post
                            // shows as not liked.
                            neighborListBean.setHeart(object.optBoolean("like"));
                            // picList entries are objects whose "pic" string is collected in
                            // server order. When the array is absent, setPicList is not called for
                            // that entry.
                            JSONArray picList = object.optJSONArray("picList");
                            if (picList != null) {
                                List<String> list = new ArrayList<>();
                                for (int j = 0; j < picList.length(); j++) {
                                    JSONObject pic = picList.getJSONObject(j);
                                    list.add(pic.optString("pic"));
                                }
                                neighborListBean.setPicList(list);
                            }
                            // "attention" is stored as an int; a missing key gives 0.
                            neighborListBean.setAttention(object.optInt("attention"));
                        }
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, neighborListBean);
                    }
                } else if (code == 1) {
                    // Code 1 is routed to onTokenError, which keeps token problems apart from the
                    // other server error codes handled below.
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }

            }

            // The VolleyError details are not passed on; the caller only learns that the network
            // call failed.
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
        // The parameters and the listener are all set before this call, and the reply comes back
        // through the callbacks attached above.
        request.executeJsonObjectRequest();
    }


    /**
     * Follows the post's author by sending submitterId as "userid". On success the listener gets
     * the server's "description" text, not a parsed object.
     */
    public void follow(int submitterId, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/attention", TAG_ATTENTION);
        request.setMethod(1);
        request.addParam("userid", submitterId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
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

    /**
     * Likes post snsId and sends the author's id as "b_userid". As with follow, success delivers
     * only the "description" string.
     */
    public void heart(int snsId, int submitterId, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/like", TAG_HEART);
        request.setMethod(1);
        request.addParam("snsId", snsId);
        request.addParam("b_userid", submitterId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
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

    /**
     * Posts msg as a new top-level comment on post snsId, with the post author's id as "b_userid".
     * It uses the same code mapping as the other actions, and success returns the description
     * text.
     */
    public void comment(int snsId, String msg, int submitterId, final HttpRequestListener<String> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/publish", TAG_COMMENT);
        request.setMethod(1);
        request.addParam("snsId", snsId);
        request.addParam("content", msg);
        request.addParam("b_userid", submitterId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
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

    /**
     * Replies to an existing comment. The arguments are sent under these names: b_snsid, content,
     * beCommentatorId as "b_userid", snsId as lowercase "snsid", and c_snsid. On success the reply
     * returned in "socialInfo" is turned into a NeighborCommentCommentBean and handed to the
     * listener.
     */
    public void commentComment(int b_snsid,String content,int beCommentatorId,int snsId,int c_snsid, final HttpRequestListener<NeighborCommentCommentBean> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/MessageComment", TAG_COMMENT_COMMENT);
        request.setMethod(1);
        request.addParam("b_snsid", b_snsid);
        request.addParam("content", content);
        request.addParam("b_userid", beCommentatorId);
        request.addParam("snsid", snsId);
        request.addParam("c_snsid", c_snsid);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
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
                    JSONObject socialInfo = response.optJSONObject("socialInfo");
                    // If code is 0 but "socialInfo" is missing or is not an object, neither a
                    // success nor an error callback runs; only the pre and post hooks fire.
                    if(socialInfo!=null){
                        // Only id, name, time, content and avatar are copied here. b_snsid and
                        // beCommentatorId are left unset, unlike the reply beans built in
                        // requestList.
                        NeighborCommentCommentBean neighborCommentCommentBean = new NeighborCommentCommentBean();
                        neighborCommentCommentBean.setId(socialInfo.optInt("id"));
                        neighborCommentCommentBean.setName(socialInfo.optString("trueName"));
                        neighborCommentCommentBean.setTime(socialInfo.optString("createTimeStr"));
                        neighborCommentCommentBean.setContent(socialInfo.optString("content"));
                        neighborCommentCommentBean.setHeadUrl(socialInfo.optString("avatar"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, neighborCommentCommentBean);
                        }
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

    /**
     * Asks RequestManager to cancel every request kind this model issues, with one cancelAll per
     * tag. For example, calling it while requestList and heart are both pending targets both of
     * their tags.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_LIST);
        RequestManager.cancelAll(TAG_COMMENT_COMMENT);
        RequestManager.cancelAll(TAG_HEART);
        RequestManager.cancelAll(TAG_COMMENT);
        RequestManager.cancelAll(TAG_ATTENTION);
    }
}
