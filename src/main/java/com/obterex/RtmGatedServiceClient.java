/*
 * Client stub for rtmGatedService calls over Thrift. Each public interface method creates an
 * event-handler context, stores it with setContext, writes the call through a send* helper and,
 * for two-way calls, reads the answer through the matching recv* helper. A send* helper such as
 * sendAuth fills an args struct, writes it between writeMessageBegin and writeMessageEnd while
 * holding a lock on the HeaderFrameTransport beneath the output THeaderTransport, flushes, and
 * reports to the write hooks. A recv* helper reads one reply message and then takes one of three
 * paths: it throws an exception-typed message as TApplicationException, returns the result's
 * success value, or throws its rtmGatedException. The note calls use onewayFlush and read nothing
 * back. Replies are matched to calls only by order, so each send must be followed by its recv on
 * the same connection.
 */
package com.obterex;

import com.facebook.thrift.TApplicationException;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TMessage;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.transport.THeaderTransport;
import com.obterex.duplex.HeaderFrameTransport;

import java.util.List;
import java.util.Map;

/**
 * Client for rtmGatedService. The send* methods write a call message (type 1),
 * the recv* methods read the reply, where message type 3 carries an exception.
 */
public class RtmGatedServiceClient extends ObterexServiceClient implements rtmGatedService$Iface {
    /**
     * Both protocols are handed to ObterexServiceClient. Every recv* here reads from inputProtocol
     * and every send* writes to outputProtocol.
     */
    public RtmGatedServiceClient(TProtocol iprot, TProtocol oprot) {
        super(iprot, oprot);
    }

    /**
     * Reads the reply to get_p2p_history_msg and must run right after sendGetP2pHistoryMsg on the
     * same connection, because nothing here checks that the next message on inputProtocol belongs
     * to that request.
     */
    public MsgResult recvGetP2pHistoryMsg() throws rtmGatedException, TException
    {
        // Uses the existing context instead of creating one, so the read hooks are reported
        // against the context the caller set up before sending.
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.get_p2p_history_msg");
        // Only the type from this header is consulted; the method name and sequence id it carries
        // are not compared with the request.
        TMessage msg = inputProtocol.readMessageBegin();
        // Type 3 means the body is a serialized application exception rather than
        // get_p2p_history_msg_result, so it must be decoded with TApplicationException.read.
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            // Consuming the message end before throwing leaves the input at the start of the next
            // message, so a later recv on this connection is not misaligned.
            inputProtocol.readMessageEnd();
            throw x;
        }
        // A fresh result struct for each reply, so no field set by an earlier reply can carry over
        // into this one.
        rtmGatedService$get_p2p_history_msg_result result = new rtmGatedService$get_p2p_history_msg_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        // postRead runs only on this normal path; the type 3 branch throws without calling it.
        super.postRead(ctx, "rtmGatedService.get_p2p_history_msg", result);
        // success is checked before ex, so a reply that sets both returns the value and the
        // exception is dropped.
        if (result.isSetSuccess()) {
            return result.success;
        }
        // The declared service exception is rethrown unchanged, which lets callers catch
        // rtmGatedException apart from transport or protocol TException.
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        // Reached when the server set neither a value nor an exception, for example an empty
        // result struct; the message text names the call so the caller can tell which request went
        // unanswered.
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_p2p_history_msg failed: unknown result");
    }

    /**
     * Same reply handling as recvGetP2pHistoryMsg, but it decodes get_p2p_history_msg_new_result
     * and returns a MsgResultP2P instead of a MsgResult.
     */
    public MsgResultP2P recvGetP2pHistoryMsgNew() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.get_p2p_history_msg_new");
        TMessage msg = inputProtocol.readMessageBegin();
        // A type 3 reply is drained to its message end and thrown before any result struct is
        // built.
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$get_p2p_history_msg_new_result result = new rtmGatedService$get_p2p_history_msg_new_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.get_p2p_history_msg_new", result);
        // The success flag, not a null check on the value, decides whether a result was delivered.
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_p2p_history_msg_new failed: unknown result");
    }

    /**
     * group_changed returns nothing, so the reply counts as successful whenever its ex field is
     * null; there is no missing-result case to detect.
     */
    public void recvGroupChanged() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.group_changed");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$group_changed_result result = new rtmGatedService$group_changed_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.group_changed", result);
        // With no exception present the call is complete, so an empty result struct also ends in a
        // normal return.
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        return;
    }

    /**
     * Returns a long. isSetSuccess matters here because a primitive success field holds 0 by
     * default, so without the flag a reply carrying only an exception could not be told apart from
     * a real result of 0.
     */
    public long recvJoinGroup() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.join_group");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$join_group_result result = new rtmGatedService$join_group_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.join_group", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        // Example: a reply whose struct has no fields set skips both branches and ends here with
        // MISSING_RESULT and the text join_group failed: unknown result.
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "join_group failed: unknown result");
    }

    /**
     * Unlike the other void readers, this one has no service exception to raise, so after the type
     * 3 check the decoded result struct is only handed to postRead.
     */
    public void recvP() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.p");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$p_result result = new rtmGatedService$p_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        // Nothing in p_result is inspected; returning normally is the whole success signal.
        super.postRead(ctx, "rtmGatedService.p", result);
        return;
    }

    /**
     * Void reply for send_broadcast_group_msg; the only failures it raises are a type 3
     * application exception, a TException while reading, or the result's rtmGatedException.
     */
    public void recvSendBroadcastGroupMsg() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.send_broadcast_group_msg");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        // The struct is read even though no value is returned, because its ex field is the only
        // way a service error comes back.
        rtmGatedService$send_broadcast_group_msg_result result = new rtmGatedService$send_broadcast_group_msg_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.send_broadcast_group_msg", result);
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        return;
    }

    /**
     * Returns the int success value of send_group_msg; as with the other primitive results, the
     * unset flag rather than a value of 0 signals that nothing came back.
     */
    public int recvSendGroupMsg() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.send_group_msg");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$send_group_msg_result result = new rtmGatedService$send_group_msg_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.send_group_msg", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        // Thrown only when both success and ex are absent, after the message has been fully
        // consumed and the read hooks have run.
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "send_group_msg failed: unknown result");
    }

    /**
     * Reads the int reply to send_msg; it has the same shape as recvSendGroupMsg and differs only
     * in the result type, the name reported to the hooks and the MISSING_RESULT text.
     */
    public int recvSendMsg() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.send_msg");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$send_msg_result result = new rtmGatedService$send_msg_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.send_msg", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "send_msg failed: unknown result");
    }

    /**
     * Reads the single int reply to send_msgs; one value comes back for the whole recipient list,
     * not one per recipient.
     */
    public int recvSendMsgs() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.send_msgs");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$send_msgs_result result = new rtmGatedService$send_msgs_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.send_msgs", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "send_msgs failed: unknown result");
    }

    /**
     * Writes an add_variable call. The kv map is assigned, not copied, into the args struct, so it
     * is serialized in whatever state it has when args.write runs.
     */
    public void sendAddVariable(Map<String,String> kv) throws TException
    {
        // The context comes from currentContext and goes to both write hooks, so the caller has to
        // store it before calling this helper.
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        // Locking the HeaderFrameTransport beneath the header transport keeps writers that share
        // it from interleaving bytes of different messages. The casts throw ClassCastException
        // before anything is written if the output transport is not a THeaderTransport over a
        // HeaderFrameTransport.
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            // preWrite gets null as its payload because the args struct has not been built yet;
            // postWrite later receives the filled struct.
            super.preWrite(ctx, "rtmGatedService.add_variable", null);
            // seqId is the inherited field, and nothing in this class changes it between calls, so
            // successive calls carry the same sequence id unless it is updated elsewhere.
            outputProtocol.writeMessageBegin(new TMessage("add_variable", (byte) 1, seqId));
            rtmGatedService$add_variable_args args = new rtmGatedService$add_variable_args();
            args.kv = kv;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            // Flushing while the lock is still held pushes the complete message out before another
            // writer can begin its own.
            outputProtocol.getTransport().flush();
            // postWrite runs inside the synchronized block, so a slow hook holds up every other
            // writer on the same transport.
            super.postWrite(ctx, "rtmGatedService.add_variable", args);
            return;
        }
    }

    /**
     * Writes an auth call. project_id and uid are copied by value, while auth_token, version and
     * kv are assigned by reference and serialized as they stand during args.write; the reply is
     * read by recvAuth.
     */
    public void sendAuth(int project_id, long uid, String auth_token, String version, Map<String,String> kv) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.auth", null);
            // The string in the header is the wire method name, auth, not the Java method name;
            // the result is reported to the hooks under rtmGatedService.auth.
            outputProtocol.writeMessageBegin(new TMessage("auth", (byte) 1, seqId));
            rtmGatedService$auth_args args = new rtmGatedService$auth_args();
            args.project_id = project_id;
            args.uid = uid;
            args.auth_token = auth_token;
            args.version = version;
            args.kv = kv;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.auth", args);
            return;
        }
    }

    /**
     * Writes a bye call whose args struct has no fields assigned; the reply still has to be
     * consumed with recvBye.
     */
    public void sendBye() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.bye", null);
            outputProtocol.writeMessageBegin(new TMessage("bye", (byte) 1, seqId));
            rtmGatedService$bye_args args = new rtmGatedService$bye_args();
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.bye", args);
            return;
        }
    }

    /**
     * Takes no arguments; the list of MsgNum entries comes back only through recvCheckOfflineMsg.
     */
    public void sendCheckOfflineMsg() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.check_offline_msg", null);
            outputProtocol.writeMessageBegin(new TMessage("check_offline_msg", (byte) 1, seqId));
            rtmGatedService$check_offline_msg_args args = new rtmGatedService$check_offline_msg_args();
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.check_offline_msg", args);
            return;
        }
    }

    /**
     * Sends the requested group_id together with group_name; the long that create_group returns is
     * read afterwards by recvCreateGroup.
     */
    public void sendCreateGroup(long group_id, String group_name) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.create_group", null);
            outputProtocol.writeMessageBegin(new TMessage("create_group", (byte) 1, seqId));
            rtmGatedService$create_group_args args = new rtmGatedService$create_group_args();
            args.group_id = group_id;
            args.group_name = group_name;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.create_group", args);
            return;
        }
    }

    /**
     * Carries only group_id; any failure shows up later, in recvDeleteGroup, not during this
     * write.
     */
    public void sendDeleteGroup(long group_id) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.delete_group", null);
            outputProtocol.writeMessageBegin(new TMessage("delete_group", (byte) 1, seqId));
            rtmGatedService$delete_group_args args = new rtmGatedService$delete_group_args();
            args.group_id = group_id;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.delete_group", args);
            return;
        }
    }

    /**
     * otype goes out as a single byte and uid_pair as a list of friendPair structs; neither is
     * checked here before writing.
     */
    public void sendFriendChanged(byte otype, List<friendPair> uid_pair) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.friend_changed", null);
            outputProtocol.writeMessageBegin(new TMessage("friend_changed", (byte) 1, seqId));
            rtmGatedService$friend_changed_args args = new rtmGatedService$friend_changed_args();
            args.otype = otype;
            args.uid_pair = uid_pair;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.friend_changed", args);
            return;
        }
    }

    /**
     * Wraps a whole MsgParamGroup as the single argument; the result type is MsgResultGroup, read
     * by recvGetGroupHistoryMsgNew.
     */
    public void sendGetGroupHistoryMsgNew(MsgParamGroup param_list) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.get_group_history_msg_new", null);
            outputProtocol.writeMessageBegin(new TMessage("get_group_history_msg_new", (byte) 1, seqId));
            rtmGatedService$get_group_history_msg_new_args args = new rtmGatedService$get_group_history_msg_new_args();
            args.param_list = param_list;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.get_group_history_msg_new", args);
            return;
        }
    }

    /**
     * Asks about one group; the answer is a List of Long decoded by recvGetGroupOnlineUsers.
     */
    public void sendGetGroupOnlineUsers(long group_id) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.get_group_online_users", null);
            outputProtocol.writeMessageBegin(new TMessage("get_group_online_users", (byte) 1, seqId));
            rtmGatedService$get_group_online_users_args args = new rtmGatedService$get_group_online_users_args();
            args.group_id = group_id;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.get_group_online_users", args);
            return;
        }
    }

    /**
     * Takes a MsgParam, the same parameter type as sendGetP2pHistoryMsg, but writes the
     * get_history_msg method name, so the two calls differ only in the name sent.
     */
    public void sendGetHistoryMsg(MsgParam param_list) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.get_history_msg", null);
            outputProtocol.writeMessageBegin(new TMessage("get_history_msg", (byte) 1, seqId));
            rtmGatedService$get_history_msg_args args = new rtmGatedService$get_history_msg_args();
            args.param_list = param_list;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.get_history_msg", args);
            return;
        }
    }

    /**
     * Takes MsgParamNew, yet its reply type in recvGetHistoryMsgNew is the same MsgResult used by
     * get_history_msg.
     */
    public void sendGetHistoryMsgNew(MsgParamNew param_list) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.get_history_msg_new", null);
            outputProtocol.writeMessageBegin(new TMessage("get_history_msg_new", (byte) 1, seqId));
            rtmGatedService$get_history_msg_new_args args = new rtmGatedService$get_history_msg_new_args();
            args.param_list = param_list;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.get_history_msg_new", args);
            return;
        }
    }

    /**
     * The uids list is assigned by reference and written as it stands when args.write runs; the
     * reply is read by recvGetOnlineUsers.
     */
    public void sendGetOnlineUsers(List<Long> uids) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.get_online_users", null);
            outputProtocol.writeMessageBegin(new TMessage("get_online_users", (byte) 1, seqId));
            rtmGatedService$get_online_users_args args = new rtmGatedService$get_online_users_args();
            args.uids = uids;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.get_online_users", args);
            return;
        }
    }

    /**
     * Writes get_p2p_history_msg with a MsgParam; the matching reader is recvGetP2pHistoryMsg at
     * the top of this class.
     */
    public void sendGetP2pHistoryMsg(MsgParam param_list) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.get_p2p_history_msg", null);
            outputProtocol.writeMessageBegin(new TMessage("get_p2p_history_msg", (byte) 1, seqId));
            rtmGatedService$get_p2p_history_msg_args args = new rtmGatedService$get_p2p_history_msg_args();
            args.param_list = param_list;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.get_p2p_history_msg", args);
            return;
        }
    }

    /**
     * Uses MsgParamP2P rather than MsgParam, and its reply type is MsgResultP2P.
     */
    public void sendGetP2pHistoryMsgNew(MsgParamP2P param_list) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.get_p2p_history_msg_new", null);
            outputProtocol.writeMessageBegin(new TMessage("get_p2p_history_msg_new", (byte) 1, seqId));
            rtmGatedService$get_p2p_history_msg_new_args args = new rtmGatedService$get_p2p_history_msg_new_args();
            args.param_list = param_list;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.get_p2p_history_msg_new", args);
            return;
        }
    }

    /**
     * Sends otype, group_id and the uids list in one call; recvGroupChanged returns no value, only
     * a possible rtmGatedException.
     */
    public void sendGroupChanged(byte otype, long group_id, List<Long> uids) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.group_changed", null);
            outputProtocol.writeMessageBegin(new TMessage("group_changed", (byte) 1, seqId));
            rtmGatedService$group_changed_args args = new rtmGatedService$group_changed_args();
            args.otype = otype;
            args.group_id = group_id;
            args.uids = uids;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.group_changed", args);
            return;
        }
    }

    /**
     * The long that join_group returns is read by recvJoinGroup, not produced here.
     */
    public void sendJoinGroup(long group_id) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.join_group", null);
            outputProtocol.writeMessageBegin(new TMessage("join_group", (byte) 1, seqId));
            rtmGatedService$join_group_args args = new rtmGatedService$join_group_args();
            args.group_id = group_id;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.join_group", args);
            return;
        }
    }

    /**
     * The Java method name drops the send prefix of the wire name; the header writes
     * send_broadcast_group_msg, which is the name the server answers to.
     */
    public void sendBroadcastGroupMsg(long group_id, long mid, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.send_broadcast_group_msg", null);
            outputProtocol.writeMessageBegin(new TMessage("send_broadcast_group_msg", (byte) 1, seqId));
            rtmGatedService$send_broadcast_group_msg_args args = new rtmGatedService$send_broadcast_group_msg_args();
            args.group_id = group_id;
            args.mid = mid;
            args.mtype = mtype;
            args.message = message;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.send_broadcast_group_msg", args);
            return;
        }
    }

    /**
     * A two-way call with no value: the context is created and stored, the call is written, and
     * then the reply is read only so that any rtmGatedException or application exception can
     * surface.
     */
    @Override
    public void add_variable(Map<String,String> kv) throws rtmGatedException, TException
    {
        // A new context is made for each call, with null as the second argument to newContext.
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.add_variable", null);
        // Storing the context has to come before the helpers run, because sendAddVariable and
        // recvAddVariable obtain it through currentContext instead of taking it as a parameter.
        setContext(ctx);
        sendAddVariable(kv);
        recvAddVariable();
    }

    /**
     * Returns the server's boolean verdict. A false result is returned normally, while a
     * service-side failure arrives as rtmGatedException from recvAuth.
     */
    @Override
    public boolean auth(int project_id, long uid, String auth_token, String version, Map<String,String> kv) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.auth", null);
        setContext(ctx);
        sendAuth(project_id, uid, auth_token, version, kv);
        return recvAuth();
    }

    /**
     * The transport lock covers only this write and is released before recvSendGroupMsg reads, so
     * another thread's write can go out between this call and its reply.
     */
    public void sendGroupMsg(long group_id, long mid, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.send_group_msg", null);
            outputProtocol.writeMessageBegin(new TMessage("send_group_msg", (byte) 1, seqId));
            rtmGatedService$send_group_msg_args args = new rtmGatedService$send_group_msg_args();
            args.group_id = group_id;
            args.mid = mid;
            args.mtype = mtype;
            args.message = message;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.send_group_msg", args);
            return;
        }
    }

    /**
     * Even this call waits for and reads a reply through recvBye, unlike the note calls.
     */
    @Override
    public void bye() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.bye", null);
        setContext(ctx);
        sendBye();
        recvBye();
    }

    /**
     * A oneway call: onewayFlush is used instead of flush, and send_group_note returns without
     * reading any reply, so the server's handling of the note is never reported back.
     */
    public void sendGroupNote(long group_id, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.send_group_note", null);
            outputProtocol.writeMessageBegin(new TMessage("send_group_note", (byte) 1, seqId));
            rtmGatedService$send_group_note_args args = new rtmGatedService$send_group_note_args();
            args.group_id = group_id;
            args.mtype = mtype;
            args.message = message;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            // onewayFlush instead of flush, matching the caller, which sends this frame and reads
            // nothing afterwards.
            outputProtocol.getTransport().onewayFlush();
            super.postWrite(ctx, "rtmGatedService.send_group_note", args);
            return;
        }
    }

    /**
     * Returns the decoded list from recvCheckOfflineMsg; a reply with neither list nor exception
     * becomes a MISSING_RESULT TApplicationException.
     */
    @Override
    public List<MsgNum> check_offline_msg() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.check_offline_msg", null);
        setContext(ctx);
        sendCheckOfflineMsg();
        return recvCheckOfflineMsg();
    }

    /**
     * Returns the long from the reply, which can differ from the group_id passed in, since it
     * comes from the server.
     */
    @Override
    public long create_group(long group_id, String group_name) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.create_group", null);
        setContext(ctx);
        sendCreateGroup(group_id, group_name);
        return recvCreateGroup();
    }

    /**
     * Writes send_msg to a single recipient to; the int reply is read by recvSendMsg.
     */
    public void sendMsg(long to, long mid, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.send_msg", null);
            outputProtocol.writeMessageBegin(new TMessage("send_msg", (byte) 1, seqId));
            rtmGatedService$send_msg_args args = new rtmGatedService$send_msg_args();
            args.to = to;
            args.mid = mid;
            args.mtype = mtype;
            args.message = message;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.send_msg", args);
            return;
        }
    }

    /**
     * The reply carries no value, so this returns normally once recvDeleteGroup finds no
     * exception.
     */
    @Override
    public void delete_group(long group_id) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.delete_group", null);
        setContext(ctx);
        sendDeleteGroup(group_id);
        recvDeleteGroup();
    }

    /**
     * Like sendMsg, but with a list of recipients tos assigned by reference into the args struct.
     */
    public void sendMsgs(List<Long> tos, long mid, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.send_msgs", null);
            outputProtocol.writeMessageBegin(new TMessage("send_msgs", (byte) 1, seqId));
            rtmGatedService$send_msgs_args args = new rtmGatedService$send_msgs_args();
            args.tos = tos;
            args.mid = mid;
            args.mtype = mtype;
            args.message = message;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().flush();
            super.postWrite(ctx, "rtmGatedService.send_msgs", args);
            return;
        }
    }

    /**
     * A oneway note to one recipient, written with onewayFlush; send_note reads no reply after it.
     */
    public void sendNote(long to, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.send_note", null);
            outputProtocol.writeMessageBegin(new TMessage("send_note", (byte) 1, seqId));
            rtmGatedService$send_note_args args = new rtmGatedService$send_note_args();
            args.to = to;
            args.mtype = mtype;
            args.message = message;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            // Same oneway flush as sendGroupNote; with no reply read, a server-side failure for
            // this note is never seen here.
            outputProtocol.getTransport().onewayFlush();
            super.postWrite(ctx, "rtmGatedService.send_note", args);
            return;
        }
    }

    /**
     * Waits for recvFriendChanged, so the call does not return until the server has answered or
     * failed.
     */
    @Override
    public void friend_changed(byte otype, List<friendPair> uid_pair) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.friend_changed", null);
        setContext(ctx);
        sendFriendChanged(otype, uid_pair);
        recvFriendChanged();
    }

    /**
     * A oneway note to a list of recipients; like the other note writers it uses onewayFlush and
     * is not followed by a read.
     */
    public void sendNotes(List<Long> tos, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = currentContext();;
        synchronized ((HeaderFrameTransport) ((THeaderTransport) outputProtocol.getTransport()).getUnderlyingTransport()) {
            super.preWrite(ctx, "rtmGatedService.send_notes", null);
            outputProtocol.writeMessageBegin(new TMessage("send_notes", (byte) 1, seqId));
            rtmGatedService$send_notes_args args = new rtmGatedService$send_notes_args();
            args.tos = tos;
            args.mtype = mtype;
            args.message = message;
            args.write(outputProtocol);
            outputProtocol.writeMessageEnd();
            outputProtocol.getTransport().onewayFlush();
            super.postWrite(ctx, "rtmGatedService.send_notes", args);
            return;
        }
    }

    /**
     * Returns the MsgResultGroup decoded by recvGetGroupHistoryMsgNew, or throws that method's
     * exceptions.
     */
    @Override
    public MsgResultGroup get_group_history_msg_new(MsgParamGroup param_list) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.get_group_history_msg_new", null);
        setContext(ctx);
        sendGetGroupHistoryMsgNew(param_list);
        return recvGetGroupHistoryMsgNew();
    }

    /**
     * The list of Long comes straight from the reply struct; no filtering or copying happens in
     * this class.
     */
    @Override
    public List<Long> get_group_online_users(long group_id) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.get_group_online_users", null);
        setContext(ctx);
        sendGetGroupOnlineUsers(group_id);
        return recvGetGroupOnlineUsers();
    }

    /**
     * Sends the MsgParam with the get_history_msg name and returns the MsgResult read back.
     */
    @Override
    public MsgResult get_history_msg(MsgParam param_list) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.get_history_msg", null);
        setContext(ctx);
        sendGetHistoryMsg(param_list);
        return recvGetHistoryMsg();
    }

    /**
     * Returns a MsgResult, the same result type as get_history_msg, even though the parameter type
     * differs.
     */
    @Override
    public MsgResult get_history_msg_new(MsgParamNew param_list) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.get_history_msg_new", null);
        setContext(ctx);
        sendGetHistoryMsgNew(param_list);
        return recvGetHistoryMsgNew();
    }

    /**
     * Returns the List of Long from the reply; the reply's list and the uids argument are separate
     * objects decoded and written independently.
     */
    @Override
    public List<Long> get_online_users(List<Long> uids) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.get_online_users", null);
        setContext(ctx);
        sendGetOnlineUsers(uids);
        return recvGetOnlineUsers();
    }

    /**
     * Two-way call with the same parameter and result types as get_history_msg, under a different
     * wire name.
     */
    @Override
    public MsgResult get_p2p_history_msg(MsgParam param_list) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.get_p2p_history_msg", null);
        setContext(ctx);
        sendGetP2pHistoryMsg(param_list);
        return recvGetP2pHistoryMsg();
    }

    /**
     * Two-way call pairing sendGetP2pHistoryMsgNew with recvGetP2pHistoryMsgNew on the stored
     * context.
     */
    @Override
    public MsgResultP2P get_p2p_history_msg_new(MsgParamP2P param_list) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.get_p2p_history_msg_new", null);
        setContext(ctx);
        sendGetP2pHistoryMsgNew(param_list);
        return recvGetP2pHistoryMsgNew();
    }

    /**
     * Returns nothing, but still blocks until recvGroupChanged has read the reply.
     */
    @Override
    public void group_changed(byte otype, long group_id, List<Long> uids) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.group_changed", null);
        setContext(ctx);
        sendGroupChanged(otype, group_id, uids);
        recvGroupChanged();
    }

    /**
     * Returns the long read by recvJoinGroup, where an unset success flag leads to MISSING_RESULT.
     */
    @Override
    public long join_group(long group_id) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.join_group", null);
        setContext(ctx);
        sendJoinGroup(group_id);
        return recvJoinGroup();
    }

    /**
     * Void reader for add_variable: after the type 3 check it decodes the result only to look for
     * ex.
     */
    public void recvAddVariable() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.add_variable");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$add_variable_result result = new rtmGatedService$add_variable_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.add_variable", result);
        // A null ex is taken as success; no other field of the result is inspected.
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        return;
    }

    /**
     * The boolean result relies on isSetSuccess, because a missing success field would otherwise
     * read as false and look like a refusal.
     */
    public boolean recvAuth() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.auth");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$auth_result result = new rtmGatedService$auth_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.auth", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        // Example: a reply with success unset and ex null ends here instead of returning false.
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "auth failed: unknown result");
    }

    /**
     * Follows the same create, store, send, receive order as the other two-way calls; recvP can
     * raise only a TException.
     */
    @Override
    public void p() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.p", null);
        setContext(ctx);
        sendP();
        recvP();
    }

    /**
     * Reads the bye reply; an rtmGatedException in the result is raised even though the session is
     * ending.
     */
    public void recvBye() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.bye");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$bye_result result = new rtmGatedService$bye_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.bye", result);
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        return;
    }

    /**
     * Returns the list of MsgNum from the reply; the success flag, not the list's contents,
     * decides whether a value arrived, so an empty list set by the server is returned normally.
     */
    public List<MsgNum> recvCheckOfflineMsg() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.check_offline_msg");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$check_offline_msg_result result = new rtmGatedService$check_offline_msg_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.check_offline_msg", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "check_offline_msg failed: unknown result");
    }

    /**
     * Returns the long from create_group_result; a 0 is returned only if the server actually set
     * it, because of the isSetSuccess check.
     */
    public long recvCreateGroup() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.create_group");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$create_group_result result = new rtmGatedService$create_group_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.create_group", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "create_group failed: unknown result");
    }

    /**
     * Two-way even though no value comes back: the reply is read so rtmGatedException can reach
     * the caller.
     */
    @Override
    public void send_broadcast_group_msg(long group_id, long mid, byte mtype, String message) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.send_broadcast_group_msg", null);
        setContext(ctx);
        sendBroadcastGroupMsg(group_id, mid, mtype, message);
        recvSendBroadcastGroupMsg();
    }

    /**
     * Returns the int from recvSendGroupMsg after the shared-lock write in sendGroupMsg.
     */
    @Override
    public int send_group_msg(long group_id, long mid, byte mtype, String message) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.send_group_msg", null);
        setContext(ctx);
        sendGroupMsg(group_id, mid, mtype, message);
        return recvSendGroupMsg();
    }

    /**
     * Declares only TException, since no reply is read that could carry an rtmGatedException.
     */
    @Override
    public void send_group_note(long group_id, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.send_group_note", null);
        setContext(ctx);
        sendGroupNote(group_id, mtype, message);
        // No read step follows, so only the write hooks are invoked for this call.
        return;
    }

    /**
     * Writes to one recipient and returns the int from recvSendMsg.
     */
    @Override
    public int send_msg(long to, long mid, byte mtype, String message) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.send_msg", null);
        setContext(ctx);
        sendMsg(to, mid, mtype, message);
        return recvSendMsg();
    }

    /**
     * Writes to every id in tos in one message and returns the single int from recvSendMsgs.
     */
    @Override
    public int send_msgs(List<Long> tos, long mid, byte mtype, String message) throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.send_msgs", null);
        setContext(ctx);
        sendMsgs(tos, mid, mtype, message);
        return recvSendMsgs();
    }

    /**
     * Oneway counterpart of send_msg without mid: it returns as soon as the frame has been
     * flushed.
     */
    @Override
    public void send_note(long to, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.send_note", null);
        setContext(ctx);
        sendNote(to, mtype, message);
        return;
    }

    /**
     * Oneway counterpart of send_msgs; failures reported by the server for any recipient are not
     * seen here.
     */
    @Override
    public void send_notes(List<Long> tos, byte mtype, String message) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = newContext("rtmGatedService.send_notes", null);
        setContext(ctx);
        sendNotes(tos, mtype, message);
        return;
    }

    /**
     * Void reader for delete_group: only a type 3 message, a read error or the result's ex can
     * make it fail.
     */
    public void recvDeleteGroup() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.delete_group");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$delete_group_result result = new rtmGatedService$delete_group_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.delete_group", result);
        // The exception field is the only part of delete_group_result inspected after decoding.
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        return;
    }

    /**
     * Void reader for friend_changed with the same drain-then-throw handling for type 3 replies as
     * the other readers.
     */
    public void recvFriendChanged() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.friend_changed");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$friend_changed_result result = new rtmGatedService$friend_changed_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.friend_changed", result);
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        return;
    }

    /**
     * Returns the MsgResultGroup from the result struct, checking success before ex.
     */
    public MsgResultGroup recvGetGroupHistoryMsgNew() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.get_group_history_msg_new");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$get_group_history_msg_new_result result = new rtmGatedService$get_group_history_msg_new_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.get_group_history_msg_new", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_group_history_msg_new failed: unknown result");
    }

    /**
     * Returns the List of Long from get_group_online_users_result, or MISSING_RESULT when neither
     * field is set.
     */
    public List<Long> recvGetGroupOnlineUsers() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.get_group_online_users");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$get_group_online_users_result result = new rtmGatedService$get_group_online_users_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.get_group_online_users", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_group_online_users failed: unknown result");
    }

    /**
     * Decodes get_history_msg_result; its success and MISSING_RESULT handling matches
     * recvGetP2pHistoryMsg.
     */
    public MsgResult recvGetHistoryMsg() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.get_history_msg");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$get_history_msg_result result = new rtmGatedService$get_history_msg_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.get_history_msg", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_history_msg failed: unknown result");
    }

    /**
     * Decodes get_history_msg_new_result into the same MsgResult type used by recvGetHistoryMsg.
     */
    public MsgResult recvGetHistoryMsgNew() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.get_history_msg_new");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$get_history_msg_new_result result = new rtmGatedService$get_history_msg_new_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.get_history_msg_new", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_history_msg_new failed: unknown result");
    }

    /**
     * Last of the list readers: it returns the decoded list, rethrows ex, or reports
     * get_online_users failed: unknown result.
     */
    public List<Long> recvGetOnlineUsers() throws rtmGatedException, TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack ctx = super.currentContext();;
        super.preRead(ctx, "rtmGatedService.get_online_users");
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        rtmGatedService$get_online_users_result result = new rtmGatedService$get_online_users_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        super.postRead(ctx, "rtmGatedService.get_online_users", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        rtmGatedException ex = result.ex;
        if (ex != null) {
            throw ex;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_online_users failed: unknown result");
    }

    public void sendP() throws TException
    {
        throw null;
    }
}
