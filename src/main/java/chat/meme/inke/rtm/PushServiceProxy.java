/*
 * Forwards push-service callbacks to an optional delegate after first running the inherited
 * NoOpPushHandler behaviour. Each override calls super, then passes the same arguments unchanged
 * to the delegate, but only when setDelegate has supplied a non-null one. With no delegate, each
 * call ends after super. The delegate field is the only state and can be replaced or cleared at
 * any time through setDelegate.
 */
package chat.meme.inke.rtm;

import com.facebook.thrift.TException;
import com.obterex.rtmGatedPushService$Iface;

import java.util.List;
import java.util.Map;

public class PushServiceProxy extends com.obterex.NoOpPushHandler {

    /**
     * Protected so subclasses can read it. Null means forwarding is off.
     */
    protected rtmGatedPushService$Iface delegate;

    /**
     * Passing null turns forwarding off. The new value is used by callbacks that read the field
     * after this write.
     */
    public void setDelegate(rtmGatedPushService$Iface delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bye() throws TException {
        // super runs first, so the base handler finishes before the delegate sees the event. If
        // super throws TException, the delegate is not called.
        super.bye();
        if (delegate != null) {
            delegate.bye();
        }
    }

    @Override
    public void kickout() throws TException {
        super.kickout();
        if (delegate != null) {
            delegate.kickout();
        }

    }

    @Override
    public void msg_receipt(long from_uid, long msg_id, byte msg_mode) throws TException {
        super.msg_receipt(from_uid, msg_id, msg_mode);
        if (delegate != null) {
            delegate.msg_receipt(from_uid, msg_id, msg_mode);
        }

    }

    @Override
    public void push_broadcast_msg(long groupid, byte msg_mode, String message, long msg_id, int msgseq) throws TException {
        super.push_broadcast_msg(groupid, msg_mode, message, msg_id, msgseq);
        if (delegate != null) {
            delegate.push_broadcast_msg(groupid, msg_mode, message, msg_id, msgseq);
        }
    }

    @Override
    public void push_broadcast_note(long groupid, byte msg_mode, String mesage, int msgseq) throws TException {
        super.push_broadcast_note(groupid, msg_mode, mesage, msgseq);
        if (delegate != null) {
            delegate.push_broadcast_note(groupid, msg_mode, mesage, msgseq);
        }
    }

    @Override
    public void push_group_msg(long groupid, long fromuid, byte msg_mode, String message, long msgid, int msgseq) throws TException {
        super.push_group_msg(groupid, fromuid, msg_mode, message, msgid, msgseq);
        if (delegate != null) {
            delegate.push_group_msg(groupid, fromuid, msg_mode, message, msgid, msgseq);
        }
    }

    /**
     * Argument order differs from push_group_msg: msg_mode comes first, then fromuid and
     * group_uid. They are passed through in the same positions, so the delegate receives the same
     * order.
     */
    @Override
    public void push_group_note(byte msg_mode, long fromuid, long group_uid, String message, int msgseq) throws TException {
        super.push_group_note(msg_mode, fromuid, group_uid, message, msgseq);
        if (delegate != null) {
            delegate.push_group_note(msg_mode, fromuid, group_uid, message, msgseq);
        }
    }

    @Override
    public void push_msg(long from_uid, byte msg_mode, String message, long msg_id, int msgseq) throws TException {
        super.push_msg(from_uid, msg_mode, message, msg_id, msgseq);
        if (delegate != null) {
            delegate.push_msg(from_uid, msg_mode, message, msg_id, msgseq);
        }
    }

    @Override
    public void push_msgs(List<Long> to_uids, long from_uid, byte msg_mode, String message, long msg_id, int msgseq) throws TException {
        super.push_msgs(to_uids, from_uid, msg_mode, message, msg_id, msgseq);
        if (delegate != null) {
            delegate.push_msgs(to_uids, from_uid, msg_mode, message, msg_id, msgseq);
        }

    }

    @Override
    public void push_note(byte msg_mode, long to_uid, String mesage, int msgseq) throws TException {
        super.push_note(msg_mode, to_uid, mesage, msgseq);
        if (delegate != null) {
            delegate.push_note(msg_mode, to_uid, mesage, msgseq);
        }

    }

    /**
     * Likewise, push_notes takes msg_mode before from_uid, unlike push_msgs. The list reference
     * and values are handed over as received, not copied.
     */
    @Override
    public void push_notes(List<Long> to_uids, byte msg_mode, long from_uid, String mesage, int msgseq) throws TException {
        super.push_notes(to_uids, msg_mode, from_uid, mesage, msgseq);
        if (delegate != null) {
            delegate.push_notes(to_uids, msg_mode, from_uid, mesage, msgseq);
        }
    }

    @Override
    public void user_status(Map<Long, Boolean> uids) throws TException {
        super.user_status(uids);
        if (delegate != null) {
            delegate.user_status(uids);
        }

    }
}
