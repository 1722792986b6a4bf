/*
 * Holds the four arguments of a push_note call (a byte type, a long sender, a string message and
 * an int time) and moves them to and from a Thrift protocol. Each of the three primitive fields
 * records whether it was assigned in a shared BitSet, while the message counts as set whenever it
 * is non-null. The setters, the generic dispatchers and read all update these same flags. read
 * fills in only the fields that arrive with the expected wire type. write always emits mtype, from
 * and time, emits message only when it is non-null, and ends with a stop marker.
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

public class rtmGatedPushService$push_note_args implements TBase, Serializable, Cloneable
{
  /**
   * Each descriptor pairs a field name with its Thrift wire type code (3 byte, 10 i64, 11 string,
   * 8 i32) and its field id; read checks incoming fields against the same codes.
   */
  private static final TStruct STRUCT_DESC = new TStruct("push_note_args");
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte)3, (short)1);
  private static final TField FROM_FIELD_DESC = new TField("from", (byte)10, (short)2);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte)11, (short)3);
  private static final TField TIME_FIELD_DESC = new TField("time", (byte)8, (short)4);
  public byte mtype;
  /**
   * These public constants are the field ids, used as metaDataMap keys and as the cases in the
   * generic dispatch switches.
   */
  public static final int MTYPE = 1;
  public long from;
  public static final int FROM = 2;
  public String message;
  public static final int MESSAGE = 3;
  public int time;
  public static final int TIME = 4;
  /**
   * Holds one bit per primitive field at the ISSET_ID index. Assigning the public fields directly
   * does not touch these bits.
   */
  private BitSet __isset_bit_vector = new BitSet(3);
  private static final int __MTYPE_ISSET_ID = 0;
  private static final int __FROM_ISSET_ID = 1;
  private static final int __TIME_ISSET_ID = 2;
  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    // The metadata is keyed by field id, frozen as unmodifiable and registered under this class so
    // that Thrift library code can find it.
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(MTYPE, new FieldMetaData("mtype", (byte)3, new FieldValueMetaData((byte)3)));
    tmpMetaDataMap.put(FROM, new FieldMetaData("from", (byte)3, new FieldValueMetaData((byte)10)));
    tmpMetaDataMap.put(MESSAGE, new FieldMetaData("message", (byte)3, new FieldValueMetaData((byte)11)));
    tmpMetaDataMap.put(TIME, new FieldMetaData("time", (byte)3, new FieldValueMetaData((byte)8)));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_note_args.class, metaDataMap);
  }

  public byte getMtype() {
    return this.mtype;
  }

  /**
   * Returns this so that calls can chain, as in setMtype((byte)1).setFrom(42L).
   */
  public rtmGatedPushService$push_note_args setMtype(byte mtype) {
    this.mtype = mtype;
    setMtypeIsSet(true);
    return this;
  }

  /**
   * Clears only the flag. The stored byte keeps its old value, which getMtype, equals and write
   * still use.
   */
  public void unsetMtype() {
    this.__isset_bit_vector.clear(0);
  }

  public boolean isSetMtype() {
    return this.__isset_bit_vector.get(0);
  }

  public void setMtypeIsSet(boolean value) {
    this.__isset_bit_vector.set(0, value);
  }

  public long getFrom() {
    return this.from;
  }

  public rtmGatedPushService$push_note_args setFrom(long from) {
    this.from = from;
    setFromIsSet(true);
    return this;
  }

  public void unsetFrom() {
    this.__isset_bit_vector.clear(1);
  }

  public boolean isSetFrom() {
    return this.__isset_bit_vector.get(1);
  }

  public void setFromIsSet(boolean value) {
    this.__isset_bit_vector.set(1, value);
  }

  public String getMessage() {
    return this.message;
  }

  /**
   * Passing null here has the same effect as unsetMessage, because isSetMessage only tests for
   * null.
   */
  public rtmGatedPushService$push_note_args setMessage(String message) {
    this.message = message;
    return this;
  }

  public void unsetMessage() {
    this.message = null;
  }

  public boolean isSetMessage() {
    return this.message != null;
  }

  /**
   * Passing true does nothing. The message becomes set only when a non-null string is assigned.
   */
  public void setMessageIsSet(boolean value) {
    if (!value)
      this.message = null;
  }

  public int getTime() {
    return this.time;
  }

  public rtmGatedPushService$push_note_args setTime(int time) {
    this.time = time;
    setTimeIsSet(true);
    return this;
  }

  public void unsetTime() {
    this.__isset_bit_vector.clear(2);
  }

  public boolean isSetTime() {
    return this.__isset_bit_vector.get(2);
  }

  public void setTimeIsSet(boolean value) {
    this.__isset_bit_vector.set(2, value);
  }

  /**
   * The boxed value must match the field type exactly. For example, field 2 needs a Long, so
   * passing Integer 5 throws ClassCastException. A null value unsets the field, and an unknown id
   * throws IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object value) {
    switch (fieldID)
    {
    case 1:
      if (value == null)
        unsetMtype();
      else
        setMtype(((Byte)value).byteValue());
      break;
    case 2:
      if (value == null)
        unsetFrom();
      else
        setFrom(((Long)value).longValue());
      break;
    case 3:
      if (value == null)
        unsetMessage();
      else
        setMessage((String)value);
      break;
    case 4:
      if (value == null)
        unsetTime();
      else
        setTime(((Integer)value).intValue());
      break;
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Primitive fields come back boxed even when unset, so field 4 on a fresh object gives Integer
   * 0. Only field 3 can return null.
   */
  public Object getFieldValue(int fieldID)
  {
    switch (fieldID)
    {
    case 1:
      return new Byte(getMtype());
    case 2:
      return new Long(getFrom());
    case 3:
      return getMessage();
    case 4:
      return new Integer(getTime());
    }
    throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
  }

  public boolean isSet(int fieldID)
  {
    switch (fieldID)
    {
    case 1:
      return isSetMtype();
    case 2:
      return isSetFrom();
    case 3:
      return isSetMessage();
    case 4:
      return isSetTime();
    }
    throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
  }

  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof rtmGatedPushService$push_note_args))
      return equals((rtmGatedPushService$push_note_args)that);
    return false;
  }

  /**
   * The present flags for mtype, from and time are fixed at true, so those fields are compared by
   * value alone and their set bits are ignored. The messages must both be null or be equal
   * strings.
   */
  public boolean equals(rtmGatedPushService$push_note_args that) {
    if (that == null) {
      return false;
    }
    boolean this_present_mtype = true;
    boolean that_present_mtype = true;
    if ((this_present_mtype) || (that_present_mtype)) {
      if (!this_present_mtype)
        return false;
      if (!that_present_mtype)
        return false;
      if (this.mtype != that.mtype)
        return false;
    }
    boolean this_present_from = true;
    boolean that_present_from = true;
    if ((this_present_from) || (that_present_from)) {
      if (!this_present_from)
        return false;
      if (!that_present_from)
        return false;
      if (this.from != that.from)
        return false;
    }
    boolean this_present_message = isSetMessage();
    boolean that_present_message = that.isSetMessage();
    if ((this_present_message) || (that_present_message)) {
      if (!this_present_message)
        return false;
      if (!that_present_message)
        return false;
      if (!this.message.equals(that.message))
        return false;
    }
    boolean this_present_time = true;
    boolean that_present_time = true;
    if ((this_present_time) || (that_present_time)) {
      if (!this_present_time)
        return false;
      if (!that_present_time)
        return false;
      if (this.time != that.time)
        return false;
    }
    return true;
  }

  public int hashCode() {
    return 0;
  }

  /**
   * Fields may arrive in any order, and the loop runs until the stop marker. Nothing is reset
   * beforehand, so reading into a reused object keeps the earlier values and flags of any field
   * the stream leaves out.
   */
  public void read(TProtocol iprot)
    throws TException
  {
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      TField field = iprot.readFieldBegin();
      // Type 0 is the stop marker that write emits after the last field.
      if (field.type == 0) {
        break;
      }

      switch (field.id)
      {
      case 1:
        if (field.type == 3) {
          this.mtype = iprot.readByte();
          setMtypeIsSet(true);
        } else {
          // A known id with an unexpected type is consumed rather than read. This keeps the stream
          // aligned for the next readFieldBegin, and the field keeps its prior value.
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2:
        if (field.type == 10) {
          this.from = iprot.readI64();
          setFromIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3:
        if (field.type == 11) {
          // No flag is set here because a non-null string already counts as set.
          this.message = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 4:
        if (field.type == 8) {
          this.time = iprot.readI32();
          setTimeIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      default:
        // Unknown ids are skipped, so a newer sender with extra fields can still be read.
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    // validate runs only after the whole struct is consumed, so any check sees the final field
    // values.
    validate();
  }

  public void write(TProtocol oprot) throws TException
  {
    // Validation runs before any bytes are written, so a failing check leaves no partial struct on
    // the protocol.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(MTYPE_FIELD_DESC);
    oprot.writeByte(this.mtype);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FROM_FIELD_DESC);
    oprot.writeI64(this.from);
    oprot.writeFieldEnd();
    // A null message is left out entirely, so a reader sees it as unset. The primitive fields are
    // written whether or not their flags are set.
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

  public String toString()
  {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  /**
   * With prettyPrint false, the indent, newline and space strings are empty, giving one compact
   * line. With it true, each name and value pair sits on its own line at the given indent, and
   * nested values are formatted at indent plus one.
   */
  public String toString(int indent, boolean prettyPrint)
  {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_note_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":");
    sb.append(space);
    sb.append(TBaseHelper.toString(getMtype(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from");
    sb.append(space);
    sb.append(":");
    sb.append(space);
    sb.append(TBaseHelper.toString(new Long(getFrom()), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("message");
    sb.append(space);
    sb.append(":");
    sb.append(space);
    // The null check keeps a missing message from reaching TBaseHelper.toString.
    if (getMessage() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(getMessage(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("time");
    sb.append(space);
    sb.append(":");
    sb.append(space);
    sb.append(TBaseHelper.toString(new Integer(getTime()), indent + 1, prettyPrint));
    // The closing parenthesis goes on a new line at one level less indentation than the fields.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  public void validate()
    throws TException
  {
  }

  /**
   * This static flag is mutable and shared by every instance. toString() reads it on each call, so
   * changing it affects all later output.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  @Deprecated
  public rtmGatedPushService$push_note_args clone() {
    // Like deepCopy, this delegates to the copy constructor, so both return an independent object
    // with the same values and flags.
    return new rtmGatedPushService$push_note_args(this);
  }

  public rtmGatedPushService$push_note_args deepCopy()
  {
    return new rtmGatedPushService$push_note_args(this);
  }

  public rtmGatedPushService$push_note_args()
  {
  }

  /**
   * The two setIsSet calls mark mtype and from as set, and setTimeIsSet(true) marks time as set.
   * The message counts as set only if the given string is non-null.
   */
  public rtmGatedPushService$push_note_args(byte mtype, long from, String message, int time)
  {
    this();
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.from = from;
    setFromIsSet(true);
    this.message = message;
    setTimeIsSet(true);
    this.time = time;
  }

  public rtmGatedPushService$push_note_args(rtmGatedPushService$push_note_args other)
  {
    // Clearing the bits and then OR-ing in the other object's bits copies its flags exactly while
    // keeping this object's own BitSet instance.
    this.__isset_bit_vector.clear();
    this.__isset_bit_vector.or(other.__isset_bit_vector);

    this.mtype = other.mtype;

    this.from = other.from;

    // The string reference is shared, and since Java strings are immutable this is enough for a
    // deep copy. A null message stays null.
    if (other.isSetMessage()) {
      this.message = other.message;
    }

    this.time = other.time;
  }

}
