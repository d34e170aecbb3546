/*
 * Loads an activity's details and signs the user up for it, with or without payment.
 * requestDetailInfo turns the reply's activityPojos array into CommunityDetailBean objects and
 * wraps them in one CommunityActivitiesListBean; each bean carries joiner avatars, the enrolment
 * list and a second list from myEnrollList. joinMine, createWxOrderMine and createAliOrderMine
 * send the same activity id and pay type to the same attend endpoint. They differ only in what
 * they read back: nothing, a WechatBean object, or top-level orderSn and order strings. Every
 * reply is split by its code field into success (0), token error (1) or response error, and the
 * two tags let cancelRequest stop both kinds of request.
 */
package xjkj.snhl.tyyj.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CommunityActivitiesListBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.CommunityJoinerBean;
import xjkj.snhl.tyyj.model.bean.WxBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

public class CommunityDetailModel extends BaseModel {
    /**
     * Tag used only by the detail request.
     */
    public static final String TAG_REQUEST_INFO = "tag_request_community_detail_info";
    /**
     * Shared by all three sign-up methods, so cancelling it stops whichever of them is pending.
     */
    public static final String TAG_JOIN = "tag_join";

    /**
     * 请求详情
     */
    public void requestDetailInfo(int id, final HttpRequestListener<CommunityActivitiesListBean> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/activity/detail", TAG_REQUEST_INFO);
        request.setMethod(1);
        request.addParam("activity", id);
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
                if(code == 0){
                    // The bean is created before parsing and handed to the listener even when
                    // activityPojos is absent; in that case its detail list is never set.
                    CommunityActivitiesListBean bean = new CommunityActivitiesListBean();
                    JSONArray communityArray = response.optJSONArray("activityPojos");
                    if(communityArray != null){
                        List<CommunityDetailBean> communityList = new ArrayList<>();
                        // getJSONObject throws JSONException if an element is not an object. That
                        // aborts the whole parse, and the listener gets no success call.
                        for(int i=0;i<communityArray.length();i++){
                            JSONObject communityObject = communityArray.getJSONObject(i);
                            CommunityDetailBean communityDetailBean = new CommunityDetailBean();
                            // Missing numeric fields read as 0 through optInt and missing text
                            // reads as an empty string through optString, so absent data is
                            // indistinguishable from real zero or empty values.
                            communityDetailBean.setId(communityObject.optInt("id"));
                            communityDetailBean.setImgUrl(communityObject.optString("imgUrl"));
                            communityDetailBean.setTitle(communityObject.optString("title"));
                            communityDetailBean.setActAddress(communityObject.optString("actAddress"));
                            communityDetailBean.setEndTime(communityObject.optString("endTime"));
                            communityDetailBean.setCurrentNum(communityObject.optInt("currentNum"));
                            // Only the avatar of each entry in activityUserList is kept, giving a
                            // plain list of strings; if the array is absent, setJoinImages is
                            // never called.
                            JSONArray headArray = communityObject.optJSONArray("activityUserList");
                            if(headArray != null){
                                List<String> headList = new ArrayList<>();
                                for(int j=0;j<headArray.length();j++){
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
                            // optDouble returns NaN, not 0, when price is missing or not numeric,
                            // so a missing price does not compare equal to 0.
                            communityDetailBean.setPrice(communityObject.optDouble("price"));
                            // The server keys here are typeid and refuse, which do not match the
                            // setter names setTypeId and setRefuseReason.
                            communityDetailBean.setTypeId(communityObject.optInt("typeid"));
                            communityDetailBean.setRefuseReason(communityObject.optString("refuse"));
                            // enrollList and, further down, myEnrollList are parsed the same way
                            // into CommunityJoinerBean objects from realname, mobile, avatar and
                            // createtimeStr. The first goes to setCommunityJoinerList and the
                            // second to setMyCommunityJoinerList.
                            JSONArray CommunityJoinerArray = communityObject.optJSONArray("enrollList");
                            if(CommunityJoinerArray != null){
                                List<CommunityJoinerBean> CommunityJoinerList = new ArrayList<>();
                                for(int j=0;j<CommunityJoinerArray.length();j++){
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
                            communityDetailBean.setShareUrl(communityObject.optString("shareUrl"));
                            JSONArray myCommunityJoinerArray = communityObject.optJSONArray("myEnrollList");
                            // When myEnrollList is absent the setter is skipped, so that list
                            // keeps whatever default the bean gives it.
                            if(myCommunityJoinerArray != null){
                                List<CommunityJoinerBean> myCommunityJoinerList = new ArrayList<>();
                                for(int j=0;j<myCommunityJoinerArray.length();j++){
                                    JSONObject myCommunityJoinerObject = myCommunityJoinerArray.getJSONObject(j);
                                    CommunityJoinerBean myCommunityJoinerBean = new CommunityJoinerBean();
                                    myCommunityJoinerBean.setName(myCommunityJoinerObject.optString("realname"));
                                    myCommunityJoinerBean.setPhone(myCommunityJoinerObject.optString("mobile"));
                                    myCommunityJoinerBean.setHeadImg(myCommunityJoinerObject.optString("avatar"));
                                    myCommunityJoinerBean.setTime(myCommunityJoinerObject.optString("createtimeStr"));
                                    myCommunityJoinerList.add(myCommunityJoinerBean);
                                }
                                communityDetailBean.setMyCommunityJoinerList(myCommunityJoinerList);
                            }
                            communityList.add(communityDetailBean);
                        }
                        bean.setCommunityDetailList(communityList);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, bean);
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
     * 报名
     */
    public void joinMine(int id, int payType, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/activity/attendActivity",TAG_JOIN);
        request.setMethod(1);
        request.addParam("activity", id);
        // The key is paytype in lowercase, unlike payType in CleaningPay2Model.
        request.addParam("paytype", payType);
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
                if(code == 0){
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
     * 生成微信订单
     */
    public void createWxOrderMine(int id, int payType, final HttpRequestListener<WxBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/activity/attendActivity",TAG_JOIN);
        request.setMethod(1);
        request.addParam("activity", id);
        request.addParam("paytype", payType);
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
                if(code == 0){
                    // Unlike CleaningPay2Model, the payload sits at the top level of the reply
                    // rather than under data.pay. If WechatBean is absent, the success branch ends
                    // with no callback.
                    JSONObject object = response.optJSONObject("WechatBean");
                    if (object != null) {
                        WxBean bean = new WxBean();
                        // Every field uses optString, so a missing key becomes an empty string and
                        // no JSONException can arise in this branch.
                        bean.setOderNo(object.optString("oderNo"));
                        bean.setAppId(object.optString("appId"));
                        bean.setPartnerId(object.optString("partnerId"));
                        bean.setPrepayId(object.optString("prepayId"));
                        bean.setPackageValue(object.optString("packageValue"));
                        bean.setNonceStr(object.optString("nonceStr"));
                        bean.setTimeStamp(object.optString("timeStamp"));
                        bean.setSign(object.optString("sign"));
                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
     * Same request as joinMine, returning an AliBean built from the reply's top-level orderSn and
     * order strings.
     */
    public void createAliOrderMine(int id, int payType, final HttpRequestListener<AliBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/app/activity/attendActivity",TAG_JOIN);
        request.setMethod(1);
        request.addParam("activity", id);
        request.addParam("paytype", payType);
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
                if(code == 0){
                    // optString never throws here, so code 0 always reaches onResponseSuccess,
                    // with empty strings in the AliBean if either key is missing.
                    String orderNo = response.optString("orderSn");
                    String orderInfo = response.optString("order");
                    AliBean bean = new AliBean(orderNo, orderInfo);
                    if (listener != null) {
                        listener.onResponseSuccess(code, bean);
                    }
                }else if(code == 1){
                    if(listener != null){
                        listener.onTokenError(code, desc);
                    }
                }else{
                    if(listener != null){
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
        RequestManager.cancelAll(TAG_JOIN);
        RequestManager.cancelAll(TAG_REQUEST_INFO);
    }
}
