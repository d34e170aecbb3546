// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (not served by any registry).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
