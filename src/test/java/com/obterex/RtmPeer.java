package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TMessage;
import com.facebook.thrift.protocol.TMessageType;
import com.facebook.thrift.protocol.THeaderProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;
import com.facebook.thrift.transport.THeaderTransport;
import com.facebook.thrift.transport.TMemoryBuffer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The RTM server side for tests, on a local port, speaking the client's header frames and binary protocol. As the
 * dispatch it answers `which` with its own address; as the gate it takes `auth`, returns the void calls (`add_variable`,
 * the `p` heartbeat…), keeps the calls and variables it receives, and pushes group messages to the signed-in client.
 * One for the JVM, as the RTM client is.
 */
public class RtmPeer {

    private static RtmPeer instance;
    private final ServerSocket socket = new ServerSocket(0);
    /** Method names of the calls received, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** The variables of each add_variable, in order. */
    public final List<Map<String, String>> variables = new CopyOnWriteArrayList<>();
    private volatile OutputStream gate;
    private int pushes;

    private RtmPeer() throws IOException {
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket connection = socket.accept();
                    Thread serve = new Thread(() -> serve(connection), "RtmPeer connection");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "RtmPeer");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized RtmPeer get() throws IOException {
        if (instance == null) instance = new RtmPeer();
        return instance;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The group_id values the client has set, in order ("0" leaves a room). */
    public List<String> groups() {
        List<String> groups = new ArrayList<>();
        for (Map<String, String> kv : variables) if (kv.containsKey("group_id")) groups.add(kv.get("group_id"));
        return groups;
    }

    /** Pushes a group message to the signed-in client, as the server does to a room's members. */
    public void pushGroupMessage(long groupId, long from, byte mtype, String message) throws Exception {
        rtmGatedPushService$push_group_msg_args args = new rtmGatedPushService$push_group_msg_args();
        args.group_id = groupId;
        args.from = from;
        args.mtype = mtype;
        args.message = message;
        args.time = (int) (System.currentTimeMillis() / 1000);
        synchronized (this) {
            args.mid = ++pushes;
        }
        if (gate == null) throw new IllegalStateException("no client signed in");
        send(gate, new TMessage("push_group_msg", TMessageType.CALL, (int) args.mid), args);
    }

    private void serve(Socket connection) {
        try (Socket open = connection) {
            DataInputStream in = new DataInputStream(open.getInputStream());
            OutputStream out = open.getOutputStream();
            while (true) {
                int size = in.readInt();
                byte[] frame = new byte[4 + size];
                frame[0] = (byte) (size >> 24);
                frame[1] = (byte) (size >> 16);
                frame[2] = (byte) (size >> 8);
                frame[3] = (byte) size;
                in.readFully(frame, 4, size);
                TMemoryBuffer buffer = new TMemoryBuffer(frame.length);
                buffer.write(frame, 0, frame.length);
                THeaderProtocol protocol = new THeaderProtocol(new THeaderTransport(buffer));
                TMessage message = protocol.readMessageBegin();
                // Replies to pushes carry nothing the peer needs.
                if (message.type != TMessageType.CALL) continue;
                calls.add(message.name);
                TBase result = null;
                if (message.name.equals("which")) {
                    new DispatchService$which_args().read(protocol);
                    result = new DispatchService$which_result();
                    result.setFieldValue(DispatchService$which_result.SUCCESS, "localhost:" + port());
                } else if (message.name.equals("auth")) {
                    new rtmGatedService$auth_args().read(protocol);
                    result = new rtmGatedService$auth_result();
                    result.setFieldValue(rtmGatedService$auth_result.SUCCESS, true);
                    gate = out;
                } else if (message.name.equals("add_variable")) {
                    rtmGatedService$add_variable_args args = new rtmGatedService$add_variable_args();
                    args.read(protocol);
                    variables.add(args.kv);
                } else {
                    TProtocolUtil.skip(protocol, TType.STRUCT);
                }
                send(out, new TMessage(message.name, TMessageType.REPLY, message.seqid), result);
            }
        } catch (IOException | TException e) {
            // The client closed the connection.
        }
    }

    /** Writes one header frame; a null body is the empty result of a void call. */
    private static void send(OutputStream out, TMessage message, TBase body) throws IOException, TException {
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
        synchronized (out) {
            out.write(buffer.getArray(), 0, buffer.length());
            out.flush();
        }
    }
}
