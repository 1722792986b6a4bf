/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk;

/** Result codes handed to RequestCallback.onFailed / RequestCallbackWrapper.onResult. */
public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EUNKNOWN = 1000;
    public static final int RES_EXCEPTION = 1001;
    /** A call that needs a logged-in account was made without one. */
    public static final int RES_UNLOGIN = 1002;

    private ResponseCode() {
    }
}
