// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

public class TMap {
    public final byte keyType;
    public final byte valueType;
    public final int size;
    public TMap() { this(TType.STOP, TType.STOP, 0); }
    public TMap(byte keyType, byte valueType, int size) { this.keyType = keyType; this.valueType = valueType; this.size = size; }
}
