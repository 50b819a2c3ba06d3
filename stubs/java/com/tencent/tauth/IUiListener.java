/* Stand-in for the QQ sign-in SDK's listener (the SDK is not served; see README). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
