/*
 * Collects an outgoing Thrift message in a memory buffer and, on flush, turns it into a
 * DuplexFrame added to responseQueue. flush parses the message header from the buffered bytes
 * through a throwaway BufferTransport, THeaderTransport and THeaderProtocol stack. When the
 * message is a reply (type 2) and pendingSeqId has been set, flush puts an 18-byte header carrying
 * that id in front of the body. pendingSeqId goes back to -1 after every flush, so it must be set
 * again before each message that needs the extra header.
 */
package com.obterex.duplex;

import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.THeaderProtocol;
import com.facebook.thrift.protocol.TMessage;
import com.facebook.thrift.transport.THeaderTransport;
import com.facebook.thrift.transport.TTransportException;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HeaderFrameTransport extends com.facebook.thrift.transport.TMemoryBuffer {

    /**
     * -1 means no id is pending; any other value is written into the extra header by addHeader on
     * the next flush of a type-2 message.
     */
    public int pendingSeqId;
    ConcurrentLinkedQueue<DuplexFrame> responseQueue;

    public HeaderFrameTransport(int contentLength) {
        super(contentLength);
        this.pendingSeqId = -1;
        this.responseQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Reads only the message header (name, type, seqid) from the start of data; running out of
     * bytes or any protocol error comes back as a TTransportException carrying the cause's
     * message.
     */
    public static TMessage parseHeader(byte[] data) throws TTransportException {
        BufferTransport bufferTransport = new BufferTransport();
        bufferTransport.setBuffer(data);
        THeaderTransport ps = new THeaderTransport(bufferTransport);
        THeaderProtocol ph = new THeaderProtocol(ps);
        try {
            return ph.readMessageBegin();
        } catch (TException e) {
            throw new TTransportException("can not parse message header:"+e.getMessage());
        }
    }

    @Override
    public void flush() throws TTransportException {
        byte[] body = this.getArray();
        // The backing array can be longer than what was written, so the view is limited to
        // length() bytes.
        ByteBuffer payload = ByteBuffer.wrap(body, 0, this.length());
        TMessage header = parseHeader(payload.array());
        DuplexFrame frame;
        // message type 2 with a pending sequence id gets an extra header frame
        if (header.type == 2 && this.pendingSeqId != -1) {
            // The copy is cut to length() so that the length field in the new header counts only
            // written bytes.
            byte[] buffer = this.addHeader(java.util.Arrays.copyOf(body, this.length()));
            ByteBuffer pb = ByteBuffer.wrap(buffer, 0, buffer.length);
            frame = new DuplexFrame(header, pb);
        } else {
            frame = new DuplexFrame(header, payload);
        }
        this.pendingSeqId = -1;
        this.responseQueue.add(frame);
        this.consumeBuffer(this.length());
    }

    public byte[] addHeader(byte[] data) {
        // Builds a big-endian header: 4-byte length, 2-byte magic 4095 (0x0FFF), 2-byte flags 9,
        // 4-byte pendingSeqId, 2-byte header size 1, then 4 zero bytes at offsets 14 to 17. The
        // length leaves out its own 4 bytes, so 100 bytes of data give 14 + 100 = 114.
        byte[] header = new byte[18];
        byte[] fieldLen = intToBytes(data.length+14);
        System.arraycopy(fieldLen, 0, header, 0, 4);
        byte[] headerMagic = shortToBytes((short) 4095);
        System.arraycopy(headerMagic, 0, header, 4, 2);
        byte[] flag = shortToBytes((short) 9);
        System.arraycopy(flag, 0, header, 6, 2);
        byte[] seq = intToBytes(this.pendingSeqId);
        System.arraycopy(seq, 0, header, 8, 4);
        byte[] headerSize = shortToBytes((short) 1);
        System.arraycopy(headerSize, 0, header, 12, 2);
        // protocol id 0 and no transforms
        byte[] protocolId = intToBytes(0);
        System.arraycopy(protocolId, 0, header, 14, 4);

        byte[] result = new byte[18 + data.length];
        System.arraycopy(header, 0, result, 0, 18);
        System.arraycopy(data, 0, result, 18, data.length);
        return result;
    }

    /**
     * Big-endian: i=1 puts the high byte at index 0 and i=0 puts the low byte at index 1, so 4095
     * gives 0x0F, 0xFF.
     */
    public byte[] shortToBytes(short value) {
        byte[] bytes = new byte[2];
        for (int i = 1; i >= 0; i--) {
            bytes[1 - i] = (byte) ((value >> 8 * i) & 0xff);
        }
        return bytes;
    }

    /**
     * Big-endian, high byte first; -1 gives four 0xFF bytes.
     */
    public byte[] intToBytes(int value) {
        byte[] result = new byte[4];
        result[0] = (byte) ((value >> 24) & 0xFF);
        result[1] = (byte) ((value >> 16) & 0xFF);
        result[2] = (byte) ((value >> 8) & 0xFF);
        result[3] = (byte) (value & 0xFF);
        return result;
    }
}
