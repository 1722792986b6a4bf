/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.session;

import com.netease.nimlib.DoneFuture;
import com.netease.nimlib.NimServices;
import com.netease.nimlib.ObserverList;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Messages and recent contacts over the in-memory store (MsgDBHelper). A message sent while an
 * account is logged in is stored as delivered (there is no server to pass it on); without a login
 * it fails. No other party exists, so nothing is ever received, read or revoked by a peer: those
 * observers are kept but only local events reach them.
 */
public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    private final ObserverList<List<IMMessage>> receiveObservers = new ObserverList<>();
    private final ObserverList<IMMessage> statusObservers = new ObserverList<>();
    private final ObserverList<List<MessageReceipt>> receiptObservers = new ObserverList<>();
    private final ObserverList<AttachmentProgress> progressObservers = new ObserverList<>();
    private final ObserverList<BroadcastMessage> broadcastObservers = new ObserverList<>();
    private final ObserverList<RevokeMsgNotification> revokeObservers = new ObserverList<>();
    private final ObserverList<CustomNotification> notificationObservers = new ObserverList<>();
    private final ObserverList<List<RecentContact>> recentObservers = new ObserverList<>();
    private volatile MsgAttachmentParser attachmentParser;
    private volatile String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private volatile SessionTypeEnum chattingType = SessionTypeEnum.None;

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NimServices.account() == null) {
            message.setStatus(MsgStatusEnum.fail);
            statusObservers.notify(message);
            return DoneFuture.failed(ResponseCode.RES_UNLOGIN);
        }
        if (message instanceof IMMessageImpl && !resend) {
            ((IMMessageImpl) message).setTime(System.currentTimeMillis());
        }
        // Unlike the SDK, which uploads a file attachment to its server and reports progress as
        // the bytes go out, this stub uploads nothing: a file still on this device passes with a
        // single progress event at its full size, and a missing path fails the whole send with
        // RES_ENONEXIST.
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) message.getAttachment();
            // The file stays where it is; its full size counts as transferred.
            boolean present = file.getPath() != null && new File(file.getPath()).exists();
            message.setAttachStatus(present ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
            if (present) {
                progressObservers.notify(new AttachmentProgress(message.getUuid(), file.getSize(), file.getSize()));
            }
        }
        message.setStatus(message.getAttachStatus() == AttachStatusEnum.fail ? MsgStatusEnum.fail : MsgStatusEnum.success);
        store(message, true);
        statusObservers.notify(message);
        return message.getStatus() == MsgStatusEnum.fail
                ? DoneFuture.<Void>failed(ResponseCode.RES_ENONEXIST) : DoneFuture.<Void>success(null);
    }

    /** Tells the peer that its messages up to this one were read; no peer exists to tell. */
    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return message == null ? DoneFuture.<Void>failed(ResponseCode.RES_ENONEXIST) : DoneFuture.<Void>success(null);
    }

    /**
     * Unlike the SDK, which asks its server to revoke the message so the peer is told, this stub
     * only deletes the message from the local store and refreshes its recent contact;
     * revokeObservers are not notified.
     */
    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message, String customApnsText,
            Map<String, Object> pushPayload, boolean shouldNotifyBeCount) {
        if (!MsgDBHelper.remove(message.getUuid())) {
            return DoneFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        recentChanged(MsgDBHelper.refreshRecent(message.getSessionId(), message.getSessionType()));
        return DoneFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message instanceof IMMessageImpl) {
            ((IMMessageImpl) message).setTime(time);
        }
        store(message, notify);
        return DoneFuture.success(null);
    }

    /** Attachments are never uploaded, so only one that is on this device can be had. */
    @Override
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (message.getAttachment() instanceof FileAttachment) {
            String path = ((FileAttachment) message.getAttachment()).getPath();
            if (path != null && new File(path).exists()) {
                return DoneFuture.success(null);
            }
        }
        message.setAttachStatus(AttachStatusEnum.fail);
        return DoneFuture.failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
            int limit, boolean asc) {
        List<IMMessage> found = MsgDBHelper.query(anchor, direction, 0, limit, new MsgDBHelper.Filter() {
            @Override
            public boolean accept(IMMessage message) {
                return true;
            }
        });
        if (!asc) {
            Collections.reverse(found);
        }
        return DoneFuture.success(found);
    }

    @Override
    public List<IMMessage> queryMessageListBySubtypeBlock(final MsgTypeEnum type, IMMessage anchor, int limit,
            final int subtype) {
        return MsgDBHelper.query(anchor, QueryDirectionEnum.QUERY_OLD, 0, limit, new MsgDBHelper.Filter() {
            @Override
            public boolean accept(IMMessage message) {
                return message.getMsgType() == type
                        && (message instanceof IMMessageImpl ? ((IMMessageImpl) message).getSubtype() : 0) == subtype;
            }
        });
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return MsgDBHelper.byUuids(uuids);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        if (!MsgDBHelper.byUuids(Collections.singletonList(message.getUuid())).isEmpty()) {
            MsgDBHelper.save(message);
            recentChanged(MsgDBHelper.refreshRecent(message.getSessionId(), message.getSessionType()));
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        if (MsgDBHelper.remove(message.getUuid())) {
            recentChanged(MsgDBHelper.refreshRecent(message.getSessionId(), message.getSessionType()));
        }
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        MsgDBHelper.clearSession(account, sessionType);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return DoneFuture.success(MsgDBHelper.recents());
    }

    @Override
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return MsgDBHelper.recent(contactId, sessionType);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            MsgDBHelper.removeRecent(recent.getContactId(), recent.getSessionType());
        }
    }

    @Override
    public int getTotalUnreadCount() {
        return MsgDBHelper.totalUnread();
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        receiptObservers.register(observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        progressObservers.register(observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        broadcastObservers.register(observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        revokeObservers.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.register(observer, register);
    }

    private void store(IMMessage message, boolean notifyRecent) {
        MsgDBHelper.save(message);
        RecentContactImpl recent = MsgDBHelper.touchRecent(message);
        if (notifyRecent) {
            recentChanged(recent);
        }
    }

    private void recentChanged(RecentContact recent) {
        if (recent != null) {
            List<RecentContact> changed = new ArrayList<>(1);
            changed.add(recent);
            recentObservers.notify(changed);
        }
    }
}
