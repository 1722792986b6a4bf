/*
 * Holds the arguments of a send_msgs call and moves them to and from a Thrift protocol: a list of
 * 64-bit ids in tos, a 64-bit mid, a one-byte mtype and a string message. read fills the public
 * fields from a struct on the wire, and write emits them in field-id order 1 to 4. Both are keyed
 * by the id constants that the TField descriptors also carry. mid and mtype are primitives, so
 * whether they were supplied is tracked in a BitSet that read, setFieldValue, isSet and the copy
 * constructor keep in step. tos and message count as present when non-null.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TList;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Argument struct for send_msgs.
 */
public class rtmGatedService$send_msgs_args implements TBase, Serializable, Cloneable {
    /**
     * Shared by every instance; toString() with no argument reads it on each call, so changing it
     * alters all later output across the program.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("send_msgs_args");
    /**
     * write sends the ids given here, while read matches incoming ids against the TOS to MESSAGE
     * constants. Each pair must stay equal or a round trip loses the field.
     */
    private static final TField TOS_FIELD_DESC = new TField("tos", TType.LIST, (short) 1);
    private static final TField MID_FIELD_DESC = new TField("mid", TType.I64, (short) 2);
    private static final TField MTYPE_FIELD_DESC = new TField("mtype", TType.BYTE, (short) 3);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 4);

    /**
     * Null means tos is absent: isSet reports it unset and write leaves the field out.
     */
    public List<Long> tos;
    public static final int TOS = 1;
    public long mid;
    public static final int MID = 2;
    public byte mtype;
    public static final int MTYPE = 3;
    public String message;
    public static final int MESSAGE = 4;

    // isset id assignments
    private static final int __MID_ISSET_ID = 0;
    /**
     * Bit indexes into __isset_bit_vector: mid uses bit 0 and mtype bit 1, which is why the vector
     * is sized for two.
     */
    private static final int __MTYPE_ISSET_ID = 1;
    /**
     * A bit is set only by read or setFieldValue; assigning the public mid or mtype field directly
     * leaves it clear.
     */
    private BitSet __isset_bit_vector = new BitSet(2);

    public rtmGatedService$send_msgs_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$send_msgs_args(rtmGatedService$send_msgs_args other) {
        // Clearing and then OR-ing copies the other object's flags without sharing its BitSet, so
        // later flag changes on one object do not reach the other.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.tos != null) {
            // A fresh ArrayList keeps edits to one copy's list from showing in the other; the Long
            // elements are immutable, so copying references is enough.
            this.tos = new ArrayList<Long>(other.tos);
        }
        this.mid = other.mid;
        this.mtype = other.mtype;
        if (other.message != null) {
            // String is immutable, so sharing the reference is enough here.
            this.message = other.message;
        }
    }

    @Override
    public rtmGatedService$send_msgs_args deepCopy() {
        return new rtmGatedService$send_msgs_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case TOS:
            // The cast is unchecked, so the element type is not verified at this point; passing
            // null clears the field.
            this.tos = (List<Long>) value;
            break;
        case MID:
            // Null marks mid unset by clearing its bit but leaves the stored number as it was, so
            // getFieldValue still returns the old value.
            if (value == null) {
                __isset_bit_vector.clear(__MID_ISSET_ID);
            } else {
                // Unboxing anything other than a Long throws ClassCastException before the bit is
                // touched, so the flag stays as it was on bad input.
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
            this.message = (String) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        // Primitives are boxed whether or not their bit is set, so an unset mid reads as 0 or as
        // its last value; use isSet to tell these apart.
        switch (fieldId) {
        case TOS:
            return tos;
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
        // Object fields are judged by null and primitives by their flag bit, so the answer for mid
        // does not depend on whether mid holds a non-zero value.
        switch (fieldId) {
        case TOS:
            return this.tos != null;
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
        while (true) {
            field = iprot.readFieldBegin();
            // STOP ends the struct; every other field is handled and then closed with readFieldEnd
            // before the next readFieldBegin.
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
            case TOS:
                if (field.type == TType.LIST) {
                    TList _list1 = iprot.readListBegin();
                    // A negative size is treated as a list of open length; Math.max keeps the
                    // capacity at 0 then, because ArrayList rejects a negative capacity.
                    this.tos = new ArrayList<Long>(Math.max(0, _list1.size));
                    // With a known size the loop reads exactly that many i64 values, so size 3
                    // reads three. With a negative size it keeps reading while peekList returns
                    // true.
                    for (int _i1 = 0; _list1.size < 0 ? iprot.peekList() : _i1 < _list1.size; _i1++) {
                        long _elem1;
                        _elem1 = iprot.readI64();
                        // The list was created fresh above, so a second tos field on the wire
                        // replaces the earlier list rather than extending it.
                        this.tos.add(_elem1);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case MID:
                if (field.type == TType.I64) {
                    this.mid = iprot.readI64();
                    // The flag is set only after a matching readI64; a mid field of another type
                    // is skipped and leaves both the value and the flag unchanged.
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
                // Skipping by wire type consumes the whole unknown value, so a struct that carries
                // extra fields still reads.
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
        // A null tos is omitted entirely; an empty list is still written, as a header with size 0.
        if (this.tos != null) {
            oprot.writeFieldBegin(TOS_FIELD_DESC);
            // The header carries element type I64 and the count. For tos [5, 7] this writes a
            // size-2 header followed by two i64 values.
            oprot.writeListBegin(new TList(TType.I64, this.tos.size()));
            for (Long _iter1 : this.tos) {
                oprot.writeI64(_iter1);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // mid is written even when its bit is clear, so a reader marks it set with whatever value
        // the field holds, 0 by default.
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
        // This STOP marker is what ends the field loop in read.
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
        // With prettyPrint false all three spacers are empty, giving the one-line form
        // send_msgs_args(tos:…,mid:…,mtype:…,message:…).
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("send_msgs_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("tos").append(space).append(":").append(space);
        // Nested values get indent + 1, so a pretty-printed list sits one level deeper than this
        // struct's field names.
        sb.append(TBaseHelper.toString(tos, indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("mid").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Long.valueOf(mid), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("mtype").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Byte.valueOf(mtype), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("message").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(message, indent + 1, prettyPrint));
        // The closing parenthesis is placed one indent level back, at the level where this struct
        // began.
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
