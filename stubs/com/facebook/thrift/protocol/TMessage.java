// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

public class TMessage {
    public final String name;
    public final byte type;
    public final int seqid;
    public TMessage() { this("", TType.STOP, 0); }
    public TMessage(String name, byte type, int seqid) { this.name = name; this.type = type; this.seqid = seqid; }
    @Override public String toString() { return "<TMessage name:'" + name + "' type: " + type + " seqid:" + seqid + ">"; }
}
