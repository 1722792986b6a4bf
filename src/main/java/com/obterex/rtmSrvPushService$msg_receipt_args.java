/*
 * Holds the five argument values of a msg_receipt call (a 32-bit project_id, 64-bit to, from and
 * mid, and a one-byte state) and moves them to and from a Thrift protocol. Each field has a
 * getter, a fluent setter that also marks it set, and unset and isSet methods backed by one shared
 * BitSet, while setFieldValue, getFieldValue and isSet reach the same fields by numeric id. read
 * fills the fields from a stream until the stop marker, and write emits all five in id order.
 * validate is called after reading and before writing. Static blocks register the field names and
 * wire types with FieldMetaData when the class loads.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmSrvPushService$msg_receipt_args implements TBase, Serializable, Cloneable {
/**
 * Shared by every instance: toString() with no argument reads this flag, so changing it alters the
 * output of all objects at once.
 */
public static boolean DEFAULT_PRETTY_PRINT = true;
/**
 * Struct name that write passes to writeStructBegin.
 */
private static final TStruct STRUCT_DESC = new TStruct("msg_receipt_args");

/**
 * Field ids double as the case labels in setFieldValue, getFieldValue, isSet and read, so each
 * must stay equal to the id in its descriptor.
 */
public static final int PROJECT_ID = 1;
/**
 * Each descriptor pairs a field's name, wire type and id; the type byte matches the one read
 * checks for that id: 8 with readI32 here, 10 with readI64 for to, from and mid, and 3 with
 * readByte for state.
 */
private static final com.facebook.thrift.protocol.TField PROJECT_ID_FIELD_DESC = new com.facebook.thrift.protocol.TField("project_id", (byte) 8, (short)1);
public int project_id;
public static final int TO = 2;
private static final com.facebook.thrift.protocol.TField TO_FIELD_DESC = new com.facebook.thrift.protocol.TField("to", (byte) 10, (short)2);
public long to;
public static final int FROM = 3;
private static final com.facebook.thrift.protocol.TField FROM_FIELD_DESC = new com.facebook.thrift.protocol.TField("from", (byte) 10, (short)3);
public long from;
public static final int MID = 4;
private static final com.facebook.thrift.protocol.TField MID_FIELD_DESC = new com.facebook.thrift.protocol.TField("mid", (byte) 10, (short)4);
public long mid;
public static final int STATE = 5;
private static final com.facebook.thrift.protocol.TField STATE_FIELD_DESC = new com.facebook.thrift.protocol.TField("state", (byte) 3, (short)5);
public byte state;
/**
 * Maps each field id to its name and value type; filled once in the static block below and
 * read-only afterwards.
 */
public static final Map<Integer, FieldMetaData> metaDataMap;

    /**
     * Bit positions in __isset_bit_vector, one per field; primitives cannot be null, so these bits
     * alone record whether a field holds an assigned value.
     */
    private static final int __PROJECT_ID_ISSET_ID = 0;
    private static final int __TO_ISSET_ID = 1;
    private static final int __FROM_ISSET_ID = 2;
    private static final int __MID_ISSET_ID = 3;
    private static final int __STATE_ISSET_ID = 4;
    /**
     * Starts with every bit clear, so a default-constructed object reports all five fields unset
     * while each reads as 0.
     */
    private BitSet __isset_bit_vector = new BitSet(5);

    static {
        Map tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
        tmpMetaDataMap.put(PROJECT_ID, new FieldMetaData("project_id", (byte) 3, 
            new FieldValueMetaData((byte) 8)));
        tmpMetaDataMap.put(TO, new FieldMetaData("to", (byte) 3, 
            new FieldValueMetaData((byte) 10)));
        tmpMetaDataMap.put(FROM, new FieldMetaData("from", (byte) 3, 
            new FieldValueMetaData((byte) 10)));
        tmpMetaDataMap.put(MID, new FieldMetaData("mid", (byte) 3, 
            new FieldValueMetaData((byte) 10)));
        tmpMetaDataMap.put(STATE, new FieldMetaData("state", (byte) 3, 
            new FieldValueMetaData((byte) 3)));
        // Wrapped so callers holding metaDataMap cannot add or remove entries.
        metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    }

    static {
        // Static initializers run in textual order, so metaDataMap is already built when it is
        // registered for this class.
        FieldMetaData.addStructMetaDataMap(rtmSrvPushService$msg_receipt_args.class, metaDataMap);
    }

    public rtmSrvPushService$msg_receipt_args() {
    }

    /**
     * Assigns all five values and marks each one set, so isSet returns true for every id right
     * after this constructor.
     */
    public rtmSrvPushService$msg_receipt_args(
      int project_id,
      long to,
      long from,
      long mid,
      byte state) {
        this();
        this.project_id = project_id;
        setProject_idIsSet(true);
        this.to = to;
        setToIsSet(true);
        this.from = from;
        setFromIsSet(true);
        this.mid = mid;
        setMidIsSet(true);
        this.state = state;
        setStateIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmSrvPushService$msg_receipt_args(rtmSrvPushService$msg_receipt_args other) {
        // Clearing and then or-ing gives this copy exactly the other object's set flags; the
        // values are primitives, so plain assignment copies them fully.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.project_id = other.project_id;
        this.to = other.to;
        this.from = other.from;
        this.mid = other.mid;
        this.state = other.state;
    }

    @Override
    public rtmSrvPushService$msg_receipt_args deepCopy() {
        return new rtmSrvPushService$msg_receipt_args(this);
    }

    @Override
    @Deprecated
    public rtmSrvPushService$msg_receipt_args clone() {
        // Gives the same result as deepCopy; super.clone is never called, so the Cloneable marker
        // plays no part here.
        return new rtmSrvPushService$msg_receipt_args(this);
    }

    public int getProject_id() {
        return this.project_id;
    }

    /**
     * Returns this so calls can be chained, e.g. setProject_id(1).setTo(2) leaves both fields
     * marked set.
     */
    public rtmSrvPushService$msg_receipt_args setProject_id(int project_id) {
        this.project_id = project_id;
        setProject_idIsSet(true);
        return this;
    }

    public void unsetProject_id() {
        // Only the flag is cleared and project_id keeps its value: after setProject_id(7) then
        // unsetProject_id(), getProject_id() still returns 7 while isSetProject_id() returns
        // false.
        __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
    }

    // Returns true if field project_id is set (has been asigned a value) and false otherwise
    public boolean isSetProject_id() {
        return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
    }

    /**
     * Passing false has the same effect as unsetProject_id; true marks the field set without
     * touching its value.
     */
    public void setProject_idIsSet(boolean __value) {
        __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, __value);
    }

    public long getTo() {
        return this.to;
    }

    public rtmSrvPushService$msg_receipt_args setTo(long to) {
        this.to = to;
        setToIsSet(true);
        return this;
    }

    /**
     * As with project_id, the stored value of to survives; only its flag goes.
     */
    public void unsetTo() {
        __isset_bit_vector.clear(__TO_ISSET_ID);
    }

    // Returns true if field to is set (has been asigned a value) and false otherwise
    public boolean isSetTo() {
        return __isset_bit_vector.get(__TO_ISSET_ID);
    }

    public void setToIsSet(boolean __value) {
        __isset_bit_vector.set(__TO_ISSET_ID, __value);
    }

    public long getFrom() {
        return this.from;
    }

    public rtmSrvPushService$msg_receipt_args setFrom(long from) {
        this.from = from;
        setFromIsSet(true);
        return this;
    }

    public void unsetFrom() {
        __isset_bit_vector.clear(__FROM_ISSET_ID);
    }

    // Returns true if field from is set (has been asigned a value) and false otherwise
    public boolean isSetFrom() {
        return __isset_bit_vector.get(__FROM_ISSET_ID);
    }

    public void setFromIsSet(boolean __value) {
        __isset_bit_vector.set(__FROM_ISSET_ID, __value);
    }

    public long getMid() {
        return this.mid;
    }

    public rtmSrvPushService$msg_receipt_args setMid(long mid) {
        this.mid = mid;
        setMidIsSet(true);
        return this;
    }

    public void unsetMid() {
        __isset_bit_vector.clear(__MID_ISSET_ID);
    }

    // Returns true if field mid is set (has been asigned a value) and false otherwise
    public boolean isSetMid() {
        return __isset_bit_vector.get(__MID_ISSET_ID);
    }

    public void setMidIsSet(boolean __value) {
        __isset_bit_vector.set(__MID_ISSET_ID, __value);
    }

    public byte getState() {
        return this.state;
    }

    /**
     * state is a signed byte, so it holds values from -128 to 127.
     */
    public rtmSrvPushService$msg_receipt_args setState(byte state) {
        this.state = state;
        setStateIsSet(true);
        return this;
    }

    public void unsetState() {
        __isset_bit_vector.clear(__STATE_ISSET_ID);
    }

    // Returns true if field state is set (has been asigned a value) and false otherwise
    public boolean isSetState() {
        return __isset_bit_vector.get(__STATE_ISSET_ID);
    }

    public void setStateIsSet(boolean __value) {
        __isset_bit_vector.set(__STATE_ISSET_ID, __value);
    }

    /**
     * Null unsets the field; any other value is unboxed by a cast, so the box type must match the
     * field: an Integer passed for TO, or a Long for STATE, throws ClassCastException.
     */
    public void setFieldValue(int fieldID, Object __value) {
        switch (fieldID) {
        case PROJECT_ID:
            if (__value == null) {
                unsetProject_id();
            } else {
                setProject_id(((Integer)__value).intValue());
            }
            break;

        case TO:
            if (__value == null) {
                unsetTo();
            } else {
                setTo(((Long)__value).longValue());
            }
            break;

        case FROM:
            if (__value == null) {
                unsetFrom();
            } else {
                setFrom(((Long)__value).longValue());
            }
            break;

        case MID:
            if (__value == null) {
                unsetMid();
            } else {
                setMid(((Long)__value).longValue());
            }
            break;

        case STATE:
            if (__value == null) {
                unsetState();
            } else {
                setState(((Byte)__value).byteValue());
            }
            break;

        default:
            // An id outside 1 to 5 is rejected rather than ignored.
            throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * Returns a boxed copy of the current value whether or not the field is set, so an unset field
     * yields 0 here; use isSet to tell the two cases apart.
     */
    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
        case PROJECT_ID:
            return new Integer(getProject_id());

        case TO:
            return new Long(getTo());

        case FROM:
            return new Long(getFrom());

        case MID:
            return new Long(getMid());

        case STATE:
            return new Byte(getState());

        default:
            throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
    public boolean isSet(int fieldID) {
        // Reads the same bits as the per-field isSet methods, choosing one by id.
        switch (fieldID) {
        case PROJECT_ID:
            return isSetProject_id();
        case TO:
            return isSetTo();
        case FROM:
            return isSetFrom();
        case MID:
            return isSetMid();
        case STATE:
            return isSetState();
        default:
            throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * Null and objects of any other class compare unequal; matching objects go to the typed
     * overload.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof rtmSrvPushService$msg_receipt_args)
            return this.equals((rtmSrvPushService$msg_receipt_args)that);
        return false;
    }

    /**
     * Compares only the five values, not the set flags, so a default object and one after
     * setProject_id(0) compare equal.
     */
    public boolean equals(rtmSrvPushService$msg_receipt_args that) {
        if (that == null)
            return false;

        if (this.project_id != that.project_id)
            return false;

        if (this.to != that.to)
            return false;

        if (this.from != that.from)
            return false;

        if (this.mid != that.mid)
            return false;

        if (this.state != that.state)
            return false;

        return true;
    }

    /**
     * Reads fields in whatever order the stream gives them until the stop marker; a field absent
     * from the stream keeps its current value and flag, so reading into a reused object can mix
     * old and new values.
     */
    public void read(com.facebook.thrift.protocol.TProtocol iprot) throws TException {
        com.facebook.thrift.protocol.TField __field;
        iprot.readStructBegin(metaDataMap);
        while (true)
        {
            __field = iprot.readFieldBegin();
            // field type 0 marks the end of the struct
            if (__field.type == 0) { 
                break;
            }
            switch (__field.id)
            {
                case PROJECT_ID:
                    // A known id arriving with an unexpected wire type is skipped instead of read,
                    // leaving this field as it was.
                    if (__field.type == 8) {
                        this.project_id = iprot.readI32();
                        setProject_idIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case TO:
                    if (__field.type == 10) {
                        this.to = iprot.readI64();
                        setToIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case FROM:
                    if (__field.type == 10) {
                        this.from = iprot.readI64();
                        setFromIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case MID:
                    if (__field.type == 10) {
                        this.mid = iprot.readI64();
                        setMidIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case STATE:
                    if (__field.type == 3) {
                        this.state = iprot.readByte();
                        setStateIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                default:
                    // Ids this struct does not know are skipped, so data from a writer with extra
                    // fields can still be read.
                    TProtocolUtil.skip(iprot, __field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // Runs only after readStructEnd, so the whole struct has been consumed first.
        validate();
    }

    /**
     * Writes all five fields in id order whatever their set flags, so an unset field goes out as
     * its current value, 0 for a fresh object.
     */
    public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
        oprot.writeI32(this.project_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TO_FIELD_DESC);
        oprot.writeI64(this.to);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FROM_FIELD_DESC);
        oprot.writeI64(this.from);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MID_FIELD_DESC);
        oprot.writeI64(this.mid);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(STATE_FIELD_DESC);
        oprot.writeByte(this.state);
        oprot.writeFieldEnd();
        // Stop marker of type 0, which read uses to end its loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        return toString(DEFAULT_PRETTY_PRINT);
    }

    @Override
    public String toString(boolean prettyPrint) {
        // Starts at indent level 1 so field lines sit one step inside the parentheses.
        return toString(1, prettyPrint);
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which keeps hashCode consistent with equals for
        // any field values.
        return 0;
    }

    public String toString(int indent, boolean prettyPrint) {
        // With prettyPrint false, indent, newline and space are all empty, so the fields come out
        // on one line separated only by commas.
        String indentStr = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(indent) : "";
        String newLine = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("msg_receipt_args");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);

        sb.append(indentStr);
        sb.append("project_id");
        sb.append(space);
        sb.append(":").append(space);
        // Each value is printed with indent + 1, one level deeper than the field names.
        sb.append(com.facebook.thrift.TBaseHelper.toString(this.getProject_id(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("to");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(com.facebook.thrift.TBaseHelper.toString(this.getTo(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("from");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(com.facebook.thrift.TBaseHelper.toString(this.getFrom(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("mid");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMid(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("state");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(com.facebook.thrift.TBaseHelper.toString(this.getState(), indent + 1, prettyPrint));
        // The closing parenthesis goes on its own line, one indent level shallower than the
        // fields, via reduceIndent.
        sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Runs at the end of read and the start of write; its body is empty, so neither call requires
     * any field to be set.
     */
    public void validate() throws TException {
    }

}
