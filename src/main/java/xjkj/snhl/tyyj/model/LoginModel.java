/*
 * Runs the sign-in requests against the user endpoints: asking for a verify code for a phone,
 * logging in with phone and code, checking whether a third-party openId is known, and registering
 * a third-party account with a phone. Each method builds a request, attaches an anonymous listener
 * and then executes it; the listener maps the reply's code onto the caller's HttpRequestListener
 * (0 success, 1 token error, otherwise response error). login, checkUser and thirdLogin turn the
 * reply's "user" object into a UserBean with the same field mapping. Only checkUser also stores
 * that bean through AppInfo and refreshes the tabs before reporting. cancelRequest cancels by the
 * three tag constants.
 */
package xjkj.snhl.tyyj.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.ThirdUserBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.utils.SignUtil;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 登录的Model
 */

public class LoginModel extends BaseModel {
    /**
     * sendVerifyCode, login and thirdLogin all pass this tag, so cancelling it drops any of them
     * that are pending; checkUser uses TAG_CHECK.
     */
    public static final String TAG_SEND_VERIFY_CODE = "tag_login_send_verify_code";
    public static final String TAG_LOGIN = "tag_login";
    public static final String TAG_CHECK = "tag_check";
    //请求验证码
    public void sendVerifyCode(String phone,final HttpRequestListener<String> listener){
        HttpRequest request=new AppHttpRequest("http://203.0.113.10:9080/community/user/post",TAG_SEND_VERIFY_CODE);
        request.setMethod(1);
        // The timestamp is read once and reused for both the signature map and the request params,
        // so the signed value and the sent value are always the same string.
        String timestamp=String.valueOf(System.currentTimeMillis());
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("mobile",phone);
        params.put("timestamp",timestamp);
        // Only mobile and timestamp go into the signature map. The sign is added afterwards as a
        // third param and is not part of what it signs.
        String sign= SignUtil.getSign(params);
        request.addParam("mobile",phone);
        request.addParam("timestamp",timestamp);
        request.addParam("sign",sign);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener!=null){
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code=response.optInt("code");
                String des=response.optString("description");
                if (code==0){
                    // optString gives an empty string when "verifyCode" is absent, so a success
                    // reply without it still reaches onResponseSuccess with "".
                    String verifyCode=response.optString("verifyCode");
                    if (listener!=null){
                        listener.onResponseSuccess(code,verifyCode);
                    }
                }else if (code==1){
                    if (listener!=null){
                        listener.onTokenError(code,des);
                    }
                }else{
                    if (listener!=null){
                        listener.onResponseError(code,des);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener!=null){
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    //登陆
    public void login(String phone,String code,String pushId,final HttpRequestListener<UserBean> listener){
        HttpRequest request=new AppHttpRequest("http://203.0.113.10:9080/community/user/login",TAG_SEND_VERIFY_CODE);
        request.setMethod(1);
        request.addParam("mobile",phone);
        request.addParam("code",code);
        request.addParam("pushId",pushId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener!=null){
                    listener.onPerExecute();
                }
            }
            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // This local code shadows the method's code parameter. Inside the callback it is
                // the reply's status, not the verify code that was sent.
                int code=response.optInt("code");
                String des=response.optString("description");
                if (code==0){
                    JSONObject itemo=response.optJSONObject("user");
                    // When code is 0 but "user" is missing or not an object, this branch reports
                    // neither success nor error to the listener.
                    if (itemo!=null){
                        UserBean ub=new UserBean();
                        // Missing string fields become empty strings and missing numbers become 0,
                        // so a partial user object still produces a bean.
                        ub.setAccessToken(itemo.optString("accessToken"));
                        ub.setUserId(itemo.optInt("userId"));
                        ub.setAvatar(itemo.optString("avatar"));
                        ub.setNickName(itemo.optString("nickName"));
                        ub.setTrueName(itemo.optString("trueName"));
                        ub.setPhone(itemo.optString("phone"));
                        ub.setIdCard(itemo.optString("idCard"));
                        ub.setWeiId(itemo.optInt("weiId"));
                        ub.setWeiName(itemo.optString("weiName"));
                        ub.setVillageId(itemo.optInt("villageId"));
                        // The bean's village name is taken from the "regionTitle" key.
                        ub.setVillageName(itemo.optString("regionTitle"));
                        ub.setHouseId(itemo.optInt("houseId"));
                        ub.setBuilding(itemo.optString("building"));
                        ub.setUnit(itemo.optString("unit"));
                        ub.setDoor(itemo.optString("door"));
                        ub.setIntegral(itemo.optInt("integral"));
                        ub.setIsValidate(itemo.optInt("isValidate"));
                        ub.setHouseArea(itemo.optString("houseArea"));
                        if (listener!=null){
                            listener.onResponseSuccess(code,ub);
                        }
                    }
                }else if (code==1){
                    if (listener!=null){
                        listener.onTokenError(code,des);
                    }
                }else{
                    if (listener!=null){
                        listener.onResponseError(code,des);
                    }
                }
            }
            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener!=null){
                    listener.onNetworkError();
                }
            }
            @Override
            public void OnPostExecute() {
                if (listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * Asks whether this openId is already known. The listener gets true once the returned user has
     * been stored, and false when "status" is false.
     */
    public void checkUser(final Context context, String openId, String pushId, final HttpRequestListener<Boolean> listener) {
        HttpRequest request=new AppHttpRequest("http://203.0.113.10:9080/community/user/verify",TAG_CHECK);
        request.setMethod(1);
        request.addParam("openId",openId);
        request.addParam("pushId",pushId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener!=null){
                    listener.onPerExecute();
                }
            }
            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code=response.optInt("code");
                String des=response.optString("description");
                if (code==0){
                    // optBoolean returns false when "status" is missing or not a boolean, so such
                    // a reply is reported as success with false.
                    boolean status=response.optBoolean("status");
                    if (status){
                        JSONObject itemo=response.optJSONObject("user");
                        // With status true but no "user" object, nothing is stored and no success
                        // callback fires from this branch.
                        if (itemo!=null){
                            //要保存起来
                            UserBean ub=new UserBean();
                            ub.setAccessToken(itemo.optString("accessToken"));
                            ub.setUserId(itemo.optInt("userId"));
                            ub.setAvatar(itemo.optString("avatar"));
                            ub.setNickName(itemo.optString("nickName"));
                            ub.setTrueName(itemo.optString("trueName"));
                            ub.setPhone(itemo.optString("phone"));
                            ub.setIdCard(itemo.optString("idCard"));
                            ub.setWeiId(itemo.optInt("weiId"));
                            ub.setWeiName(itemo.optString("weiName"));
                            ub.setVillageId(itemo.optInt("villageId"));
                            ub.setVillageName(itemo.optString("regionTitle"));
                            ub.setHouseId(itemo.optInt("houseId"));
                            ub.setBuilding(itemo.optString("building"));
                            ub.setUnit(itemo.optString("unit"));
                            ub.setDoor(itemo.optString("door"));
                            ub.setIntegral(itemo.optInt("integral"));
                            ub.setIsValidate(itemo.optInt("isValidate"));
                            ub.setHouseArea(itemo.optString("houseArea"));
                            // Saving the user and refreshing the tabs both run before the listener
                            // is told true. This order means the storing side effects have already
                            // happened when the caller's success callback starts.
                            AppInfo.saveUserBean(context,ub);
                            AppInfo.refreshAllTab();
                            if (listener!=null){
                                listener.onResponseSuccess(code,true);
                            }
                        }
                    }else{
                        if (listener!=null){
                            // The code is still 0 here, so callers must read the Boolean payload,
                            // not the code, to tell a known openId from an unknown one.
                            listener.onResponseSuccess(code,false);
                        }
                    }
                }else if (code==1){
                    if (listener!=null){
                        listener.onTokenError(code,des);
                    }
                }else{
                    if (listener!=null){
                        listener.onResponseError(code,des);
                    }
                }
            }
            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener!=null){
                    listener.onNetworkError();
                }
            }
            @Override
            public void OnPostExecute() {
                if (listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * 在第三方登录后用于将它的一些信息保存到我这里，并且返回自己的userBean对象
     */
    public void thirdLogin(String phone, String pushId, ThirdUserBean info, final HttpRequestListener<UserBean> listener) {

        HttpRequest request=new AppHttpRequest("http://203.0.113.10:9080/community/user/register",TAG_SEND_VERIFY_CODE);
        request.setMethod(1);
        request.addParam("mobile",phone);
        request.addParam("pushId",pushId);
        request.addParam("openId",info.getOpenId());
        // The third-party head url is sent under the "avatar" key, which matches the name of the
        // avatar field read back from the reply's user object.
        request.addParam("avatar",info.getHeadUrl());
        request.addParam("nickName",info.getNickName());
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener!=null){
                    listener.onPerExecute();
                }
            }
            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code=response.optInt("code");
                String des=response.optString("description");
                if (code==0){
                    JSONObject itemo=response.optJSONObject("user");
                    // The reply is parsed exactly as in login. A missing "user" object likewise
                    // leaves the listener without a success or error callback.
                    if (itemo!=null){
                        UserBean ub=new UserBean();
                        ub.setAccessToken(itemo.optString("accessToken"));
                        ub.setUserId(itemo.optInt("userId"));
                        ub.setAvatar(itemo.optString("avatar"));
                        ub.setNickName(itemo.optString("nickName"));
                        ub.setTrueName(itemo.optString("trueName"));
                        ub.setPhone(itemo.optString("phone"));
                        ub.setIdCard(itemo.optString("idCard"));
                        ub.setWeiId(itemo.optInt("weiId"));
                        ub.setWeiName(itemo.optString("weiName"));
                        ub.setVillageId(itemo.optInt("villageId"));
                        ub.setVillageName(itemo.optString("regionTitle"));
                        ub.setHouseId(itemo.optInt("houseId"));
                        ub.setBuilding(itemo.optString("building"));
                        ub.setUnit(itemo.optString("unit"));
                        ub.setDoor(itemo.optString("door"));
                        ub.setIntegral(itemo.optInt("integral"));
                        ub.setIsValidate(itemo.optInt("isValidate"));
                        ub.setHouseArea(itemo.optString("houseArea"));
                        if (listener!=null){
                            listener.onResponseSuccess(code,ub);
                        }
                    }
                }else if (code==1){
                    if (listener!=null){
                        listener.onTokenError(code,des);
                    }
                }else{
                    if (listener!=null){
                        listener.onResponseError(code,des);
                    }
                }
            }
            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener!=null){
                    listener.onNetworkError();
                }
            }
            @Override
            public void OnPostExecute() {
                if (listener!=null){
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * 取消登陆相关的请求
     */
    @Override
    public void cancelRequest() {
        // Requests started by login and thirdLogin carry this tag too, so this first call also
        // cancels them.
        RequestManager.cancelAll(TAG_SEND_VERIFY_CODE);
        RequestManager.cancelAll(TAG_LOGIN);
        RequestManager.cancelAll(TAG_CHECK);
    }
}
