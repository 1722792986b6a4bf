/*
 * Represents the empty reply to kickout as a Thrift struct. write sends a frame containing only
 * the stop marker. read skips every incoming field until it reaches that marker. The field-id
 * accessors have no cases and reject every id. deepCopy returns a new empty instance, and toString
 * prints the struct name with empty brackets.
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
 * Reply struct for kickout: no fields.
 */
public class rtmGatedPushService$kickout_result implements TBase, Serializable, Cloneable {
    /**
     * Public and mutable; assigning it affects the layout of every later no-argument toString on
     * this class.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    /**
     * The struct name is the only content, since no field descriptors exist.
     */
    private static final TStruct STRUCT_DESC = new TStruct("kickout_result");

    public rtmGatedPushService$kickout_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedPushService$kickout_result(rtmGatedPushService$kickout_result other) {
    }

    @Override
    public rtmGatedPushService$kickout_result deepCopy() {
        // Nothing to copy; the copy constructor's body is empty.
        return new rtmGatedPushService$kickout_result(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        // Unconditionally throws, because no field ids are declared.
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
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
            // The loop exits only on a STOP header, and every other header is followed by skip and
            // readFieldEnd.
            if (field.type == TType.STOP) {
                break;
            }
            // skip reads past the value by its wire type, so nested or unknown values do not
            // desynchronise the stream.
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * A reply carries at most one field: success when set, else ex when set.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        // The body is the stop marker alone, so a decoder sees no fields.
        oprot.writeStructBegin(STRUCT_DESC);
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
        // When prettyPrint is false the indent, newline and space strings are all empty, giving
        // single-line output.
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("kickout_result");
        sb.append(space).append("(").append(nl);
        // The closing bracket is indented through reduceIndent, one level shallower than the field
        // lines of structs that have fields.
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
