// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

/** The error struct a peer sends back in an EXCEPTION message: message (1, string), type (2, i32). */
public class TApplicationException extends TException {
    public static final int UNKNOWN = 0;
    public static final int UNKNOWN_METHOD = 1;
    public static final int INVALID_MESSAGE_TYPE = 2;
    public static final int WRONG_METHOD_NAME = 3;
    public static final int BAD_SEQUENCE_ID = 4;
    /**
     * Only the codes 0 to 5 are defined in this stub, while the Thrift runtime defines further
     * codes such as INTERNAL_ERROR and PROTOCOL_ERROR.
     */
    public static final int MISSING_RESULT = 5;

    private static final TStruct STRUCT = new TStruct("TApplicationException");
    private static final TField MESSAGE_FIELD = new TField("message", TType.STRING, (short) 1);
    private static final TField TYPE_FIELD = new TField("type", TType.I32, (short) 2);

    protected int type_ = UNKNOWN;

    public TApplicationException() { }
    public TApplicationException(int type) { type_ = type; }
    public TApplicationException(String message) { super(message); }
    public TApplicationException(int type, String message) { super(message); type_ = type; }

    public int getType() { return type_; }

    public static TApplicationException read(TProtocol iprot) throws TException {
        String message = null;
        int type = UNKNOWN;
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) break;
            if (field.id == 1 && field.type == TType.STRING) message = iprot.readString();
            else if (field.id == 2 && field.type == TType.I32) type = iprot.readI32();
            else TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        return new TApplicationException(type, message);
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT);
        if (getMessage() != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD);
            oprot.writeString(getMessage());
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(TYPE_FIELD);
        oprot.writeI32(type_);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
