/*
 * Holds the six arguments of a push_note call (project_id, to, mtype, from, message and time) and
 * moves them to and from a Thrift protocol stream. The five primitive fields record presence in a
 * BitSet, while message counts as present only when it is non-null. The setters, unset methods and
 * isSet checks must keep those two schemes in step. read fills fields from the stream by field id
 * and wire type, write emits them in id order, and both call validate. setFieldValue,
 * getFieldValue and isSet let callers reach fields by the integer ids that the metadata map also
 * uses as keys.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmSrvPushService$push_note_args implements TBase, Serializable, Cloneable {
  /**
   * Shared by every instance, so changing it alters the format of every later call to toString()
   * with no arguments.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  private static final TStruct STRUCT_DESC = new TStruct("push_note_args");
  /**
   * Field descriptors are used only by write, and their short ids must equal the PROJECT_ID
   * through TIME constants, because read dispatches on those constants when decoding.
   */
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", com.facebook.thrift.protocol.TType.I32, (short)1);
  private static final TField TO_FIELD_DESC = new TField("to", com.facebook.thrift.protocol.TType.I64, (short)2);
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", com.facebook.thrift.protocol.TType.BYTE, (short)3);
  private static final TField FROM_FIELD_DESC = new TField("from", com.facebook.thrift.protocol.TType.I64, (short)4);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", com.facebook.thrift.protocol.TType.STRING, (short)5);
  private static final TField TIME_FIELD_DESC = new TField("time", com.facebook.thrift.protocol.TType.I32, (short)6);

  public int project_id;
  public static final int PROJECT_ID = 1;
  public long to;
  public static final int TO = 2;
  public byte mtype;
  public static final int MTYPE = 3;
  public long from;
  public static final int FROM = 4;
  public String message;
  public static final int MESSAGE = 5;
  public int time;
  public static final int TIME = 6;

  /**
   * Bit positions in __isset_bit_vector; message has no bit because its presence is simply a
   * non-null value.
   */
  private static final int __PROJECT_ID_ISSET_ID = 0;
  private static final int __TO_ISSET_ID = 1;
  private static final int __MTYPE_ISSET_ID = 2;
  private static final int __FROM_ISSET_ID = 3;
  private static final int __TIME_ISSET_ID = 4;
  /**
   * A default-constructed object starts with all five bits clear, even though the primitive fields
   * already read as zero.
   */
  private BitSet __isset_bit_vector = new BitSet(5);

  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    // Built as a mutable map and then wrapped read-only, so metaDataMap cannot change after class
    // initialization; read also passes it to readStructBegin.
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(PROJECT_ID, new FieldMetaData("project_id", com.facebook.thrift.TFieldRequirementType.DEFAULT,
      new FieldValueMetaData(com.facebook.thrift.protocol.TType.I32)));
    tmpMetaDataMap.put(TO, new FieldMetaData("to", com.facebook.thrift.TFieldRequirementType.DEFAULT,
      new FieldValueMetaData(com.facebook.thrift.protocol.TType.I64)));
    tmpMetaDataMap.put(MTYPE, new FieldMetaData("mtype", com.facebook.thrift.TFieldRequirementType.DEFAULT,
      new FieldValueMetaData(com.facebook.thrift.protocol.TType.BYTE)));
    tmpMetaDataMap.put(FROM, new FieldMetaData("from", com.facebook.thrift.TFieldRequirementType.DEFAULT,
      new FieldValueMetaData(com.facebook.thrift.protocol.TType.I64)));
    tmpMetaDataMap.put(MESSAGE, new FieldMetaData("message", com.facebook.thrift.TFieldRequirementType.DEFAULT,
      new FieldValueMetaData(com.facebook.thrift.protocol.TType.STRING)));
    tmpMetaDataMap.put(TIME, new FieldMetaData("time", com.facebook.thrift.TFieldRequirementType.DEFAULT,
      new FieldValueMetaData(com.facebook.thrift.protocol.TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
  }

  static {
    // Static initializers run in textual order, so metaDataMap is already filled when it is
    // registered here under this class.
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_note_args.class, metaDataMap);
  }

  public rtmSrvPushService$push_note_args() {
  }

  public rtmSrvPushService$push_note_args(
    int project_id,
    long to,
    byte mtype,
    long from,
    String message,
    int time)
  {
    this();
    this.project_id = project_id;
    setProject_idIsSet(true);
    this.to = to;
    setToIsSet(true);
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.from = from;
    setFromIsSet(true);
    // Message gets no presence bit, so passing null leaves it unset, while every primitive field
    // is marked set whatever its value, zero included.
    this.message = message;
    this.time = time;
    setTimeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmSrvPushService$push_note_args(rtmSrvPushService$push_note_args other) {
    // Clearing and then OR-ing gives this object exactly the same presence bits as other.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.project_id = other.project_id;
    this.to = other.to;
    this.mtype = other.mtype;
    this.from = other.from;
    // The String reference is shared rather than duplicated, and a null message stays null.
    if (other.isSetMessage()) {
      this.message = other.message;
    }
    this.time = other.time;
  }

  public rtmSrvPushService$push_note_args deepCopy() {
    return new rtmSrvPushService$push_note_args(this);
  }

  /**
   * Returns a new instance through the copy constructor, exactly as deepCopy does, rather than
   * through Object.clone.
   */
  @Override
  @Deprecated
  public rtmSrvPushService$push_note_args clone() {
    return new rtmSrvPushService$push_note_args(this);
  }

  public int getProject_id() {
    return this.project_id;
  }

  /**
   * Returns this so calls chain; for example, setProject_id(3).setTo(7L) on a fresh object leaves
   * bits 0 and 1 set.
   */
  public rtmSrvPushService$push_note_args setProject_id(int project_id) {
    this.project_id = project_id;
    setProject_idIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; the stored value stays, so getProject_id still returns it
   * and write still sends it.
   */
  public void unsetProject_id() {
    __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
  }

  // Returns true if field project_id is set (has been assigned a value) and false otherwise
  public boolean isSetProject_id() {
    return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
  }

  public void setProject_idIsSet(boolean __value) {
    __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, __value);
  }

  public long getTo() {
    return this.to;
  }

  public rtmSrvPushService$push_note_args setTo(long to) {
    this.to = to;
    setToIsSet(true);
    return this;
  }

  public void unsetTo() {
    __isset_bit_vector.clear(__TO_ISSET_ID);
  }

  // Returns true if field to is set (has been assigned a value) and false otherwise
  public boolean isSetTo() {
    return __isset_bit_vector.get(__TO_ISSET_ID);
  }

  public void setToIsSet(boolean __value) {
    __isset_bit_vector.set(__TO_ISSET_ID, __value);
  }

  public byte getMtype() {
    return this.mtype;
  }

  public rtmSrvPushService$push_note_args setMtype(byte mtype) {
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

  public long getFrom() {
    return this.from;
  }

  public rtmSrvPushService$push_note_args setFrom(long from) {
    this.from = from;
    setFromIsSet(true);
    return this;
  }

  public void unsetFrom() {
    __isset_bit_vector.clear(__FROM_ISSET_ID);
  }

  // Returns true if field from is set (has been assigned a value) and false otherwise
  public boolean isSetFrom() {
    return __isset_bit_vector.get(__FROM_ISSET_ID);
  }

  public void setFromIsSet(boolean __value) {
    __isset_bit_vector.set(__FROM_ISSET_ID, __value);
  }

  public String getMessage() {
    return this.message;
  }

  /**
   * Unlike the primitive setters, this touches no bit, and passing null has the same effect as
   * unsetMessage.
   */
  public rtmSrvPushService$push_note_args setMessage(String message) {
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
   * Passing true does nothing, because message only becomes present by assigning a non-null
   * string.
   */
  public void setMessageIsSet(boolean __value) {
    if (!__value) {
      this.message = null;
    }
  }

  public int getTime() {
    return this.time;
  }

  public rtmSrvPushService$push_note_args setTime(int time) {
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
   * A null value unsets the field, and a value of the wrong boxed type, such as a Long for
   * PROJECT_ID, fails with ClassCastException at the cast.
   */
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

    case MTYPE:
      if (__value == null) {
        unsetMtype();
      } else {
        setMtype((Byte)__value);
      }
      break;

    case FROM:
      if (__value == null) {
        unsetFrom();
      } else {
        setFrom((Long)__value);
      }
      break;

    case MESSAGE:
      if (__value == null) {
        unsetMessage();
      } else {
        setMessage((String)__value);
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
   * Primitive values are boxed whether or not their bit is set, so an unset project_id reads back
   * as Integer 0; an unset message returns null.
   */
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case PROJECT_ID:
      return new Integer(getProject_id());

    case TO:
      return new Long(getTo());

    case MTYPE:
      return new Byte(getMtype());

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

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    // Delegates to the per-field checks, so presence means non-null for message and means the
    // presence bit for the other fields.
    switch (fieldID) {
    case PROJECT_ID:
      return isSetProject_id();
    case TO:
      return isSetTo();
    case MTYPE:
      return isSetMtype();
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

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof rtmSrvPushService$push_note_args) {
      return this.equals((rtmSrvPushService$push_note_args)that);
    }
    return false;
  }

  /**
   * Every instance returns the same hash, which keeps it consistent with equals, since objects
   * that compare equal share it trivially.
   */
  @Override public int hashCode() {
    return 0;
  }

  public boolean equals(rtmSrvPushService$push_note_args that) {
    if (that == null)
      return false;

    // Primitive fields count as present on both sides, so the comparison uses raw values and
    // ignores presence bits; an unset project_id of 0 equals a set project_id of 0.
    boolean this_present_project_id = true;
    boolean that_present_project_id = true;
    if (this_present_project_id || that_present_project_id) {
      if (!(this_present_project_id && that_present_project_id))
        return false;
      if (this.project_id != that.project_id)
        return false;
    }

    boolean this_present_to = true;
    boolean that_present_to = true;
    if (this_present_to || that_present_to) {
      if (!(this_present_to && that_present_to))
        return false;
      if (this.to != that.to)
        return false;
    }

    boolean this_present_mtype = true;
    boolean that_present_mtype = true;
    if (this_present_mtype || that_present_mtype) {
      if (!(this_present_mtype && that_present_mtype))
        return false;
      if (this.mtype != that.mtype)
        return false;
    }

    boolean this_present_from = true;
    boolean that_present_from = true;
    if (this_present_from || that_present_from) {
      if (!(this_present_from && that_present_from))
        return false;
      if (this.from != that.from)
        return false;
    }

    // Message is the only field whose presence is compared: two null messages match, one null
    // against one non-null does not, and two non-null strings go through String.equals.
    boolean this_present_message = true && this.isSetMessage();
    boolean that_present_message = true && that.isSetMessage();
    if (this_present_message || that_present_message) {
      if (!(this_present_message && that_present_message))
        return false;
      if (!this.message.equals(that.message))
        return false;
    }

    boolean this_present_time = true;
    boolean that_present_time = true;
    if (this_present_time || that_present_time) {
      if (!(this_present_time && that_present_time))
        return false;
      if (this.time != that.time)
        return false;
    }

    return true;
  }

  public void read(com.facebook.thrift.protocol.TProtocol iprot) throws TException {
    TField field;
    // Fields may arrive in any order; each is matched by id and accepted only when its wire type
    // matches, otherwise it is skipped and the old value and bit stay.
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      field = iprot.readFieldBegin();
      // A STOP marker ends the struct, and any field never seen keeps the value and bit it held
      // before read began.
      if (field.type == com.facebook.thrift.protocol.TType.STOP) {
        break;
      }
      switch (field.id)
      {
        case PROJECT_ID:
          if (field.type == com.facebook.thrift.protocol.TType.I32) {
            this.project_id = iprot.readI32();
            setProject_idIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case TO:
          if (field.type == com.facebook.thrift.protocol.TType.I64) {
            this.to = iprot.readI64();
            setToIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTYPE:
          if (field.type == com.facebook.thrift.protocol.TType.BYTE) {
            this.mtype = iprot.readByte();
            setMtypeIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case FROM:
          if (field.type == com.facebook.thrift.protocol.TType.I64) {
            this.from = iprot.readI64();
            setFromIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MESSAGE:
          if (field.type == com.facebook.thrift.protocol.TType.STRING) {
            // No bit is set here because a decoded string is non-null and therefore already counts
            // as present.
            this.message = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case TIME:
          if (field.type == com.facebook.thrift.protocol.TType.I32) {
            this.time = iprot.readI32();
            setTimeIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          // Unknown field ids are skipped, so data carrying extra fields can still be read.
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs after readStructEnd, so the whole struct is consumed from the stream before validate is
    // reached.
    validate();
  }

  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // Every primitive field is written regardless of its presence bit, so an unset field goes out
    // with its stored value; only message can be left out, and only when null.
    oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
    oprot.writeI32(this.project_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(TO_FIELD_DESC);
    oprot.writeI64(this.to);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(MTYPE_FIELD_DESC);
    oprot.writeByte(this.mtype);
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
    // The stop marker closes the field list so that a reader's field loop ends.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  @Override
  public String toString(boolean prettyPrint) {
    // Starts at indent level 1 when delegating to the three-argument overload.
    return toString(1, prettyPrint);
  }

  @Override
  public String toString(int indent, boolean prettyPrint) {
    // With prettyPrint false, indent, newline and space all become empty, giving a one-line form
    // such as push_note_args(project_id:...,to:...,time:...).
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_note_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    sb.append(indentStr);
    sb.append("project_id");
    sb.append(space);
    sb.append(":").append(space);
    // Values are formatted at indent + 1 so that a multi-line value nests one level under its
    // field name.
    sb.append(TBaseHelper.toString(this.getProject_id(), indent + 1, prettyPrint));
    sb.append("," + newLine); //always a field following after
    sb.append(indentStr);
    sb.append("to");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getTo(), indent + 1, prettyPrint));
    sb.append("," + newLine); //always a field following after
    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMtype(), indent + 1, prettyPrint));
    sb.append("," + newLine); //always a field following after
    sb.append(indentStr);
    sb.append("from");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getFrom(), indent + 1, prettyPrint));
    sb.append("," + newLine); //always a field following after
    sb.append(indentStr);
    sb.append("message");
    sb.append(space);
    sb.append(":").append(space);
    // A null message prints as the literal text null instead of going through TBaseHelper.
    if (this.getMessage() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getMessage(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine); //always a field following after
    sb.append(indentStr);
    sb.append("time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getTime(), indent + 1, prettyPrint));
    // The closing parenthesis goes on its own line at a reduced indent, ending the block opened
    // after the struct name.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Contains no checks, so read and write accept any mix of set and unset fields.
   */
  public void validate() throws TException {
  }

}
