/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message store: all messages of this process in time order, and the recent-contact list.
 * It lives in memory only, so it is empty again after a restart.
 */
public final class MsgDBHelper {
    /** Selects the messages a query keeps. */
    interface Filter {
        boolean accept(IMMessage message);
    }

    private static final List<IMMessage> messages = new ArrayList<>();
    private static final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();

    private MsgDBHelper() {
    }

    /**
     * Up to limit messages of one of these types in the anchor's session, after the anchor
     * (QUERY_NEW, not later than toTime) or before it (QUERY_OLD), oldest first.
     */
    public static List<IMMessage> queryMessageListByTypes(final List<MsgTypeEnum> types, IMMessage anchor,
            long toTime, QueryDirectionEnum direction, int limit) {
        return query(anchor, direction, toTime, limit, new Filter() {
            @Override
            public boolean accept(IMMessage message) {
                return types == null || types.contains(message.getMsgType());
            }
        });
    }

    /** Adds the message, or replaces the stored one with its uuid, keeping time order. */
    static synchronized void save(IMMessage message) {
        remove(message.getUuid());
        int at = messages.size();
        while (at > 0 && messages.get(at - 1).getTime() > message.getTime()) {
            at--;
        }
        messages.add(at, message);
    }

    static synchronized boolean remove(String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(uuid)) {
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    static synchronized void clearSession(String sessionId, SessionTypeEnum sessionType) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (inSession(messages.get(i), sessionId, sessionType)) {
                messages.remove(i);
            }
        }
    }

    static synchronized List<IMMessage> byUuids(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : messages) {
            if (uuids.contains(message.getUuid())) {
                found.add(message);
            }
        }
        return found;
    }

    /** The latest stored message of a session, or null. */
    static synchronized IMMessage latest(String sessionId, SessionTypeEnum sessionType) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (inSession(messages.get(i), sessionId, sessionType)) {
                return messages.get(i);
            }
        }
        return null;
    }

    /**
     * Messages of the anchor's session that the filter accepts, before (QUERY_OLD: the limit
     * closest to it) or after the anchor (QUERY_NEW: the limit closest, none later than toTime
     * when toTime &gt; 0), oldest first. A stored anchor is placed by its position, another by its time.
     */
    static synchronized List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, long toTime, int limit,
            Filter filter) {
        int position = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(anchor.getUuid())) {
                position = i;
                break;
            }
        }
        List<IMMessage> found = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i);
            if (!inSession(message, anchor.getSessionId(), anchor.getSessionType()) || !filter.accept(message)) {
                continue;
            }
            boolean before = position >= 0 ? i < position : message.getTime() < anchor.getTime();
            boolean after = position >= 0 ? i > position : message.getTime() >= anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD ? before
                    : after && (toTime <= 0 || message.getTime() <= toTime)) {
                found.add(message);
            }
        }
        if (limit > 0 && found.size() > limit) {
            found = direction == QueryDirectionEnum.QUERY_OLD
                    ? new ArrayList<>(found.subList(found.size() - limit, found.size()))
                    : new ArrayList<>(found.subList(0, limit));
        }
        return found;
    }

    static boolean inSession(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return message.getSessionType() == sessionType
                && (sessionId == null ? message.getSessionId() == null : sessionId.equals(message.getSessionId()));
    }

    private static String key(String contactId, SessionTypeEnum sessionType) {
        return sessionType + "/" + contactId;
    }

    /**
     * Points the session's recent contact at its latest message (made on first use). Only incoming
     * messages count as unread, and none arrive without a server.
     */
    static synchronized RecentContactImpl touchRecent(IMMessage latest) {
        String key = key(latest.getSessionId(), latest.getSessionType());
        RecentContactImpl recent = recents.get(key);
        if (recent == null) {
            recent = new RecentContactImpl(latest.getSessionId(), latest.getSessionType());
            recents.put(key, recent);
        }
        recent.update(latest);
        return recent;
    }

    /** After messages of a session were removed: the contact follows its latest message left. */
    static synchronized RecentContactImpl refreshRecent(String sessionId, SessionTypeEnum sessionType) {
        RecentContactImpl recent = recents.get(key(sessionId, sessionType));
        IMMessage latest = latest(sessionId, sessionType);
        if (recent != null && latest != null) {
            recent.update(latest);
        }
        return recent;
    }

    static synchronized List<RecentContact> recents() {
        List<RecentContact> list = new ArrayList<RecentContact>(recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    static synchronized RecentContactImpl recent(String contactId, SessionTypeEnum sessionType) {
        return recents.get(key(contactId, sessionType));
    }

    static synchronized void removeRecent(String contactId, SessionTypeEnum sessionType) {
        recents.remove(key(contactId, sessionType));
    }

    static synchronized int totalUnread() {
        int total = 0;
        for (RecentContactImpl recent : recents.values()) {
            total += recent.getUnreadCount();
        }
        return total;
    }
}
