/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Content of a non-text message; toJson(send) is its wire form (send = the outgoing form). */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
