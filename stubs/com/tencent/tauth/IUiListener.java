/* Stand-in for the QQ open SDK (not served): no QQ client or QQ sign-in here; sign-in and share report "cancelled". */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
