/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.msg.model;

/** A message broadcast to every user of the app. */
public class BroadcastMessage {
    private final long id;
    private final String fromAccount;
    private final long time;
    private final String content;

    public BroadcastMessage(long id, String fromAccount, long time, String content) {
        this.id = id;
        this.fromAccount = fromAccount;
        this.time = time;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
