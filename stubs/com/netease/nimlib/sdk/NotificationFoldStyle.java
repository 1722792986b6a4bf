/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk;

/** How status-bar notifications of several sessions are folded. */
public enum NotificationFoldStyle {
    ALL(0), EXPAND(1), CONTACT(2);

    private final int value;

    NotificationFoldStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The style with this value; ALL for an unknown value. */
    public static NotificationFoldStyle value(int value) {
        for (NotificationFoldStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return ALL;
    }
}
