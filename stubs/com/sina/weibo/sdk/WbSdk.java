/* Stand-in for the old Weibo SDK (served 11.x has another API): no Weibo client or sign-in here; sign-in and share report "cancelled". */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    private static volatile AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
