/*
 * Holds the eight arguments of a push_msg call and converts them to and from a Thrift protocol
 * stream. The six numeric fields record whether they are present in a shared bit set. The two
 * strings count as present whenever they are non-null. The setters, the constructors and read
 * update that presence together with the value. read walks field headers until the stop marker and
 * matches each field by id and wire type; write sends every numeric field and sends each string
 * only when it is non-null. The static metadata map built at class load is registered with
 * FieldMetaData and passed to readStructBegin.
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

public class rtmSrvPushService$push_msg_args implements TBase, Serializable, Cloneable   {
  /**
   * Public and mutable: the no-argument toString reads it on every call, so changing it changes
   * the format for every instance.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;
  /**
   * Struct name that write emits; toString prints the same name from its own literal.
   */
  private static final TStruct STRUCT_DESC = new TStruct("push_msg_args");
  // field type codes: 3 = byte, 8 = i32, 10 = i64, 11 = string
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", (byte) 8, (short)1);
  private static final TField TO_FIELD_DESC = new TField("to", (byte) 10, (short)2);
  private static final TField FROM_FIELD_DESC = new TField("from", (byte) 10, (short)3);
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte) 3, (short)4);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short)5);
  private static final TField MID_FIELD_DESC = new TField("mid", (byte) 10, (short)6);
  private static final TField TIME_FIELD_DESC = new TField("time", (byte) 8, (short)7);
  private static final TField TRACE_INFO_FIELD_DESC = new TField("traceInfo", (byte) 11, (short)8);

  /**
   * Each public value field is followed by its id constant, and these ids equal the short ids in
   * the descriptors above. setFieldValue, getFieldValue, isSet and read therefore all switch on
   * the same numbers.
   */
  public int project_id;
  public static final int PROJECT_ID = 1;
  public long to;
  public static final int TO = 2;
  public long from;
  public static final int FROM = 3;
  public byte mtype;
  public static final int MTYPE = 4;
  public String message;
  public static final int MESSAGE = 5;
  public long mid;
  public static final int MID = 6;
  public int time;
  public static final int TIME = 7;
  public String traceInfo;
  public static final int TRACEINFO = 8;

  /**
   * Maps each field id to its name, requirement and value type; read passes it to readStructBegin.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap;

  /**
   * Bit positions in __isset_bit_vector for the six primitive fields; message and traceInfo have
   * no bit because null marks them as unset.
   */
  private static final int __PROJECT_ID_ISSET_ID = 0;
  private static final int __TO_ISSET_ID = 1;
  private static final int __FROM_ISSET_ID = 2;
  private static final int __MTYPE_ISSET_ID = 3;
  private static final int __MID_ISSET_ID = 4;
  private static final int __TIME_ISSET_ID = 5;
  /**
   * A primitive can't be null, so this vector is the only record of whether it was assigned. For
   * example, unsetMtype clears bit 3 while mtype keeps the value it held.
   */
  private BitSet __isset_bit_vector = new BitSet(6);

  // requirement type 3 is the default requirement
  static {
    // The map is filled while still mutable and then wrapped read-only, so holders of the public
    // metaDataMap cannot change it.
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(PROJECT_ID, new FieldMetaData("project_id", (byte) 3, 
        new FieldValueMetaData((byte) 8)));
    tmpMetaDataMap.put(TO, new FieldMetaData("to", (byte) 3, 
        new FieldValueMetaData((byte) 10)));
    tmpMetaDataMap.put(FROM, new FieldMetaData("from", (byte) 3, 
        new FieldValueMetaData((byte) 10)));
    tmpMetaDataMap.put(MTYPE, new FieldMetaData("mtype", (byte) 3, 
        new FieldValueMetaData((byte) 3)));
    tmpMetaDataMap.put(MESSAGE, new FieldMetaData("message", (byte) 3, 
        new FieldValueMetaData((byte) 11)));
    tmpMetaDataMap.put(MID, new FieldMetaData("mid", (byte) 3, 
        new FieldValueMetaData((byte) 10)));
    tmpMetaDataMap.put(TIME, new FieldMetaData("time", (byte) 3, 
        new FieldValueMetaData((byte) 8)));
    tmpMetaDataMap.put(TRACEINFO, new FieldMetaData("traceInfo", (byte) 3, 
        new FieldValueMetaData((byte) 11)));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
  }

  static {
    // Static initializers run in textual order, so metaDataMap is already assigned when it is
    // registered here.
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_msg_args.class, metaDataMap);
  }

  /**
   * Leaves every bit clear and both strings null, so nothing reports as set and the numeric fields
   * read as zero.
   */
  public rtmSrvPushService$push_msg_args() {
  }

  public rtmSrvPushService$push_msg_args(
      int project_id, 
      long to, 
      long from, 
      byte mtype, 
      String message, 
      long mid, 
      int time, 
      String traceInfo) {
    // After the no-arg constructor, each primitive gets its presence bit. The strings get no bit,
    // so passing null for message or traceInfo leaves them unset.
    this();
    this.project_id = project_id;
    setProject_idIsSet(true);
    this.to = to;
    setToIsSet(true);
    this.from = from;
    setFromIsSet(true);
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
   * Performs a deep copy on <i>other</i>.
   */
  public rtmSrvPushService$push_msg_args(rtmSrvPushService$push_msg_args other) {
    // Clearing and then OR-ing copies other's presence bits exactly, so an unset primitive stays
    // unset in the copy even though its raw value is copied too.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.project_id = other.project_id;
    this.to = other.to;
    this.from = other.from;
    this.mtype = other.mtype;
    // Java strings are immutable, so sharing the reference is enough; when other's field is null,
    // this one keeps its default null.
    if (other.isSetMessage()) {
      this.message = other.message;
    }
    this.mid = other.mid;
    this.time = other.time;
    if (other.isSetTraceInfo()) {
      this.traceInfo = other.traceInfo;
    }
  }

  @Override
  public rtmSrvPushService$push_msg_args deepCopy() {
    return new rtmSrvPushService$push_msg_args(this);
  }

  @Override
  @Deprecated
  public rtmSrvPushService$push_msg_args clone() {
    // Builds the copy through the copy constructor rather than super.clone(), so it gives the same
    // result as deepCopy.
    return new rtmSrvPushService$push_msg_args(this);
  }

  /**
   * Returns true if field project_id is set (has been assigned a value) and false otherwise
   */
  public boolean isSetProject_id() {
    return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
  }

  /**
   * Passing false clears only the bit; project_id keeps its value, and the other primitive flag
   * setters behave the same way.
   */
  public void setProject_idIsSet(boolean __value) {
    __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, __value);
  }

  /**
   * Returns true if field to is set (has been assigned a value) and false otherwise
   */
  public boolean isSetTo() {
    return __isset_bit_vector.get(__TO_ISSET_ID);
  }

  public void setToIsSet(boolean __value) {
    __isset_bit_vector.set(__TO_ISSET_ID, __value);
  }

  /**
   * Returns true if field from is set (has been assigned a value) and false otherwise
   */
  public boolean isSetFrom() {
    return __isset_bit_vector.get(__FROM_ISSET_ID);
  }

  public void setFromIsSet(boolean __value) {
    __isset_bit_vector.set(__FROM_ISSET_ID, __value);
  }

  /**
   * Returns true if field mtype is set (has been assigned a value) and false otherwise
   */
  public boolean isSetMtype() {
    return __isset_bit_vector.get(__MTYPE_ISSET_ID);
  }

  public void setMtypeIsSet(boolean __value) {
    __isset_bit_vector.set(__MTYPE_ISSET_ID, __value);
  }

  /**
   * Returns true if field mid is set (has been assigned a value) and false otherwise
   */
  public boolean isSetMid() {
    return __isset_bit_vector.get(__MID_ISSET_ID);
  }

  public void setMidIsSet(boolean __value) {
    __isset_bit_vector.set(__MID_ISSET_ID, __value);
  }

  /**
   * Returns true if field time is set (has been assigned a value) and false otherwise
   */
  public boolean isSetTime() {
    return __isset_bit_vector.get(__TIME_ISSET_ID);
  }

  public void setTimeIsSet(boolean __value) {
    __isset_bit_vector.set(__TIME_ISSET_ID, __value);
  }

  public int getProject_id() {
    return this.project_id;
  }

  /**
   * Returns this so that calls can be chained, for example setProject_id(7).setTo(42).
   */
  public rtmSrvPushService$push_msg_args setProject_id(int project_id) {
    this.project_id = project_id;
    setProject_idIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit: getProject_id still returns the last value, and write still
   * sends it.
   */
  public void unsetProject_id() {
    __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
  }

  public long getTo() {
    return this.to;
  }

  public rtmSrvPushService$push_msg_args setTo(long to) {
    this.to = to;
    setToIsSet(true);
    return this;
  }

  public void unsetTo() {
    __isset_bit_vector.clear(__TO_ISSET_ID);
  }

  public long getFrom() {
    return this.from;
  }

  public rtmSrvPushService$push_msg_args setFrom(long from) {
    this.from = from;
    setFromIsSet(true);
    return this;
  }

  public void unsetFrom() {
    __isset_bit_vector.clear(__FROM_ISSET_ID);
  }

  public byte getMtype() {
    return this.mtype;
  }

  public rtmSrvPushService$push_msg_args setMtype(byte mtype) {
    this.mtype = mtype;
    setMtypeIsSet(true);
    return this;
  }

  public void unsetMtype() {
    __isset_bit_vector.clear(__MTYPE_ISSET_ID);
  }

  public String getMessage() {
    return this.message;
  }

  /**
   * There is no presence bit to keep, so passing null here has the same effect as unsetMessage.
   */
  public rtmSrvPushService$push_msg_args setMessage(String message) {
    this.message = message;
    return this;
  }

  public void unsetMessage() {
    this.message = null;
  }

  /**
   * Returns true if field message is set (has been assigned a value) and false otherwise
   */
  public boolean isSetMessage() {
    return this.message != null;
  }

  /**
   * true does nothing, because a string becomes set only when a non-null value is assigned.
   */
  public void setMessageIsSet(boolean __value) {
    if (!__value) {
      this.message = null;
    }
  }

  public long getMid() {
    return this.mid;
  }

  public rtmSrvPushService$push_msg_args setMid(long mid) {
    this.mid = mid;
    setMidIsSet(true);
    return this;
  }

  public void unsetMid() {
    __isset_bit_vector.clear(__MID_ISSET_ID);
  }

  public int getTime() {
    return this.time;
  }

  public rtmSrvPushService$push_msg_args setTime(int time) {
    this.time = time;
    setTimeIsSet(true);
    return this;
  }

  public void unsetTime() {
    __isset_bit_vector.clear(__TIME_ISSET_ID);
  }

  public String getTraceInfo() {
    return this.traceInfo;
  }

  public rtmSrvPushService$push_msg_args setTraceInfo(String traceInfo) {
    this.traceInfo = traceInfo;
    return this;
  }

  public void unsetTraceInfo() {
    this.traceInfo = null;
  }

  /**
   * Returns true if field traceInfo is set (has been assigned a value) and false otherwise
   */
  public boolean isSetTraceInfo() {
    return this.traceInfo != null;
  }

  public void setTraceInfoIsSet(boolean __value) {
    if (!__value) {
      this.traceInfo = null;
    }
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case PROJECT_ID:
      if (__value == null) {
        unsetProject_id();
      } else {
        setProject_id((Integer)__value);
      }
      break;

    case TO:
      if (__value == null) {
        unsetTo();
      } else {
        setTo((Long)__value);
      }
      break;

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

    case TRACEINFO:
      if (__value == null) {
        unsetTraceInfo();
      } else {
        setTraceInfo((String)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case PROJECT_ID:
      return new Integer(getProject_id());

    case TO:
      return new Long(getTo());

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

    case TRACEINFO:
      return getTraceInfo();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
   */
  @Override
  public boolean isSet(int fieldID) {
    // Primitives answer from their bit, strings from a null test, so isSet(MESSAGE) and
    // isSet(PROJECT_ID) follow different rules.
    switch (fieldID) {
    case PROJECT_ID:
      return isSetProject_id();
    case TO:
      return isSetTo();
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
    case TRACEINFO:
      return isSetTraceInfo();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmSrvPushService$push_msg_args)
      return this.equals((rtmSrvPushService$push_msg_args)that);
    return false;
  }

  /**
   * Compares the raw primitive values without looking at presence bits, so an unset field holding
   * 0 equals a set field holding 0. Strings match only when both are null, or both are non-null
   * and equal.
   */
  public boolean equals(rtmSrvPushService$push_msg_args that) {
    if (that == null)
      return false;

    if (this.project_id != that.project_id)
      return false;

    if (this.to != that.to)
      return false;

    if (this.from != that.from)
      return false;

    if (this.mtype != that.mtype)
      return false;

    boolean this_present_message = this.isSetMessage();
    boolean that_present_message = that.isSetMessage();
    // This branch is entered when at least one side has the string. The next check returns false
    // when only one side has it, so the equals call below never runs on a null receiver.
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

    boolean this_present_traceInfo = this.isSetTraceInfo();
    boolean that_present_traceInfo = that.isSetTraceInfo();
    if (this_present_traceInfo || that_present_traceInfo) {
      if (!(this_present_traceInfo && that_present_traceInfo))
        return false;
      if (!this.traceInfo.equals(that.traceInfo))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A constant value is consistent with equals for any pair, since equal objects always share
    // it.
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField __field;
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
        case MTYPE:
          if (__field.type == 3) {
            this.mtype = iprot.readByte();
            setMtypeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case MESSAGE:
          if (__field.type == 11) {
            // Strings have no presence bit; the non-null result of readString is what marks the
            // field as set.
            this.message = iprot.readString();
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
        case TIME:
          if (__field.type == 8) {
            this.time = iprot.readI32();
            setTimeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case TRACEINFO:
          if (__field.type == 11) {
            this.traceInfo = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, __field.type);
          break;
      }
      // Runs for every field, including skipped ones, so that each readFieldBegin is paired with a
      // readFieldEnd.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate has an empty body, so a stream that lacks any field is still accepted.
    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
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
    if (this.traceInfo != null) {
      oprot.writeFieldBegin(TRACE_INFO_FIELD_DESC);
      oprot.writeString(this.traceInfo);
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
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_msg_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("project_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getProject_id(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("to");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getTo(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getFrom(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMtype(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("message");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getMessage() == null) {
      sb.append("null");
    } else {
        sb.append(TBaseHelper.toString(this.getMessage(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMid(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getTime(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("traceInfo");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getTraceInfo() == null) {
      sb.append("null");
    } else {
        sb.append(TBaseHelper.toString(this.getTraceInfo(), indent + 1, prettyPrint));
    }
    // Closes on a new line at the indentation that reduceIndent derives from indentStr.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty, so no field is required and both read and write accept any combination of set fields.
   */
  public void validate() throws TException {
  }

}
