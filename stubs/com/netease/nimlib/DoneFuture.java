/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * The outcome of a call that has already run; a callback set on it gets that outcome later on the main thread, as
 * the SDK delivers it.
 */
public class DoneFuture<T> implements InvocationFuture<T> {
    private final T result;
    private final int failCode;

    private DoneFuture(T result, int failCode) {
        this.result = result;
        this.failCode = failCode;
    }

    public static <T> DoneFuture<T> success(T result) {
        return new DoneFuture<>(result, 0);
    }

    public static <T> DoneFuture<T> failed(int code) {
        return new DoneFuture<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failCode == 0) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(failCode);
            }
        });
    }
}
