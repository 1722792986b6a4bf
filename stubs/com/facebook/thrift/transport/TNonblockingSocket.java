// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.transport;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/** A non-blocking socket channel to host:port; the caller's selector drives it. */
public class TNonblockingSocket extends TTransport {
    private final SocketChannel channel;
    private final InetSocketAddress address;
    private final int timeout;

    public TNonblockingSocket(String host, int port) throws IOException, TTransportException { this(host, port, 0); }

    /** Opens the channel; a socket that cannot be set up is a TTransportException. */
    public TNonblockingSocket(String host, int port, int timeout) throws IOException, TTransportException {
        this.timeout = timeout;
        channel = SocketChannel.open();
        try {
            channel.configureBlocking(false);
            Socket socket = channel.socket();
            socket.setSoLinger(false, 0);
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(timeout);
        } catch (IOException e) {
            channel.close();
            throw new TTransportException(e);
        }
        address = new InetSocketAddress(host, port);
    }

    /** Starts connecting; true when the connection was made at once. */
    public boolean startConnect() throws IOException { return channel.connect(address); }

    public SelectionKey registerSelector(Selector selector, int interests) throws IOException {
        return channel.register(selector, interests);
    }

    /** Reads what the channel has; waits up to the timeout (or 5 s) for at least one byte. */
    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        try {
            long end = System.currentTimeMillis() + (timeout > 0 ? timeout : 5000);
            int n;
            while ((n = channel.read(ByteBuffer.wrap(buf, off, len))) == 0 && System.currentTimeMillis() < end) Thread.sleep(1);
            return n;
        } catch (IOException | InterruptedException e) {
            throw new TTransportException(e);
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        try {
            ByteBuffer b = ByteBuffer.wrap(buf, off, len);
            while (b.hasRemaining()) if (channel.write(b) == 0) Thread.sleep(1);
        } catch (IOException | InterruptedException e) {
            throw new TTransportException(e);
        }
    }

    @Override
    public void close() {
        try { channel.close(); } catch (IOException ignored) { }
    }
}
