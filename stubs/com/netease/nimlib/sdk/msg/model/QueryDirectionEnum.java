/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.msg.model;

/** Direction of a history query from its anchor: older or newer messages. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
