// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

public class TField {
    public final String name;
    public final byte type;
    public final short id;
    public TField() { this("", TType.STOP, (short) 0); }
    public TField(String name, byte type, short id) { this.name = name; this.type = type; this.id = id; }
}
