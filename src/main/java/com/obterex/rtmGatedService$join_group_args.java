/*
 * Carries the single long group_id argument of a join_group call and moves it to and from a Thrift
 * TProtocol. A one-bit BitSet records whether group_id has been assigned. The value constructor,
 * setGroup_id and read set that bit, unsetGroup_id clears it, and the generic accessors map field
 * id 1 onto those same methods.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedService$join_group_args implements TBase, Serializable, Cloneable {
    public static boolean DEFAULT_PRETTY_PRINT = true;

    // isset id assignments
    private static final int __GROUP_ID_ISSET_ID = 0;
    /**
     * Bit 0 is the only bit used, and it marks group_id.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    private static final TStruct STRUCT_DESC = new TStruct("join_group_args");

    /**
     * Type 10 is Thrift's i64, which matches the check in read and the writeI64 call in write.
     */
    private static final TField GROUP_ID_FIELD_DESC = new TField("group_id", (byte) 10, (short) 1);

    public long group_id;
    /**
     * Declared after the field, but still the only id that the generic accessors accept.
     */
    public static final int GROUP_ID = 1;

    public static final Map<Integer, FieldMetaData> metaDataMap;
    static {
        Map<Integer, FieldMetaData> tmpMap = new HashMap<Integer, FieldMetaData>();
        tmpMap.put(GROUP_ID, new FieldMetaData("group_id", (byte) 3,
            new FieldValueMetaData((byte) 10)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(rtmGatedService$join_group_args.class, metaDataMap);
    }

    public rtmGatedService$join_group_args() {
    }

    /**
     * Sets the value and its bit in one step, whereas the no-argument constructor leaves the bit
     * clear and group_id at 0.
     */
    public rtmGatedService$join_group_args(long group_id) {
        this();
        this.group_id = group_id;
        setGroup_idIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$join_group_args(rtmGatedService$join_group_args other) {
        // Copying the bit vector keeps an unset group_id unset in the copy.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        group_id = other.group_id;
    }

    @Override
    public rtmGatedService$join_group_args deepCopy() {
        return new rtmGatedService$join_group_args(this);
    }

    @Override
    @Deprecated
    public rtmGatedService$join_group_args clone() {
        return new rtmGatedService$join_group_args(this);
    }

    public long getGroup_id() {
        return group_id;
    }

    public rtmGatedService$join_group_args setGroup_id(long group_id) {
        this.group_id = group_id;
        setGroup_idIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; group_id keeps its old value, which getGroup_id and write still use.
     */
    public void unsetGroup_id() {
        __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
    }

    public boolean isSetGroup_id() {
        return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
    }

    public void setGroup_idIsSet(boolean value) {
        __isset_bit_vector.set(__GROUP_ID_ISSET_ID, value);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        if (fieldId != GROUP_ID) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        if (value == null) {
            unsetGroup_id();
        } else {
            // The value must be a Long: an Integer throws ClassCastException, and null unsets the
            // field instead.
            setGroup_id((Long) value);
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        if (fieldId != GROUP_ID) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        // Boxes the value even when its bit is clear; for example, a fresh instance returns 0.
        return new Long(getGroup_id());
    }

    @Override
    public boolean isSet(int fieldId) {
        if (fieldId != GROUP_ID) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        return isSetGroup_id();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmGatedService$join_group_args) {
            return equals((rtmGatedService$join_group_args) that);
        }
        return false;
    }

    public boolean equals(rtmGatedService$join_group_args that) {
        if (that == null) {
            return false;
        }
        // Only the values are compared, so an unset instance and one set to 0 are equal.
        return group_id == that.group_id;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin(metaDataMap);
        while (true) {
            TField field = iprot.readFieldBegin();
            byte fieldType = field.type;
            if (fieldType == 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // Unknown ids, and a group_id with a non-i64 type, are skipped whole to keep the
            // stream aligned.
            if (field.id != GROUP_ID) {
                TProtocolUtil.skip(iprot, fieldType);
            } else if (fieldType == 10) {
                group_id = iprot.readI64();
                setGroup_idIsSet(true);
            } else {
                TProtocolUtil.skip(iprot, fieldType);
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
        // group_id is always written, even with its bit clear, so a fresh instance sends 0.
        oprot.writeI64(group_id);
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
        // With prettyPrint false all three spacing strings are empty and the output stays on one
        // line.
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("join_group_args");
        sb.append(space);
        sb.append("(");
        sb.append(nl);

        sb.append(indentStr);
        sb.append("group_id");
        sb.append(space);
        sb.append(":").append(space);
        Long group_id = getGroup_id();
        sb.append(TBaseHelper.toString(group_id, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty, so read and write never reject an instance because group_id is unset.
     */
    public void validate() throws TException {
    }
}
