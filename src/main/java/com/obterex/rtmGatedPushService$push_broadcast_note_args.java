/*
 * Holds the four arguments of a push_broadcast_note call (a long sender id, a byte type, a message
 * string and an int time) and moves them to and from the Thrift wire format. write emits the
 * fields in id order and read rebuilds them from a protocol stream, skipping anything it does not
 * recognise. Presence of the three primitive fields is tracked in a shared BitSet, while the
 * message counts as present whenever it is non-null. The accessors, the generic field-id
 * accessors, equals and toString all work from that same field state, and the static block
 * publishes the field metadata that read hands to the protocol.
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

public class rtmGatedPushService$push_broadcast_note_args implements TBase, Serializable, Cloneable
{
    /**
     * Bit positions in __isset_bit_vector: 0 for from, 1 for mtype, 2 for time. The accessors
     * below use the literal positions, which match these constants.
     */
    private static final int __MTYPE_ISSET_ID = 1;
    private static final int __FROM_ISSET_ID = 0;
    private static final int __TIME_ISSET_ID = 2;
    /**
     * Records whether each primitive field was assigned, since a long, byte or int cannot be null.
     * Its three bits are the only presence state for those fields.
     */
    private BitSet __isset_bit_vector = new BitSet(3);
    /**
     * Public and mutable, so changing it alters the output of the no-argument toString for every
     * instance.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;
    public long from;
    public byte mtype;
    /**
     * Has no bit in the vector. A null value is what marks it as unset.
     */
    public String message;
    public int time;
    /**
     * Wire field ids. They match the ids in the TField descriptors, the cases in read and the keys
     * of metaDataMap.
     */
    public static final int FROM = 1;
    public static final int MTYPE = 2;
    public static final int MESSAGE = 3;
    public static final int TIME = 4;
    private static final TStruct STRUCT_DESC = new TStruct("push_broadcast_note_args");
    /**
     * Each descriptor pairs a field name with its Thrift type code and field id. read checks the
     * incoming type against these same codes before it accepts a value.
     */
    private static final TField FROM_FIELD_DESC = new TField("from", (byte)10, (short)1);
    private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte)3, (short)2);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte)11, (short)3);
    private static final TField TIME_FIELD_DESC = new TField("time", (byte)8, (short)4);
    /**
     * Maps field id to metadata. It is filled once in the static block and then wrapped so it
     * cannot be modified.
     */
    public static final Map<Integer, FieldMetaData> metaDataMap;
    
    /**
     * Writes from and mtype first, then message, then time, each framed by field begin and end
     * calls. The three primitive fields are written even when their isset bit is clear, in which
     * case the stream carries their defaults.
     */
    public void write(final TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(rtmGatedPushService$push_broadcast_note_args.STRUCT_DESC);
        oprot.writeFieldBegin(rtmGatedPushService$push_broadcast_note_args.FROM_FIELD_DESC);
        oprot.writeI64(this.from);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(rtmGatedPushService$push_broadcast_note_args.MTYPE_FIELD_DESC);
        oprot.writeByte(this.mtype);
        oprot.writeFieldEnd();
        // A null message is left out of the stream entirely, so a reader sees it as absent rather
        // than empty.
        if (this.message != null) {
            oprot.writeFieldBegin(rtmGatedPushService$push_broadcast_note_args.MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(rtmGatedPushService$push_broadcast_note_args.TIME_FIELD_DESC);
        oprot.writeI32(this.time);
        oprot.writeFieldEnd();
        // The stop marker ends the field list. Without it, read on the other side would keep
        // consuming fields past this struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    
    /**
     * Fills this instance in place from the stream. Fields that are absent from the stream keep
     * whatever values and isset bits the object already had, because nothing is reset first.
     */
    public void read(final TProtocol iprot) throws TException {
        iprot.readStructBegin(rtmGatedPushService$push_broadcast_note_args.metaDataMap);
        while (true) {
            final TField field = iprot.readFieldBegin();
            // A field type of 0 is the protocol's stop marker and ends the loop.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                default: {
                    // Unknown field ids are skipped rather than rejected, so streams that carry
                    // extra fields still parse.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                case 1: {
                    if (field.type == 10) {
                        this.from = iprot.readI64();
                        this.setFromIsSet(true);
                        break;
                    }
                    // Same id but the wrong type code: the value is skipped and from stays
                    // unchanged. For example, id 1 arriving as type 8 leaves from and its bit
                    // untouched.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                case 2: {
                    if (field.type == 3) {
                        this.mtype = iprot.readByte();
                        this.setMtypeIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                case 3: {
                    if (field.type == 11) {
                        // No bit is set here, because a non-null message already counts as set.
                        this.message = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                case 4: {
                    if (field.type == 8) {
                        this.time = iprot.readI32();
                        this.setTimeIsSet(true);
                        break;
                    }
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate runs after the whole struct has been consumed, so it sees the final field
        // state.
        this.validate();
    }
    
    public rtmGatedPushService$push_broadcast_note_args() {
    }
    
    /**
     * Marks all three primitive fields as set. message is stored as given, so passing null leaves
     * it unset.
     */
    public rtmGatedPushService$push_broadcast_note_args(final long from, final byte mtype, final String message, final int time) {
        this();
        this.from = from;
        this.setFromIsSet(true);
        this.mtype = mtype;
        this.setMtypeIsSet(true);
        this.message = message;
        this.time = time;
        this.setTimeIsSet(true);
    }
    
    /**
     * Copies the presence bits wholesale and then copies every primitive value, set or not.
     */
    public rtmGatedPushService$push_broadcast_note_args(final rtmGatedPushService$push_broadcast_note_args other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.from = other.from;
        this.mtype = other.mtype;
        if (other.isSetMessage()) {
            // The String reference is shared. Strings are immutable, so the copy and the original
            // cannot affect each other through it.
            this.message = other.message;
        }
        this.time = other.time;
    }
    
    @Override
    @Deprecated
    public rtmGatedPushService$push_broadcast_note_args clone() {
        // Produces the same result as deepCopy, because both go through the copy constructor.
        return new rtmGatedPushService$push_broadcast_note_args(this);
    }
    
    @Override
    public rtmGatedPushService$push_broadcast_note_args deepCopy() {
        return new rtmGatedPushService$push_broadcast_note_args(this);
    }
    
    public long getFrom() {
        return this.from;
    }
    
    public rtmGatedPushService$push_broadcast_note_args setFrom(final long from) {
        this.from = from;
        this.setFromIsSet(true);
        return this;
    }
    
    public void unsetFrom() {
        // Clears only the presence bit. The stored value stays in place and is still returned by
        // getFrom and still sent by write.
        this.__isset_bit_vector.clear(0);
    }
    
    public boolean isSetFrom() {
        return this.__isset_bit_vector.get(0);
    }
    
    public void setFromIsSet(final boolean value) {
        this.__isset_bit_vector.set(0, value);
    }
    
    public byte getMtype() {
        return this.mtype;
    }
    
    public rtmGatedPushService$push_broadcast_note_args setMtype(final byte mtype) {
        this.mtype = mtype;
        this.setMtypeIsSet(true);
        return this;
    }
    
    public void unsetMtype() {
        this.__isset_bit_vector.clear(1);
    }
    
    public boolean isSetMtype() {
        return this.__isset_bit_vector.get(1);
    }
    
    public void setMtypeIsSet(final boolean value) {
        this.__isset_bit_vector.set(1, value);
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public rtmGatedPushService$push_broadcast_note_args setMessage(final String message) {
        this.message = message;
        return this;
    }
    
    public void unsetMessage() {
        // Unlike the primitive fields, unsetting message discards its value.
        this.message = null;
    }
    
    public boolean isSetMessage() {
        return this.message != null;
    }
    
    public void setMessageIsSet(final boolean value) {
        // Passing true does nothing, because a message cannot be marked present without giving it
        // a value.
        if (!value) {
            this.message = null;
        }
    }
    
    public int getTime() {
        return this.time;
    }
    
    public rtmGatedPushService$push_broadcast_note_args setTime(final int time) {
        this.time = time;
        this.setTimeIsSet(true);
        return this;
    }
    
    public void unsetTime() {
        this.__isset_bit_vector.clear(2);
    }
    
    public boolean isSetTime() {
        return this.__isset_bit_vector.get(2);
    }
    
    public void setTimeIsSet(final boolean value) {
        this.__isset_bit_vector.set(2, value);
    }
    
    /**
     * Generic setter keyed by wire id. null unsets the field, and any other value is cast to that
     * field's box type. An Integer passed for id 1 therefore throws ClassCastException, because
     * the cast to Long fails.
     */
    public void setFieldValue(final int fieldID, final Object value) {
        switch (fieldID) {
            case 1: {
                if (value == null) {
                    this.unsetFrom();
                    break;
                }
                this.setFrom((Long)value);
                break;
            }
            case 2: {
                if (value == null) {
                    this.unsetMtype();
                    break;
                }
                this.setMtype((Byte)value);
                break;
            }
            case 3: {
                if (value == null) {
                    this.unsetMessage();
                    break;
                }
                this.setMessage((String)value);
                break;
            }
            case 4: {
                if (value == null) {
                    this.unsetTime();
                    break;
                }
                this.setTime((Integer)value);
                break;
            }
            default: {
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
            }
        }
    }
    
    /**
     * Boxes the primitive fields whether or not their bits are set, so an unset from comes back as
     * 0L. Only message can yield null.
     */
    public Object getFieldValue(final int fieldID) {
        switch (fieldID) {
            case 1: {
                return new Long(this.getFrom());
            }
            case 2: {
                return new Byte(this.getMtype());
            }
            case 3: {
                return this.getMessage();
            }
            case 4: {
                return new Integer(this.getTime());
            }
            default: {
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
            }
        }
    }
    
    /**
     * Answers from the isset bit for primitive fields and from null-ness for message. Unknown ids
     * throw, as in the setter.
     */
    public boolean isSet(final int fieldID) {
        switch (fieldID) {
            case 1: {
                return this.isSetFrom();
            }
            case 2: {
                return this.isSetMtype();
            }
            case 3: {
                return this.isSetMessage();
            }
            case 4: {
                return this.isSetTime();
            }
            default: {
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
            }
        }
    }
    
    @Override
    public boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmGatedPushService$push_broadcast_note_args) {
            return this.equals((rtmGatedPushService$push_broadcast_note_args)that);
        }
        return false;
    }
    
    /**
     * Presence flags for from, mtype and time are fixed to true, so those fields are always
     * compared by value regardless of their isset bits.
     */
    public boolean equals(final rtmGatedPushService$push_broadcast_note_args that) {
        if (that == null) {
            return false;
        }
        final boolean this_present_from = true;
        final boolean that_present_from = true;
        if (this_present_from || that_present_from) {
            if (!this_present_from || !that_present_from) {
                return false;
            }
            if (this.from != that.from) {
                return false;
            }
        }
        final boolean this_present_mtype = true;
        final boolean that_present_mtype = true;
        if (this_present_mtype || that_present_mtype) {
            if (!this_present_mtype || !that_present_mtype) {
                return false;
            }
            if (this.mtype != that.mtype) {
                return false;
            }
        }
        // Message presence is real. One null and one non-null message are unequal, and two nulls
        // are equal.
        final boolean this_present_message = this.isSetMessage();
        final boolean that_present_message = that.isSetMessage();
        if (this_present_message || that_present_message) {
            if (!this_present_message || !that_present_message) {
                return false;
            }
            if (!this.message.equals(that.message)) {
                return false;
            }
        }
        final boolean this_present_time = true;
        final boolean that_present_time = true;
        if (this_present_time || that_present_time) {
            if (!this_present_time || !that_present_time) {
                return false;
            }
            if (this.time != that.time) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Every instance returns the same value, which keeps it consistent with equals, since
        // equal objects share a hash code.
        return 0;
    }
    
    @Override
    public String toString() {
        return this.toString(rtmGatedPushService$push_broadcast_note_args.DEFAULT_PRETTY_PRINT);
    }
    
    public String toString(final boolean prettyPrint) {
        // Top-level output starts at indent level 1, and nested values are rendered one level
        // deeper.
        return this.toString(1, prettyPrint);
    }
    
    /**
     * With prettyPrint off, the indent, newline and space pieces are all empty strings, so the
     * fields run together on one line separated only by commas and colons.
     */
    public String toString(final int indent, final boolean prettyPrint) {
        final String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        final String newLine = prettyPrint ? "\n" : "";
        final String space = prettyPrint ? " " : "";
        final StringBuilder sb = new StringBuilder("push_broadcast_note_args");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);
        sb.append(indentStr);
        sb.append("from");
        sb.append(space);
        sb.append(":").append(space);
        final long _from = this.getFrom();
        sb.append(TBaseHelper.toString(_from, indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("mtype");
        sb.append(space);
        sb.append(":").append(space);
        final byte _mtype = this.getMtype();
        sb.append(TBaseHelper.toString(_mtype, indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("message");
        sb.append(space);
        sb.append(":").append(space);
        final String _message = this.getMessage();
        // A null message is printed as the literal word null instead of being passed to the
        // helper.
        if (_message == null) {
            sb.append("null");
        }
        else {
            sb.append(TBaseHelper.toString(_message, indent + 1, prettyPrint));
        }
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("time");
        sb.append(space);
        sb.append(":").append(space);
        final int _time = this.getTime();
        sb.append(TBaseHelper.toString(_time, indent + 1, prettyPrint));
        // The closing parenthesis goes on its own line, one indent level shallower than the
        // fields.
        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Has an empty body, so both write and read accept any combination of set and unset fields.
     */
    public void validate() throws TException {
    }
    
    static {
        // Keys are the wire field ids, and each entry records the field name and its value type
        // code.
        final Map<Integer, FieldMetaData> tmpMap = new HashMap<Integer, FieldMetaData>();
        tmpMap.put(Integer.valueOf(1), new FieldMetaData("from", (byte)3, new FieldValueMetaData((byte)10)));
        tmpMap.put(Integer.valueOf(2), new FieldMetaData("mtype", (byte)3, new FieldValueMetaData((byte)3)));
        tmpMap.put(Integer.valueOf(3), new FieldMetaData("message", (byte)3, new FieldValueMetaData((byte)11)));
        tmpMap.put(Integer.valueOf(4), new FieldMetaData("time", (byte)3, new FieldValueMetaData((byte)8)));
        metaDataMap = Collections.unmodifiableMap((Map<? extends Integer, ? extends FieldMetaData>)tmpMap);
        // Registers the map under this class so metadata can be looked up by class as well as
        // through metaDataMap.
        FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_broadcast_note_args.class, rtmGatedPushService$push_broadcast_note_args.metaDataMap);
    }
}
