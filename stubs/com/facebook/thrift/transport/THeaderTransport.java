// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.transport;

/**
 * Header framing over another transport. flush() sends the buffered message as one frame:
 * length (4), magic 0x0FFF (2), flags (2), seqid (4), header size in words (2), then the header
 * words (protocol id 0 = binary, no transforms) and the payload. readFrame() takes one frame in
 * that form, a length-prefixed binary message, or an unframed binary message.
 */
public class THeaderTransport extends TTransport {
    private static final int HEADER_MAGIC = 0x0FFF;
    private final TTransport underlying;
    private final TByteArrayOutputStream writeBuffer = new TByteArrayOutputStream(1024);
    private byte[] readBuffer = new byte[0];
    private int readPos;
    private int seqId;

    public THeaderTransport(TTransport underlying) { this.underlying = underlying; }

    public TTransport getUnderlyingTransport() { return underlying; }

    /** The bytes written since the last flush (the message without its frame). */
    public TByteArrayOutputStream getWriteBuffer() { return writeBuffer; }

    public void setSequenceId(int seqId) { this.seqId = seqId; }

    @Override
    public void write(byte[] buf, int off, int len) { writeBuffer.write(buf, off, len); }

    @Override
    public void flush() throws TTransportException {
        int payload = writeBuffer.len();
        byte[] frame = new byte[18 + payload];
        putInt(frame, 0, 14 + payload);
        frame[4] = (byte) (HEADER_MAGIC >> 8);
        frame[5] = (byte) HEADER_MAGIC;
        putInt(frame, 8, seqId);
        frame[13] = 1;
        System.arraycopy(writeBuffer.get(), 0, frame, 18, payload);
        writeBuffer.reset();
        underlying.write(frame, 0, frame.length);
        underlying.flush();
    }

    /** Loads the next frame unless the current one still has unread bytes. */
    public void readFrame() throws TTransportException {
        if (readPos < readBuffer.length) return;
        byte[] first = new byte[4];
        underlying.readAll(first, 0, 4);
        if ((first[0] & 0xff) == 0x80 && first[1] == 1) {
            readBuffer = first;
            readPos = 0;
            return;
        }
        int size = TFramedTransport.decodeFrameSize(first);
        if (size <= 0) throw new TTransportException("bad frame size " + size);
        byte[] frame = new byte[size];
        underlying.readAll(frame, 0, size);
        int start = 0;
        if (size >= 10 && (((frame[0] & 0xff) << 8) | (frame[1] & 0xff)) == HEADER_MAGIC) {
            seqId = ((frame[4] & 0xff) << 24) | ((frame[5] & 0xff) << 16) | ((frame[6] & 0xff) << 8) | (frame[7] & 0xff);
            int headerWords = ((frame[8] & 0xff) << 8) | (frame[9] & 0xff);
            start = 10 + headerWords * 4;
            if (start > size || (headerWords > 0 && frame[10] != 0)) throw new TTransportException("unsupported header");
        }
        readBuffer = frame;
        readPos = start;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        if (readPos >= readBuffer.length) return underlying.read(buf, off, len);
        int n = Math.min(len, readBuffer.length - readPos);
        System.arraycopy(readBuffer, readPos, buf, off, n);
        readPos += n;
        return n;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24); b[at + 1] = (byte) (v >> 16); b[at + 2] = (byte) (v >> 8); b[at + 3] = (byte) v;
    }
}
