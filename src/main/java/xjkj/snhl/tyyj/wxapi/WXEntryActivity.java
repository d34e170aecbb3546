/*
 * Receives the result of a WeChat login and turns it into a profile for the app. The SDK object
 * made in onCreate dispatches each incoming intent, first or later, to onResp. A successful
 * authorization starts two chained GET requests: the code is exchanged for an access token and
 * openid, and those then fetch the user's profile. The profile's openid, nickname, picture address
 * and city go out in a local broadcast. Every outcome, success or any failure along the way, ends
 * by finishing the activity.
 */
package xjkj.snhl.tyyj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import xjkj.nordania.volley.Request;
import xjkj.nordania.volley.VolleyError;
import xjkj.nordania.volley.toolbox.HttpRequest;
import xjkj.snhl.tyyj.model.bean.WechatUserBean;
import xjkj.snhl.tyyj.web.AppHttpRequest;

/**
 * 微信登录回调:用 code 换取 access_token 与 openid,再取用户信息,广播给登录页(action xjkj.snhl.tyyj, wechat_bean)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String TAG_WECHAT = "tag_wechat";
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent reflects the latest delivery, not the one that created the activity.
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or refused logins, and responses of any other kind, close the screen with no
        // request and no broadcast.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                    + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
            request(url, new Reply() {
                @Override
                public void onReply(JSONObject token) {
                    // The endpoint reports failure in the body, so a reply with errcode or without
                    // access_token counts as failed even when the HTTP request itself succeeded.
                    if (token.has("errcode") || token.optString("access_token").isEmpty()) {
                        finish();
                        return;
                    }
                    // Both the token and the openid from the first reply are needed to read the
                    // profile.
                    String info = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token.optString("access_token")
                            + "&openid=" + token.optString("openid");
                    request(info, new Reply() {
                        @Override
                        public void onReply(JSONObject user) {
                            if (user.has("errcode") || user.optString("openid").isEmpty()) {
                                finish();
                                return;
                            }
                            WechatUserBean bean = new WechatUserBean();
                            bean.setOpenid(user.optString("openid"));
                            bean.setNickname(user.optString("nickname"));
                            bean.setHeadimgurl(user.optString("headimgurl"));
                            bean.setCity(user.optString("city"));
                            // Only receivers registered in this process for this exact action get
                            // the bean.
                            Intent intent = new Intent("xjkj.snhl.tyyj");
                            intent.putExtra("wechat_bean", bean);
                            LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                            finish();
                        }
                    });
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Receives a parsed body only; failed requests never reach it because the listener finishes
     * the activity instead.
     */
    interface Reply {
        void onReply(JSONObject response);
    }

    private void request(String url, final Reply reply) {
        HttpRequest request = new AppHttpRequest(url, TAG_WECHAT);
        request.setMethod(Request.Method.GET);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                reply.onReply(response);
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // Any failed request ends the chain here, with no broadcast.
                finish();
            }

            @Override
            public void OnPostExecute() {
            }
        });
        request.executeJsonObjectRequest();
    }
}
