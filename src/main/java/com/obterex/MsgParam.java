/*
 * Holds a Thrift struct of four primitive fields (a byte, a long, an int and a second long) and
 * converts it to and from a TProtocol. read() walks incoming fields by id and write() emits all
 * four in id order, using the static TField descriptors and metaDataMap. A private Isset object
 * keeps one presence flag per field: constructors, setters and read() raise it, and the unset
 * methods clear it without touching the value. The id-based methods (setFieldValue, getFieldValue,
 * isSet) dispatch to the per-field accessors, while equals, clone and toString work on the values
 * alone.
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

public class MsgParam implements TBase, Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("MsgParam");
  /**
   * Each descriptor carries the name, wire type code and id that write() puts on the wire. The
   * type must agree with the check read() makes for that id, otherwise the field is skipped on the
   * way back in.
   */
  private static final TField MSG_TYPE_FIELD_DESC = new TField("msg_type", (byte)3, (short)1);
  private static final TField FROM_XID_FIELD_DESC = new TField("from_xid", (byte)10, (short)2);
  private static final TField NUM_FIELD_DESC = new TField("num", (byte)8, (short)3);
  /**
   * offset shares its wire type with from_xid, so on input only the field id tells the two apart.
   */
  private static final TField OFFSET_FIELD_DESC = new TField("offset", (byte)10, (short)4);


  public byte msg_type;
  /**
   * The id constants serve as switch labels in read, setFieldValue, getFieldValue and isSet and as
   * keys of metaDataMap, and each must stay equal to the id in its FIELD_DESC.
   */
  public static final int MSG_TYPE = 1;
  public long from_xid;
  public static final int FROM_XID = 2;
  public int num;
  public static final int NUM = 3;
  public long offset;
  public static final int OFFSET = 4;

  /**
   * Primitives cannot be null, so presence is tracked here instead. Reading an unset field through
   * its getter returns zero or a leftover value.
   */
  private final Isset __isset = new Isset();
  private static final class Isset implements Serializable {
    public boolean msg_type = false;
    public boolean from_xid = false;
    public boolean num = false;
    public boolean offset = false;
  }

  /**
   * Maps field ids to metadata and cannot be modified after this initializer runs. The static
   * block below registers it for MsgParam once, when the class loads, and read() also passes it to
   * readStructBegin.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    put(MSG_TYPE, new FieldMetaData("msg_type", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.BYTE)));
    put(FROM_XID, new FieldMetaData("from_xid", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I64)));
    put(NUM, new FieldMetaData("num", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
    put(OFFSET, new FieldMetaData("offset", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I64)));
  }});

  static {
    FieldMetaData.addStructMetaDataMap(MsgParam.class, metaDataMap);
  }

  public MsgParam() {
  }

  /**
   * Marks all four fields set, whereas the empty constructor leaves every flag false and every
   * value zero.
   */
  public MsgParam(
    byte msg_type,
    long from_xid,
    int num,
    long offset)
  {
    this();
    this.msg_type = msg_type;
    this.__isset.msg_type = true;
    this.from_xid = from_xid;
    this.__isset.from_xid = true;
    this.num = num;
    this.__isset.num = true;
    this.offset = offset;
    this.__isset.offset = true;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgParam(MsgParam other) {
    // With only primitive fields, copying each flag and value makes the new object fully
    // independent of other.
    __isset.msg_type = other.__isset.msg_type;
    this.msg_type = other.msg_type;
    __isset.from_xid = other.__isset.from_xid;
    this.from_xid = other.from_xid;
    __isset.num = other.__isset.num;
    this.num = other.num;
    __isset.offset = other.__isset.offset;
    this.offset = other.offset;
  }

  @Override
  public MsgParam deepCopy() {
    return new MsgParam(this);
  }

  public byte getMsg_type() {
    return this.msg_type;
  }

  public MsgParam setMsg_type(byte msg_type) {
    this.msg_type = msg_type;
    this.__isset.msg_type = true;
    return this;
  }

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

  public MsgParam setFrom_xid(long from_xid) {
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

  public MsgParam setNum(int num) {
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

  public long getOffset() {
    return this.offset;
  }

  public MsgParam setOffset(long offset) {
    this.offset = offset;
    this.__isset.offset = true;
    return this;
  }

  /**
   * Only the flag is cleared, and offset still holds its value for the getter, equals and write.
   */
  public void unsetOffset() {
    this.__isset.offset = false;
  }

  // Returns true if field offset is set (has been assigned a value) and false otherwise
  public boolean isSetOffset() {
    return this.__isset.offset;
  }

  /**
   * Sets the flag directly without changing offset, so a field can be marked set while still
   * holding zero.
   */
  public void setOffsetIsSet(boolean __value) {
    this.__isset.offset = __value;
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case MSG_TYPE:
      // Null unsets the field. A non-null value must be the exact boxed type, and for example a
      // Long for NUM throws ClassCastException because NUM expects an Integer.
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

    case OFFSET:
      if (__value == null) {
        unsetOffset();
      } else {
        setOffset((Long)__value);
      }
      break;

    default:
      // Any id other than the four constants, such as 0 or 5, is rejected with
      // IllegalArgumentException. The same holds in getFieldValue and isSet.
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case MSG_TYPE:
      return new Byte(getMsg_type());

    case FROM_XID:
      return new Long(getFrom_xid());

    case NUM:
      return new Integer(getNum());

    case OFFSET:
      // The boxed value comes back even if offset is unset. Callers that care about presence
      // should ask isSet(OFFSET) first.
      return new Long(getOffset());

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
    case OFFSET:
      return isSetOffset();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object __that) {
    if (__that == null)
      return false;
    if (__that instanceof MsgParam)
      return this.equals((MsgParam)__that);
    return false;
  }

  public boolean equals(MsgParam __that) {
    if (__that == null)
      return false;

    // Only raw values are compared and the flags are ignored, so an unset offset holding 0 matches
    // a set offset of 0.
    if (this.msg_type != __that.msg_type)
      return false;

    if (this.from_xid != __that.from_xid)
      return false;

    if (this.num != __that.num)
      return false;

    if (this.offset != __that.offset)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Returning a constant keeps hashCode consistent with equals, because equal instances always
    // get 0.
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField __field;
    iprot.readStructBegin(metaDataMap);
    // Reads until a STOP field, accepting the fields in any order. A later duplicate id overwrites
    // the earlier one, and fields missing from the input keep this object's previous values and
    // flags.
    while (true)
    {
      __field = iprot.readFieldBegin();
      if (__field.type == TType.STOP) { 
        break;
      }
      switch (__field.id)
      {
        case MSG_TYPE:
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
        case OFFSET:
          // An id 4 field whose wire type is not I64 is skipped and leaves offset and its flag
          // unchanged.
          if (__field.type == TType.I64) {
            this.offset = iprot.readI64();
            this.__isset.offset = true;
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        // Ids outside 1 to 4 are skipped whole, so a sender with extra fields can still be read.
        default:
          TProtocolUtil.skip(iprot, __field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate is empty, so any subset of fields, including none, is accepted.
    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    validate();

    // Writes all four fields regardless of their flags, in id order, so an unset field still goes
    // out with its stored value.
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
    oprot.writeFieldBegin(OFFSET_FIELD_DESC);
    oprot.writeI64(this.offset);
    oprot.writeFieldEnd();
    // The stop marker written here is what ends the loop in read().
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  @Deprecated
  public MsgParam clone() {
    // Returns the same independent copy as deepCopy.
    return new MsgParam(this);
  }

  @Override
  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  /**
   * This static flag is public and mutable and applies to every MsgParam, so setting it false
   * makes the no-argument toString of all instances print on a single line.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  @Override
  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  @Override
  public String toString(int indent, boolean prettyPrint) {
    // When prettyPrint is false, the indent, newline and space strings are all empty and the
    // output collapses to one line with commas between fields. When it is true, each field sits on
    // its own line at the given indent.
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("MsgParam" + space + "(" + newLine);

    sb.append(indentStr);
    sb.append("msg_type" + space + ":" + space);
    // Each value is rendered at indent + 1 so that TBaseHelper can nest its output one level
    // deeper.
    sb.append(TBaseHelper.toString(this.getMsg_type(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from_xid" + space + ":" + space);
    sb.append(TBaseHelper.toString(this.getFrom_xid(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("num" + space + ":" + space);
    sb.append(TBaseHelper.toString(this.getNum(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("offset" + space + ":" + space);
    sb.append(TBaseHelper.toString(this.getOffset(), indent + 1, prettyPrint));
    // The closing parenthesis goes at the indent from TBaseHelper.reduceIndent, after the last
    // field, which has no trailing comma.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * All four fields have DEFAULT requirement in metaDataMap, so this check is empty and never
   * throws.
   */
  public void validate() throws TException {
    // No required fields to check.
  }

}
