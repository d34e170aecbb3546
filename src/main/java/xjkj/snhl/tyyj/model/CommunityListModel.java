/*
 * Fetches one page of community activities and the banner pictures shown with them, turning the
 * JSON reply into a CommunityActivitiesListBean. Paging is passed straight through as pageSize and
 * currPage. The banner list and activity list are each filled only when their array exists in the
 * reply, and each activity also collects its participants' avatar URLs. Outcomes reach the caller
 * through HttpRequestListener with the same code rules as the other models: 0 success, 1 token
 * error, anything else a response error.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityActivitiesListBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CommunityListModel extends BaseModel {
    /**
     * Distinct from CommunityModel's tag string, so cancelling this list does not cancel the
     * community article list and vice versa.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_community_activity_list";

    /**
     * 请求社区活动列表及滚动图片
     *
     * @param pageSize 访问数量
     * @param pageNo   页面
     * @param listener 监听
     */
    public void requestList(int pageSize, int pageNo, final HttpRequestListener<CommunityActivitiesListBean> listener) {
        String url = "http://203.0.113.10:9080/app/activity/show";
        HttpRequest request = new AppHttpRequest(url, TAG_REQUEST_LIST);
        request.setMethod(1);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageNo);
        // All listener calls are null-guarded, so a null listener makes the request
        // fire-and-forget.
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing or non-numeric code reads as 0 and is treated as success.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    CommunityActivitiesListBean bean = new CommunityActivitiesListBean();
                    JSONArray picArray = response.optJSONArray("outPicList");
                    // When outPicList is absent, setPicList is never called, so the bean keeps
                    // whatever pic list it was constructed with.
                    if (picArray != null) {
                        List<AutoPicBean> picList = new ArrayList<>();
                        for (int i = 0; i < picArray.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object,
                            // and that exception leaves OnResponse through its throws clause
                            // before any listener callback for this reply.
                            JSONObject picObject = picArray.getJSONObject(i);
                            AutoPicBean picBean = new AutoPicBean();
                            picBean.setImgUrl(picObject.optString("thumb"));
                            picBean.setWebUrl(picObject.optString("url"));
                            picBean.setDesc(picObject.optString("picTitle"));
                            picList.add(picBean);
                        }
                        bean.setPicList(picList);
                    }
                    // Activities come from activityPojos; as with the pictures, the list is stored
                    // only when the array is present.
                    JSONArray communityArray = response.optJSONArray("activityPojos");
                    if (communityArray != null) {
                        List<CommunityDetailBean> communityList = new ArrayList<>();
                        for (int i = 0; i < communityArray.length(); i++) {
                            JSONObject communityObject = communityArray.getJSONObject(i);
                            CommunityDetailBean communityDetailBean = new CommunityDetailBean();
                            communityDetailBean.setId(communityObject.optInt("id"));
                            communityDetailBean.setImgUrl(communityObject.optString("imgUrl"));
                            communityDetailBean.setTitle(communityObject.optString("title"));
                            communityDetailBean.setActAddress(communityObject.optString("actAddress"));
                            communityDetailBean.setEndTime(communityObject.optString("endTime"));
                            communityDetailBean.setCurrentNum(communityObject.optInt("currentNum"));
                            // Participant avatars are flattened to a list of URL strings taken
                            // from each entry's avatar key; the list is set only when
                            // activityUserList exists.
                            JSONArray headArray = communityObject.optJSONArray("activityUserList");
                            if (headArray != null) {
                                List<String> headList = new ArrayList<>();
                                for (int j = 0; j < headArray.length(); j++) {
                                    JSONObject headObject = headArray.getJSONObject(j);
                                    headList.add(headObject.optString("avatar"));
                                }
                                communityDetailBean.setJoinImages(headList);
                            }
                            communityDetailBean.setActStartTime(communityObject.optString("actStartTime"));
                            communityDetailBean.setActEndTime(communityObject.optString("actEndTime"));
                            communityDetailBean.setLimitNum(communityObject.optInt("limitNum"));
                            communityDetailBean.setContent(communityObject.optString("content"));
                            communityDetailBean.setActMode(communityObject.optString("actMode"));
                            communityDetailBean.setInitiator(communityObject.optString("initiator"));
                            communityDetailBean.setActStatus(communityObject.optString("actStatus"));
                            communityDetailBean.setStatus(communityObject.optInt("status"));
                            // optDouble returns NaN when price is missing or not numeric, so a
                            // free or unpriced activity may show NaN rather than 0.
                            communityDetailBean.setPrice(communityObject.optDouble("price"));
                            communityList.add(communityDetailBean);
                        }
                        bean.setCommunityDetailList(communityList);
                    }
                    // Success is reported even when both arrays were absent and the bean holds
                    // neither list.
                    if (listener != null) {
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
        // Cancels only requests made by requestList, identified by its tag.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
