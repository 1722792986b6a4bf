// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

import com.facebook.thrift.TException;
import com.facebook.thrift.transport.THeaderTransport;

/** Binary encoding over a THeaderTransport; a message's seqid goes into the frame header too. */
public class THeaderProtocol extends TBinaryProtocol {
    private final THeaderTransport header;

    public THeaderProtocol(THeaderTransport trans) {
        super(trans);
        header = trans;
    }

    @Override
    public void writeMessageBegin(TMessage m) throws TException {
        header.setSequenceId(m.seqid);
        super.writeMessageBegin(m);
    }

    @Override
    public TMessage readMessageBegin() throws TException {
        header.readFrame();
        return super.readMessageBegin();
    }
}
