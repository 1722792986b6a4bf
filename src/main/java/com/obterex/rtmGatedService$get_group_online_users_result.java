/*
 * Holds the reply of the get_group_online_users call as a Thrift struct: a list of 64-bit ids
 * under field 0, or an rtmGatedException under field 1. read() fills the fields from a TProtocol
 * one field at a time and skips anything it does not recognise. write() emits at most one of the
 * two fields, and prefers the list when both are set. A field counts as set exactly when its
 * reference is non-null, so the unset and setXIsSet methods work by nulling it, and the generic
 * id-based accessors dispatch on the same ids 0 and 1 that the static metadata map registers.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.ListMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TList;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class rtmGatedService$get_group_online_users_result implements TBase, Serializable, Cloneable {
    /**
     * Header descriptor passed to writeStructBegin, built from the struct name alone.
     */
    private static final TStruct STRUCT_DESC = new TStruct("get_group_online_users_result");
    /**
     * The ids and type codes in these descriptors are the same values read() checks (0 with 15, 1
     * with 12), so changing one side alone makes the other side skip the field.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
    private static final TField EX_FIELD_DESC = new TField("ex", (byte) 12, (short) 1);
    /**
     * Per-id metadata, filled once in the static block, made read-only, and handed to
     * readStructBegin on every read.
     */
    public static final Map<Integer, FieldMetaData> metaDataMap;
    /**
     * Shared by every instance: changing it changes what the no-argument toString() prints for all
     * results of this class.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    public rtmGatedException ex;
    public List<Long> success;
    /**
     * Field-id constants that match the keys of metaDataMap and the cases of setFieldValue,
     * getFieldValue and isSet.
     */
    public static final int EX = 1;
    public static final int SUCCESS = 0;

    static {
        Map<Integer, FieldMetaData> map = new HashMap<>();
        // Id 0 is described as a list with element code 10, the same element code write() puts in
        // the TList header before writing the longs.
        map.put(0, new FieldMetaData("success", (byte) 3, new ListMetaData((byte) 15, new FieldValueMetaData((byte) 10))));
        map.put(1, new FieldMetaData("ex", (byte) 3, new FieldValueMetaData((byte) 12)));
        metaDataMap = Collections.unmodifiableMap(map);
        FieldMetaData.addStructMetaDataMap(rtmGatedService$get_group_online_users_result.class, metaDataMap);
    }

    public rtmGatedService$get_group_online_users_result() {
    }

    /**
     * Stores both references as given, without copying them; both may be non-null, but write()
     * will then send only success.
     */
    public rtmGatedService$get_group_online_users_result(List<Long> success, rtmGatedException ex) {
        this();
        this.success = success;
        this.ex = ex;
    }

    /**
     * Backs clone() and deepCopy(). The list is rebuilt into a new ArrayList, so later adds or
     * removes on either object do not reach the other, while the immutable Long elements are
     * shared. ex goes through rtmGatedException's own copy constructor, and unset fields stay
     * null.
     */
    public rtmGatedService$get_group_online_users_result(rtmGatedService$get_group_online_users_result other) {
        if (other.isSetSuccess()) {
            List<Long> __this__success = new ArrayList<>();
            Iterator<Long> it = other.success.iterator();
            while (it.hasNext()) {
                Long other_element = it.next();
                __this__success.add(other_element);
            }
            this.success = __this__success;
        }
        if (other.isSetEx()) {
            this.ex = new rtmGatedException(other.ex);
        }
    }

    @Override
    @Deprecated
    public rtmGatedService$get_group_online_users_result clone() {
        return new rtmGatedService$get_group_online_users_result(this);
    }

    @Override
    public rtmGatedService$get_group_online_users_result deepCopy() {
        return new rtmGatedService$get_group_online_users_result(this);
    }

    public List<Long> getSuccess() {
        return this.success;
    }

    /**
     * Keeps the caller's list itself rather than a copy and returns this for chaining; passing
     * null has the same effect as unsetSuccess().
     */
    public rtmGatedService$get_group_online_users_result setSuccess(List<Long> success) {
        this.success = success;
        return this;
    }

    public void unsetSuccess() {
        this.success = null;
    }

    public boolean isSetSuccess() {
        return this.success != null;
    }

    /**
     * Only false has an effect, by clearing the list; true changes nothing because being set is
     * just the reference being non-null.
     */
    public void setSuccessIsSet(boolean value) {
        if (!value) {
            this.success = null;
        }
    }

    public rtmGatedException getEx() {
        return this.ex;
    }

    public rtmGatedService$get_group_online_users_result setEx(rtmGatedException ex) {
        this.ex = ex;
        return this;
    }

    public void unsetEx() {
        this.ex = null;
    }

    public boolean isSetEx() {
        return this.ex != null;
    }

    /**
     * As with setSuccessIsSet, only false acts, here by nulling ex.
     */
    public void setExIsSet(boolean value) {
        if (!value) {
            this.ex = null;
        }
    }

    @Override
    public void setFieldValue(int fieldID, Object value) {
        switch (fieldID) {
            case 0:
                if (value == null) {
                    unsetSuccess();
                    return;
                } else {
                    setSuccess((List) value);
                    return;
                }
            case 1:
                if (value == null) {
                    unsetEx();
                    return;
                } else {
                    setEx((rtmGatedException) value);
                    return;
                }
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
            case 0:
                return getSuccess();
            case 1:
                return getEx();
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldID) {
        switch (fieldID) {
            case 0:
                return isSetSuccess();
            case 1:
                return isSetEx();
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    @Override
    public boolean equals(Object _that) {
        if (_that == null) {
            return false;
        }
        if (_that instanceof rtmGatedService$get_group_online_users_result) {
            return equals((rtmGatedService$get_group_online_users_result) _that);
        }
        return false;
    }

    /**
     * Two results are equal when each field is set on both sides or on neither, and the set values
     * compare equal. success uses List.equals, so order and every element count: [1, 2] differs
     * from [2, 1].
     */
    public boolean equals(rtmGatedService$get_group_online_users_result _that) {
        if (_that == null) {
            return false;
        }
        boolean this_present_success = isSetSuccess();
        boolean that_present_success = _that.isSetSuccess();
        // True when exactly one side has success set.
        if ((this_present_success || that_present_success) && !(this_present_success && that_present_success)) {
            return false;
        }
        if (this_present_success && !this.success.equals(_that.success)) {
            return false;
        }
        boolean this_present_ex = isSetEx();
        boolean that_present_ex = _that.isSetEx();
        // Presence of ex matches on both sides here; if both lack it the results are equal,
        // otherwise ex.equals decides.
        if ((!this_present_ex && !that_present_ex) || (this_present_ex && that_present_ex)) {
            return !this_present_ex || this.ex.equals(_that.ex);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin(metaDataMap);
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 0:
                    if (field.type != 15) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        TList _list4 = iprot.readListBegin();
                        // A negative size cannot serve as an ArrayList capacity, so it is clamped
                        // at zero; a size of 3 gives capacity 3 and exactly three readI64 calls.
                        this.success = new ArrayList<>(Math.max(0, _list4.size));
                        // a negative size means the length is unknown and the protocol is peeked instead
                        for (int _i5 = 0; _list4.size < 0 ? iprot.peekList() : _i5 < _list4.size; _i5++) {
                            long _elem6 = iprot.readI64();
                            this.success.add(Long.valueOf(_elem6));
                        }
                        iprot.readListEnd();
                        break;
                    }
                case 1:
                    if (field.type != 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // ex is assigned before its own read runs, so if that read throws, this
                        // result keeps a partly filled exception.
                        rtmGatedException rtmgatedexception = new rtmGatedException();
                        this.ex = rtmgatedexception;
                        rtmgatedexception.read(iprot);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate() has no checks, so a struct with neither field set is accepted.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (isSetSuccess()) {
            oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
            // The header carries element code 10 and the current size, so the list must keep that
            // size while the loop runs or the count will not match the elements that follow.
            oprot.writeListBegin(new TList((byte) 10, this.success.size()));
            Iterator<Long> it = this.success.iterator();
            while (it.hasNext()) {
                // Unboxing with longValue() means a null element throws NullPointerException
                // partway through the write.
                long _iter7 = it.next().longValue();
                oprot.writeI64(_iter7);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        } else if (isSetEx()) {
            oprot.writeFieldBegin(EX_FIELD_DESC);
            this.ex.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        // Uses the shared DEFAULT_PRETTY_PRINT flag and a starting indent of 1.
        return toString(DEFAULT_PRETTY_PRINT);
    }

    @Override
    public String toString(boolean prettyPrint) {
        return toString(1, prettyPrint);
    }

    @Override
    public String toString(int indent, boolean prettyPrint) {
        String indentStr;
        String newLine;
        String space;
        if (prettyPrint) {
            indentStr = TBaseHelper.getIndentedString(indent);
        } else {
            indentStr = "";
        }
        if (prettyPrint) {
            newLine = "\n";
        } else {
            newLine = "";
        }
        if (prettyPrint) {
            space = " ";
        } else {
            space = "";
        }
        StringBuilder sb = new StringBuilder("get_group_online_users_result");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);
        sb.append(indentStr);
        sb.append("success");
        sb.append(space);
        sb.append(":").append(space);
        if (getSuccess() == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(getSuccess(), indent + 1, prettyPrint));
        }
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("ex");
        sb.append(space);
        sb.append(":").append(space);
        if (getEx() == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(getEx(), indent + 1, prettyPrint));
        }
        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
