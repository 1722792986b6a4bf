/*
 * Carries the outcome of a group_changed call: a single optional rtmGatedException field, ex,
 * which stays null when the call raised nothing. Presence is simply non-null, so no isset BitSet
 * is needed. read builds a new exception object and hands it the protocol to fill, and write emits
 * ex only when it is present, so an empty result serializes as a bare stop marker.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedService$group_changed_result implements TBase, Serializable, Cloneable {
    public static boolean DEFAULT_PRETTY_PRINT = true;
    /**
     * The only field id; the generic accessors throw IllegalArgumentException for any other.
     */
    public static final int EX = 1;

    private static final TStruct STRUCT_DESC = new TStruct("group_changed_result");

    /**
     * Type 12 is Thrift's struct type, which matches the type check in read.
     */
    private static final TField EX_FIELD_DESC = new TField("ex", (byte) 12, (short) 1);

    public rtmGatedException ex;

    public static final Map<Integer, FieldMetaData> metaDataMap;
    static {
        Map<Integer, FieldMetaData> tmpMap = new HashMap<Integer, FieldMetaData>();
        tmpMap.put(EX, new FieldMetaData("ex", (byte) 3,
            new FieldValueMetaData((byte) 12)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(rtmGatedService$group_changed_result.class, metaDataMap);
    }

    public rtmGatedService$group_changed_result() {
    }

    /**
     * Stores the given exception reference without copying it; null leaves the result empty.
     */
    public rtmGatedService$group_changed_result(rtmGatedException ex) {
        this();
        this.ex = ex;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$group_changed_result(rtmGatedService$group_changed_result other) {
        // The copy is only as deep as rtmGatedException's own copy constructor makes it; a null ex
        // stays null.
        if (other.isSetEx()) {
            ex = new rtmGatedException(other.ex);
        }
    }

    @Override
    public rtmGatedService$group_changed_result deepCopy() {
        return new rtmGatedService$group_changed_result(this);
    }

    @Override
    @Deprecated
    public rtmGatedService$group_changed_result clone() {
        return new rtmGatedService$group_changed_result(this);
    }

    public rtmGatedException getEx() {
        return ex;
    }

    public rtmGatedService$group_changed_result setEx(rtmGatedException ex) {
        this.ex = ex;
        return this;
    }

    public void unsetEx() {
        ex = null;
    }

    public boolean isSetEx() {
        return ex != null;
    }

    /**
     * Only false has an effect, clearing ex; true leaves it unchanged, since presence follows the
     * reference.
     */
    public void setExIsSet(boolean value) {
        if (!value) {
            ex = null;
        }
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        if (fieldId != EX) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        // A value that is not an rtmGatedException fails the cast with ClassCastException.
        if (value == null) {
            unsetEx();
        } else {
            setEx((rtmGatedException) value);
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        if (fieldId != EX) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        return getEx();
    }

    @Override
    public boolean isSet(int fieldId) {
        if (fieldId != EX) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        return isSetEx();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmGatedService$group_changed_result) {
            return equals((rtmGatedService$group_changed_result) that);
        }
        return false;
    }

    public boolean equals(rtmGatedService$group_changed_result that) {
        if (that == null) {
            return false;
        }
        boolean thisPresentEx = isSetEx();
        boolean thatPresentEx = that.isSetEx();
        // Two absent values count as equal and exactly one absent does not; otherwise the
        // comparison is delegated to rtmGatedException.equals.
        if (thisPresentEx || thatPresentEx) {
            if (!thisPresentEx || !thatPresentEx) {
                return false;
            }
            if (!ex.equals(that.ex)) {
                return false;
            }
        }
        return true;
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
            // Fields other than id 1, and id 1 with a non-struct type, are skipped so the stream
            // stays in step.
            if (field.id != EX) {
                TProtocolUtil.skip(iprot, fieldType);
            } else if (fieldType == 12) {
                // A fresh object is created for each occurrence, so if ex appears twice in the
                // stream the last one read is kept.
                ex = new rtmGatedException();
                ex.read(iprot);
            } else {
                TProtocolUtil.skip(iprot, fieldType);
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // Leaving out an absent ex means the reader sees only the stop marker and keeps its own ex
        // null.
        if (isSetEx()) {
            oprot.writeFieldBegin(EX_FIELD_DESC);
            ex.write(oprot);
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
        StringBuilder sb = new StringBuilder("group_changed_result");
        sb.append(space);
        sb.append("(");
        sb.append(nl);

        sb.append(indentStr);
        sb.append("ex");
        sb.append(space);
        sb.append(":").append(space);
        rtmGatedException ex = getEx();
        // A null ex prints as the literal null; otherwise the exception's text is nested at indent
        // + 1.
        if (ex == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(ex, indent + 1, prettyPrint));
        }
        sb.append(nl + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so both an empty result and one carrying ex pass.
     */
    public void validate() throws TException {
    }
}
