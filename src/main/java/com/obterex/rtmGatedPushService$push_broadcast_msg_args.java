/*
 * Holds the five arguments of a push_broadcast_msg call (from, mtype, message, mid and time) and
 * moves them to and from a Thrift TProtocol. The four primitive fields record presence in a shared
 * BitSet, while message counts as present whenever it is non-null. Setters, unsetters, the copy
 * constructor and read keep that state in step. write emits the fields in id order 1 to 5, and
 * message is the only one it can leave out; read accepts fields in any order until a STOP marker.
 * setFieldValue, getFieldValue and isSet dispatch on the numeric ids FROM through TIME, so callers
 * can reach fields generically.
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
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedPushService$push_broadcast_msg_args implements TBase, Serializable, Cloneable   {
  /**
   * Mutable and shared by every instance; toString() with no argument reads it at call time, so
   * changing it affects all later calls on every object.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;
  
  /**
   * Struct and field descriptors used only by write; each pairs a field name with its wire type
   * and id, and read matches incoming ids against the same numbers.
   */
  private static final TStruct STRUCT_DESC = new TStruct("push_broadcast_msg_args");
  private static final TField FROM_FIELD_DESC = new TField("from", TType.I64, (short)1);
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", TType.BYTE, (short)2);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short)3);
  private static final TField MID_FIELD_DESC = new TField("mid", TType.I64, (short)4);
  private static final TField TIME_FIELD_DESC = new TField("time", TType.I32, (short)5);

  public long from;
  public byte mtype;
  public String message;
  public long mid;
  public int time;
  /**
   * Field ids as used on the wire; they equal the short ids in the descriptors above and serve as
   * the keys of metaDataMap and the switch labels in read and the generic accessors.
   */
  public static final int FROM = 1;
  public static final int MTYPE = 2;
  public static final int MESSAGE = 3;
  public static final int MID = 4;
  public static final int TIME = 5;

  // isset id assignments
  private static final int __FROM_ISSET_ID = 0;
  private static final int __MTYPE_ISSET_ID = 1;
  private static final int __MID_ISSET_ID = 2;
  private static final int __TIME_ISSET_ID = 3;
  /**
   * One bit per primitive field, indexed by the ISSET ids above; a primitive cannot be null, so
   * this bit is the only way to tell an assigned zero from no value. message has no bit because
   * null marks its absence.
   */
  private BitSet __isset_bit_vector = new BitSet(4);

  // requirement type 3 = default requiredness
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    // Each entry is keyed by field id and records the name, the requiredness byte and the wire
    // type; the map is wrapped unmodifiable, so later puts throw UnsupportedOperationException.
    put(FROM, new FieldMetaData("from", (byte) 3, 
        new FieldValueMetaData(TType.I64)));
    put(MTYPE, new FieldMetaData("mtype", (byte) 3, 
        new FieldValueMetaData(TType.BYTE)));
    put(MESSAGE, new FieldMetaData("message", (byte) 3, 
        new FieldValueMetaData(TType.STRING)));
    put(MID, new FieldMetaData("mid", (byte) 3, 
        new FieldValueMetaData(TType.I64)));
    put(TIME, new FieldMetaData("time", (byte) 3, 
        new FieldValueMetaData(TType.I32)));
  }});

  static {
    // Runs once when the class loads and registers metaDataMap under this class, so FieldMetaData
    // lookups by class can find the field names and types.
    FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_broadcast_msg_args.class, metaDataMap);
  }

  /**
   * Leaves every field at its Java default: primitives zero with their bits clear and message
   * null, so isSet reports false for all five ids.
   */
  public rtmGatedPushService$push_broadcast_msg_args() {
  }

  /**
   * Marks each primitive as set even when the value passed is zero; message becomes present only
   * if the argument is non-null, since its presence is the null check itself.
   */
  public rtmGatedPushService$push_broadcast_msg_args(
    long from,
    byte mtype,
    String message,
    long mid,
    int time)
  {
    this();
    this.from = from;
    setFromIsSet(true);
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.message = message;
    this.mid = mid;
    setMidIsSet(true);
    this.time = time;
    setTimeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedPushService$push_broadcast_msg_args(rtmGatedPushService$push_broadcast_msg_args other) {
    // Copies the presence bits into this object's own BitSet rather than sharing other's, so later
    // set or unset calls on either object leave the other unchanged.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.from = other.from;
    this.mtype = other.mtype;
    // A null message stays null here; a non-null one is shared by reference, which is enough
    // because String is immutable.
    if (other.isSetMessage()) {
      this.message = other.message;
    }
    this.mid = other.mid;
    this.time = other.time;
  }

  public rtmGatedPushService$push_broadcast_msg_args deepCopy() {
    return new rtmGatedPushService$push_broadcast_msg_args(this);
  }

  /**
   * Returns the same copy as deepCopy.
   */
  @Override
  @Deprecated
  public rtmGatedPushService$push_broadcast_msg_args clone() {
    return new rtmGatedPushService$push_broadcast_msg_args(this);
  }

  public long getFrom() {
    return this.from;
  }

  /**
   * Setters return this so calls can be chained, for example new args().setFrom(1).setMid(2); each
   * primitive setter also turns on its field's bit.
   */
  public rtmGatedPushService$push_broadcast_msg_args setFrom(long from) {
    this.from = from;
    setFromIsSet(true);
    return this;
  }

  /**
   * Clears only the bit; from keeps its old value, which getFrom still returns and write still
   * sends.
   */
  public void unsetFrom() {
    __isset_bit_vector.clear(__FROM_ISSET_ID);
  }

  // Returns true if field from is set (has been assigned a value) and false otherwise
  public boolean isSetFrom() {
    return __isset_bit_vector.get(__FROM_ISSET_ID);
  }

  /**
   * Passing false has the same effect as unsetFrom, and passing true marks the current value as
   * assigned, even if it is zero.
   */
  public void setFromIsSet(boolean __value) {
    __isset_bit_vector.set(__FROM_ISSET_ID, __value);
  }

  public byte getMtype() {
    return this.mtype;
  }

  public rtmGatedPushService$push_broadcast_msg_args setMtype(byte mtype) {
    this.mtype = mtype;
    setMtypeIsSet(true);
    return this;
  }

  public void unsetMtype() {
    __isset_bit_vector.clear(__MTYPE_ISSET_ID);
  }

  // Returns true if field mtype is set (has been assigned a value) and false otherwise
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
   * Unlike the primitive setters, no bit is touched; passing null here is the same as calling
   * unsetMessage.
   */
  public rtmGatedPushService$push_broadcast_msg_args setMessage(String message) {
    this.message = message;
    return this;
  }

  public void unsetMessage() {
    this.message = null;
  }

  // Returns true if field message is set (has been assigned a value) and false otherwise
  public boolean isSetMessage() {
    return this.message != null;
  }

  /**
   * Passing true does nothing, since message can only become present by assigning a non-null
   * string.
   */
  public void setMessageIsSet(boolean __value) {
    if (!__value) {
      this.message = null;
    }
  }

  public long getMid() {
    return this.mid;
  }

  public rtmGatedPushService$push_broadcast_msg_args setMid(long mid) {
    this.mid = mid;
    setMidIsSet(true);
    return this;
  }

  public void unsetMid() {
    __isset_bit_vector.clear(__MID_ISSET_ID);
  }

  // Returns true if field mid is set (has been assigned a value) and false otherwise
  public boolean isSetMid() {
    return __isset_bit_vector.get(__MID_ISSET_ID);
  }

  public void setMidIsSet(boolean __value) {
    __isset_bit_vector.set(__MID_ISSET_ID, __value);
  }

  public int getTime() {
    return this.time;
  }

  public rtmGatedPushService$push_broadcast_msg_args setTime(int time) {
    this.time = time;
    setTimeIsSet(true);
    return this;
  }

  public void unsetTime() {
    __isset_bit_vector.clear(__TIME_ISSET_ID);
  }

  // Returns true if field time is set (has been assigned a value) and false otherwise
  public boolean isSetTime() {
    return __isset_bit_vector.get(__TIME_ISSET_ID);
  }

  public void setTimeIsSet(boolean __value) {
    __isset_bit_vector.set(__TIME_ISSET_ID, __value);
  }

  /**
   * Boxed values are cast to the field's wrapper type, so a wrong type such as an Integer for FROM
   * throws ClassCastException. A null value unsets the field instead of storing zero, and an id
   * outside 1 to 5 throws IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case FROM:
      if (__value == null) {
        unsetFrom();
      } else {
        setFrom((Long)__value);
      }
      break;

    case MTYPE:
      if (__value == null) {
        unsetMtype();
      } else {
        setMtype((Byte)__value);
      }
      break;

    case MESSAGE:
      if (__value == null) {
        unsetMessage();
      } else {
        setMessage((String)__value);
      }
      break;

    case MID:
      if (__value == null) {
        unsetMid();
      } else {
        setMid((Long)__value);
      }
      break;

    case TIME:
      if (__value == null) {
        unsetTime();
      } else {
        setTime((Integer)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Primitive fields are boxed and returned whether or not their bit is set, so an unset mid comes
   * back as 0; only MESSAGE can return null.
   */
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case FROM:
      return new Long(getFrom());

    case MTYPE:
      return new Byte(getMtype());

    case MESSAGE:
      return getMessage();

    case MID:
      return new Long(getMid());

    case TIME:
      return new Integer(getTime());

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    // For MESSAGE this is a null check; for the other ids it reads the field's bit.
    switch (fieldID) {
    case FROM:
      return isSetFrom();
    case MTYPE:
      return isSetMtype();
    case MESSAGE:
      return isSetMessage();
    case MID:
      return isSetMid();
    case TIME:
      return isSetTime();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmGatedPushService$push_broadcast_msg_args)
      return this.equals((rtmGatedPushService$push_broadcast_msg_args)that);
    return false;
  }

  /**
   * Primitive fields are compared by value only and their bits are ignored, so an object with mid
   * unset and 0 equals one with mid set to 0. message must be absent on both sides, or present on
   * both and equal by String.equals.
   */
  public boolean equals(rtmGatedPushService$push_broadcast_msg_args that) {
    if (that == null)
      return false;

    if (this.from != that.from)
      return false;

    if (this.mtype != that.mtype)
      return false;

    boolean this_present_message = true && this.isSetMessage();
    boolean that_present_message = true && that.isSetMessage();
    if (this_present_message || that_present_message) {
      if (!(this_present_message && that_present_message))
        return false;
      if (!this.message.equals(that.message))
        return false;
    }

    if (this.mid != that.mid)
      return false;

    if (this.time != that.time)
      return false;

    return true;
  }

  /**
   * A constant stays consistent with equals, since equal objects always get the same hash.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Fills fields from the stream until field.type equals TType.STOP. A field whose field.type doesn't
   * match the declared type, or whose id is unknown, goes to TProtocolUtil.skip, so its old value
   * and flag stay.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    // metaDataMap is handed to the protocol at the start of the struct, before any field header is
    // read.
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) { 
        break;
      }
      // Fields are matched by id, not position, so they may arrive in any order. A field missing
      // from the stream keeps whatever value and bit this object had before read was called.
      switch (field.id)
      {
        case FROM:
          if (field.type == TType.I64) {
            this.from = iprot.readI64();
            setFromIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTYPE:
          if (field.type == TType.BYTE) {
            this.mtype = iprot.readByte();
            setMtypeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MESSAGE:
          if (field.type == TType.STRING) {
            // message gets no bit; a string read here is enough to make isSetMessage return true.
            this.message = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MID:
          if (field.type == TType.I64) {
            this.mid = iprot.readI64();
            setMidIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case TIME:
          if (field.type == TType.I32) {
            this.time = iprot.readI32();
            setTimeIsSet(true);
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

    // validate has an empty body, so read adds no required-field check after the loop.
    validate();
  }

  /**
   * Every primitive field is written even when its bit is clear, so an unset time goes out as 0
   * and a reader will see it as set; only a null message is left off the wire.
   */
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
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
    oprot.writeFieldBegin(MID_FIELD_DESC);
    oprot.writeI64(this.mid);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(TIME_FIELD_DESC);
    oprot.writeI32(this.time);
    oprot.writeFieldEnd();
    // The STOP marker ends the struct; read relies on it to leave its loop.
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
    // With prettyPrint false all three separators are empty, so the fields are joined by bare
    // commas on one line. With true, each field sits on its own line, indented by TBaseHelper for
    // the given level.
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_broadcast_msg_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("from");
    sb.append(space);
    sb.append(":").append(space);
    // Primitive values are boxed for TBaseHelper.toString and printed whether or not their bit is
    // set.
    Long from = this.getFrom();
    sb.append(TBaseHelper.toString(from, indent + 1, prettyPrint));
    sb.append(("," + newLine));
    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":").append(space);
    Byte mtype = this.getMtype();
    sb.append(TBaseHelper.toString(mtype, indent + 1, prettyPrint));
    sb.append(("," + newLine));
    sb.append(indentStr);
    sb.append("message");
    sb.append(space);
    sb.append(":").append(space);
    String message = this.getMessage();
    // A null message prints as the word null rather than going through TBaseHelper.
    if (message == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(message, indent + 1, prettyPrint));
    }
    sb.append(("," + newLine));
    sb.append(indentStr);
    sb.append("mid");
    sb.append(space);
    sb.append(":").append(space);
    Long mid = this.getMid();
    sb.append(TBaseHelper.toString(mid, indent + 1, prettyPrint));
    sb.append(("," + newLine));
    sb.append(indentStr);
    sb.append("time");
    sb.append(space);
    sb.append(":").append(space);
    Integer time = this.getTime();
    sb.append(TBaseHelper.toString(time, indent + 1, prettyPrint));
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr)).append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

}
