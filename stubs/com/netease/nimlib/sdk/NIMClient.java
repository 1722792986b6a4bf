/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.NimServices;

/** Entry point: the IM services by interface, and the status-bar notification switch. */
public final class NIMClient {
    private NIMClient() {
    }

    public static <T> T getService(Class<T> service) {
        return NimServices.get(service);
    }

    public static StatusCode getStatus() {
        return NimServices.status();
    }

    public static void toggleNotification(boolean on) {
        NimServices.setNotificationEnabled(on);
    }
}
