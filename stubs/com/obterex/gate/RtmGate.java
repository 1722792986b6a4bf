// Stand-in for the RTM server (dispatch and gate), which can't be had: a small local gate for the client in com/obterex.
package com.obterex.gate;

import com.facebook.thrift.TApplicationException;
import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.THeaderProtocol;
import com.facebook.thrift.protocol.TMessage;
import com.facebook.thrift.protocol.TMessageType;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;
import com.facebook.thrift.transport.THeaderTransport;
import com.facebook.thrift.transport.TMemoryBuffer;
import com.obterex.DispatchService$which_args;
import com.obterex.DispatchService$which_result;
import com.obterex.rtmGatedPushService$push_group_msg_args;
import com.obterex.rtmGatedService$add_variable_args;
import com.obterex.rtmGatedService$auth_args;
import com.obterex.rtmGatedService$auth_result;
import com.obterex.rtmGatedService$send_broadcast_group_msg_args;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The RTM dispatch and gate on a local port, in the client's header frames and binary protocol. As the dispatch it
 * answers which("rtmGated", "tcp", "1.0") with its own "host:port"; as the gate it takes auth (an empty token is
 * refused), the p heartbeat, add_variable {"group_id": id} (joins that group, "0" leaves) and
 * send_broadcast_group_msg, which it relays to the group's other members as push_group_msg. Replies to its pushes are
 * read by their length and dropped. One for the process, started by get().
 */
public class RtmGate {

    private static RtmGate instance;
    private final ServerSocket socket;
    /** The signed-in connections of each group. */
    private final Map<Long, Map<Member, Boolean>> groups = new ConcurrentHashMap<>();
    private int pushes;

    /** One signed-in (or not yet signed-in) connection. */
    private static class Member {
        final OutputStream out;
        long uid;
        long group;

        Member(OutputStream out) {
            this.out = out;
        }
    }

    private RtmGate() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket connection = socket.accept();
                    Thread serve = new Thread(() -> serve(connection), "RtmGate connection");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "RtmGate");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized RtmGate get() throws IOException {
        if (instance == null) instance = new RtmGate();
        return instance;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The uids signed in to a group. */
    public List<Long> members(long groupId) {
        List<Long> uids = new ArrayList<>();
        Map<Member, Boolean> group = groups.get(groupId);
        if (group != null) for (Member m : group.keySet()) uids.add(m.uid);
        return uids;
    }

    private void serve(Socket connection) {
        Member member = null;
        try (Socket open = connection) {
            DataInputStream in = new DataInputStream(open.getInputStream());
            member = new Member(open.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                // A reply to a push comes wrapped in a second header frame: it is read by its length and dropped.
                int start = 10 + (((frame[8] & 0xff) << 8) | (frame[9] & 0xff)) * 4;
                if (frame.length >= start + 6 && frame[start + 4] == 0x0F && (frame[start + 5] & 0xff) == 0xFF) continue;
                TMemoryBuffer buffer = new TMemoryBuffer(frame.length + 4);
                buffer.write(new byte[]{(byte) (frame.length >> 24), (byte) (frame.length >> 16),
                        (byte) (frame.length >> 8), (byte) frame.length}, 0, 4);
                buffer.write(frame, 0, frame.length);
                THeaderProtocol protocol = new THeaderProtocol(new THeaderTransport(buffer));
                TMessage message = protocol.readMessageBegin();
                if (message.type != TMessageType.CALL) continue;
                TBase result = null;
                if (message.name.equals("which")) {
                    new DispatchService$which_args().read(protocol);
                    result = new DispatchService$which_result();
                    result.setFieldValue(DispatchService$which_result.SUCCESS,
                            InetAddress.getLoopbackAddress().getHostName() + ":" + port());
                } else if (message.name.equals("auth")) {
                    rtmGatedService$auth_args args = new rtmGatedService$auth_args();
                    args.read(protocol);
                    boolean ok = args.auth_token != null && !args.auth_token.isEmpty();
                    if (ok) member.uid = args.uid;
                    result = new rtmGatedService$auth_result();
                    result.setFieldValue(rtmGatedService$auth_result.SUCCESS, ok);
                } else if (member.uid == 0) {
                    TProtocolUtil.skip(protocol, TType.STRUCT);
                    reply(member, message, new TApplicationException(TApplicationException.UNKNOWN, "not signed in"));
                    continue;
                } else if (message.name.equals("p")) {
                    TProtocolUtil.skip(protocol, TType.STRUCT);
                } else if (message.name.equals("add_variable")) {
                    rtmGatedService$add_variable_args args = new rtmGatedService$add_variable_args();
                    args.read(protocol);
                    String group = args.kv == null ? null : args.kv.get("group_id");
                    if (group != null) join(member, Long.parseLong(group));
                } else if (message.name.equals("send_broadcast_group_msg")) {
                    rtmGatedService$send_broadcast_group_msg_args args = new rtmGatedService$send_broadcast_group_msg_args();
                    args.read(protocol);
                    relay(member, args);
                } else {
                    TProtocolUtil.skip(protocol, TType.STRUCT);
                    reply(member, message, new TApplicationException(TApplicationException.UNKNOWN_METHOD, message.name));
                    continue;
                }
                send(member, new TMessage(message.name, TMessageType.REPLY, message.seqid), result);
            }
        } catch (IOException | TException e) {
            // The peer closed the connection or sent what this gate can't read.
        } finally {
            if (member != null) join(member, 0);
        }
    }

    /** Moves a member to a group; 0 leaves the one it is in. */
    private void join(Member member, long group) {
        Map<Member, Boolean> old = groups.get(member.group);
        if (old != null) old.remove(member);
        member.group = group;
        if (group != 0) groups.computeIfAbsent(group, g -> new ConcurrentHashMap<>()).put(member, true);
    }

    /** Pushes a group message to the group's other members. */
    private void relay(Member from, rtmGatedService$send_broadcast_group_msg_args msg) throws TException {
        Map<Member, Boolean> group = groups.get(msg.group_id);
        if (group == null) return;
        rtmGatedPushService$push_group_msg_args push = new rtmGatedPushService$push_group_msg_args();
        push.group_id = msg.group_id;
        push.from = from.uid;
        push.mtype = msg.mtype;
        push.message = msg.message;
        push.mid = msg.mid;
        push.time = (int) (System.currentTimeMillis() / 1000);
        for (Member to : group.keySet()) {
            if (to == from) continue;
            int seqid;
            synchronized (this) {
                seqid = ++pushes;
            }
            try {
                send(to, new TMessage("push_group_msg", TMessageType.CALL, seqid), push);
            } catch (IOException e) {
                join(to, 0);
            }
        }
    }

    private static void reply(Member to, TMessage call, TApplicationException error) throws IOException, TException {
        TMemoryBuffer buffer = new TMemoryBuffer(256);
        THeaderProtocol protocol = new THeaderProtocol(new THeaderTransport(buffer));
        protocol.writeMessageBegin(new TMessage(call.name, TMessageType.EXCEPTION, call.seqid));
        error.write(protocol);
        protocol.writeMessageEnd();
        protocol.getTransport().flush();
        write(to, buffer);
    }

    /** Writes one header frame; a null body is the empty result of a void call. */
    private static void send(Member to, TMessage message, TBase body) throws IOException, TException {
        TMemoryBuffer buffer = new TMemoryBuffer(256);
        THeaderProtocol protocol = new THeaderProtocol(new THeaderTransport(buffer));
        protocol.writeMessageBegin(message);
        if (body != null) {
            body.write(protocol);
        } else {
            protocol.writeStructBegin(new TStruct());
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }
        protocol.writeMessageEnd();
        protocol.getTransport().flush();
        write(to, buffer);
    }

    private static void write(Member to, TMemoryBuffer buffer) throws IOException {
        synchronized (to.out) {
            to.out.write(buffer.getArray(), 0, buffer.length());
            to.out.flush();
        }
    }
}
