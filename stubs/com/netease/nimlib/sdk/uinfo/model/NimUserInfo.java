/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

/** A user's IM profile; the extension is a JSON string, also readable as a map. */
public interface NimUserInfo extends UserInfo {
    String getSignature();

    String getEmail();

    String getMobile();

    String getExtension();

    Map<String, Object> getExtensionMap();
}
