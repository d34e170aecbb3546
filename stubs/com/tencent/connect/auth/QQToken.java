// Stand-in for the QQ open SDK's com.tencent.connect.auth.QQToken (not served by any registry).
package com.tencent.connect.auth;

public class QQToken {
    private final String mAppId;
    private String mAccessToken;
    private String mExpiresIn;
    private String mOpenId;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }
}
