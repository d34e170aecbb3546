/*
 * Sends two background queries, one for the current app version and one for a message count, and
 * reports each reply through the caller's HttpRequestListener. Both methods build a tagged
 * request, attach an anonymous listener and then execute it. The listener maps the reply's code
 * onto the caller's listener: 0 goes to onResponseSuccess, 1 to onTokenError and any other value
 * to onResponseError. cancelRequest drops both kinds of request by their tags.
 */
package xjkj.snhl.tyyj.model;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.snhl.tyyj.base.BaseModel;
import xjkj.snhl.tyyj.model.bean.AppVersionBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;
import xjkj.snhl.tyyj.web.HttpRequestListener;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.nordania.volley.toolbox.RequestManager;

/**
 * 首页的Model
 */

public class MainModel extends BaseModel {
    public static final String TAG_CHECK_VERSION = "tag_main_check_version";
    public static final String TAG_MSG_COUNT = "tag_msg_count";

    /**
     * 检查是否需要更新版本
     */
    public void checkVersion(final HttpRequestListener<AppVersionBean> listener) {
        // Sends no parameters. On success the "version" object of the reply becomes an
        // AppVersionBean for the listener.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/user/version", TAG_CHECK_VERSION);
        request.setMethod(1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt gives 0 when "code" is absent, so a reply without it is handled as
                // success.
                int code = response.optInt("code");
                String desc = response.optString("description");
                if (code == 0) {
                    JSONObject item = response.optJSONObject("version");
                    // If code is 0 but "version" is missing or not an object, no success or error
                    // callback is made from this branch.
                    if (item != null) {
                        AppVersionBean bean = new AppVersionBean();
                        bean.setVersion(item.optString("version"));
                        // A missing "versionCode" becomes 0 and missing strings become empty, so a
                        // bean is built even from a partial object.
                        bean.setVersionCode(item.optInt("versionCode"));
                        bean.setVersionDesc(item.optString("versionDesc"));
                        bean.setAppLocation(item.optString("appLocation"));
                        // The update time is read from the "dateLineStr" key as text; it is not
                        // parsed into a date here.
                        bean.setUpdateTime(item.optString("dateLineStr"));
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

    /**
     * Sends no parameters and delivers the count to the listener as a String, leaving any numeric
     * parsing to the caller.
     */
    public void requestMsgCount(final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:9080/community/news/showCount", TAG_MSG_COUNT);
        request.setMethod(1);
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
                    // optString turns a numeric JSON value into its text, so a reply with number 5
                    // delivers "5", and a missing field delivers "".
                    String sum = response.optString("number");
                    if (listener != null) {
                        listener.onResponseSuccess(code, sum);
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
        // The two tags are cancelled one after the other, so a caller stopping this model drops
        // both the version check and the count request.
        RequestManager.cancelAll(TAG_CHECK_VERSION);
        RequestManager.cancelAll(TAG_MSG_COUNT);
    }
}
