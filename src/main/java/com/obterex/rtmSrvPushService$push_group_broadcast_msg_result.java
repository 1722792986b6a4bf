/*
 * Empty result struct for the group broadcast push call: it has no fields, so it serves only to
 * mark that the call came back. read skips every field it meets until the stop marker, and write
 * sends just the struct header and the stop marker. All instances are equal, hash to 0 and compare
 * as 0, and the id-based accessors reject every id.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the args struct, this class also implements Comparable, though with no fields its
 * ordering is almost always 0.
 */
public class rtmSrvPushService$push_group_broadcast_msg_result implements TBase, Serializable, Cloneable, Comparable<rtmSrvPushService$push_group_broadcast_msg_result> {
    private static final TStruct STRUCT_DESC = new TStruct("push_group_broadcast_msg_result");


    public static final Map<Integer, FieldMetaData> metaDataMap;

    static {
        // The metadata map is registered empty, since the struct defines no fields.
        Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
        metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
        FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_group_broadcast_msg_result.class, metaDataMap);
    }

    public rtmSrvPushService$push_group_broadcast_msg_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmSrvPushService$push_group_broadcast_msg_result(rtmSrvPushService$push_group_broadcast_msg_result other) {
    }

    public rtmSrvPushService$push_group_broadcast_msg_result deepCopy() {
        return new rtmSrvPushService$push_group_broadcast_msg_result(this);
    }

    @Deprecated
    public rtmSrvPushService$push_group_broadcast_msg_result clone() {
        return new rtmSrvPushService$push_group_broadcast_msg_result(this);
    }

    /**
     * With no fields, every id, valid or not, throws IllegalArgumentException.
     */
    public void setFieldValue(int fieldID, Object __value) {
        switch (fieldID) {
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    public boolean isSet(int fieldID) {
        switch (fieldID) {
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmSrvPushService$push_group_broadcast_msg_result) {
            return this.equals((rtmSrvPushService$push_group_broadcast_msg_result) that);
        } else
            return false;
    }

    /**
     * Any non-null instance equals any other, since there are no fields to compare.
     */
    public boolean equals(rtmSrvPushService$push_group_broadcast_msg_result that) {
        if (that == null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Instances of exactly this class always compare as 0. A subclass instance is instead ordered
     * by comparing the class names. Passing null throws NullPointerException from getClass.
     */
    public int compareTo(rtmSrvPushService$push_group_broadcast_msg_result other) {
        if (!rtmSrvPushService$push_group_broadcast_msg_result.class.equals(other.getClass())) {
            return rtmSrvPushService$push_group_broadcast_msg_result.class.getName().compareTo(other.getClass().getName());
        }

        return 0;
    }

    /**
     * Every incoming field is skipped whatever its id or type, so the stream is used up up to the
     * stop marker without storing anything.
     */
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin(metaDataMap);
        while (true) {
            field = iprot.readFieldBegin();
            // field type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    /**
     * Unlike read, write does not call validate first; with an empty validate the result is the
     * same.
     */
    public void write(TProtocol oprot) throws TException {

        oprot.writeStructBegin(STRUCT_DESC);

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws TException {
    }

    public static boolean DEFAULT_PRETTY_PRINT = true;

    // Create a pretty string representation of the object.
    // The returned string is ready to be printed directly.
    public String toString() {
        return toString(DEFAULT_PRETTY_PRINT);
    }

    public String toString(boolean prettyPrint) {
        return toString(1, prettyPrint);
    }

    @Override
    public String toString(int indentLevel, boolean prettyPrint) {
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indentLevel) : "";
        String newLine = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("push_group_broadcast_msg_result");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);

        // With no fields, pretty printing gives the name, a space, an opening parenthesis and a
        // line break, and then on its own line the reduced indent and the closing parenthesis.
        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

}
