// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift.protocol;

public class TStruct {
    public final String name;
    public TStruct() { this(""); }
    public TStruct(String name) { this.name = name; }
}
