/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;

/** Third-party (FCM) push of IM messages. */
public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    boolean isEnable();

    boolean isFCMIntent(Intent intent);

    String parseFCMPayload(Intent intent);
}
