/*
 * Carries the two arguments of create_group, a numeric group_id and a group_name string, and
 * serialises them over a TProtocol. group_id is a primitive long, so a one-bit BitSet records
 * whether it was assigned; setFieldValue, read and the copy constructor keep that bit in step.
 * group_name is present exactly when it is non-null. write sends group_id every time but
 * group_name only when non-null, and read accepts each field only with its expected wire type.
 * GROUP_ID and GROUP_NAME equal the wire ids 1 and 2 matched in read.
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
 * Argument struct for create_group.
 */
public class rtmGatedService$create_group_args implements TBase, Serializable, Cloneable {
    /**
     * Mutable static shared by all instances; it selects the layout of the no-argument toString.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("create_group_args");
    private static final TField GROUP_ID_FIELD_DESC = new TField("group_id", TType.I64, (short) 1);
    private static final TField GROUP_NAME_FIELD_DESC = new TField("group_name", TType.STRING, (short) 2);

    public long group_id;
    public static final int GROUP_ID = 1;
    public String group_name;
    public static final int GROUP_NAME = 2;

    // isset id assignments
    private static final int __GROUP_ID_ISSET_ID = 0;
    /**
     * Its one bit becomes true once group_id is assigned. A new instance has the bit clear while
     * group_id holds 0.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    public rtmGatedService$create_group_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$create_group_args(rtmGatedService$create_group_args other) {
        // Clearing and then OR-ing copies the other's isset bits exactly. The String reference is
        // shared, since Java strings are immutable.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.group_id = other.group_id;
        if (other.group_name != null) {
            this.group_name = other.group_name;
        }
    }

    @Override
    public rtmGatedService$create_group_args deepCopy() {
        return new rtmGatedService$create_group_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case GROUP_ID:
            // Null only clears the isset bit and keeps the previous number in group_id.
            if (value == null) {
                __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
            } else {
                // The value must be a Long; an Integer, for example, fails the cast with
                // ClassCastException.
                this.group_id = (Long) value;
                __isset_bit_vector.set(__GROUP_ID_ISSET_ID, true);
            }
            break;
        case GROUP_NAME:
            this.group_name = (String) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case GROUP_ID:
            // Boxes the current number even when it is unset, so an unset id reads as 0; isSet
            // tells the two cases apart.
            return Long.valueOf(group_id);
        case GROUP_NAME:
            return group_name;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case GROUP_ID:
            return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
        case GROUP_NAME:
            return this.group_name != null;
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
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
            case GROUP_ID:
                // An id 1 field of another type is skipped, leaving group_id and its bit
                // unchanged.
                if (field.type == TType.I64) {
                    this.group_id = iprot.readI64();
                    __isset_bit_vector.set(__GROUP_ID_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case GROUP_NAME:
                if (field.type == TType.STRING) {
                    // Overwrites any earlier group_name, so if the field repeats, the last value
                    // read is kept.
                    this.group_name = iprot.readString();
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
        // group_id is written whatever its isset bit says, so an instance with only group_name
        // assigned still sends group_id 0.
        oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
        oprot.writeI64(this.group_id);
        oprot.writeFieldEnd();
        // group_name is left out entirely when null, so a freshly created reader keeps its own
        // group_name null.
        if (this.group_name != null) {
            oprot.writeFieldBegin(GROUP_NAME_FIELD_DESC);
            oprot.writeString(this.group_name);
            oprot.writeFieldEnd();
        }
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
        StringBuilder sb = new StringBuilder("create_group_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("group_id").append(space).append(":").append(space);
        // Printed regardless of the isset bit, so an unset id shows as 0.
        sb.append(TBaseHelper.toString(Long.valueOf(group_id), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("group_name").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(group_name, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
