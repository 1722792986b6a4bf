/*
 * Holds a Thrift struct of three primitive fields (a byte, a long and an int) and moves it to and
 * from a TProtocol. read() fills the fields by id and write() emits them in id order, both working
 * from the static field descriptors and metaDataMap. Each field has a flag in a private Isset
 * object. Setters, the full constructor and read() raise that flag, and the unset methods clear it
 * while leaving the stored value alone. setFieldValue, getFieldValue and isSet give id-based
 * access over the same accessors, while equals, clone and toString look only at the values.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.TFieldRequirementType;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MsgNum implements TBase, Serializable, Cloneable {
  /**
   * The struct name goes to writeStructBegin. Each TField below pairs a field name with a wire
   * type code and an id, and that type and id must match what the read() case for the id accepts.
   */
  private static final TStruct STRUCT_DESC = new TStruct("MsgNum");
  private static final TField MSG_TYPE_FIELD_DESC = new TField("msg_type", (byte)3, (short)1);
  private static final TField FROM_XID_FIELD_DESC = new TField("from_xid", (byte)10, (short)2);
  private static final TField NUM_FIELD_DESC = new TField("num", (byte)8, (short)3);


  public byte msg_type;
  /**
   * The id constants are the switch labels in read, setFieldValue, getFieldValue and isSet and the
   * keys of metaDataMap, so each must stay equal to the id in its FIELD_DESC.
   */
  public static final int MSG_TYPE = 1;
  public long from_xid;
  public static final int FROM_XID = 2;
  public int num;
  public static final int NUM = 3;

  /**
   * The flags live apart from the values because a primitive cannot be null. To the getters, a
   * zero value and an unset field look the same.
   */
  private final Isset __isset = new Isset();
  private static final class Isset implements Serializable {
    public boolean msg_type = false;
    public boolean from_xid = false;
    public boolean num = false;
  }

  /**
   * Maps each field id to its metadata and is unmodifiable once built. It is handed to
   * readStructBegin and registered for this class in the static block when the class loads.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    put(MSG_TYPE, new FieldMetaData("msg_type", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.BYTE)));
    put(FROM_XID, new FieldMetaData("from_xid", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I64)));
    put(NUM, new FieldMetaData("num", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
  }});

  static {
    FieldMetaData.addStructMetaDataMap(MsgNum.class, metaDataMap);
  }

  public MsgNum() {
  }

  /**
   * Assigns every field and marks each one set, whereas the empty constructor leaves all flags
   * false and all values zero.
   */
  public MsgNum(
    byte msg_type,
    long from_xid,
    int num)
  {
    this();
    this.msg_type = msg_type;
    this.__isset.msg_type = true;
    this.from_xid = from_xid;
    this.__isset.from_xid = true;
    this.num = num;
    this.__isset.num = true;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgNum(MsgNum other) {
    // All fields are primitives, so copying the values and flags leaves the copy independent of
    // other.
    __isset.msg_type = other.__isset.msg_type;
    this.msg_type = other.msg_type;
    __isset.from_xid = other.__isset.from_xid;
    this.from_xid = other.from_xid;
    __isset.num = other.__isset.num;
    this.num = other.num;
  }

  @Override
  public MsgNum deepCopy() {
    return new MsgNum(this);
  }

  public byte getMsg_type() {
    return this.msg_type;
  }

  public MsgNum setMsg_type(byte msg_type) {
    this.msg_type = msg_type;
    this.__isset.msg_type = true;
    return this;
  }

  /**
   * Clears only the flag. msg_type keeps its value, so the getter, equals and write still see it.
   */
  public void unsetMsg_type() {
    this.__isset.msg_type = false;
  }

  // Returns true if field msg_type is set (has been assigned a value) and false otherwise
  public boolean isSetMsg_type() {
    return this.__isset.msg_type;
  }

  public void setMsg_typeIsSet(boolean __value) {
    this.__isset.msg_type = __value;
  }

  public long getFrom_xid() {
    return this.from_xid;
  }

  public MsgNum setFrom_xid(long from_xid) {
    this.from_xid = from_xid;
    this.__isset.from_xid = true;
    return this;
  }

  public void unsetFrom_xid() {
    this.__isset.from_xid = false;
  }

  // Returns true if field from_xid is set (has been assigned a value) and false otherwise
  public boolean isSetFrom_xid() {
    return this.__isset.from_xid;
  }

  public void setFrom_xidIsSet(boolean __value) {
    this.__isset.from_xid = __value;
  }

  public int getNum() {
    return this.num;
  }

  public MsgNum setNum(int num) {
    this.num = num;
    this.__isset.num = true;
    return this;
  }

  public void unsetNum() {
    this.__isset.num = false;
  }

  // Returns true if field num is set (has been assigned a value) and false otherwise
  public boolean isSetNum() {
    return this.__isset.num;
  }

  public void setNumIsSet(boolean __value) {
    this.__isset.num = __value;
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case MSG_TYPE:
      // A null value unsets the field. Otherwise the object must be the field's exact boxed type,
      // or the cast throws ClassCastException; for example, an Integer 5 passed for MSG_TYPE fails
      // because it is not a Byte.
      if (__value == null) {
        unsetMsg_type();
      } else {
        setMsg_type((Byte)__value);
      }
      break;

    case FROM_XID:
      if (__value == null) {
        unsetFrom_xid();
      } else {
        setFrom_xid((Long)__value);
      }
      break;

    case NUM:
      if (__value == null) {
        unsetNum();
      } else {
        setNum((Integer)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case MSG_TYPE:
      // Returns the boxed value whether or not the field is set, so an unset field reports its
      // last or default value.
      return new Byte(getMsg_type());

    case FROM_XID:
      return new Long(getFrom_xid());

    case NUM:
      return new Integer(getNum());

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  @Override
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case MSG_TYPE:
      return isSetMsg_type();
    case FROM_XID:
      return isSetFrom_xid();
    case NUM:
      return isSetNum();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object __that) {
    if (__that == null)
      return false;
    if (__that instanceof MsgNum)
      return this.equals((MsgNum)__that);
    return false;
  }

  public boolean equals(MsgNum __that) {
    if (__that == null)
      return false;

    // Compares raw values only and ignores the Isset flags, so a fresh MsgNum() equals new
    // MsgNum((byte)0, 0L, 0).
    if (this.msg_type != __that.msg_type)
      return false;

    if (this.from_xid != __that.from_xid)
      return false;

    if (this.num != __that.num)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    // A constant keeps hashCode consistent with equals, since equal objects always share the hash
    // 0.
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField __field;
    iprot.readStructBegin(metaDataMap);
    // Loops until a STOP field, so fields may arrive in any order. A repeated id overwrites the
    // earlier value, and fields absent from the input keep whatever this object already held.
    while (true)
    {
      __field = iprot.readFieldBegin();
      if (__field.type == TType.STOP) { 
        break;
      }
      switch (__field.id)
      {
        case MSG_TYPE:
          // A known id arriving with a different wire type is skipped rather than read, and its
          // flag stays as it was.
          if (__field.type == TType.BYTE) {
            this.msg_type = iprot.readByte();
            this.__isset.msg_type = true;
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case FROM_XID:
          if (__field.type == TType.I64) {
            this.from_xid = iprot.readI64();
            this.__isset.from_xid = true;
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case NUM:
          if (__field.type == TType.I32) {
            this.num = iprot.readI32();
            this.__isset.num = true;
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        // Unknown ids are skipped, so input carrying extra fields can still be read.
        default:
          TProtocolUtil.skip(iprot, __field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate checks nothing here, so read accepts input containing any or none of the fields.
    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    validate();

    // All three fields are written whatever their flags say, so an unset field goes out with its
    // current value.
    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(MSG_TYPE_FIELD_DESC);
    oprot.writeByte(this.msg_type);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FROM_XID_FIELD_DESC);
    oprot.writeI64(this.from_xid);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(NUM_FIELD_DESC);
    oprot.writeI32(this.num);
    oprot.writeFieldEnd();
    // This stop marker is what ends the loop in read().
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  @Deprecated
  public MsgNum clone() {
    // Gives the same copy as deepCopy.
    return new MsgNum(this);
  }

  @Override
  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  /**
   * Public, mutable and shared by every instance, so changing it switches the output of the
   * no-argument toString for all MsgNum objects.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  @Override
  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  @Override
  public String toString(int indent, boolean prettyPrint) {
    // With prettyPrint false the indent, newline and space pieces are empty, and the fields come
    // out on one line separated only by commas. With it true, each field gets its own line,
    // indented by indent.
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("MsgNum" + space + "(" + newLine);

    sb.append(indentStr);
    sb.append("msg_type" + space + ":" + space);
    sb.append(TBaseHelper.toString(this.getMsg_type(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from_xid" + space + ":" + space);
    sb.append(TBaseHelper.toString(this.getFrom_xid(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("num" + space + ":" + space);
    sb.append(TBaseHelper.toString(this.getNum(), indent + 1, prettyPrint));
    // The closing parenthesis is placed at the indent returned by TBaseHelper.reduceIndent rather
    // than at the field indent.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field in metaDataMap has DEFAULT requirement, so there is nothing to check and neither
   * read nor write fails here.
   */
  public void validate() throws TException {
    // No required fields to check.
  }

}
