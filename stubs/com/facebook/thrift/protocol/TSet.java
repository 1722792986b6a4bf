// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

public class TSet {
    public final byte elemType;
    public final int size;
    public TSet() { this(TType.STOP, 0); }
    public TSet(byte elemType, int size) { this.elemType = elemType; this.size = size; }
}
