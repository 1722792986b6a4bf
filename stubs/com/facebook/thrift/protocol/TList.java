// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

public class TList {
    public final byte elemType;
    /** Negative when the length is not known in advance: the reader then asks peekList(). */
    public final int size;
    public TList() { this(TType.STOP, 0); }
    public TList(byte elemType, int size) { this.elemType = elemType; this.size = size; }
}
