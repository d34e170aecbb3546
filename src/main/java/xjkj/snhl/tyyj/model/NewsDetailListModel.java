/*
 * Loads one news comment with its nested replies, and posts a reply to a comment. Each is a tagged
 * server request whose JSON reply is turned into beans for a HttpRequestListener. Both methods
 * build the request with form parameters, attach an IRequestListener and then execute it. The
 * listener splits on the reply's "code": 0 is success, 1 is a token error and anything else is a
 * response error, while transport failures reach onNetworkError. requestNewsDetailList fills a
 * NewsDetailListBean from the "comment" object, with one NeighborCommentCommentBean for each entry
 * of its "commentInfoList". commentComment fills a single NeighborCommentCommentBean from
 * "socialInfo".
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NewsDetailListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class NewsDetailListModel extends BaseModel {
    /**
     * Each method sends under its own tag, and cancelRequest cancels through both tags.
     */
    public static final String TAG_NEWS_DETAIL_LIST = "tag_news_detail_list";
    public static final String TAG_COMMENT_COMMENT = "tag_news_detail_comment_comment";

    /**
     * Parameter names and form keys differ. c_snsId goes out as "c_snsid" and b_snsId as
     * "b_snsid", while snsId keeps the key "snsId". The server sees only the keys, so those
     * strings are what must stay stable.
     */
    public void requestNewsDetailList(int id, int s_id, int snsId, int c_snsId, int b_snsId, HttpRequestListener<NewsDetailListBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/news/info", TAG_NEWS_DETAIL_LIST);
        request.setMethod(1);
        request.addParam("id", id);
        request.addParam("s_id", s_id);
        request.addParam("snsId", snsId);
        request.addParam("c_snsid", c_snsId);
        request.addParam("b_snsid", b_snsId);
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

                // On success the reply's "comment" object is required. If it is missing, none of
                // onResponseSuccess, onTokenError or onResponseError is called for this reply.
                if (code == 0) {
                    JSONObject object = response.optJSONObject("comment");
                    if (object != null) {
                        NewsDetailListBean mNewsDetailListBean = new NewsDetailListBean();
                        mNewsDetailListBean.setHeadUrl(object.optString("avatar"));
                        mNewsDetailListBean.setName(object.optString("trueName"));
                        mNewsDetailListBean.setContent(object.optString("content"));
                        mNewsDetailListBean.setTime(object.optString("createTimeStr"));
                        mNewsDetailListBean.setId(object.optInt("id"));
                        // r_userid is stored as BeCommentatorId; when the field is missing, optInt
                        // makes it 0.
                        mNewsDetailListBean.setBeCommentatorId(object.optInt("r_userid"));
                        JSONArray commentInfoArray = object.optJSONArray("commentInfoList");
                        // Without a "commentInfoList" array, setListBean is not called and the
                        // bean keeps its default list value. An empty array instead yields an
                        // empty list.
                        if (commentInfoArray != null) {
                            List<NeighborCommentCommentBean> commentInfoList = new ArrayList<>();
                            for (int j = 0; j < commentInfoArray.length(); j++) {
                                // getJSONObject throws JSONException when an entry is not an
                                // object. The exception leaves OnResponse before any result
                                // callback for this reply.
                                JSONObject commentInfoObject = commentInfoArray.getJSONObject(j);
                                NeighborCommentCommentBean neighborCommentCommentBean = new NeighborCommentCommentBean();
                                neighborCommentCommentBean.setName(commentInfoObject.optString("trueName"));
                                neighborCommentCommentBean.setContent(commentInfoObject.optString("content"));
                                neighborCommentCommentBean.setId(commentInfoObject.optInt("id"));
                                neighborCommentCommentBean.setB_snsid(commentInfoObject.optInt("b_snsid"));
                                neighborCommentCommentBean.setBeCommentatorId(commentInfoObject.optInt("r_userid"));
                                neighborCommentCommentBean.setHeadUrl(commentInfoObject.optString("avatar"));
                                neighborCommentCommentBean.setTime(commentInfoObject.optString("createTimeStr"));
                                // Replies are appended in array order, so the list follows the
                                // server's ordering.
                                commentInfoList.add(neighborCommentCommentBean);
                            }
                            mNewsDetailListBean.setListBean(commentInfoList);
                        }

                        if (listener != null) {
                            listener.onResponseSuccess(code, mNewsDetailListBean);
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
     * 评论留言
     * @param b_snsid 留言id
     * @param content 留言内容
     * @param beCommentatorId 被评论人id
     * @param snsId 动态id
     * @param c_snsid 评论上级id
     */
    public void commentComment(int b_snsid, String content, int beCommentatorId, int snsId, int c_snsid, HttpRequestListener<NeighborCommentCommentBean> listener) {
        // beCommentatorId goes out under "b_userid" and snsId under lower-case "snsid", unlike the
        // "snsId" key that requestNewsDetailList sends.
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
                    // The new reply comes back under "socialInfo", and only id, name, time,
                    // content and avatar are copied from it. B_snsid and BeCommentatorId are
                    // therefore not set on the returned bean. If the object is absent, no result
                    // callback fires.
                    JSONObject object = response.optJSONObject("socialInfo");
                    if (object != null) {
                        NeighborCommentCommentBean bean = new NeighborCommentCommentBean();
                        bean.setId(object.optInt("id"));
                        bean.setName(object.optString("trueName"));
                        bean.setTime(object.optString("createTimeStr"));
                        bean.setContent(object.optString("content"));
                        bean.setHeadUrl(object.optString("avatar"));

                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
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

    @Override
    public void cancelRequest() {
        // Cancels by tag, so a pending detail load and a pending reply are both dropped.
        RequestManager.cancelAll(TAG_NEWS_DETAIL_LIST);
        RequestManager.cancelAll(TAG_COMMENT_COMMENT);
    }
}
