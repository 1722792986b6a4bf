/*
 * Carries the reply to a group-message call: an int result, success, and a rtmGatedException, ex.
 * read fills whichever of the two fields arrives. write emits at most one of them, with success
 * taking priority. A bit in __isset_bit_vector tracks whether success is set, and ex counts as set
 * whenever it is non-null. Copies duplicate ex through its own copy constructor, so the copy and
 * the original do not share an exception object.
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
 * Reply struct for send_group_msg: success, ex.
 */
public class rtmGatedService$send_group_msg_result implements TBase, Serializable, Cloneable {
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("send_group_msg_result");
    /**
     * Success uses field id 0 and the exception uses id 1, and the constants SUCCESS and EX below
     * carry the same numbers.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.I32, (short) 0);
    private static final TField EX_FIELD_DESC = new TField("ex", TType.STRUCT, (short) 1);

    public int success;
    public static final int SUCCESS = 0;
    public rtmGatedException ex;
    public static final int EX = 1;

    // isset id assignments
    private static final int __SUCCESS_ISSET_ID = 0;
    /**
     * The vector holds a single bit, for success; ex needs none because null stands for absent.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    public rtmGatedService$send_group_msg_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$send_group_msg_result(rtmGatedService$send_group_msg_result other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.success = other.success;
        if (other.ex != null) {
            // A new rtmGatedException is built from other.ex instead of sharing the reference.
            this.ex = new rtmGatedException(other.ex);
        }
    }

    @Override
    public rtmGatedService$send_group_msg_result deepCopy() {
        return new rtmGatedService$send_group_msg_result(this);
    }

    /**
     * This returns the same answer as isSet(SUCCESS).
     */
    public boolean isSetSuccess() {
        return __isset_bit_vector.get(__SUCCESS_ISSET_ID);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case SUCCESS:
            // With null, the old int stays in success but its flag is cleared, so write no longer
            // sends it and may send ex instead.
            if (value == null) {
                __isset_bit_vector.clear(__SUCCESS_ISSET_ID);
            } else {
                this.success = (Integer) value;
                __isset_bit_vector.set(__SUCCESS_ISSET_ID, true);
            }
            break;
        case EX:
            // Any value that is not a rtmGatedException fails the cast; null removes the
            // exception.
            this.ex = (rtmGatedException) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case SUCCESS:
            return Integer.valueOf(success);
        case EX:
            return ex;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case SUCCESS:
            return __isset_bit_vector.get(__SUCCESS_ISSET_ID);
        case EX:
            return this.ex != null;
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
            case SUCCESS:
                if (field.type == TType.I32) {
                    this.success = iprot.readI32();
                    __isset_bit_vector.set(__SUCCESS_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case EX:
                if (field.type == TType.STRUCT) {
                    // A fresh exception object reads its own nested fields from the same stream up
                    // to its own stop marker, and it replaces any ex held before.
                    this.ex = new rtmGatedException();
                    this.ex.read(iprot);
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
     * A reply carries at most one field: success when set, else ex when set.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // For example, if success was set to 3 and ex is also non-null, only success goes on the
        // wire, and the receiver ends up with ex left null.
        if (__isset_bit_vector.get(__SUCCESS_ISSET_ID)) {
            oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
            oprot.writeI32(this.success);
            oprot.writeFieldEnd();
        } else if (this.ex != null) {
            oprot.writeFieldBegin(EX_FIELD_DESC);
            this.ex.write(oprot);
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
        StringBuilder sb = new StringBuilder("send_group_msg_result");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("success").append(space).append(":").append(space);
        // success is printed even when its flag is clear, in which case it shows as 0.
        sb.append(TBaseHelper.toString(Integer.valueOf(success), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("ex").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(ex, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
