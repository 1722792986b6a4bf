/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

/** A video file with its duration (ms) and frame size. */
public class VideoAttachment extends FileAttachment {
    private long duration;
    private int width;
    private int height;

    public VideoAttachment() {
    }

    public VideoAttachment(String attach) {
        super(attach);
    }

    @Override
    protected void load(JSONObject json) {
        super.load(json);
        duration = json.optLong("dur", 0);
        width = json.optInt("w", 0);
        height = json.optInt("h", 0);
    }

    @Override
    protected void save(JSONObject json, boolean send) throws Exception {
        json.put("dur", duration);
        json.put("w", width);
        json.put("h", height);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** No media server here, so no remote thumbnail is ever made. */
    public String getThumbUrl() {
        return null;
    }
}
