/*
 * Carries the three string arguments of which, namely what, proto and version, as a Thrift struct
 * with field ids 1, 2 and 3. write sends each non-null field and then a STOP marker. read consumes
 * fields until STOP and fills only those whose id and string type match. The by-id accessors,
 * isSet and the copy constructor all treat null as unset.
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
 * Argument struct for which.
 */
public class DispatchService$which_args implements TBase, Serializable, Cloneable {
    /**
     * Public and not final, so changing it switches the no-argument toString of every instance
     * between multi-line and single-line output.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("which_args");
    private static final TField WHAT_FIELD_DESC = new TField("what", TType.STRING, (short) 1);
    private static final TField PROTO_FIELD_DESC = new TField("proto", TType.STRING, (short) 2);
    private static final TField VERSION_FIELD_DESC = new TField("version", TType.STRING, (short) 3);

    /**
     * Each public field pairs with the int constant below it, which is the same id its TField
     * descriptor writes, so setFieldValue(WHAT, ...) and wire field 1 both target what.
     */
    public String what;
    public static final int WHAT = 1;
    public String proto;
    public static final int PROTO = 2;
    public String version;
    public static final int VERSION = 3;

    public DispatchService$which_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public DispatchService$which_args(DispatchService$which_args other) {
        // Strings are immutable, so sharing the reference is enough for an independent copy; a
        // null field stays null either way.
        if (other.what != null) {
            this.what = other.what;
        }
        if (other.proto != null) {
            this.proto = other.proto;
        }
        if (other.version != null) {
            this.version = other.version;
        }
    }

    @Override
    public DispatchService$which_args deepCopy() {
        return new DispatchService$which_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case WHAT:
            // The cast throws ClassCastException if value is not a String; null is accepted and
            // makes the field unset.
            this.what = (String) value;
            break;
        case PROTO:
            this.proto = (String) value;
            break;
        case VERSION:
            this.version = (String) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case WHAT:
            return what;
        case PROTO:
            return proto;
        case VERSION:
            return version;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case WHAT:
            return this.what != null;
        case PROTO:
            return this.proto != null;
        case VERSION:
            return this.version != null;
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
        // Each pass handles one field header. A repeated field id overwrites the earlier value,
        // and fields that are never sent keep whatever they held before read, so a reused instance
        // can carry old values.
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
            case WHAT:
                if (field.type == TType.STRING) {
                    this.what = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case PROTO:
                if (field.type == TType.STRING) {
                    this.proto = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case VERSION:
                if (field.type == TType.STRING) {
                    this.version = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;
            }
            // readFieldEnd closes every field, whether it was read or skipped, which keeps the
            // protocol in step.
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
        // Fields go out in id order 1, 2, 3. A null field is omitted, so on reading it stays null
        // and isSet reports false.
        if (this.what != null) {
            oprot.writeFieldBegin(WHAT_FIELD_DESC);
            oprot.writeString(this.what);
            oprot.writeFieldEnd();
        }
        if (this.proto != null) {
            oprot.writeFieldBegin(PROTO_FIELD_DESC);
            oprot.writeString(this.proto);
            oprot.writeFieldEnd();
        }
        if (this.version != null) {
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeString(this.version);
            oprot.writeFieldEnd();
        }
        // The STOP marker ends the field list, and the read loop needs it to terminate.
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
        // With prettyPrint false, the indent, newline and space are all empty, so the fields run
        // together as what:…,proto:…,version:… inside which_args(...).
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("which_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("what").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(what, indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("proto").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(proto, indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("version").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(version, indent + 1, prettyPrint));
        // Closes the bracket after a newline, at the indent that reduceIndent derives from
        // indentStr.
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
