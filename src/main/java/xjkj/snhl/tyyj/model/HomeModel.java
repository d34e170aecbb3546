/*
 * Requests home, access, housekeeping, face and points data over HTTP and turns the JSON replies
 * into beans for callers through HttpRequestListener callbacks. Each public method builds an
 * AppHttpRequest with a fixed endpoint and a tag, adds parameters, attaches an anonymous listener
 * that forwards the lifecycle events to the caller, and starts it with executeJsonObjectRequest.
 * Most replies are sorted by their integer "code": 0 parses and reports success, 1 in several
 * methods reports a token error, and any other value reports a response error carrying the
 * server's "description". The tags let cancelRequest stop in-flight calls, and user details are
 * read from AppInfo, which requestUncleUserId also writes back to.
 */
package xjkj.snhl.tyyj.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.CommunityJoinerBean;
import xjkj.snhl.tyyj.model.bean.FaceBean;
import xjkj.snhl.tyyj.model.bean.IntegralBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.model.bean.MainBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * Holds no per-instance state; every request is self-contained, so methods can be called in any
 * order and the only link between them is the shared tag strings used for cancellation.
 */
public class HomeModel extends BaseModel {

    /**
     * Request tags passed to AppHttpRequest and later to RequestManager.cancelAll; two requests
     * sharing a tag are cancelled together, as hasFace and recode both use TAG_RECODE_KEY.
     */
    public static final String TAG_HOUSE_KEEPING_URL = "tag_house_keeping_url";
    public static final String TAG_INFO = "tag_home_info";
    public static final String TAG_RECODE_KEY = "tag_home_recode_key";
    public static final String TAG_PIC = "tag_pic";
    public static final String TAG_OPEN_DOOR_INFO = "tag_open_door_info";
    /**
     * Used by requestDetail for the points-mall home data.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_home_list";
    public static final String TAG_REQUEST_UNCLE_USER_ID = "tag_request_uncle_user_id";

    /**
     * Loads the home screen content in one call and splits it into four optional lists (banner
     * pictures, notices, activities, stores) on a single MainBean; a list missing from the reply
     * leaves that bean field unset rather than empty.
     */
    public void requestInfo(final HttpRequestListener<MainBean> listener) {
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/home/show", TAG_INFO);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                // The listener is optional in every callback, so a null listener still lets the
                // request run but reports nothing.
                if (listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response)
                    throws JSONException {
                // optInt yields 0 when "code" is absent or not numeric, so a reply lacking the
                // field is handled as a success and parsed.
                int code = response.optInt("code");
                String desc = response.optString("description");
                // Only code 0 is parsed; 1 goes to onTokenError and any other value to
                // onResponseError with the server description.
                if (code == 0) {
                    MainBean bean = new MainBean();

                    // Banner entries map "thumb" to the image URL, "url" to the link and
                    // "picTitle" to the caption; getJSONObject throws JSONException if an element
                    // is not an object, which leaves OnResponse before any listener callback.
                    JSONArray picArray = response.optJSONArray("outPicList");
                    if (picArray != null) {
                        List<AutoPicBean> picList = new ArrayList<>();
                        for (int i = 0; i < picArray.length(); i++) {
                            JSONObject picObject = picArray.getJSONObject(i);
                            AutoPicBean picBean = new AutoPicBean();
                            picBean.setImgUrl(picObject.optString("thumb"));
                            picBean.setWebUrl(picObject.optString("url"));
                            picBean.setDesc(picObject.optString("picTitle"));
                            picList.add(picBean);
                        }
                        bean.setPicList(picList);
                    }

                    // Each notice keeps its server id, title, content, display time string, read
                    // flag and content URL; optBoolean gives false when "read" is missing.
                    JSONArray noticeArray = response.optJSONArray("announceList");
                    if (noticeArray != null) {
                        List<NoticeListBean> NoticeList = new ArrayList<>();
                        for (int i = 0; i < noticeArray.length(); i++) {
                            JSONObject noticeObject = noticeArray.getJSONObject(i);
                            NoticeListBean noticeBean = new NoticeListBean();
                            noticeBean.setId(noticeObject.optInt("announcementId"));
                            noticeBean.setTitle(noticeObject.optString("announceTitle"));
                            noticeBean.setContent(noticeObject.optString("announceContent"));
                            noticeBean.setTime(noticeObject.optString("createTimeStr"));
                            noticeBean.setRead(noticeObject.optBoolean("read"));
                            noticeBean.setUrl(noticeObject.optString("contentUrlStr"));
                            NoticeList.add(noticeBean);
                        }
                        bean.setNoticeList(NoticeList);

                    }

                    // Activities carry nested arrays: participant avatars for the thumbnail row
                    // and a full enrolment list, each parsed only when present.
                    JSONArray communityArray = response.optJSONArray("activitiesList");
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
                            // Only the "avatar" string of each activity user is kept, in reply
                            // order, so the bean gets a plain list of image URLs.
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
                            // optDouble returns NaN, not 0, when "price" is absent, so callers
                            // showing the price should expect NaN for free or unpriced activities.
                            communityDetailBean.setPrice(communityObject.optDouble("price"));

                            // Enrolment entries map "realname", "mobile", "avatar" and
                            // "createtimeStr" onto name, phone, head image and time.
                            JSONArray CommunityJoinerArray = communityObject.optJSONArray("enrollList");
                            if (CommunityJoinerArray != null) {
                                List<CommunityJoinerBean> CommunityJoinerList = new ArrayList<>();
                                for (int j = 0; j < CommunityJoinerArray.length(); j++) {
                                    JSONObject communityJoinerObject = CommunityJoinerArray.getJSONObject(j);
                                    CommunityJoinerBean mCommunityJoinerBean = new CommunityJoinerBean();
                                    mCommunityJoinerBean.setName(communityJoinerObject.optString("realname"));
                                    mCommunityJoinerBean.setPhone(communityJoinerObject.optString("mobile"));
                                    mCommunityJoinerBean.setHeadImg(communityJoinerObject.optString("avatar"));
                                    mCommunityJoinerBean.setTime(communityJoinerObject.optString("createtimeStr"));
                                    CommunityJoinerList.add(mCommunityJoinerBean);
                                }
                                communityDetailBean.setCommunityJoinerList(CommunityJoinerList);
                            }
                            communityList.add(communityDetailBean);
                        }
                        bean.setCommunityDetailList(communityList);
                    }

                    // Stores are read from the "stores" array; "log" holds the head image and
                    // "login" the person name.
                    JSONArray storeArray = response.optJSONArray("stores");
                    if (storeArray != null) {
                        List<StoreListBean> storeList = new ArrayList<>();
                        for (int i = 0; i < storeArray.length(); i++) {
                            JSONObject storeObject = storeArray.getJSONObject(i);
                            StoreListBean storeBean = new StoreListBean();
                            storeBean.setId(storeObject.optInt("storeId"));
                            // Backslashes in the image paths are turned into forward slashes so
                            // they can be used as URLs, for example "upload\a.png" becomes
                            // "upload/a.png"; the same is done for "pic" below.
                            storeBean.setHeadUrl(storeObject.optString("log").replace("\\", "/"));
                            storeBean.setPersonName(storeObject.optString("login"));
                            storeBean.setStartTime(storeObject.optString("startTime"));
                            storeBean.setEndTime(storeObject.optString("endTime"));
                            storeBean.setStoreLocation(storeObject.optString("address"));
                            storeBean.setImgUrl(storeObject.optString("pic").replace("\\", "/"));
                            storeBean.setStoreName(storeObject.optString("storeTitle"));
                            storeBean.setCount(storeObject.optInt("count"));
                            storeBean.setLevel(storeObject.optInt("level"));
                            // "express" feeds the send price and "sendingPrice" the limit price,
                            // both read as ints, so fractional amounts are truncated by optInt.
                            storeBean.setSendPrice(storeObject.optInt("express"));
                            storeBean.setLimitPrice(storeObject.optInt("sendingPrice"));
                            storeList.add(storeBean);
                        }
                        bean.setStoreList(storeList);
                    }
                    // The bean is delivered even if all four arrays were missing, in which case
                    // every list field stays unset.
                    if (listener != null) {
                        listener.onResponseSuccess(code, bean);
                    }
                } else if (code == 1) {
                    // Code 1 is kept apart from other failures so the caller can handle an expired
                    // or invalid login separately.
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null)
                        listener.onResponseError(code, desc);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // Transport failures carry no code or description; the VolleyError is not passed
                // on.
                if (listener != null)
                    listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null)
                    listener.onPostExecute();
            }
        });
        // The request is started only after the listener is attached, so the pre-execute callback
        // can reach the caller.
        request.executeJsonObjectRequest();
    }

    /**
     * 获取门禁信息
     *
     * @param listener
     */
    public void requestOpenDoorInfo(final HttpRequestListener<KeyListBean> listener) {
        // Fetches the single door-access record for the current user and maps it onto a
        // KeyListBean.
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/user/doorMessage", TAG_OPEN_DOOR_INFO);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response)
                    throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");
                // Unlike requestInfo there is no token-error branch here, so code 1 reaches
                // onResponseError.
                if (code == 0) {
                    // When "doorMessage" is missing, no success or error callback is made for this
                    // reply; the caller hears only the lifecycle events.
                    JSONObject object = response.optJSONObject("doorMessage");
                    if (object != null) {
                        KeyListBean bean = new KeyListBean();
                        bean.setId(object.optInt("doorMessageId"));
                        bean.setName(object.optString("lockName"));
                        bean.setDateLine(object.optString("validityStr"));
                        bean.setBltMac(object.optString("mac"));
                        // A non-empty "pcode" becomes the Bluetooth password; otherwise a built-in
                        // default value is stored instead.
                        if (object.optString("pcode") != null && !object.optString("pcode").equals("")) {
                            bean.setBltPwd(object.optString("pcode"));
                        } else {
                            bean.setBltPwd("12345678");
                        }

                        // Status comes from "default_status" and the key type from "type", both 0
                        // when absent.
                        bean.setStatus(object.optInt("default_status"));
                        bean.setKeyType(object.optInt("type"));
                        bean.setUserRoom(object.optString("userRoom"));
                        if (listener != null)
                            listener.onResponseSuccess(code, bean);
                    }
                } else {
                    if (listener != null)
                        listener.onResponseError(code, desc);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }

    public void requestHouseKeepingUrl(final HttpRequestListener<String> listener) {
        // Returns a page content string for the housekeeping order screen, with a fixed category
        // and city sent as parameters.
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/out/order/getPreOrderPage", TAG_HOUSE_KEEPING_URL);
        request.setMethod(1);
        // Category and city are fixed values, so every caller gets the same page regardless of the
        // user's location.
        request.addParam("categoryid", "1");
        request.addParam("city", "诸暨市");
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response)
                    throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    JSONObject object = response.optJSONObject("data");
                    // Success needs both a "data" object and a listener; optString gives an empty
                    // string when "content" is absent, so the caller may receive "" as the page.
                    if (object != null && listener != null) {
                        listener.onResponseSuccess(code, object.optString("content"));
                    }
                } else {
                    if (listener != null)
                        listener.onResponseError(code, desc);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }

    public void requestUncleUserId(final Context context, final HttpRequestListener<String> listener) {
        // Fetches the external user id and stores it in the saved UserBean instead of returning
        // it.
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/out/user/login", TAG_REQUEST_UNCLE_USER_ID);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response)
                    throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    // Both "data" and its "userinfo" object must be present; otherwise nothing is
                    // saved and no success is reported.
                    JSONObject object = response.optJSONObject("data");
                    if (object != null && object.optJSONObject("userinfo") != null) {
                        // Read, update, save: the stored bean is loaded, only the uncle user id is
                        // changed, and the whole bean is written back so its other fields are
                        // kept.
                        UserBean bean = AppInfo.getUserBean(context);
                        bean.setUncleUserId(object.optJSONObject("userinfo").optInt("userid"));
                        AppInfo.saveUserBean(context, bean);
                        // The success payload is the server description, not the id; callers read
                        // the id from AppInfo after this callback.
                        if (listener != null)
                            listener.onResponseSuccess(code, desc);
                    }
                } else {
                    if (listener != null)
                        listener.onResponseError(code, desc);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }

    //记录开锁
    public void recode(int openId, int status, String remark) {
        // Logs an unlock attempt with its open id, status and remark; the method takes no
        // listener, so the caller gets no result from it.
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/gate/info/jiluyaoshi", TAG_RECODE_KEY);
        request.setMethod(1);
        request.addParam("openId", openId);
        request.addParam("status", status);
        request.addParam("remark", remark);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {

            }

            @Override
            public void OnResponse(JSONObject response)
                    throws JSONException {
                // The code and description are read but not acted on; every callback of this
                // request is empty.
                int code = response.optInt("code");
                String desc = response.optString("description");

            }

            @Override
            public void OnErrorResponse(VolleyError error) {
            }

            @Override
            public void OnPostExecute() {
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {

        RequestManager.cancelAll(TAG_INFO);
        RequestManager.cancelAll(TAG_OPEN_DOOR_INFO);
        RequestManager.cancelAll(TAG_HOUSE_KEEPING_URL);
        RequestManager.cancelAll(TAG_REQUEST_UNCLE_USER_ID);
        RequestManager.cancelAll(TAG_RECODE_KEY);
        RequestManager.cancelAll(TAG_PIC);
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }

    //获取人脸列表
    public void hasFace(Context activity,final HttpRequestListener<List<FaceBean>> listener) {
        // Lists the face records on file for the current user, using a separate face service
        // endpoint.
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.20:1004/face/hasFace", TAG_RECODE_KEY);
        request.setMethod(1);
        // When no user is stored, userId 0 is sent, so the request still goes out.
        request.addParam("userId", AppInfo.getUserBean(activity)==null?0:AppInfo.getUserBean(activity).getUserId());
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response)
                    throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");
                // On code 0 a list is always reported, possibly empty, when "data" or its "list"
                // array is missing.
                if (code == 0) {
                    JSONObject data = response.optJSONObject("data");
                    JSONArray jsonArray = data == null ? null : data.optJSONArray("list");
                    List<FaceBean> list = new ArrayList<>();

                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                FaceBean faceBean = new FaceBean();
                                // These strict getters throw JSONException on any missing or
                                // mistyped field, which aborts the whole list and skips the
                                // success callback, unlike the lenient opt calls elsewhere.
                                faceBean.name = object.getString("name");
                                faceBean.idnumber = object.getString("idnumber");
                                faceBean.tailNumber = object.getString("tailNumber");
                                faceBean.userType = object.getInt("userType");
                                faceBean.img = object.getString("img");
                                // Logs each record's image string at debug level.
                                Log.d("sasasasaa",faceBean.img);
                                list.add(faceBean);

                            }
                        }
                    }
                    // The code passed on is a literal 0, matching the branch just taken.
                    if (listener != null)
                        listener.onResponseSuccess(0, list);
                } else if (code == 1) {
                    // Code 1 again means a token problem, as in requestInfo.
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null)
                        listener.onResponseError(code, desc);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }

    //上传照片
    public void upPic(String mPath,String name,String number,String  phone, int userType, final Context activity, final HttpRequestListener<Object> listener) {
        String picName = null;
        String img = null;
        new JSONArray();
        // The image is converted to a string by StringUtil.getImageStr only when a path is given;
        // with an empty path img stays null and is sent as the "file" value.
        if (!TextUtils.isEmpty(mPath)){
            File file = TextUtils.isEmpty(mPath) ? null : new File(mPath);
            img = StringUtil.getImageStr(file != null ? file.getAbsolutePath() : picName);
        }
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.20:1004/face/save", TAG_PIC);
        request.setMethod(1);
        UserBean userBean = AppInfo.getUserBean(activity);
        // Without a stored user no request is built and the listener is never called, not even
        // onPerExecute.
        if (userBean != null) {
            request.addParam("file", img);
            request.addParam("weid", userBean.getWeiId());
            request.addParam("villageId", userBean.getVillageId());
            request.addParam("villageName", userBean.getVillageName());
            request.addParam("userId", userBean.getUserId());
            // For userType 1 the stored true name is used and the passed name ignored; for other
            // types the argument is sent.
            request.addParam("name", userType==1?userBean.getTrueName():name);
            request.addParam("building", userBean.getBuilding());
            request.addParam("unit", userBean.getUnit());
            request.addParam("room", userBean.getDoor());
            // The phone argument is sent as "tailNumber" and the number argument as "idnumber".
            request.addParam("tailNumber", phone);
            request.addParam("idnumber", number);
            request.addParam("userType", userType);
            request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

                @Override
                public void OnPreExecute() {
                    if (listener != null)
                        listener.onPerExecute();
                }

                @Override
                public void OnResponse(JSONObject response)
                        throws JSONException {
                    // This service reports its outcome in the "data" field rather than "code";
                    // optInt gives 0 when it is missing, which lands in the error branch.
                    int code = response.optInt("data");
                    // A "data" value of 1 is success, reported with a fixed success message
                    // instead of a server description.
                    if (1 == code) {
                        if (listener != null)
                            listener.onResponseSuccess(code, "成功");
                    } else if (code == 1) {
                        if (listener != null) {
                            listener.onTokenError(code, "服务器错误");
                        }
                    } else {
                        // Every other value, including the missing-field 0, goes to
                        // onResponseError with a fixed server-error message.
                        if (listener != null)
                            listener.onResponseError(code, "服务器错误");
                    }
                }

                @Override
                public void OnErrorResponse(VolleyError error) {
                    if (listener != null)
                        listener.onNetworkError();
                }

                @Override
                public void OnPostExecute() {
                    if (listener != null)
                        listener.onPostExecute();
                }
            });
            request.executeJsonObjectRequest();
        }

    }

    /**
     * Loads the points-mall home page: banner pictures, exchangeable goods and the rules page URL
     * in one IntegralBean.
     */
    public void requestDetail(final HttpRequestListener<IntegralBean> listener) {
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/mall/points/home", TAG_REQUEST_LIST);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {

            @Override
            public void OnPreExecute() {
                if (listener != null)
                    listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response)
                    throws JSONException {
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    JSONObject object = response.optJSONObject("data");
                    // A reply with code 0 but no "data" object produces no success callback.
                    if (object != null) {
                        IntegralBean bean = new IntegralBean();
                        JSONArray picArray = object.optJSONArray("picList");
                        // Unlike requestInfo, the lists are created before checking the arrays, so
                        // the bean always carries a list, empty when the array is missing.
                        List<AutoPicBean> picList = new ArrayList<>();
                        if (picArray != null) {
                            for (int i = 0; i < picArray.length(); i++) {
                                JSONObject picObject = picArray.getJSONObject(i);
                                AutoPicBean picBean = new AutoPicBean();
                                // The banner keys here are "imgUrl", "webUrl" and "desc", not the
                                // "thumb", "url" and "picTitle" used by the home reply.
                                picBean.setImgUrl(picObject.optString("imgUrl"));
                                picBean.setWebUrl(picObject.optString("webUrl"));
                                picBean.setDesc(picObject.optString("desc"));
                                picList.add(picBean);
                            }
                        }
                        bean.setPicList(picList);

                        JSONArray goodsArray = object.optJSONArray("goodsList");
                        List<IntegralGoodsBean> goodsList = new ArrayList<>();
                        if (goodsArray != null) {
                            for (int i = 0; i < goodsArray.length(); i++) {
                                JSONObject goodsObject = goodsArray.getJSONObject(i);
                                IntegralGoodsBean goodsBean = new IntegralGoodsBean();
                                goodsBean.setId(goodsObject.optInt("id"));
                                goodsBean.setUrl(goodsObject.optString("url"));
                                goodsBean.setGoodsTitle(goodsObject.optString("goodsTitle"));
                                // Points cost is read as an int, giving 0 when "integral" is
                                // absent; the other goods fields are strings, empty when missing.
                                goodsBean.setIntegral(goodsObject.optInt("integral"));
                                goodsBean.setStartTime(goodsObject.optString("startTime"));
                                goodsBean.setEndTime(goodsObject.optString("endTime"));
                                goodsBean.setProcess(goodsObject.optString("process"));
                                goodsBean.setNotice(goodsObject.optString("notice"));
                                goodsBean.setDescription(goodsObject.optString("description"));
                                goodsBean.setType(goodsObject.optString("type"));
                                goodsList.add(goodsBean);
                            }
                        }
                        bean.setGoodsList(goodsList);
                        // The rules text is taken from the "goodsUrl" field, so the integral rule
                        // holds a URL string.
                        bean.setIntegralRule(object.optString("goodsUrl"));
                        if (listener != null)
                            listener.onResponseSuccess(code, bean);
                    }
                } else if (code == 1) {
                    // Code 1 is routed to onTokenError and other non-zero codes to
                    // onResponseError, the same split as requestInfo.
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null)
                        listener.onResponseError(code, desc);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                // The post-execute callback is forwarded here as in every other request with a
                // listener.
                if (listener != null)
                    listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }
}
