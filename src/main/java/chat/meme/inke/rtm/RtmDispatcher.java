/*
 * Receives RTM push callbacks and forwards each one unchanged to every registered NoOpPushHandler
 * in registration order. One ReentrantLock is held across each forwarding loop and across list
 * changes in addListener and removeListener. push_broadcast_msg, push_group_msg, push_msg and
 * push_msgs call reportReceive once forwarding finishes. reportReceive checks the payload, live id
 * and message type, counts the type, and uploads a log entry when a check fails. push_msg also
 * calls PersonalInfoHandler for one message type before forwarding.
 */
package chat.meme.inke.rtm;

import android.text.TextUtils;

import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogUploader;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.obterex.rtmGatedPushService$Iface;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class RtmDispatcher extends NoOpPushHandler {

    /**
     * Handlers in registration order. Within this class the list is touched only while lock is
     * held, and addListener keeps it free of duplicates as judged by equals.
     */
    private List<NoOpPushHandler> listeners = new ArrayList();
    /**
     * One lock serialises every fan-out with registration and removal, so a list change from
     * another thread never lands in the middle of an iteration.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Counts the type with the RTM logger on every call, but uploads an "rtm.recv" log only when a
     * check fails; a success builds a header map and uploads nothing.
     */
    private void reportReceive(byte mtype, long fromUid, long mid, long msgLiveId, String payload) {
        long curLiveId = RtmConnectionManager.getGroupId();
        // A msgLiveId of 0 or below skips the comparison and counts as a match. For example, 0
        // passes, while 500 against a current group id of 700 fails.
        boolean liveIdMatch = msgLiveId > 0 ? msgLiveId == curLiveId : true;
        boolean payloadOk = !TextUtils.isEmpty(payload);
        Map<String, String> headers = new HashMap<>();
        // A type outside the isTrackedType list counts as a failure even when the payload and live
        // id are fine.
        boolean isMalformedPayload = !isTrackedType(mtype);
        if (payloadOk && liveIdMatch && !isMalformedPayload) {
            headers.put("status", "success");
        } else {
            // Each failed check appends its own reason. An empty payload, msgLiveId 500, current
            // id 700 and mtype 5 give "failure,empty-msg,msgLiveId-500-curLiveId-700,mtype-5".
            String status = "failure";

            if (!payloadOk) {
                status += ",empty-msg";
            }

            if (!liveIdMatch) {
                status += ",msgLiveId-" + msgLiveId + "-curLiveId-" + curLiveId;
            }

            if (isMalformedPayload) {
                status += ",mtype-" + mtype;
            }

            headers.put("status", status);
            headers.put("mtype", String.valueOf(mtype));
            // Falls back to the current group id when msgLiveId is not positive, using the same
            // test as the match check.
            headers.put("group-id", String.valueOf(msgLiveId > 0 ? msgLiveId : curLiveId));
            headers.put("from-id", String.valueOf(fromUid));
            headers.put("to-id", String.valueOf(LoginSessionManager.getUid()));
            headers.put("mid", String.valueOf(mid));

            LogUploader.getInstance().log("rtm.recv", null, headers);
        }

        // Runs for successes and failures alike, so the per-type counters include every reported
        // message.
        RtmConnectionManager.getRtmLogger().increment(mtype);
    }

    @Override
    public void bye() throws TException {
        // The bye event is traced as a success before any listener runs, so the trace is recorded
        // even if a listener then throws.
        MonitorHelper.startTrace("RTM_ACT::bye", 0).reportSuccess(0);

        // The finally block releases the lock even when a listener throws TException. The
        // exception then reaches the caller, and later listeners are not called for that event;
        // every callback below follows this pattern.
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (NoOpPushHandler listener : listeners) {
                listener.bye();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Adding a listener that is already registered only logs a duplicate line.
     */
    public synchronized void addListener(NoOpPushHandler listener) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (!listeners.contains(listener)) {
                Timber.d("RTM registerListener: %s", listener.toString());
                listeners.add(listener);
            } else {
                Timber.d("RTM dup registerListener: %s", listener.toString());
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removing an unregistered listener does nothing beyond the log line. listener must be
     * non-null, since toString is called on it before the lock is taken.
     */
    public synchronized void removeListener(NoOpPushHandler listener) {
        Timber.d("RTM removeListener: %s", listener.toString());

        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void kickout() throws TException {
    }

    @Override
    public void msg_receipt(long liveId, long mid, byte status) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (NoOpPushHandler listener : listeners) {
                listener.msg_receipt(liveId, mid, status);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void push_broadcast_msg(long mid, byte mtype, String payload, long msgLiveId, int prop) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_broadcast_msg(mid, mtype, payload, msgLiveId, prop);
            }
        } finally {
            lock.unlock();
        }

        // Reporting happens after the lock is released, so upload and counter work never hold up
        // other dispatch. It is skipped when a listener threw.
        reportReceive(mtype, mid, msgLiveId, -1, payload);
    }

    /**
     * The note callbacks, like msg_receipt, user_status and bye, only forward to listeners and
     * never call reportReceive.
     */
    @Override
    public void push_broadcast_note(long mid, byte mtype, String payload, int prop) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_broadcast_note(mid, mtype, payload, prop);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void push_group_msg(long toId, long fromId, byte mtype, String payload, long msgLiveId, int prop) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_group_msg(toId, fromId, mtype, payload, msgLiveId, prop);
            }
        } finally {
            lock.unlock();
        }

        reportReceive(mtype, fromId, msgLiveId, toId, payload);
    }

    @Override
    public void push_group_note(byte mtype, long toId, long fromId, String payload, int prop) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_group_note(mtype, toId, fromId, payload, prop);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void push_msg(long fromId, byte mtype, String payload, long msgLiveId, int prop) throws TException {
        // For type 115 only, PersonalInfoHandler.getUserInfo(true) runs before any listener sees
        // the message.
        if (mtype == 115) {
            PersonalInfoHandler.getUserInfo(true);
        }

        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_msg(fromId, mtype, payload, msgLiveId, prop);
            }
        } finally {
            lock.unlock();
        }

        reportReceive(mtype, fromId, msgLiveId, -1, payload);
    }

    @Override
    public void push_msgs(List<Long> toIds, long fromId, byte mtype, String payload, long msgLiveId, int prop) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_msgs(toIds, fromId, mtype, payload, msgLiveId, prop);
            }
        } finally {
            lock.unlock();
        }

        reportReceive(mtype, fromId, msgLiveId, -1, payload);
    }

    @Override
    public void push_note(byte mtype, long fromId, String payload, int prop) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_note(mtype, fromId, payload, prop);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void push_notes(List<Long> userIds, byte mtype, long fromId, String payload, int prop) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.push_notes(userIds, mtype, fromId, payload, prop);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void user_status(Map<Long, Boolean> statusMap) throws TException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (rtmGatedPushService$Iface listener : listeners) {
                listener.user_status(statusMap);
            }
        } finally {
            lock.unlock();
        }
    }

    // Message types whose receipt is reported as a success
    private boolean isTrackedType(int mtype) {
        // mtype arrives as a byte widened to int. Every listed value lies between 61 and 120,
        // inside byte range, so each case can match.
        switch(mtype) {
            case 62:
            case 61:
            case 64:
            case 111:
            case 101:
            case 102:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 103:
            case 63:
            case 120:
                return true;

            default:
                return false;
        }
    }
}
