/*
 * Holds the six arguments of a push_notes call (an int project_id, a set of longs named tos, a
 * long from, a byte mtype, a string message and an int time) and converts them to and from a
 * Thrift protocol stream. The four primitive fields record whether they were assigned in a
 * four-bit BitSet, while tos and message count as present when they are non-null. read fills the
 * fields one by one from a protocol, and write emits them in id order. getFieldValue,
 * setFieldValue and isSet reach the same fields by numeric id. The copy constructor, deepCopy and
 * clone build a separate set, and the static block registers the field metadata with the library.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.SetMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TSet;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class rtmSrvPushService$push_notes_args implements TBase, Serializable, Cloneable {
    /**
     * Each descriptor pairs a field name with its Thrift wire type code (8 i32, 14 set, 10 i64, 3
     * byte, 11 string) and its field id. write uses them as field headers, and read checks
     * incoming types against the same codes.
     */
    private static final TStruct STRUCT_DESC = new TStruct("push_notes_args");
    private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", (byte) 8, (short) 1);
    private static final TField TOS_FIELD_DESC = new TField("tos", (byte) 14, (short) 2);
    private static final TField FROM_FIELD_DESC = new TField("from", (byte) 10, (short) 3);
    private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte) 3, (short) 4);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 5);
    private static final TField TIME_FIELD_DESC = new TField("time", (byte) 8, (short) 6);
    /**
     * Public field ids: these are the numbers that getFieldValue, setFieldValue and isSet accept.
     */
    public static final int PROJECT_ID = 1;
    public static final int TOS = 2;
    public static final int FROM = 3;
    public static final int MTYPE = 4;
    public static final int MESSAGE = 5;
    public static final int TIME = 6;
    /**
     * Bit positions in __isset_bit_vector for the four primitive fields. The accessors use these
     * positions as literals, so a new primitive field needs a new index here and in each of those
     * places.
     */
    private static final int __PROJECT_ID_ISSET_ID = 0;
    private static final int __FROM_ISSET_ID = 1;
    private static final int __MTYPE_ISSET_ID = 2;
    private static final int __TIME_ISSET_ID = 3;
    /**
     * A primitive cannot be null, so only this vector tells a default zero apart from an assigned
     * zero; tos and message have no bit.
     */
    private BitSet __isset_bit_vector;
    public int project_id;
    public Set<Long> tos;
    public long from;
    public byte mtype;
    public String message;
    public int time;
    public static final Map<Integer, FieldMetaData> metaDataMap;
    /**
     * Public and mutable: toString() reads it on every call, so changing it switches the format
     * for every instance.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    public long getFrom() {
        return this.from;
    }

    public String getMessage() {
        return this.message;
    }

    public byte getMtype() {
        return this.mtype;
    }

    public int getProject_id() {
        return this.project_id;
    }

    public int getTime() {
        return this.time;
    }

    public Set<Long> getTos() {
        return this.tos;
    }

    /**
     * Reads bit 1, which matches __FROM_ISSET_ID; setFrom and read set this bit, and unsetFrom
     * clears it.
     */
    public boolean isSetFrom() {
        return this.__isset_bit_vector.get(1);
    }

    /**
     * Presence of an object field is just non-null, so setMessage(null) also marks the field
     * unset.
     */
    public boolean isSetMessage() {
        return this.message != null;
    }

    public boolean isSetMtype() {
        return this.__isset_bit_vector.get(2);
    }

    public boolean isSetProject_id() {
        return this.__isset_bit_vector.get(0);
    }

    public boolean isSetTime() {
        return this.__isset_bit_vector.get(3);
    }

    public boolean isSetTos() {
        return this.tos != null;
    }

    public rtmSrvPushService$push_notes_args setFrom(long from) {
        this.from = from;
        setFromIsSet(true);
        return this;
    }

    public void setFromIsSet(boolean set) {
        this.__isset_bit_vector.set(1, set);
    }

    /**
     * Stores the reference as given; no bit changes because presence follows from null-ness.
     */
    public rtmSrvPushService$push_notes_args setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Passing true does nothing, since message only becomes set when a non-null string is
     * assigned.
     */
    public void setMessageIsSet(boolean set) {
        if (!set) {
            this.message = null;
        }
    }

    public rtmSrvPushService$push_notes_args setMtype(byte mtype) {
        this.mtype = mtype;
        setMtypeIsSet(true);
        return this;
    }

    public void setMtypeIsSet(boolean set) {
        this.__isset_bit_vector.set(2, set);
    }

    public rtmSrvPushService$push_notes_args setProject_id(int project_id) {
        this.project_id = project_id;
        setProject_idIsSet(true);
        return this;
    }

    public void setProject_idIsSet(boolean set) {
        this.__isset_bit_vector.set(0, set);
    }

    public rtmSrvPushService$push_notes_args setTime(int time) {
        this.time = time;
        setTimeIsSet(true);
        return this;
    }

    public void setTimeIsSet(boolean set) {
        this.__isset_bit_vector.set(3, set);
    }

    /**
     * The caller's set is stored, not copied, so later changes to it show through this object,
     * including in write.
     */
    public rtmSrvPushService$push_notes_args setTos(Set<Long> tos) {
        this.tos = tos;
        return this;
    }

    public void setTosIsSet(boolean set) {
        if (!set) {
            this.tos = null;
        }
    }

    /**
     * Only the bit is cleared; from keeps its old value, which equals and write still use.
     */
    public void unsetFrom() {
        this.__isset_bit_vector.clear(1);
    }

    public void unsetMessage() {
        this.message = null;
    }

    public void unsetMtype() {
        this.__isset_bit_vector.clear(2);
    }

    public void unsetProject_id() {
        this.__isset_bit_vector.clear(0);
    }

    public void unsetTime() {
        this.__isset_bit_vector.clear(3);
    }

    public void unsetTos() {
        this.tos = null;
    }

    /**
     * All four bits start clear, so a fresh instance reports every field unset while its
     * primitives hold zero and tos and message hold null.
     */
    public rtmSrvPushService$push_notes_args() {
        this.__isset_bit_vector = new BitSet(4);
    }

    /**
     * Marks all four primitives set whatever their values; tos and message count as set only if
     * the arguments are non-null.
     */
    public rtmSrvPushService$push_notes_args(int project_id, Set<Long> tos, long from, byte mtype, String message, int time) {
        this();
        this.project_id = project_id;
        setProject_idIsSet(true);
        this.tos = tos;
        this.from = from;
        setFromIsSet(true);
        this.mtype = mtype;
        setMtypeIsSet(true);
        this.message = message;
        this.time = time;
        setTimeIsSet(true);
    }

    /**
     * Primitives are boxed so every field can be returned as Object. An id outside 1..6 throws
     * IllegalArgumentException; for example, getFieldValue(7) fails with the message "Field 7
     * doesn't exist!".
     */
    public Object getFieldValue(int field) {
        switch (field) {
            case 1:
                return Integer.valueOf(getProject_id());
            case 2:
                return getTos();
            case 3:
                return Long.valueOf(getFrom());
            case 4:
                return Byte.valueOf(getMtype());
            case 5:
                return getMessage();
            case 6:
                return Integer.valueOf(getTime());
            default:
                throw new IllegalArgumentException(new StringBuilder().append("Field ").append(field).append(" doesn't exist!").toString());
        }
    }

    /**
     * null unsets the field; any other value must be the exact boxed type, or the cast throws
     * ClassCastException. For example, setFieldValue(4, Byte.valueOf((byte) 2)) calls setMtype and
     * sets bit 2, while passing an Integer for field 4 throws.
     */
    public void setFieldValue(int field, Object value) {
        switch (field) {
            case 1:
                if (value == null) {
                    unsetProject_id();
                    return;
                } else {
                    setProject_id(((Integer) value).intValue());
                    return;
                }
            case 2:
                if (value == null) {
                    unsetTos();
                    return;
                } else {
                    // Raw cast: the element types are not checked here, so a set holding non-Long
                    // elements only throws later, when write unboxes them.
                    setTos((Set) value);
                    return;
                }
            case 3:
                if (value == null) {
                    unsetFrom();
                    return;
                } else {
                    setFrom(((Long) value).longValue());
                    return;
                }
            case 4:
                if (value == null) {
                    unsetMtype();
                    return;
                } else {
                    setMtype(((Byte) value).byteValue());
                    return;
                }
            case 5:
                if (value == null) {
                    unsetMessage();
                    return;
                } else {
                    setMessage((String) value);
                    return;
                }
            case 6:
                if (value == null) {
                    unsetTime();
                    return;
                } else {
                    setTime(((Integer) value).intValue());
                    return;
                }
            default:
                throw new IllegalArgumentException(new StringBuilder().append("Field ").append(field).append(" doesn't exist!").toString());
        }
    }

    public boolean isSet(int field) {
        switch (field) {
            case 1:
                return isSetProject_id();
            case 2:
                return isSetTos();
            case 3:
                return isSetFrom();
            case 4:
                return isSetMtype();
            case 5:
                return isSetMessage();
            case 6:
                return isSetTime();
            default:
                throw new IllegalArgumentException(new StringBuilder().append("Field ").append(field).append(" doesn't exist!").toString());
        }
    }

    /**
     * A non-null argument of another class gives false; an instance of this class goes to the
     * typed overload.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmSrvPushService$push_notes_args) {
            return equals((rtmSrvPushService$push_notes_args) that);
        }
        return false;
    }

    /**
     * Primitive fields are compared by value alone, ignoring their isset bits, so an unset field
     * holding 0 equals a set field holding 0. tos and message must be both null, or both non-null
     * and equal.
     */
    public boolean equals(rtmSrvPushService$push_notes_args that) {
        boolean this_present_tos;
        boolean that_present_tos;
        boolean this_present_message;
        boolean that_present_message;
        if (that == null) {
            return false;
        }
        if (this.project_id != that.project_id) {
            return false;
        }
        this_present_tos = isSetTos();
        that_present_tos = that.isSetTos();
        // Fails when exactly one side is null, or when both are non-null but differ; two nulls
        // pass.
        if ((this_present_tos || that_present_tos) && (!this_present_tos || !that_present_tos || !this.tos.equals(that.tos))) {
            return false;
        }
        if (this.from != that.from) {
            return false;
        }
        if (this.mtype != that.mtype) {
            return false;
        }
        this_present_message = isSetMessage();
        that_present_message = that.isSetMessage();
        if ((this_present_message || that_present_message) && (!this_present_message || !that_present_message || !this.message.equals(that.message))) {
            return false;
        }
        if (this.time != that.time) {
            return false;
        }
        return true;
    }

    /**
     * A constant, so any two equal instances hash alike whatever their fields hold.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Reads fields in any order until the stop marker, type 0. An unknown id, or a type that does
     * not match the field's expected code, is skipped rather than failing. Nothing is reset first,
     * so fields missing from the stream keep their previous values and isset bits.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin(metaDataMap);
        while (true) {
            TField field = iprot.readFieldBegin();
            if (((int) field.type) == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    // On a type mismatch the payload is skipped, and project_id and bit 0 stay as
                    // they were.
                    if (field.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.project_id = iprot.readI32();
                    setProject_idIsSet(true);
                    break;
                case 2:
                    if (field.type != (byte) 14) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    TSet _set0 = iprot.readSetBegin();
                    // Replaces any previous set. The capacity is twice the announced size, so 3
                    // elements give 6, and max clamps a negative unknown size to 0. Duplicate
                    // elements in the stream collapse into one.
                    this.tos = new HashSet(Math.max(0, _set0.size * 2));
                    int _i0 = 0;
                    while (true) {
                        // a negative size means the element count is unknown, so peek for more
                        if (!(_set0.size < 0 ? iprot.peekSet() : _i0 < _set0.size)) {
                            break;
                        }
                        long _elem1 = iprot.readI64();
                        this.tos.add(Long.valueOf(_elem1));
                        _i0++;
                    }
                    iprot.readSetEnd();
                    break;
                case 3:
                    if (field.type != (byte) 10) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.from = iprot.readI64();
                    setFromIsSet(true);
                    break;
                case 4:
                    if (field.type != (byte) 3) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.mtype = iprot.readByte();
                    setMtypeIsSet(true);
                    break;
                case 5:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // No isset bit is set here: the non-null string itself marks the field as
                    // present.
                    this.message = iprot.readString();
                    break;
                case 6:
                    if (field.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.time = iprot.readI32();
                    setTimeIsSet(true);
                    break;
                default:
                    // Field ids this class does not know are consumed and dropped, so newer
                    // senders can add fields.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    /**
     * Writes project_id, from, mtype and time every time, even when their bits are clear, and
     * omits tos and message when they are null. A reader of this output therefore keeps its own
     * earlier values for those two.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
        oprot.writeI32(this.project_id);
        oprot.writeFieldEnd();
        if (this.tos != null) {
            oprot.writeFieldBegin(TOS_FIELD_DESC);
            // The header carries element type 10 (i64) and the current size, so the set must not
            // change while it is being iterated here.
            oprot.writeSetBegin(new TSet((byte) 10, this.tos.size()));
            for (Long _iter2 : this.tos) {
                oprot.writeI64(_iter2.longValue());
            }
            oprot.writeSetEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(FROM_FIELD_DESC);
        oprot.writeI64(this.from);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MTYPE_FIELD_DESC);
        oprot.writeByte(this.mtype);
        oprot.writeFieldEnd();
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(TIME_FIELD_DESC);
        oprot.writeI32(this.time);
        oprot.writeFieldEnd();
        // The stop marker ends the struct; read depends on it to leave its loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return toString(DEFAULT_PRETTY_PRINT);
    }

    /**
     * Starts at indent level 1, so nested values print one level deeper.
     */
    public String toString(boolean prettyPrint) {
        return toString(1, prettyPrint);
    }

    /**
     * With prettyPrint, each field goes on its own indented line with spaces around the colon.
     * Without it, the whole struct is one line with no extra spaces, shaped like
     * push_notes_args(project_id:...,tos:null,...). A null tos or message prints as the word null.
     */
    public String toString(int indent, boolean prettyPrint) {
        String indentStr;
        String str;
        if (prettyPrint) {
            indentStr = TBaseHelper.getIndentedString(indent);
        } else {
            indentStr = "";
        }
        if (prettyPrint) {
            str = "\n";
        } else {
            str = "";
        }
        StringBuilder append = new StringBuilder().append("push_notes_args").append(prettyPrint ? " " : "").append("(").append(str).append(indentStr).append("project_id").append(prettyPrint ? " " : "").append(":").append(prettyPrint ? " " : "").append(TBaseHelper.toString(Integer.valueOf(getProject_id()), indent + 1, prettyPrint)).append("," + str).append(indentStr).append("tos").append(prettyPrint ? " " : "").append(":").append(prettyPrint ? " " : "");
        if (getTos() == null) {
            append.append("null");
        } else {
            append.append(TBaseHelper.toString(getTos(), indent + 1, prettyPrint));
        }
        append.append("," + str).append(indentStr).append("from").append(prettyPrint ? " " : "").append(":").append(prettyPrint ? " " : "").append(TBaseHelper.toString(Long.valueOf(getFrom()), indent + 1, prettyPrint)).append("," + str).append(indentStr).append("mtype").append(prettyPrint ? " " : "").append(":").append(prettyPrint ? " " : "").append(TBaseHelper.toString(Byte.valueOf(getMtype()), indent + 1, prettyPrint)).append("," + str).append(indentStr).append("message").append(prettyPrint ? " " : "").append(":").append(prettyPrint ? " " : "");
        if (getMessage() == null) {
            append.append("null");
        } else {
            append.append(TBaseHelper.toString(getMessage(), indent + 1, prettyPrint));
        }
        append.append("," + str).append(indentStr).append("time").append(prettyPrint ? " " : "").append(":").append(prettyPrint ? " " : "").append(TBaseHelper.toString(Integer.valueOf(getTime()), indent + 1, prettyPrint));
        // Closes with a newline and the reduced indent, so the parenthesis lines up with the
        // struct name when the struct is nested.
        append.append(str + TBaseHelper.reduceIndent(indentStr)).append(")");
        return append.toString();
    }

    public void validate() throws TException {
    }

    /**
     * Same result as the copy constructor: tos gets a new HashSet, and the other fields are copied
     * by value or by reference.
     */
    public rtmSrvPushService$push_notes_args deepCopy() {
        return new rtmSrvPushService$push_notes_args(this);
    }

    @Deprecated
    public rtmSrvPushService$push_notes_args clone() {
        return new rtmSrvPushService$push_notes_args(this);
    }

    /**
     * ORs the source's isset bits into a cleared vector, then copies the values. The set is
     * rebuilt element by element, so changes to either object's set do not reach the other; the
     * Long elements and the message string are shared, both being immutable.
     */
    public rtmSrvPushService$push_notes_args(rtmSrvPushService$push_notes_args other) {
        this.__isset_bit_vector = new BitSet(4);
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.project_id = other.project_id;
        if (other.isSetTos()) {
            Set<Long> __this__tos = new HashSet();
            for (Long other_element : other.tos) {
                __this__tos.add(other_element);
            }
            this.tos = __this__tos;
        }
        this.from = other.from;
        this.mtype = other.mtype;
        if (other.isSetMessage()) {
            this.message = other.message;
        }
        this.time = other.time;
    }

    static {
        // Builds the per-id metadata that read passes to readStructBegin. Each entry names the
        // field and its value type, and tos is described as a set of i64.
        Map<Integer, FieldMetaData> tmpMap = new HashMap();
        tmpMap.put(Integer.valueOf(1), new FieldMetaData("project_id", (byte) 3, new FieldValueMetaData((byte) 8)));
        tmpMap.put(Integer.valueOf(2), new FieldMetaData("tos", (byte) 3, new SetMetaData((byte) 14, new FieldValueMetaData((byte) 10))));
        tmpMap.put(Integer.valueOf(3), new FieldMetaData("from", (byte) 3, new FieldValueMetaData((byte) 10)));
        tmpMap.put(Integer.valueOf(4), new FieldMetaData("mtype", (byte) 3, new FieldValueMetaData((byte) 3)));
        tmpMap.put(Integer.valueOf(5), new FieldMetaData("message", (byte) 3, new FieldValueMetaData((byte) 11)));
        tmpMap.put(Integer.valueOf(6), new FieldMetaData("time", (byte) 3, new FieldValueMetaData((byte) 8)));
        // The map is made unmodifiable before it is published, so callers cannot alter this public
        // static field's contents.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so library code can look up this struct's fields by
        // class.
        FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_notes_args.class, metaDataMap);
    }
}
