/*
 * Fetches one page of community posts with the banner pictures above them and builds a
 * CommunityFragmentBean. Unlike the activity list model, it always stores lists: an absent array
 * becomes an empty list, so callers can iterate without null checks. Each post also carries its
 * own picture list, built from per-post url entries. Results, token errors, response errors and
 * network errors go to an HttpRequestListener.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityFragmentBean;
import xjkj.snhl.tyyj.model.bean.CommunityListBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 社区模型
 */

public class CommunityModel extends BaseModel {
    /**
     * Tag used both to mark requestList calls and to cancel them in cancelRequest.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_community_list";

    /**
     * 请求社区列表及滚动图片
     *
     * @param pageSize 访问数量
     * @param pageNo   页面
     * @param listener 监听
     */
    public void requestList(int pageSize, int pageNo, final HttpRequestListener<CommunityFragmentBean> listener) {
        String url = "http://203.0.113.10:9080/app/community/show";
        HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_LIST);
        request.setMethod(1);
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
                    CommunityFragmentBean bean = new CommunityFragmentBean();
                    JSONArray picArray = response.optJSONArray("outPicList");
                    // The list is created before the null check so an absent outPicList still
                    // yields an empty list rather than null.
                    List<AutoPicBean> picList = new ArrayList<>();
                    if (picArray != null) {
                        for (int i = 0; i < picArray.length(); i++) {
                            JSONObject picObject = picArray.getJSONObject(i);
                            AutoPicBean picBean = new AutoPicBean();
                            picBean.setImgUrl(picObject.optString("thumb"));
                            picBean.setWebUrl(picObject.optString("url"));
                            picBean.setDesc(picObject.optString("picTitle"));
                            picList.add(picBean);
                        }
                    }
                    bean.setPicList(picList);
                    JSONArray communityArray = response.optJSONArray("communityList");
                    List<CommunityListBean> communityList = new ArrayList<>();
                    if (communityArray != null) {
                        for (int i = 0; i < communityArray.length(); i++) {
                            JSONObject communityObject = communityArray.getJSONObject(i);
                            CommunityListBean communityBean = new CommunityListBean();
                            communityBean.setId(communityObject.optInt("id"));
                            communityBean.setTitle(communityObject.optString("title"));
                            // The post's brief field is stored as its content and createTimeStr as
                            // its time, so content here is a summary string from the server.
                            communityBean.setContent(communityObject.optString("brief"));
                            communityBean.setTime(communityObject.optString("createTimeStr"));
                            // Post pictures are stored as AutoPicBean with only imgUrl filled from
                            // each entry's url key; web link and description stay unset.
                            JSONArray urlPicArray = communityObject.optJSONArray("urlPicList");
                            List<AutoPicBean> urlPicList = new ArrayList<>();
                            if (urlPicArray != null) {
                                for (int j = 0; j < urlPicArray.length(); j++) {
                                    JSONObject urlPicObject = urlPicArray.getJSONObject(j);
                                    AutoPicBean urlPicBean = new AutoPicBean();
                                    urlPicBean.setImgUrl(urlPicObject.optString("url"));
                                    urlPicList.add(urlPicBean);
                                }
                            }
                            communityBean.setUrlPicList(urlPicList);
                            communityBean.setUrl(communityObject.optString("url"));
                            communityBean.setAuthor(communityObject.optString("author"));
                            communityBean.setTypeId(communityObject.optInt("typeId"));
                            communityList.add(communityBean);
                        }
                    }
                    bean.setListBean(communityList);
                    // Both lists were set to non-null lists just above, so this check depends on
                    // the bean's getters returning what was stored.
                    if (listener != null && bean.getPicList() != null && bean.getListBean() != null) {
                        listener.onResponseSuccess(code, bean);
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
        // Cancels only this model's requestList calls.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
