/*
 * Supplies the server calls of the neighbor feed screen: two paged feed loads that differ only in
 * their "type" flag and tag, plus like and comment actions on a feed post. Each method builds an
 * AppHttpRequest under its own tag, adds form parameters, attaches an IRequestListener and
 * executes it. In every reply "code" 0 means success, 1 means a token error and any other value is
 * a server error carrying "description"; transport failures go to onNetworkError. Both feed loads
 * parse the reply into a NeighborFragmentBean that holds banner pictures and post rows.
 * cancelRequest cancels pending calls through the same four tags.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.NeighborFragmentBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class NeighborModel extends BaseModel {
    /**
     * The follow feed and the all feed have separate tags even though they call the same endpoint.
     * cancelRequest cancels all four tags together.
     */
    public static final String TAG_REQUEST_LIST_FOLLOW = "tag_request_list_follow";
    public static final String TAG_REQUEST_LIST_ALL = "tag_request_list_all";
    public static final String TAG_HEART = "tag_neighbor_heart";
    public static final String TAG_COMMENT = "tag_neighbor_comment";


    /**
     * Loads one page of the followed feed. "type" is fixed at 1, regionType is sent as
     * "inquireType" and pageNo as "currPage". Apart from that flag and the tag, it matches
     * requestListAll line for line, so any parsing change has to be made in both methods.
     */
    public void requestListFollow(int regionType, int pageSize, int pageNo, final HttpRequestListener<NeighborFragmentBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/show", TAG_REQUEST_LIST_FOLLOW);
        request.setMethod(1);
        request.addParam("inquireType", regionType);
        request.addParam("type", 1);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageNo);
        // Each callback checks listener for null, so with a null listener the request still runs
        // but its result is ignored.
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A reply without "code" reads as 0 through optInt and therefore takes the success
                // path.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    NeighborFragmentBean neighborFragmentBean = new NeighborFragmentBean();
                    // Each "outPicList" entry becomes an AutoPicBean built from "thumb" as the
                    // image, "url" as the web link and "picTitle" as the description.
                    // getJSONObject throws JSONException for a non-object element, which ends the
                    // parse before any success callback.
                    JSONArray imgList = response.optJSONArray("outPicList");
                    if(imgList!=null){
                        List<AutoPicBean> list = new ArrayList<>();
                        for(int i=0;i<imgList.length();i++){
                            JSONObject object = imgList.getJSONObject(i);
                            AutoPicBean picBean = new AutoPicBean();
                            picBean.setImgUrl(object.optString("thumb"));
                            picBean.setWebUrl(object.optString("url"));
                            picBean.setDesc(object.optString("picTitle"));
                            list.add(picBean);
                        }
                        neighborFragmentBean.setPicList(list);
                    }
                    // Each "socialList" entry becomes its own NeighborListBean, kept in server
                    // order. It carries the post id, author id, avatar, name, time, content,
                    // region title, like and comment counts, and the like flag (false when "like"
                    // is missing).
                    JSONArray socialList = response.optJSONArray("socialList");
                    if(socialList!=null){
                        List<NeighborListBean> list = new ArrayList<>();
                        for(int i =0;i<socialList.length();i++){
                            JSONObject object = socialList.getJSONObject(i);
                            NeighborListBean bean = new NeighborListBean();
                            bean.setId(object.optInt("snsId"));
                            bean.setSubmitterId(object.optInt("userid"));
                            bean.setHeadUrl(object.optString("avatar"));
                            bean.setName(object.optString("trueName"));
                            bean.setTime(object.optString("createTimeStr"));
                            bean.setContent(object.optString("content"));
                            bean.setRegion(object.optString("regionTitle"));
                            bean.setHeartCount(object.optInt("good"));
                            bean.setMsgCount(object.optInt("comment"));
                            bean.setHeart(object.optBoolean("like"));
                            // Only entries that have a "picList" array get setPicList; the "pic"
                            // string of each object in it is kept in order.
                            JSONArray picArray = object.optJSONArray("picList");
                            if(picArray!=null){
                                List<String> imgs = new ArrayList<>();
                                for(int j=0;j<picArray.length();j++){
                                    JSONObject pic = picArray.getJSONObject(j);
                                    imgs.add(pic.optString("pic"));
                                }
                                bean.setPicList(imgs);
                            }
                            list.add(bean);
                        }
                        neighborFragmentBean.setListBeen(list);
                    }
                    // Arrays missing from the reply are replaced with empty lists before delivery.
                    // For example, a reply with "socialList" but no "outPicList" still reaches
                    // onResponseSuccess, with an empty picture list. These defaults are only
                    // applied when a listener exists.
                    if (listener != null) {
                        if(neighborFragmentBean.getPicList()==null){
                            neighborFragmentBean.setPicList(new ArrayList<AutoPicBean>());
                        }
                        if(neighborFragmentBean.getListBeen()==null){
                            neighborFragmentBean.setListBeen(new ArrayList<NeighborListBean>());
                        }
                        if(neighborFragmentBean.getPicList()!=null&&neighborFragmentBean.getListBeen()!=null){
                            listener.onResponseSuccess(code, neighborFragmentBean);
                        }
                    }
                } else if (code == 1) {
                    // Code 1 goes to onTokenError, which keeps token problems apart from other
                    // failure codes.
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }

            }

            // The VolleyError itself is not passed on; the caller only hears onNetworkError.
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
        // The request is executed only once the parameters and the listener are in place.
        request.executeJsonObjectRequest();
    }


    /**
     * Works like requestListFollow but sends "type" 0 under TAG_REQUEST_LIST_ALL. For example,
     * requestListAll(r, 10, 2, l) sends inquireType r, type 0, pageSize 10 and currPage 2.
     */
    public void requestListAll(int regionType, int pageSize, int pageNo, final HttpRequestListener<NeighborFragmentBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/aibilin/social/show", TAG_REQUEST_LIST_ALL);
        request.setMethod(1);
        request.addParam("inquireType", regionType);
        request.addParam("type", 0);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageNo);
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
                    NeighborFragmentBean neighborFragmentBean = new NeighborFragmentBean();
                    JSONArray imgList = response.optJSONArray("outPicList");
                    if(imgList!=null){
                        List<AutoPicBean> list = new ArrayList<>();
                        for(int i=0;i<imgList.length();i++){
                            JSONObject object = imgList.getJSONObject(i);
                            AutoPicBean picBean = new AutoPicBean();
                            picBean.setImgUrl(object.optString("thumb"));
                            picBean.setWebUrl(object.optString("url"));
                            picBean.setDesc(object.optString("picTitle"));
                            list.add(picBean);
                        }
                        neighborFragmentBean.setPicList(list);
                    }
                    JSONArray socialList = response.optJSONArray("socialList");
                    if(socialList!=null){
                        List<NeighborListBean> list = new ArrayList<>();
                        for(int i =0;i<socialList.length();i++){
                            JSONObject object = socialList.getJSONObject(i);
                            NeighborListBean bean = new NeighborListBean();
                            bean.setId(object.optInt("snsId"));
                            bean.setSubmitterId(object.optInt("userid"));
                            bean.setHeadUrl(object.optString("avatar"));
                            bean.setName(object.optString("trueName"));
                            bean.setTime(object.optString("createTimeStr"));
                            bean.setContent(object.optString("content"));
                            bean.setRegion(object.optString("regionTitle"));
                            bean.setHeartCount(object.optInt("good"));
                            bean.setMsgCount(object.optInt("comment"));
                            bean.setHeart(object.optBoolean("like"));
                            JSONArray picArray = object.optJSONArray("picList");
                            if(picArray!=null){
                                List<String> imgs = new ArrayList<>();
                                for(int j=0;j<picArray.length();j++){
                                    JSONObject pic = picArray.getJSONObject(j);
                                    imgs.add(pic.optString("pic"));
                                }
                                bean.setPicList(imgs);
                            }
                            list.add(bean);
                        }
                        neighborFragmentBean.setListBeen(list);
                    }
                    // As in requestListFollow, missing arrays become empty lists here, and only
                    // when a listener is present.
                    if (listener != null) {
                        if(neighborFragmentBean.getPicList()==null){
                            neighborFragmentBean.setPicList(new ArrayList<AutoPicBean>());
                        }
                        if(neighborFragmentBean.getListBeen()==null){
                            neighborFragmentBean.setListBeen(new ArrayList<NeighborListBean>());
                        }
                        if(neighborFragmentBean.getPicList()!=null&&neighborFragmentBean.getListBeen()!=null){
                            listener.onResponseSuccess(code, neighborFragmentBean);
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
     * Likes post snsId and sends the author's id as "b_userid". It uses the same endpoint and
     * parameters as NeighborDetailModel.heart, but under this class's own tag string.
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
                // On success only the "description" text is passed to the listener.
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
     * Posts msg as a comment on post snsId, with the author's id as "b_userid". It uses the same
     * endpoint and parameters as the detail model's comment, under this class's TAG_COMMENT.
     */
    public void comment(int snsId, String msg, int submitterId, final HttpRequestListener<String> listener  ){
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
     * Cancels each of the four tags this model uses. NeighborDetailModel's requests use other tag
     * strings and are not named here.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_LIST_FOLLOW);
        RequestManager.cancelAll(TAG_REQUEST_LIST_ALL);
        RequestManager.cancelAll(TAG_HEART);
        RequestManager.cancelAll(TAG_COMMENT);
    }
}
