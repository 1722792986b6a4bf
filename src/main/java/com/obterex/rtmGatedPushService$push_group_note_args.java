/*
 * Holds the five arguments of a push_group_note call (a byte, two longs, a string and an int) and
 * converts them to and from a Thrift protocol stream. The four primitive fields record whether
 * they were assigned in a shared BitSet, while message counts as present whenever it is non-null.
 * Callers fill an object through the constructors, the chained setters or the id-based
 * setFieldValue, then call write; read fills an object field by field from a stream. The static
 * metadata map registers the field names and wire types with FieldMetaData when the class loads.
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

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedPushService$push_group_note_args implements TBase, java.io.Serializable, Cloneable {
    /**
     * Read by the no-argument toString; because it is static and mutable, changing it alters the
     * output of every instance at once.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    public byte mtype;
    /**
     * Each id constant is the number used both in the wire descriptors below and in the switch
     * statements of getFieldValue, setFieldValue, isSet and read, so changing one without the
     * others breaks that mapping.
     */
    public static final int MTYPE = 1;
    public long group_id;
    public static final int GROUP_ID = 2;
    public long from;
    public static final int FROM = 3;
    public String message;
    public static final int MESSAGE = 4;
    public int time;
    public static final int TIME = 5;

    // bit indices in __isset_bit_vector
    private static final int __MTYPE_ISSET_ID = 0;
    private static final int __GROUP_ID_ISSET_ID = 1;
    private static final int __FROM_ISSET_ID = 2;
    private static final int __TIME_ISSET_ID = 3;
    /**
     * Only the four primitives need bits, since a primitive cannot hold null to mean absent;
     * message has no bit. Each setter sets its bit and each unset method clears it, but the stored
     * value itself stays as it was.
     */
    private BitSet __isset_bit_vector = new BitSet(4);

    private final static TStruct STRUCT_DESC = new TStruct("push_group_note_args");
    /**
     * The type bytes are the standard Thrift wire codes: 3 for byte, 10 for i64, 11 for string and
     * 8 for i32. The read method checks incoming fields against the same codes.
     */
    private final static TField MTYPE_FIELD_DESC = new TField("mtype", (byte) 3, (short)1);
    private final static TField GROUP_ID_FIELD_DESC = new TField("group_id", (byte) 10, (short)2);
    private final static TField FROM_FIELD_DESC = new TField("from", (byte) 10, (short)3);
    private final static TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short)4);
    private final static TField TIME_FIELD_DESC = new TField("time", (byte) 8, (short)5);

    /**
     * Boxes primitive values so they fit the Object return type. A primitive is returned as its
     * current value even when its set bit is clear, for example 0 on a freshly constructed object.
     */
    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
        case MTYPE:
        return new Byte(getMtype());


        case GROUP_ID:
        return new Long(getGroup_id());


        case FROM:
        return new Long(getFrom());


        case MESSAGE:
        return getMessage();


        case TIME:
        return new Integer(getTime());


        default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * A null value means unset: for primitives only the bit is cleared and the old value remains,
     * while for message the reference becomes null. A value of the wrong boxed type, such as an
     * Integer passed for GROUP_ID, fails the cast with ClassCastException.
     */
    public void setFieldValue(int fieldID, Object value) {
        switch(fieldID) {
            case MTYPE:
            if (value == null) {
                unsetMtype();
            } else {
                setMtype((Byte)value);
            }
            break;

            case GROUP_ID:
            if (value == null) {
                unsetGroup_id();
            } else {
                setGroup_id((Long)value);
            }
            break;

            case FROM:
            if (value == null) {
                unsetFrom();
            } else {
                setFrom((Long)value);
            }
            break;

            case MESSAGE:
            if (value == null) {
                unsetMessage();
            } else {
                setMessage((String)value);
            }
            break;

            case TIME:
            if (value == null) {
                unsetTime();
            } else {
                setTime((Integer)value);
            }
            break;

            default:
            throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    // You can use isSet method to check field for primitive types.
    public boolean isSet(int fieldID) {
        switch (fieldID) {
        case MTYPE:
        return isSetMtype();

        case GROUP_ID:
        return isSetGroup_id();

        case FROM:
        return isSetFrom();

        case MESSAGE:
        return isSetMessage();

        case TIME:
        return isSetTime();

        default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    public static final Map<Integer, FieldMetaData> metaDataMap;

    static {
        // The map is wrapped as unmodifiable before it is published, so holders of metaDataMap
        // cannot alter the entries that read passes to readStructBegin.
        Map<Integer, FieldMetaData> map = new HashMap<Integer, FieldMetaData>();
        map.put(MTYPE, new FieldMetaData("mtype", (byte) 3,
            new FieldValueMetaData((byte) 3)));
        map.put(GROUP_ID, new FieldMetaData("group_id", (byte) 3,
            new FieldValueMetaData((byte) 10)));
        map.put(FROM, new FieldMetaData("from", (byte) 3,
            new FieldValueMetaData((byte) 10)));
        map.put(MESSAGE, new FieldMetaData("message", (byte) 3,
            new FieldValueMetaData((byte) 11)));
        map.put(TIME, new FieldMetaData("time", (byte) 3,
            new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(map);
        // Registering under this class object lets FieldMetaData look up the field table by type.
        FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_group_note_args.class, metaDataMap);
    }

    public rtmGatedPushService$push_group_note_args() {
    }

    /**
     * Marks all four primitives as set; message needs no flag, so passing null for it leaves it
     * unset.
     */
    public rtmGatedPushService$push_group_note_args(
    byte mtype,
    long group_id,
    long from,
    String message,
    int time)
    {
        this();
        this.mtype = mtype;
        setMtypeIsSet(true);
        this.group_id = group_id;
        setGroup_idIsSet(true);
        this.from = from;
        setFromIsSet(true);
        this.message = message;
        this.time = time;
        setTimeIsSet(true);
    }

    /**
     * Performs a copy of <i>other</i>.
     */
    public rtmGatedPushService$push_group_note_args(rtmGatedPushService$push_group_note_args other) {
        // Clearing and then OR-ing copies the other object's set bits exactly while keeping this
        // object's own BitSet instance.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.mtype = other.mtype;
        this.group_id = other.group_id;
        this.from = other.from;
        // The String reference itself is shared; Java strings are immutable, so neither object can
        // change the other's message through it.
        if (other.isSetMessage()) {
            this.message = other.message;
        }
        this.time = other.time;
    }

    public rtmGatedPushService$push_group_note_args deepCopy() {
        return new rtmGatedPushService$push_group_note_args(this);
    }

    @Override
    @Deprecated
    public rtmGatedPushService$push_group_note_args clone() {
        return new rtmGatedPushService$push_group_note_args(this);
    }

    public byte getMtype() {
        return this.mtype;
    }

    /**
     * Returns this so setters can be chained, for example new
     * push_group_note_args().setMtype(b).setGroup_id(g).
     */
    public rtmGatedPushService$push_group_note_args setMtype(byte mtype) {
        this.mtype = mtype;
        setMtypeIsSet(true);
        return this;
    }

    /**
     * Clears only the flag; getMtype still returns the last value assigned.
     */
    public void unsetMtype() {
        __isset_bit_vector.clear(__MTYPE_ISSET_ID);
    }

    // Returns true if field mtype is set (has been asigned a value) and false otherwise
    public boolean isSetMtype() {
        return __isset_bit_vector.get(__MTYPE_ISSET_ID);
    }

    public void setMtypeIsSet(boolean value) {
        __isset_bit_vector.set(__MTYPE_ISSET_ID, value);
    }

    public long getGroup_id() {
        return this.group_id;
    }

    public rtmGatedPushService$push_group_note_args setGroup_id(long group_id) {
        this.group_id = group_id;
        setGroup_idIsSet(true);
        return this;
    }

    public void unsetGroup_id() {
        __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
    }

    // Returns true if field group_id is set (has been asigned a value) and false otherwise
    public boolean isSetGroup_id() {
        return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
    }

    public void setGroup_idIsSet(boolean value) {
        __isset_bit_vector.set(__GROUP_ID_ISSET_ID, value);
    }

    public long getFrom() {
        return this.from;
    }

    public rtmGatedPushService$push_group_note_args setFrom(long from) {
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

    public void setFromIsSet(boolean value) {
        __isset_bit_vector.set(__FROM_ISSET_ID, value);
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * No flag to update: presence of message is derived from the reference, so passing null here
     * has the same effect as unsetMessage.
     */
    public rtmGatedPushService$push_group_note_args setMessage(String message) {
        this.message = message;
        return this;
    }

    public void unsetMessage() {
        this.message = null;
    }

    // Returns true if field message is set (has been asigned a value) and false otherwise
    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * Passing true does nothing, because message can only count as set by holding a non-null
     * string.
     */
    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    public int getTime() {
        return this.time;
    }

    public rtmGatedPushService$push_group_note_args setTime(int time) {
        this.time = time;
        setTimeIsSet(true);
        return this;
    }

    public void unsetTime() {
        __isset_bit_vector.clear(__TIME_ISSET_ID);
    }

    // Returns true if field time is set (has been asigned a value) and false otherwise
    public boolean isSetTime() {
        return __isset_bit_vector.get(__TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean value) {
        __isset_bit_vector.set(__TIME_ISSET_ID, value);
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmGatedPushService$push_group_note_args) {
            return this.equals((rtmGatedPushService$push_group_note_args) that);
        }
        return false;
    }

    /**
     * Primitive fields are compared by value alone, ignoring their set bits, so an unset field
     * holding 0 equals a set field holding 0. Two null messages compare equal; a null and a
     * non-null message do not.
     */
    public boolean equals(rtmGatedPushService$push_group_note_args that) {
        if (that == null) {
            return false;
        }
        if (this.mtype != that.mtype) {
            return false;
        }
        if (this.group_id != that.group_id) {
            return false;
        }
        if (this.from != that.from) {
            return false;
        }
        boolean this_present_message = this.isSetMessage();
        boolean that_present_message = that.isSetMessage();
        if (this_present_message || that_present_message) {
            if (!(this_present_message && that_present_message)) {
                return false;
            }
            if (!this.message.equals(that.message)) {
                return false;
            }
        }
        return this.time == that.time;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Reads fields in whatever order the stream gives until the stop field of type 0. A known id
     * with an unexpected type, or an unknown id, is skipped rather than rejected, so the object
     * keeps whatever value that field had before the call.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin(metaDataMap);
        TField field;
        while (true)
        {
            field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id)
            {
                case MTYPE:
                if (field.type == 3) {
                    this.mtype = iprot.readByte();
                    setMtypeIsSet(true);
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
                case FROM:
                if (field.type == 10) {
                    this.from = iprot.readI64();
                    setFromIsSet(true);
                } else { 
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
                case MESSAGE:
                // Message has no set bit; the non-null string returned by readString is what marks
                // it present.
                if (field.type == 11) {
                    this.message = iprot.readString();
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
                default:
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // validate has an empty body, so fields missing from the stream raise no error here.
        validate();
    }

    /**
     * Writes the four primitives every time, even if their bits are clear, so an unset mtype goes
     * out as its current value, 0 on a new object. Message is written only when non-null, and
     * writeFieldStop ends the struct so a reader's field loop can terminate.
     */
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(MTYPE_FIELD_DESC);
        oprot.writeByte(this.mtype);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
        oprot.writeI64(this.group_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FROM_FIELD_DESC);
        oprot.writeI64(this.from);
        oprot.writeFieldEnd();
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(TIME_FIELD_DESC);
        oprot.writeI32(this.time);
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
        // With prettyPrint false all three separators are empty strings, so fields are joined as
        // name:value separated by bare commas, with no spaces or line breaks.
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String newLine = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("push_group_note_args");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);
        sb.append(indentStr);
        sb.append("mtype");
        sb.append(space);
        sb.append(":").append(space);
        Byte this_mtype = getMtype();
        sb.append(TBaseHelper.toString(this_mtype, indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("group_id");
        sb.append(space);
        sb.append(":").append(space);
        Long this_group_id = getGroup_id();
        sb.append(TBaseHelper.toString(this_group_id, indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("from");
        sb.append(space);
        sb.append(":").append(space);
        Long this_from = getFrom();
        sb.append(TBaseHelper.toString(this_from, indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("message");
        sb.append(space);
        sb.append(":").append(space);
        String this_message = getMessage();
        // A null message is printed as the literal text null instead of being passed to the
        // formatter.
        if (this_message == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(this_message, indent + 1, prettyPrint));
        }
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("time");
        sb.append(space);
        sb.append(":").append(space);
        Integer this_time = getTime();
        sb.append(TBaseHelper.toString(this_time, indent + 1, prettyPrint));
        // No comma follows time, since it is the last field before the closing parenthesis.
        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Does no checking; both read and write call it, so any field check added here would apply to
     * both directions.
     */
    public void validate() throws TException {
    }

}
