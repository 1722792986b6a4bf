package com.quavatro.meelivevideo;

/**
 * Outcome of the device adaptation request: the HTTP code and the JSON answer, or the code of a
 * failed request (null body).
 */
public interface AdaptReqCallback {
    void onAdaptReqSuccess(int code, String json);

    void onAdaptReqFailure(int code, String msg);
}
