// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

public final class TFieldRequirementType {
    public static final byte REQUIRED = 1;
    public static final byte OPTIONAL = 2;
    public static final byte DEFAULT = 3;
    private TFieldRequirementType() { }
}
