/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Per-message switches: whether the message counts as unread and whether it is pushed. */
public class CustomMessageConfig implements Serializable {
    public boolean enableUnreadCount = true;
    public boolean enablePush = true;
    public boolean enablePushNick = true;
}
