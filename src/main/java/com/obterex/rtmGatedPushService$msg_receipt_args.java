/*
 * Holds the msg_receipt arguments: from and mid as 64-bit integers under field ids 1 and 2, and
 * state as a byte under field id 3. These are primitives, so a three-bit BitSet records which
 * values were supplied. read and setFieldValue set a field's bit, and setFieldValue with null
 * clears it. write ignores the bits and always sends all three fields, so an unset field goes out
 * as its Java default of 0. getFieldValue and toString likewise report the stored number
 * regardless of the bit.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.BitSet;

/**
 * Argument struct for msg_receipt.
 */
public class rtmGatedPushService$msg_receipt_args implements TBase, Serializable, Cloneable {
    /**
     * Public and not final; assigning it changes the layout of every later no-argument toString on
     * this class.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("msg_receipt_args");
    /**
     * Ids and wire types must match the peer's; read accepts from and mid only as I64 and state
     * only as BYTE.
     */
    private static final TField FROM_FIELD_DESC = new TField("from", TType.I64, (short) 1);
    private static final TField MID_FIELD_DESC = new TField("mid", TType.I64, (short) 2);
    private static final TField STATE_FIELD_DESC = new TField("state", TType.BYTE, (short) 3);

    /**
     * Field ids start at 1 but isset bit indexes start at 0, so FROM maps to bit 0, MID to bit 1
     * and STATE to bit 2.
     */
    public long from;
    public static final int FROM = 1;
    public long mid;
    public static final int MID = 2;
    public byte state;
    public static final int STATE = 3;

    // isset id assignments
    private static final int __FROM_ISSET_ID = 0;
    private static final int __MID_ISSET_ID = 1;
    private static final int __STATE_ISSET_ID = 2;
    /**
     * Sized for three bits; a bit is set only after a correctly typed read or a non-null
     * setFieldValue.
     */
    private BitSet __isset_bit_vector = new BitSet(3);

    public rtmGatedPushService$msg_receipt_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedPushService$msg_receipt_args(rtmGatedPushService$msg_receipt_args other) {
        // Clearing and then OR-ing copies other's presence bits exactly; the primitives are copied
        // by value, so the two instances share no state.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.from = other.from;
        this.mid = other.mid;
        this.state = other.state;
    }

    @Override
    public rtmGatedPushService$msg_receipt_args deepCopy() {
        return new rtmGatedPushService$msg_receipt_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case FROM:
            // A null clears the bit but keeps the old number. For example, after setting from to 5
            // and then to null, isSet(FROM) returns false while write still sends 5.
            if (value == null) {
                __isset_bit_vector.clear(__FROM_ISSET_ID);
            } else {
                // The cast requires a Long; an Integer such as 5 rather than 5L throws
                // ClassCastException instead of widening.
                this.from = (Long) value;
                __isset_bit_vector.set(__FROM_ISSET_ID, true);
            }
            break;
        case MID:
            if (value == null) {
                __isset_bit_vector.clear(__MID_ISSET_ID);
            } else {
                this.mid = (Long) value;
                __isset_bit_vector.set(__MID_ISSET_ID, true);
            }
            break;
        case STATE:
            if (value == null) {
                __isset_bit_vector.clear(__STATE_ISSET_ID);
            } else {
                // Likewise, only a Byte is accepted here; an Integer throws ClassCastException.
                this.state = (Byte) value;
                __isset_bit_vector.set(__STATE_ISSET_ID, true);
            }
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case FROM:
            // Boxes whatever is stored, so an unset field reads as 0 instead of throwing or
            // returning null.
            return Long.valueOf(from);
        case MID:
            return Long.valueOf(mid);
        case STATE:
            return Byte.valueOf(state);
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case FROM:
            // Reports only the bit, not whether the number differs from 0.
            return __isset_bit_vector.get(__FROM_ISSET_ID);
        case MID:
            return __isset_bit_vector.get(__MID_ISSET_ID);
        case STATE:
            return __isset_bit_vector.get(__STATE_ISSET_ID);
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    /**
     * Fields with an unknown id, or a known id with another wire type, are skipped.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        // Bits are not reset before reading, so an instance reused for a second read keeps earlier
        // bits and values for fields absent from the new stream.
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
            case FROM:
                // A from sent with another type, such as I32, is skipped and leaves both the value
                // and its bit as they were.
                if (field.type == TType.I64) {
                    this.from = iprot.readI64();
                    __isset_bit_vector.set(__FROM_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case MID:
                if (field.type == TType.I64) {
                    this.mid = iprot.readI64();
                    __isset_bit_vector.set(__MID_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case STATE:
                // state must arrive as a single BYTE; any other type is skipped.
                if (field.type == TType.BYTE) {
                    this.state = iprot.readByte();
                    __isset_bit_vector.set(__STATE_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Primitive fields are always written; a null object field is left out.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // All three fields are written in id order with no bit check. For example, a fresh
        // instance encodes from=0, mid=0 and state=0, which a decoder then reports as set.
        oprot.writeFieldBegin(FROM_FIELD_DESC);
        oprot.writeI64(this.from);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MID_FIELD_DESC);
        oprot.writeI64(this.mid);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(STATE_FIELD_DESC);
        // Written as one signed byte, so state ranges from -128 to 127.
        oprot.writeByte(this.state);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        return toString(DEFAULT_PRETTY_PRINT);
    }

    @Override
    public String toString(boolean prettyPrint) {
        return toString(1, prettyPrint);
    }

    @Override
    public String toString(int indent, boolean prettyPrint) {
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("msg_receipt_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("from").append(space).append(":").append(space);
        // Each value is boxed and printed whether or not its bit is set, with a comma and newline
        // separating the entries.
        sb.append(TBaseHelper.toString(Long.valueOf(from), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("mid").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Long.valueOf(mid), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("state").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Byte.valueOf(state), indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
