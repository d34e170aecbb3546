/*
 * Fetches three paged lists of community activities from one server endpoint. The lists differ
 * only in the "type" form value (2 in requestJoinList, 1 in requestPublishList, 3 in
 * requestOtherJoinList) and in their cancellation tag. Each method builds an AppHttpRequest and
 * attaches an anonymous callback that turns the JSON reply into a CommunityActivitiesListBean of
 * banner pictures plus activity details, then starts the request. Results reach the caller only
 * through its HttpRequestListener, one forwarded call per library callback. cancelRequest stops
 * pending requests of all three kinds by their tags.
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

/**
 * Keeps no instance state, so each call builds a fresh request and concurrent calls share nothing
 * but their tag strings.
 */
public class MyCommunityListModel extends BaseModel {
    /**
     * These tags are attached to each request and reused by cancelRequest; changing a value
     * changes which requests cancelRequest can find, and two tags with the same value would cancel
     * each other's requests.
     */
    public static final String TAG_REQUEST_JOIN_LIST = "tag_request_join_list";
    public static final String TAG_REQUEST_PUBLISH_LIST = "tag_request_publish_list";
    public static final String TAG_REQUEST_OTHER_JOIN_LIST = "tag_request_other_join_list";

    /**
     * 我参加的
     *
     * @param pageSize 每页行数
     * @param pageNo   第几页
     */
    public void requestJoinList(int pageSize, int pageNo, final HttpRequestListener<CommunityActivitiesListBean> listener) {
        // The joined list sends type 2 together with the page size and the page number; the server
        // address is repeated in all three methods, so moving the endpoint means editing each one.
        AppHttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/aibilin/activity/myReleaseOrPartake", TAG_REQUEST_JOIN_LIST);
        httpRequest.setMethod(1);
        httpRequest.addParam("pageSize", pageSize);
        // pageNo is sent under the key "currPage" exactly as passed, so whether pages count from 0
        // or 1 is up to the caller; nothing here adjusts or checks it.
        httpRequest.addParam("currPage", pageNo);
        httpRequest.addParam("type", 2);
        // The anonymous callback captures the final listener parameter, and its methods use that
        // reference after requestJoinList has already returned.
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                // Every callback checks listener for null, so passing null still sends the request
                // but drops every result.
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when "code" is absent or not a number, so a reply without a code
                // is handled as success below; description becomes an empty string when absent.
                int code = response.optInt("code");
                String description = response.optString("description");
                // Code 0 parses the payload, code 1 goes to onTokenError, and any other value,
                // e.g. 5 or -1, goes to onResponseError with the server's description.
                if (code == 0) {
                    CommunityActivitiesListBean communityActivitiesList = new CommunityActivitiesListBean();

                    // A missing or non-array "outPicList" means setPicList is never called, while
                    // an empty array sets an empty list, so callers may see either case.
                    JSONArray picArr = response.optJSONArray("outPicList");
                    if (picArr != null) {
                        List<AutoPicBean> picList = new ArrayList<>();
                        for (int i = 0; i < picArr.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object,
                            // e.g. null or a string; the exception leaves OnResponse, so none of
                            // the outcome callbacks below runs for that reply.
                            JSONObject picObj = picArr.getJSONObject(i);
                            AutoPicBean autoPic = new AutoPicBean();
                            // Each picture maps "thumb" to the image address, "url" to the page to
                            // open and "picTitle" to the caption; a missing key gives an empty
                            // string, not null.
                            autoPic.setImgUrl(picObj.optString("thumb"));//图片资源地址
                            autoPic.setWebUrl(picObj.optString("url"));    // Web资源地址
                            autoPic.setDesc(picObj.optString("picTitle"));
                            picList.add(autoPic);
                        }
                        communityActivitiesList.setPicList(picList);
                    }

                    // Same rule as the picture array: an absent "activityPojos" skips
                    // setCommunityDetailList, an empty array gives an empty list, and list order
                    // follows the server's array order.
                    JSONArray activityPojos = response.optJSONArray("activityPojos");
                    if (activityPojos != null) {
                        List<CommunityDetailBean> communityDetailBeanList = new ArrayList<>();
                        for (int i = 0; i < activityPojos.length(); i++) {
                            JSONObject obj = activityPojos.getJSONObject(i);
                            CommunityDetailBean communityDetailBean = new CommunityDetailBean();
                            // Fields read with optInt, such as id, currentNum, limitNum and
                            // status, become 0 when missing, so an id of 0 may mean the server
                            // left it out.
                            communityDetailBean.setId(obj.optInt("id"));    //活动id
                            communityDetailBean.setImgUrl(obj.optString("imgUrl"));    //活动主图
                            communityDetailBean.setTitle(obj.optString("title"));    //活动标题
                            communityDetailBean.setActAddress(obj.optString("actAddress"));    //活动地址
                            communityDetailBean.setEndTime(obj.optString("endTime"));    //报名截止时间
                            communityDetailBean.setCurrentNum(obj.optInt("currentNum"));    //已参与人数
                            // Avatars are kept as plain strings in array order; an absent list
                            // never calls setJoinImages, and an entry without "avatar" adds an
                            // empty string, so 3 users always give 3 entries.
                            JSONArray activityUserList = obj.optJSONArray("activityUserList");
                            if (activityUserList != null) {
                                List<String> joinImgList = new ArrayList<>();
                                for (int j = 0; j < activityUserList.length(); j++) {
                                    JSONObject jsonObject = activityUserList.getJSONObject(j);
                                    joinImgList.add(jsonObject.optString("avatar"));
                                }
                                communityDetailBean.setJoinImages(joinImgList);  //已参加人的头像
                            }
                            communityDetailBean.setActStartTime(obj.optString("actStartTime"));    //开始时间
                            communityDetailBean.setActEndTime(obj.optString("actEndTime"));    //活动截止时间
                            communityDetailBean.setLimitNum(obj.optInt("limitNum"));    //名额总数
                            communityDetailBean.setContent(obj.optString("content"));    //活动内容
                            communityDetailBean.setActMode(obj.optString("actMode"));    //活动方式
                            communityDetailBean.setInitiator(obj.optString("initiator"));    //创建人
                            communityDetailBean.setActStatus(obj.optString("actStatus"));    //活动状态
                            communityDetailBean.setStatus(obj.optInt("status"));    //约束范围
                            // optDouble returns NaN when "price" is missing or not numeric, so an
                            // absent price is stored as NaN rather than 0.
                            communityDetailBean.setPrice(obj.optDouble("price"));   //收费价格
                            communityDetailBeanList.add(communityDetailBean);
                        }
                        communityActivitiesList.setCommunityDetailList(communityDetailBeanList);
                    }

                    if (listener != null) {
                        // The code passed on success is always 0 here.
                        listener.onResponseSuccess(code, communityActivitiesList);
                    }
                } else if (code == 1) {
                    // Token错误
                    if (listener != null) {
                        // Only the server's description travels with code 1; nothing here touches
                        // login state, so any reaction to a token error is up to the listener.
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
                if (listener != null) {
                    // The VolleyError is not passed on, so the listener cannot tell one kind of
                    // transport failure from another.
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    // Apart from the null check this is forwarded unconditionally, so it is the
                    // listener's place to undo whatever onPerExecute started.
                    listener.onPostExecute();
                }
            }
        });
        // The request is started only once its parameters and callback are attached.
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * 我发布的
     *
     * @param pageSize 每页行数
     * @param pageNo   第几页
     */
    public void requestPublishList(int pageSize, int pageNo, final HttpRequestListener<CommunityActivitiesListBean> listener) {
        // Same endpoint, method code and paging keys as requestJoinList, but tagged with
        // TAG_REQUEST_PUBLISH_LIST.
        AppHttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/aibilin/activity/myReleaseOrPartake", TAG_REQUEST_PUBLISH_LIST);
        httpRequest.setMethod(1);
        httpRequest.addParam("pageSize", pageSize);
        httpRequest.addParam("currPage", pageNo);
        // Type 1 selects the published list; this value, the tag and the "typeid" field read below
        // are the only differences from requestJoinList.
        httpRequest.addParam("type", 1);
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
                // Same three-way split on code as requestJoinList: 0 is success, 1 is a token
                // error, anything else is a response error.
                if (code == 0) {
                    CommunityActivitiesListBean communityActivitiesList = new CommunityActivitiesListBean();

                    JSONArray picArr = response.optJSONArray("outPicList");
                    if (picArr != null) {
                        List<AutoPicBean> picList = new ArrayList<>();
                        for (int i = 0; i < picArr.length(); i++) {
                            JSONObject picObj = picArr.getJSONObject(i);
                            AutoPicBean autoPic = new AutoPicBean();
                            autoPic.setImgUrl(picObj.optString("thumb"));//图片资源地址
                            autoPic.setWebUrl(picObj.optString("url"));    // Web资源地址
                            autoPic.setDesc(picObj.optString("picTitle"));
                            picList.add(autoPic);
                        }
                        communityActivitiesList.setPicList(picList);
                    }

                    JSONArray activityPojos = response.optJSONArray("activityPojos");
                    if (activityPojos != null) {
                        List<CommunityDetailBean> communityDetailBeanList = new ArrayList<>();
                        for (int i = 0; i < activityPojos.length(); i++) {
                            JSONObject obj = activityPojos.getJSONObject(i);
                            CommunityDetailBean communityDetailBean = new CommunityDetailBean();
                            communityDetailBean.setId(obj.optInt("id"));    //活动id
                            communityDetailBean.setImgUrl(obj.optString("imgUrl"));    //活动主图
                            communityDetailBean.setTitle(obj.optString("title"));    //活动标题
                            communityDetailBean.setActAddress(obj.optString("actAddress"));    //活动地址
                            communityDetailBean.setEndTime(obj.optString("endTime"));    //报名截止时间
                            communityDetailBean.setCurrentNum(obj.optInt("currentNum"));    //已参与人数
                            JSONArray activityUserList = obj.optJSONArray("activityUserList");
                            if (activityUserList != null) {
                                List<String> joinImgList = new ArrayList<>();
                                for (int j = 0; j < activityUserList.length(); j++) {
                                    JSONObject jsonObject = activityUserList.getJSONObject(j);
                                    joinImgList.add(jsonObject.optString("avatar"));
                                }
                                communityDetailBean.setJoinImages(joinImgList);  //已参加人的头像
                            }
                            communityDetailBean.setActStartTime(obj.optString("actStartTime"));    //开始时间
                            communityDetailBean.setActEndTime(obj.optString("actEndTime"));    //活动截止时间
                            communityDetailBean.setLimitNum(obj.optInt("limitNum"));    //名额总数
                            communityDetailBean.setContent(obj.optString("content"));    //活动内容
                            communityDetailBean.setActMode(obj.optString("actMode"));    //活动方式
                            communityDetailBean.setInitiator(obj.optString("initiator"));    //创建人
                            communityDetailBean.setActStatus(obj.optString("actStatus"));    //活动状态
                            communityDetailBean.setStatus(obj.optInt("status"));    //约束范围
                            communityDetailBean.setPrice(obj.optDouble("price"));   //收费价格
                            // Only the published list reads "typeid" (lower-case i), so beans
                            // built by the other two methods never have setTypeId called.
                            communityDetailBean.setTypeId(obj.optInt("typeid"));    //活动类型id
                            communityDetailBeanList.add(communityDetailBean);
                        }
                        communityActivitiesList.setCommunityDetailList(communityDetailBeanList);
                    }

                    // On success the bean's picture and detail lists are filled only for the
                    // arrays that are present in the reply.
                    if (listener != null) {
                        listener.onResponseSuccess(code, communityActivitiesList);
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
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * Third list, tagged with TAG_REQUEST_OTHER_JOIN_LIST; its parsing matches requestJoinList
     * field for field, without typeid.
     */
    public void requestOtherJoinList(int pageSize, int pageNo, final HttpRequestListener<CommunityActivitiesListBean> listener) {
        AppHttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:9080/aibilin/activity/myReleaseOrPartake", TAG_REQUEST_OTHER_JOIN_LIST);
        httpRequest.setMethod(1);
        httpRequest.addParam("pageSize", pageSize);
        httpRequest.addParam("currPage", pageNo);
        // This type value is the only thing that separates the request from the other two on the
        // server side.
        httpRequest.addParam("type", 3);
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
                    CommunityActivitiesListBean communityActivitiesList = new CommunityActivitiesListBean();

                    // Pictures are parsed the same way in all three methods, so a change to this
                    // mapping usually has to be copied into the other two.
                    JSONArray picArr = response.optJSONArray("outPicList");
                    if (picArr != null) {
                        List<AutoPicBean> picList = new ArrayList<>();
                        for (int i = 0; i < picArr.length(); i++) {
                            JSONObject picObj = picArr.getJSONObject(i);
                            AutoPicBean autoPic = new AutoPicBean();
                            autoPic.setImgUrl(picObj.optString("thumb"));//图片资源地址
                            autoPic.setWebUrl(picObj.optString("url"));    // Web资源地址
                            autoPic.setDesc(picObj.optString("picTitle"));
                            picList.add(autoPic);
                        }
                        communityActivitiesList.setPicList(picList);
                    }

                    JSONArray activityPojos = response.optJSONArray("activityPojos");
                    if (activityPojos != null) {
                        List<CommunityDetailBean> communityDetailBeanList = new ArrayList<>();
                        for (int i = 0; i < activityPojos.length(); i++) {
                            JSONObject obj = activityPojos.getJSONObject(i);
                            CommunityDetailBean communityDetailBean = new CommunityDetailBean();
                            communityDetailBean.setId(obj.optInt("id"));    //活动id
                            communityDetailBean.setImgUrl(obj.optString("imgUrl"));    //活动主图
                            communityDetailBean.setTitle(obj.optString("title"));    //活动标题
                            communityDetailBean.setActAddress(obj.optString("actAddress"));    //活动地址
                            communityDetailBean.setEndTime(obj.optString("endTime"));    //报名截止时间
                            communityDetailBean.setCurrentNum(obj.optInt("currentNum"));    //已参与人数
                            JSONArray activityUserList = obj.optJSONArray("activityUserList");
                            if (activityUserList != null) {
                                List<String> joinImgList = new ArrayList<>();
                                for (int j = 0; j < activityUserList.length(); j++) {
                                    JSONObject jsonObject = activityUserList.getJSONObject(j);
                                    joinImgList.add(jsonObject.optString("avatar"));
                                }
                                communityDetailBean.setJoinImages(joinImgList);  //已参加人的头像
                            }
                            communityDetailBean.setActStartTime(obj.optString("actStartTime"));    //开始时间
                            communityDetailBean.setActEndTime(obj.optString("actEndTime"));    //活动截止时间
                            communityDetailBean.setLimitNum(obj.optInt("limitNum"));    //名额总数
                            communityDetailBean.setContent(obj.optString("content"));    //活动内容
                            communityDetailBean.setActMode(obj.optString("actMode"));    //活动方式
                            communityDetailBean.setInitiator(obj.optString("initiator"));    //创建人
                            communityDetailBean.setActStatus(obj.optString("actStatus"));    //活动状态
                            communityDetailBean.setStatus(obj.optInt("status"));    //约束范围
                            communityDetailBean.setPrice(obj.optDouble("price"));   //收费价格
                            // Entries are added in server order with no deduplication, so a
                            // repeated id in the reply gives two beans.
                            communityDetailBeanList.add(communityDetailBean);
                        }
                        communityActivitiesList.setCommunityDetailList(communityDetailBeanList);
                    }

                    // As in the other two methods, a null listener means this parsed result is
                    // discarded.
                    if (listener != null) {
                        listener.onResponseSuccess(code, communityActivitiesList);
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
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * Cancels by tag rather than by request object; because the tags are static constants and
     * cancelAll receives only the tag, any pending request carrying one of the three tags is
     * dropped, including requests started from other instances.
     */
    @Override
    public void cancelRequest() {
        // The order of the three calls does not matter, since each call targets only its own tag.
        RequestManager.cancelAll(TAG_REQUEST_JOIN_LIST);
        RequestManager.cancelAll(TAG_REQUEST_PUBLISH_LIST);
        RequestManager.cancelAll(TAG_REQUEST_OTHER_JOIN_LIST);
    }
}
