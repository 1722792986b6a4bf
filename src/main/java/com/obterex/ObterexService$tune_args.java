/*
 * Holds the tune call's two string arguments, key under field id 1 and value under field id 2, and
 * moves them to and from a Thrift protocol. Presence is tracked by nullness rather than by a bit
 * vector. A null field counts as unset, isSet reports it as false, and write leaves it out. read
 * fills only fields that arrive with the STRING type. Any field missing from the stream keeps
 * whatever this instance held before.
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

/**
 * Argument struct for tune.
 */
public class ObterexService$tune_args implements TBase, Serializable, Cloneable {
    /**
     * Public and mutable; assigning it changes the layout of every later no-argument toString on
     * this class.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("tune_args");
    private static final TField KEY_FIELD_DESC = new TField("key", TType.STRING, (short) 1);
    private static final TField VALUE_FIELD_DESC = new TField("value", TType.STRING, (short) 2);

    /**
     * Null means unset, both for isSet and for write.
     */
    public String key;
    /**
     * These public ids equal the wire ids in KEY_FIELD_DESC and VALUE_FIELD_DESC, and they select
     * the matching case in the accessors and in read.
     */
    public static final int KEY = 1;
    public String value;
    public static final int VALUE = 2;

    public ObterexService$tune_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ObterexService$tune_args(ObterexService$tune_args other) {
        // Strings are immutable, so sharing the reference gives the copy the same independence as
        // a new string; the null check only avoids assigning a field that is already null.
        if (other.key != null) {
            this.key = other.key;
        }
        if (other.value != null) {
            this.value = other.value;
        }
    }

    @Override
    public ObterexService$tune_args deepCopy() {
        return new ObterexService$tune_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case KEY:
            // Passing null unsets the field; a value that is not a String throws
            // ClassCastException at the cast.
            this.key = (String) value;
            break;
        case VALUE:
            this.value = (String) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case KEY:
            // Returns null for an unset field rather than throwing.
            return key;
        case VALUE:
            return value;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case KEY:
            // Because presence is nullness, a field never read, or set to null through
            // setFieldValue, reports false here.
            return this.key != null;
        case VALUE:
            return this.value != null;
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
            case KEY:
                // Example: a key that arrives as I32 is skipped, so key keeps its earlier value,
                // which is null on a new instance, and isSet(KEY) then returns false.
                if (field.type == TType.STRING) {
                    this.key = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case VALUE:
                if (field.type == TType.STRING) {
                    this.value = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;
            }
            // readFieldEnd runs after each field, whether its value was read or skipped, keeping
            // the protocol's field framing balanced.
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
        // Each string is written only when non-null; with only key set, the stream holds field 1
        // followed by the stop marker.
        if (this.key != null) {
            oprot.writeFieldBegin(KEY_FIELD_DESC);
            oprot.writeString(this.key);
            oprot.writeFieldEnd();
        }
        if (this.value != null) {
            oprot.writeFieldBegin(VALUE_FIELD_DESC);
            oprot.writeString(this.value);
            oprot.writeFieldEnd();
        }
        // The stop marker is written even when both fields are null, so the output is always a
        // complete struct.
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
        StringBuilder sb = new StringBuilder("tune_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("key").append(space).append(":").append(space);
        // Both fields are printed even when null, with a comma and newline between them.
        sb.append(TBaseHelper.toString(key, indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("value").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(value, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
