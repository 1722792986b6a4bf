/*
 * Holds the four call arguments (two 64-bit ids, a one-byte type and a string) and moves them to
 * and from a Thrift protocol stream. read fills the fields in whatever order they arrive, and
 * write always emits them in ascending id order. The generic setFieldValue, getFieldValue and
 * isSet calls switch on the public int constants, which equal the wire field ids. Presence is
 * tracked in two ways: each primitive has a bit in __isset_bit_vector, while message counts as
 * present whenever it is non-null.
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
 * Argument struct for send_group_msg.
 */
public class rtmGatedService$send_group_msg_args implements TBase, Serializable, Cloneable {
    /**
     * The flag is static and not final, so changing it alters the output of toString() for every
     * instance of this class at once.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("send_group_msg_args");
    /**
     * Each descriptor pairs a wire name, a wire type and a field id. The id must stay equal to the
     * matching int constant below, because read dispatches on the incoming id through those
     * constants.
     */
    private static final TField GROUP_ID_FIELD_DESC = new TField("group_id", TType.I64, (short) 1);
    private static final TField MID_FIELD_DESC = new TField("mid", TType.I64, (short) 2);
    private static final TField MTYPE_FIELD_DESC = new TField("mtype", TType.BYTE, (short) 3);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 4);

    public long group_id;
    /**
     * These constants serve both as wire ids in read and as keys for the generic accessors, so
     * renumbering one changes the wire format.
     */
    public static final int GROUP_ID = 1;
    public long mid;
    public static final int MID = 2;
    public byte mtype;
    public static final int MTYPE = 3;
    public String message;
    public static final int MESSAGE = 4;

    // isset id assignments
    private static final int __GROUP_ID_ISSET_ID = 0;
    /**
     * Bit indexes 0 to 2 cover the three primitive fields only; message gets no bit because its
     * null state already records whether it is set.
     */
    private static final int __MID_ISSET_ID = 1;
    private static final int __MTYPE_ISSET_ID = 2;
    /**
     * A primitive cannot hold null, so this bit vector is the only record of whether group_id, mid
     * or mtype was assigned or read.
     */
    private BitSet __isset_bit_vector = new BitSet(3);

    public rtmGatedService$send_group_msg_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$send_group_msg_args(rtmGatedService$send_group_msg_args other) {
        // Clearing and then OR-ing leaves this object with exactly the other object's flags, bit
        // for bit.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.group_id = other.group_id;
        this.mid = other.mid;
        this.mtype = other.mtype;
        if (other.message != null) {
            // A String is immutable, so sharing the reference gives the same effect as a deep
            // copy.
            this.message = other.message;
        }
    }

    @Override
    public rtmGatedService$send_group_msg_args deepCopy() {
        return new rtmGatedService$send_group_msg_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        // Passing null for a primitive clears its flag but leaves the old number in the field. A
        // boxed value of the wrong type, such as an Integer for GROUP_ID, fails the cast with
        // ClassCastException.
        switch (fieldId) {
        case GROUP_ID:
            if (value == null) {
                __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
            } else {
                this.group_id = (Long) value;
                __isset_bit_vector.set(__GROUP_ID_ISSET_ID, true);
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
        case MTYPE:
            if (value == null) {
                __isset_bit_vector.clear(__MTYPE_ISSET_ID);
            } else {
                this.mtype = (Byte) value;
                __isset_bit_vector.set(__MTYPE_ISSET_ID, true);
            }
            break;
        case MESSAGE:
            // For message, null both removes the value and makes isSet(MESSAGE) return false.
            this.message = (String) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case GROUP_ID:
            // The current value is boxed whether or not its flag is set, so an id that was never
            // assigned comes back as 0.
            return Long.valueOf(group_id);
        case MID:
            return Long.valueOf(mid);
        case MTYPE:
            return Byte.valueOf(mtype);
        case MESSAGE:
            return message;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case GROUP_ID:
            return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
        case MID:
            return __isset_bit_vector.get(__MID_ISSET_ID);
        case MTYPE:
            return __isset_bit_vector.get(__MTYPE_ISSET_ID);
        case MESSAGE:
            return this.message != null;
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
        // The loop ends only on a STOP field, so the stream must contain one after the last field
        // of this struct.
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // The field id selects the slot, and the wire type is checked before reading. For
            // example, id 4 arriving as I64 is skipped and leaves message unchanged.
            switch (field.id) {
            case GROUP_ID:
                if (field.type == TType.I64) {
                    this.group_id = iprot.readI64();
                    __isset_bit_vector.set(__GROUP_ID_ISSET_ID, true);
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
            case MTYPE:
                if (field.type == TType.BYTE) {
                    this.mtype = iprot.readByte();
                    __isset_bit_vector.set(__MTYPE_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case MESSAGE:
                if (field.type == TType.STRING) {
                    this.message = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;
            }
            // readFieldEnd is called for every field, skipped ones included, so the protocol stays
            // balanced.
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
        oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
        // The value goes out whether or not its flag is set, so a group_id that was never assigned
        // is sent as 0 and the reader marks it as set.
        oprot.writeI64(this.group_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MID_FIELD_DESC);
        oprot.writeI64(this.mid);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MTYPE_FIELD_DESC);
        oprot.writeByte(this.mtype);
        oprot.writeFieldEnd();
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the receiver's read loop.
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
        // When prettyPrint is false, the indent, newline and space strings are all empty, so this
        // method adds no whitespace between field names, colons and commas.
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("send_group_msg_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("group_id").append(space).append(":").append(space);
        // Each value is rendered at indent + 1, so nested structures indent one level deeper than
        // this struct's own fields.
        sb.append(TBaseHelper.toString(Long.valueOf(group_id), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("mid").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Long.valueOf(mid), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("mtype").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Byte.valueOf(mtype), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("message").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(message, indent + 1, prettyPrint));
        // The closing parenthesis goes on its own line at the reduced indent when printing is
        // pretty.
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
