/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

/** Makes outgoing messages from the logged-in account (see IMMessageImpl.outgoing). */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
            MsgAttachment attachment) {
        return IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        // This stub attaches a plain FileAttachment, whereas the SDK builds an ImageAttachment and
        // reads the picture's width and height into it.
        FileAttachment attachment = new FileAttachment();
        fill(attachment, file, file.getName());
        return IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.image, null, attachment);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
            long duration, int width, int height, String displayName) {
        VideoAttachment attachment = new VideoAttachment();
        fill(attachment, file, displayName);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        return IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.video, null, attachment);
    }

    /** A content-less message that only marks a session and a time, as a query anchor. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl message = IMMessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.undef, null, null);
        message.setTime(time);
        return message;
    }

    private static void fill(FileAttachment attachment, File file, String displayName) {
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setDisplayName(displayName);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        attachment.setExtension(dot < 0 ? null : name.substring(dot + 1));
    }
}
