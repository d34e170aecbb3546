// Stand-in for the QQ open SDK's com.tencent.connect.UserInfo (not served by any registry).
// No QQ server is reached: the profile request reports onCancel, as sign-in itself does.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
