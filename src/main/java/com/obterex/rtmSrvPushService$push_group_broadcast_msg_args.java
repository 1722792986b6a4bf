/*
 * Holds the eight arguments of a group broadcast push call and moves them to and from a Thrift
 * protocol. Callers fill it through the all-arguments constructor, the chained setters or the
 * id-based setFieldValue; write then sends every field in id order, and read fills it back from a
 * stream. Presence is tracked two ways: the six primitive fields each have a bit in a shared
 * BitSet, while message and traceInfo count as present when they are non-null. Copies, equality
 * and the field-id accessors all build on these same presence checks and on the field-id
 * constants.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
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

/**
 * Field ids 1 to 8 are both the wire ids in the TField descriptors and the keys that the id-based
 * accessors switch on, so the two must stay in step.
 */
public class rtmSrvPushService$push_group_broadcast_msg_args implements TBase, Serializable, Cloneable {
    /**
     * Struct name that write puts at the start of the encoded struct.
     */
    private static final TStruct STRUCT_DESC = new TStruct("push_group_broadcast_msg_args");

    /**
     * Each descriptor pairs a field's wire name and id with its Thrift type code, which read
     * checks before it decodes a value and write sends in front of the value.
     */
    private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", (byte) 8, (short) 1);
    public int project_id;
    public static final int PROJECT_ID = 1;
    private static final TField FROM_FIELD_DESC = new TField("from", (byte) 10, (short) 2);
    public long from;
    public static final int FROM = 2;
    private static final TField GROUP_ID_FIELD_DESC = new TField("group_id", (byte) 10, (short) 3);
    public long group_id;
    public static final int GROUP_ID = 3;
    private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte) 3, (short) 4);
    public byte mtype;
    public static final int MTYPE = 4;
    private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 5);
    public String message;
    public static final int MESSAGE = 5;
    private static final TField MID_FIELD_DESC = new TField("mid", (byte) 10, (short) 6);
    public long mid;
    public static final int MID = 6;
    private static final TField TIME_FIELD_DESC = new TField("time", (byte) 8, (short) 7);
    public int time;
    public static final int TIME = 7;
    private static final TField TRACE_INFO_FIELD_DESC = new TField("traceInfo", (byte) 11, (short) 8);
    public String traceInfo;
    public static final int TRACEINFO = 8;
    /**
     * One bit per primitive field, indexed by the __*_ISSET_ID constants 0 to 5; the two String
     * fields have no bit, so the vector needs only six.
     */
    private BitSet __isset_bit_vector = new BitSet(6);
    private static final int __PROJECT_ID_ISSET_ID = 0;
    private static final int __FROM_ISSET_ID = 1;
    private static final int __GROUP_ID_ISSET_ID = 2;
    private static final int __MTYPE_ISSET_ID = 3;
    private static final int __MID_ISSET_ID = 4;
    private static final int __TIME_ISSET_ID = 5;

    /**
     * Read-only map from field id to name and type, handed to readStructBegin and registered with
     * the shared Thrift metadata registry.
     */
    public static final Map<Integer, FieldMetaData> metaDataMap;

    static {
        // The map is filled in a local HashMap and then wrapped unmodifiable, so the public map
        // cannot change after class loading.
        Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
        tmpMetaDataMap.put(1, new FieldMetaData("project_id", (byte) 3,
                new FieldValueMetaData((byte) 8)));
        tmpMetaDataMap.put(2, new FieldMetaData("from", (byte) 3,
                new FieldValueMetaData((byte) 10)));
        tmpMetaDataMap.put(3, new FieldMetaData("group_id", (byte) 3,
                new FieldValueMetaData((byte) 10)));
        tmpMetaDataMap.put(4, new FieldMetaData("mtype", (byte) 3,
                new FieldValueMetaData((byte) 3)));
        tmpMetaDataMap.put(5, new FieldMetaData("message", (byte) 3,
                new FieldValueMetaData((byte) 11)));
        tmpMetaDataMap.put(6, new FieldMetaData("mid", (byte) 3,
                new FieldValueMetaData((byte) 10)));
        tmpMetaDataMap.put(7, new FieldMetaData("time", (byte) 3,
                new FieldValueMetaData((byte) 8)));
        tmpMetaDataMap.put(8, new FieldMetaData("traceInfo", (byte) 3,
                new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
        FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_group_broadcast_msg_args.class, metaDataMap);
    }

    public rtmSrvPushService$push_group_broadcast_msg_args() {
    }

    /**
     * Marks all six primitive fields as set; message and traceInfo get no flag and count as set
     * only if the passed value is non-null.
     */
    public rtmSrvPushService$push_group_broadcast_msg_args(
            int project_id,
            long from,
            long group_id,
            byte mtype,
            String message,
            long mid,
            int time,
            String traceInfo) {
        this();
        this.project_id = project_id;
        setProject_idIsSet(true);
        this.from = from;
        setFromIsSet(true);
        this.group_id = group_id;
        setGroup_idIsSet(true);
        this.mtype = mtype;
        setMtypeIsSet(true);
        this.message = message;
        this.mid = mid;
        setMidIsSet(true);
        this.time = time;
        setTimeIsSet(true);
        this.traceInfo = traceInfo;
    }

    /**
     * Copies the presence bits first and then the values. The String fields are copied by
     * reference, which gives the same result as a copy because Strings cannot change.
     */
    public rtmSrvPushService$push_group_broadcast_msg_args(rtmSrvPushService$push_group_broadcast_msg_args other) {
        // The bit vector is cleared before the OR so that the copy's bits match other's exactly
        // rather than being merged with any earlier bits.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.project_id = other.project_id;
        this.from = other.from;
        this.group_id = other.group_id;
        this.mtype = other.mtype;
        if (other.isSetMessage()) {
            this.message = other.message;
        }
        this.mid = other.mid;
        this.time = other.time;
        if (other.isSetTraceInfo()) {
            this.traceInfo = other.traceInfo;
        }
    }

    /**
     * Both deepCopy and clone go through the copy constructor, so they give the same result.
     */
    public rtmSrvPushService$push_group_broadcast_msg_args deepCopy() {
        return new rtmSrvPushService$push_group_broadcast_msg_args(this);
    }

    @Deprecated
    public rtmSrvPushService$push_group_broadcast_msg_args clone() {
        return new rtmSrvPushService$push_group_broadcast_msg_args(this);
    }

    public int getProject_id() {
        return this.project_id;
    }

    public rtmSrvPushService$push_group_broadcast_msg_args setProject_id(int project_id) {
        this.project_id = project_id;
        setProject_idIsSet(true);
        return this;
    }

    public void unsetProject_id() {
        __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
    }

    public boolean isSetProject_id() {
        return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
    }

    /**
     * The set* value methods call these setters, so setting a value with setProject_id always
     * marks it present, and unsetProject_id clears only the bit while the stored number stays as
     * it was.
     */
    public void setProject_idIsSet(boolean __value) {
        __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, __value);
    }

    public long getFrom() {
        return this.from;
    }

    public rtmSrvPushService$push_group_broadcast_msg_args setFrom(long from) {
        this.from = from;
        setFromIsSet(true);
        return this;
    }

    public void unsetFrom() {
        __isset_bit_vector.clear(__FROM_ISSET_ID);
    }

    public boolean isSetFrom() {
        return __isset_bit_vector.get(__FROM_ISSET_ID);
    }

    public void setFromIsSet(boolean __value) {
        __isset_bit_vector.set(__FROM_ISSET_ID, __value);
    }

    public long getGroup_id() {
        return this.group_id;
    }

    public rtmSrvPushService$push_group_broadcast_msg_args setGroup_id(long group_id) {
        this.group_id = group_id;
        setGroup_idIsSet(true);
        return this;
    }

    public void unsetGroup_id() {
        __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
    }

    public boolean isSetGroup_id() {
        return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
    }

    public void setGroup_idIsSet(boolean __value) {
        __isset_bit_vector.set(__GROUP_ID_ISSET_ID, __value);
    }

    public byte getMtype() {
        return this.mtype;
    }

    public rtmSrvPushService$push_group_broadcast_msg_args setMtype(byte mtype) {
        this.mtype = mtype;
        setMtypeIsSet(true);
        return this;
    }

    public void unsetMtype() {
        __isset_bit_vector.clear(__MTYPE_ISSET_ID);
    }

    public boolean isSetMtype() {
        return __isset_bit_vector.get(__MTYPE_ISSET_ID);
    }

    public void setMtypeIsSet(boolean __value) {
        __isset_bit_vector.set(__MTYPE_ISSET_ID, __value);
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * No bit changes here: passing null makes the field absent, and any other value makes it
     * present.
     */
    public rtmSrvPushService$push_group_broadcast_msg_args setMessage(String message) {
        this.message = message;
        return this;
    }

    public void unsetMessage() {
        this.message = null;
    }

    /**
     * Presence of message is defined by non-null, so an empty string still counts as set.
     */
    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * Passing true has no effect, since presence depends only on the value; only false changes
     * anything, by clearing the string to null.
     */
    public void setMessageIsSet(boolean __value) {
        if (!__value) {
            this.message = null;
        }
    }

    public long getMid() {
        return this.mid;
    }

    public rtmSrvPushService$push_group_broadcast_msg_args setMid(long mid) {
        this.mid = mid;
        setMidIsSet(true);
        return this;
    }

    public void unsetMid() {
        __isset_bit_vector.clear(__MID_ISSET_ID);
    }

    public boolean isSetMid() {
        return __isset_bit_vector.get(__MID_ISSET_ID);
    }

    public void setMidIsSet(boolean __value) {
        __isset_bit_vector.set(__MID_ISSET_ID, __value);
    }

    public int getTime() {
        return this.time;
    }

    public rtmSrvPushService$push_group_broadcast_msg_args setTime(int time) {
        this.time = time;
        setTimeIsSet(true);
        return this;
    }

    public void unsetTime() {
        __isset_bit_vector.clear(__TIME_ISSET_ID);
    }

    public boolean isSetTime() {
        return __isset_bit_vector.get(__TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean __value) {
        __isset_bit_vector.set(__TIME_ISSET_ID, __value);
    }

    public String getTraceInfo() {
        return this.traceInfo;
    }

    public rtmSrvPushService$push_group_broadcast_msg_args setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
        return this;
    }

    public void unsetTraceInfo() {
        this.traceInfo = null;
    }

    public boolean isSetTraceInfo() {
        return this.traceInfo != null;
    }

    public void setTraceInfoIsSet(boolean __value) {
        if (!__value) {
            this.traceInfo = null;
        }
    }

    /**
     * A null value unsets the field. Otherwise the value must be the boxed type of that field,
     * such as Long for FROM, or the cast throws ClassCastException. An unknown id throws
     * IllegalArgumentException.
     */
    public void setFieldValue(int fieldID, Object __value) {
        switch (fieldID) {
            case PROJECT_ID:
                if (__value == null) {
                    unsetProject_id();
                } else {
                    setProject_id((Integer) __value);
                }
                break;

            case FROM:
                if (__value == null) {
                    unsetFrom();
                } else {
                    setFrom((Long) __value);
                }
                break;

            case GROUP_ID:
                if (__value == null) {
                    unsetGroup_id();
                } else {
                    setGroup_id((Long) __value);
                }
                break;

            case MTYPE:
                if (__value == null) {
                    unsetMtype();
                } else {
                    setMtype((Byte) __value);
                }
                break;

            case MESSAGE:
                if (__value == null) {
                    unsetMessage();
                } else {
                    setMessage((String) __value);
                }
                break;

            case MID:
                if (__value == null) {
                    unsetMid();
                } else {
                    setMid((Long) __value);
                }
                break;

            case TIME:
                if (__value == null) {
                    unsetTime();
                } else {
                    setTime((Integer) __value);
                }
                break;

            case TRACEINFO:
                if (__value == null) {
                    unsetTraceInfo();
                } else {
                    setTraceInfo((String) __value);
                }
                break;

            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * Primitive fields come back boxed even when their bit is clear, for example an unset mid
     * gives 0L rather than null; use isSet to tell the two apart. The String fields return null
     * when unset.
     */
    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
            case PROJECT_ID:
                return new Integer(getProject_id());

            case FROM:
                return new Long(getFrom());

            case GROUP_ID:
                return new Long(getGroup_id());

            case MTYPE:
                return new Byte(getMtype());

            case MESSAGE:
                return getMessage();

            case MID:
                return new Long(getMid());

            case TIME:
                return new Integer(getTime());

            case TRACEINFO:
                return getTraceInfo();

            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * Sends each id to its own presence check: the bit vector for primitive fields and a null test
     * for the two strings.
     */
    public boolean isSet(int fieldID) {
        switch (fieldID) {
            case PROJECT_ID:
                return isSetProject_id();
            case FROM:
                return isSetFrom();
            case GROUP_ID:
                return isSetGroup_id();
            case MTYPE:
                return isSetMtype();
            case MESSAGE:
                return isSetMessage();
            case MID:
                return isSetMid();
            case TIME:
                return isSetTime();
            case TRACEINFO:
                return isSetTraceInfo();
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * Any object that is not this type, null included, is unequal; otherwise the typed overload
     * does the comparison.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmSrvPushService$push_group_broadcast_msg_args) {
            return this.equals((rtmSrvPushService$push_group_broadcast_msg_args) that);
        } else
            return false;
    }

    /**
     * Primitive fields are compared by value only, so presence bits play no part: an unset
     * project_id holding 0 equals a set one holding 0.
     */
    public boolean equals(rtmSrvPushService$push_group_broadcast_msg_args that) {
        if (that == null) {
            return false;
        }

        if (this.project_id != that.project_id) {
            return false;
        }

        if (this.from != that.from) {
            return false;
        }

        if (this.group_id != that.group_id) {
            return false;
        }

        if (this.mtype != that.mtype) {
            return false;
        }

        // Two absent strings count as equal. If only one side is present the structs differ; if
        // both are present the contents are compared.
        boolean this_present_message = true && this.isSetMessage();
        boolean that_present_message = true && that.isSetMessage();
        if (this_present_message || that_present_message) {
            if (!(this_present_message && that_present_message)) {
                return false;
            }
            if (!this.message.equals(that.message)) {
                return false;
            }
        }

        if (this.mid != that.mid) {
            return false;
        }

        if (this.time != that.time) {
            return false;
        }

        boolean this_present_traceInfo = true && this.isSetTraceInfo();
        boolean that_present_traceInfo = true && that.isSetTraceInfo();
        if (this_present_traceInfo || that_present_traceInfo) {
            if (!(this_present_traceInfo && that_present_traceInfo)) {
                return false;
            }
            if (!this.traceInfo.equals(that.traceInfo)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0. This keeps equal objects at equal hash codes, but hash-based
        // collections get no spread between instances.
        return 0;
    }

    /**
     * Reads fields until the stop marker, in any order the stream gives them. read does not reset
     * fields first, so a field missing from the stream keeps its earlier value and presence bit.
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
            // A known id whose wire type differs from the expected code is skipped, leaving that
            // field as it was; for example an id 2 field sent with type 8 instead of 10 does not
            // change from.
            switch (field.id) {
                case PROJECT_ID:
                    if (field.type == 8) {
                        this.project_id = iprot.readI32();
                        setProject_idIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case FROM:
                    if (field.type == 10) {
                        this.from = iprot.readI64();
                        setFromIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case GROUP_ID:
                    if (field.type == 10) {
                        this.group_id = iprot.readI64();
                        setGroup_idIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case MTYPE:
                    if (field.type == 3) {
                        this.mtype = iprot.readByte();
                        setMtypeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case MESSAGE:
                    if (field.type == 11) {
                        this.message = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case MID:
                    if (field.type == 10) {
                        this.mid = iprot.readI64();
                        setMidIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case TIME:
                    if (field.type == 8) {
                        this.time = iprot.readI32();
                        setTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case TRACEINFO:
                    if (field.type == 11) {
                        this.traceInfo = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Unknown field ids are skipped rather than rejected, so data written with extra
                // fields can still be read.
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Each field's read, skip included, is closed before the next readFieldBegin, so the
            // protocol stays aligned on field boundaries.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // validate has an empty body here, so the checks after read and before write accept any
        // state.
        validate();
    }

    /**
     * All six primitive fields are written whatever their presence bits say, so an unset field
     * goes out as its stored value, 0 by default.
     */
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
        oprot.writeI32(this.project_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FROM_FIELD_DESC);
        oprot.writeI64(this.from);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
        oprot.writeI64(this.group_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MTYPE_FIELD_DESC);
        oprot.writeByte(this.mtype);
        oprot.writeFieldEnd();
        // A null string is left out of the stream entirely, and a reader then finds that field
        // absent.
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(MID_FIELD_DESC);
        oprot.writeI64(this.mid);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TIME_FIELD_DESC);
        oprot.writeI32(this.time);
        oprot.writeFieldEnd();
        if (this.traceInfo != null) {
            oprot.writeFieldBegin(TRACE_INFO_FIELD_DESC);
            oprot.writeString(this.traceInfo);
            oprot.writeFieldEnd();
        }
        // The stop marker ends the field list; read's loop breaks when it meets it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws TException {
    }

    /**
     * A public, mutable static, so changing it alters the no-argument toString for every instance.
     */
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
        // When prettyPrint is false, indentStr, newLine and space are all empty, so the result is
        // one line of name:value pairs joined by commas, starting push_group_broadcast_msg_args(
        // and ending with ).
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indentLevel) : "";
        String newLine = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("push_group_broadcast_msg_args");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);

        sb.append(indentStr);
        sb.append("project_id");
        sb.append(space);
        sb.append(":").append(space);
        // Nested values are formatted one level deeper than the field names, through TBaseHelper.
        sb.append(TBaseHelper.toString(this.getProject_id(), indentLevel + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("from");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getFrom(), indentLevel + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("group_id");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getGroup_id(), indentLevel + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("mtype");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getMtype(), indentLevel + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("message");
        sb.append(space);
        sb.append(":").append(space);
        // Null strings are printed as the literal null rather than passed to TBaseHelper.
        if (this.getMessage() == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(this.getMessage(), indentLevel + 1, prettyPrint));
        }
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("mid");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getMid(), indentLevel + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("time");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getTime(), indentLevel + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("traceInfo");
        sb.append(space);
        sb.append(":").append(space);
        if (this.getTraceInfo() == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(this.getTraceInfo(), indentLevel + 1, prettyPrint));
        }
        // The closing parenthesis goes on its own line, indented one step less than the fields.
        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

}
