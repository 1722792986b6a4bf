package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.THeaderProtocol;
import com.facebook.thrift.protocol.TMessage;
import com.facebook.thrift.protocol.TMessageType;
import com.facebook.thrift.transport.THeaderTransport;
import com.facebook.thrift.transport.TMemoryBuffer;
import com.obterex.gate.RtmGate;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A second member of a room for tests: its own connection to the local gate (stubs' RtmGate), signed in as another
 * uid and joined to the room's group. It sends group messages and keeps the group messages the gate pushes to it.
 */
public class RtmPeer {

    private final Socket socket;
    private final OutputStream out;
    private final DataInputStream in;
    private final long group;
    private int seqid;
    /** The group messages pushed to this member: "from mtype message". */
    public final List<String> pushes = new CopyOnWriteArrayList<>();

    /** Signs in as uid and joins the group; returns once the gate has answered both. */
    public static RtmPeer join(long uid, long group) throws Exception {
        return new RtmPeer(uid, group);
    }

    private RtmPeer(long uid, long group) throws Exception {
        this.group = group;
        socket = new Socket(InetAddress.getLoopbackAddress(), RtmGate.get().port());
        out = socket.getOutputStream();
        in = new DataInputStream(socket.getInputStream());
        rtmGatedService$auth_args auth = new rtmGatedService$auth_args();
        auth.project_id = 1;
        auth.uid = uid;
        auth.auth_token = "peer-token";
        auth.version = "1.0";
        call("auth", auth);
        readFrame();
        rtmGatedService$add_variable_args join = new rtmGatedService$add_variable_args();
        join.kv = Collections.singletonMap("group_id", Long.toString(group));
        call("add_variable", join);
        readFrame();
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    THeaderProtocol protocol = readFrame();
                    TMessage message = protocol.readMessageBegin();
                    if (message.type != TMessageType.CALL || !message.name.equals("push_group_msg")) continue;
                    rtmGatedPushService$push_group_msg_args push = new rtmGatedPushService$push_group_msg_args();
                    push.read(protocol);
                    pushes.add(push.from + " " + push.mtype + " " + push.message);
                    write(new TMessage("push_group_msg", TMessageType.REPLY, message.seqid), new rtmGatedPushService$push_group_msg_result());
                }
            } catch (IOException | TException e) {
                // The gate closed the connection.
            }
        }, "RtmPeer");
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends a group message to the room's group, as the app's send_broadcast_group_msg does. */
    public void send(byte mtype, String message) throws Exception {
        rtmGatedService$send_broadcast_group_msg_args msg = new rtmGatedService$send_broadcast_group_msg_args();
        msg.group_id = group;
        msg.mid = System.nanoTime();
        msg.mtype = mtype;
        msg.message = message;
        call("send_broadcast_group_msg", msg);
    }

    private synchronized void call(String method, TBase args) throws IOException, TException {
        write(new TMessage(method, TMessageType.CALL, ++seqid), args);
    }

    private void write(TMessage message, TBase body) throws IOException, TException {
        TMemoryBuffer buffer = new TMemoryBuffer(256);
        THeaderProtocol protocol = new THeaderProtocol(new THeaderTransport(buffer));
        protocol.writeMessageBegin(message);
        body.write(protocol);
        protocol.writeMessageEnd();
        protocol.getTransport().flush();
        synchronized (out) {
            out.write(buffer.getArray(), 0, buffer.length());
            out.flush();
        }
    }

    /** Reads one whole frame and returns a protocol over it. */
    private THeaderProtocol readFrame() throws IOException {
        int size = in.readInt();
        byte[] frame = new byte[size];
        in.readFully(frame);
        TMemoryBuffer buffer = new TMemoryBuffer(size + 4);
        buffer.write(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size}, 0, 4);
        buffer.write(frame, 0, size);
        return new THeaderProtocol(new THeaderTransport(buffer));
    }
}
