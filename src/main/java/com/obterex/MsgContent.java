/*
 * Holds a message record with four fields: a string body, an int mtime, a byte mtype and a long
 * uid, and moves it to and from a Thrift protocol stream. Values enter through the constructors,
 * the fluent setters, setFieldValue or read, and leave through the getters, getFieldValue, write
 * and toString. The three primitive fields share one BitSet that records whether each was
 * assigned, while body counts as present exactly when it is non-null. Both read and write call
 * validate, whose body is empty.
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

public class MsgContent implements TBase, java.io.Serializable, Cloneable  {
  private static final TStruct STRUCT_DESC = new TStruct("MsgContent");

  /**
   * Wire descriptors used by write; the short is the field id and the byte is the Thrift type
   * code, and those codes (11, 8, 3, 10) are the same ones read checks before accepting a field.
   */
  private static final TField BODY_FIELD_DESC = new TField("body", (byte)11, (short)1);
  private static final TField MTIME_FIELD_DESC = new TField("mtime", (byte)8, (short)2);
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte)3, (short)3);
  private static final TField UID_FIELD_DESC = new TField("uid", (byte)10, (short)4);

  public String body;
  /**
   * These int ids are the keys shared by setFieldValue, getFieldValue, isSet, the read switch and
   * metaDataMap, and they match the short ids in the descriptors above.
   */
  public static final int BODY = 1;
  public int mtime;
  public static final int MTIME = 2;
  public byte mtype;
  public static final int MTYPE = 3;
  public long uid;
  public static final int UID = 4;

  // isset bit indices for the primitive fields
  private static final int __MTIME_ISSET_ID = 0;
  private static final int __MTYPE_ISSET_ID = 1;
  private static final int __UID_ISSET_ID = 2;
  /**
   * Three bits at indices 0 to 2, one per primitive field; body has no bit because null already
   * marks it absent.
   */
  private BitSet __isset_bit_vector = new BitSet(3);

  // requirement type 3 = default
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    // Keyed by the same field ids as the switches below, and wrapped unmodifiable so callers
    // cannot alter the shared static map.
    put(BODY, new FieldMetaData("body", (byte)3,
        new FieldValueMetaData((byte)11)));
    put(MTIME, new FieldMetaData("mtime", (byte)3,
        new FieldValueMetaData((byte)8)));
    put(MTYPE, new FieldMetaData("mtype", (byte)3,
        new FieldValueMetaData((byte)3)));
    put(UID, new FieldMetaData("uid", (byte)3,
        new FieldValueMetaData((byte)10)));
  }});

  static {
    // Registers the map under this class so FieldMetaData can look up the struct's fields by
    // class.
    FieldMetaData.addStructMetaDataMap(MsgContent.class, metaDataMap);
  }

  /**
   * Primitives start at zero but their isset bits stay clear, so isSetMtime, isSetMtype and
   * isSetUid return false and body is null until assigned.
   */
  public MsgContent() {
    this.mtime = 0;

    this.mtype = 0;

    this.uid = 0;

  }

  public MsgContent(
    String body,
    int mtime,
    byte mtype,
    long uid)
  {
    // Calling this() first runs the default setup, then each primitive's bit is turned on, so
    // after this constructor every primitive reads as set and body is set unless null was passed.
    this();
    this.body = body;
    this.mtime = mtime;
    setMtimeIsSet(true);
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.uid = uid;
    setUidIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgContent(MsgContent other) {
    // Clearing and then OR-ing copies the other object's isset bits exactly. Body shares the same
    // String reference, which is sufficient since Java strings are immutable, and the primitives
    // are copied whether or not their bits are set.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetBody()) {
      this.body = other.body;
    }
    this.mtime = other.mtime;
    this.mtype = other.mtype;
    this.uid = other.uid;
  }

  public MsgContent deepCopy() {
    return new MsgContent(this);
  }

  public String getBody() {
    return this.body;
  }

  public MsgContent setBody(String body) {
    this.body = body;
    return this;
  }

  public void unsetBody() {
    this.body = null;
  }

  // Returns true if field body is set (has been asigned a value) and false otherwise
  public boolean isSetBody() {
    return this.body != null;
  }

  /**
   * Passing true does nothing, because body only becomes set by assigning a non-null string.
   */
  public void setBodyIsSet(boolean __value) {
    if (!__value) {
      this.body = null;
    }
  }

  public int getMtime() {
    return this.mtime;
  }

  public MsgContent setMtime(int mtime) {
    this.mtime = mtime;
    setMtimeIsSet(true);
    return this;
  }

  /**
   * Only the bit is cleared; the old value stays in mtime, so getMtime still returns it and write
   * still sends it.
   */
  public void unsetMtime() {
    __isset_bit_vector.clear(__MTIME_ISSET_ID);
  }

  // Returns true if field mtime is set (has been asigned a value) and false otherwise
  public boolean isSetMtime() {
    return __isset_bit_vector.get(__MTIME_ISSET_ID);
  }

  public void setMtimeIsSet(boolean __value) {
    __isset_bit_vector.set(__MTIME_ISSET_ID, __value);
  }

  public byte getMtype() {
    return this.mtype;
  }

  public MsgContent setMtype(byte mtype) {
    this.mtype = mtype;
    setMtypeIsSet(true);
    return this;
  }

  public void unsetMtype() {
    __isset_bit_vector.clear(__MTYPE_ISSET_ID);
  }

  // Returns true if field mtype is set (has been asigned a value) and false otherwise
  public boolean isSetMtype() {
    return __isset_bit_vector.get(__MTYPE_ISSET_ID);
  }

  public void setMtypeIsSet(boolean __value) {
    __isset_bit_vector.set(__MTYPE_ISSET_ID, __value);
  }

  public long getUid() {
    return this.uid;
  }

  public MsgContent setUid(long uid) {
    this.uid = uid;
    setUidIsSet(true);
    return this;
  }

  public void unsetUid() {
    __isset_bit_vector.clear(__UID_ISSET_ID);
  }

  // Returns true if field uid is set (has been asigned a value) and false otherwise
  public boolean isSetUid() {
    return __isset_bit_vector.get(__UID_ISSET_ID);
  }

  public void setUidIsSet(boolean __value) {
    __isset_bit_vector.set(__UID_ISSET_ID, __value);
  }

  /**
   * A null value unsets the field; otherwise the value is cast to the boxed type and unboxed, so
   * for example setFieldValue(MTIME, 5) calls setMtime(5) and turns bit 0 on. A value of the wrong
   * boxed type throws ClassCastException.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case BODY:
      if (__value == null) {
        unsetBody();
      } else {
        setBody((String)__value);
      }
      break;

    case MTIME:
      if (__value == null) {
        unsetMtime();
      } else {
        setMtime((Integer)__value);
      }
      break;

    case MTYPE:
      if (__value == null) {
        unsetMtype();
      } else {
        setMtype((Byte)__value);
      }
      break;

    case UID:
      if (__value == null) {
        unsetUid();
      } else {
        setUid((Long)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Primitives come back boxed and are returned even when their isset bit is clear, so an unset
   * mtime yields its stored value, 0 after the default constructor.
   */
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case BODY:
      return getBody();

    case MTIME:
      return new Integer(getMtime());

    case MTYPE:
      return new Byte(getMtype());

    case UID:
      return new Long(getUid());

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case BODY:
      return isSetBody();
    case MTIME:
      return isSetMtime();
    case MTYPE:
      return isSetMtype();
    case UID:
      return isSetUid();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MsgContent)
      return this.equals((MsgContent)that);
    return false;
  }

  /**
   * Body counts only when at least one side has it; then both must have it and the strings must be
   * equal. The primitive present flags are constant true, so mtime, mtype and uid are compared by
   * value alone, and an unset mtime of 0 equals a set mtime of 0.
   */
  public boolean equals(MsgContent that) {
    if (that == null)
      return false;

    boolean this_present_body = true && this.isSetBody();
    boolean that_present_body = true && that.isSetBody();
    if (this_present_body || that_present_body) {
      if (!(this_present_body && that_present_body))
        return false;
      if (!this.body.equals(that.body))
        return false;
    }

    boolean this_present_mtime = true;
    boolean that_present_mtime = true;
    if (this_present_mtime || that_present_mtime) {
      if (!(this_present_mtime && that_present_mtime))
        return false;
      if (this.mtime != that.mtime)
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

    boolean this_present_uid = true;
    boolean that_present_uid = true;
    if (this_present_uid || that_present_uid) {
      if (!(this_present_uid && that_present_uid))
        return false;
      if (this.uid != that.uid)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to the same constant, which stays consistent with equals whatever the
    // field values.
    return 0;
  }

  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin(metaDataMap);
    TField field;
    while (true)
    {
      // Fields are read until one of type 0 (stop) arrives; fields missing from the stream keep
      // whatever values and bits this object already had, and a repeated id overwrites the earlier
      // value.
      field = iprot.readFieldBegin();
      if (field.type == 0) { // stop
        break;
      }
      switch (field.id)
      {
        case BODY:
          if (field.type == 11) { // string
            this.body = iprot.readString();
          } else { 
            // A known id with an unexpected type is skipped, so the field keeps its previous value
            // and isset bit instead of misreading the stream.
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTIME:
          if (field.type == 8) { // i32
            this.mtime = iprot.readI32();
            setMtimeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTYPE:
          if (field.type == 3) { // byte
            this.mtype = iprot.readByte();
            setMtypeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case UID:
          if (field.type == 10) { // i64
            this.uid = iprot.readI64();
            setUidIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          // Unknown ids are skipped, so a stream carrying extra fields still parses.
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // Only body is guarded. The primitives are written even when their bits are clear, so a reader
    // on the other side sets all three bits.
    if (this.body != null) {
      oprot.writeFieldBegin(BODY_FIELD_DESC);
      oprot.writeString(this.body);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(MTIME_FIELD_DESC);
    oprot.writeI32(this.mtime);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(MTYPE_FIELD_DESC);
    oprot.writeByte(this.mtype);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(UID_FIELD_DESC);
    oprot.writeI64(this.uid);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  @Deprecated
  public MsgContent clone() {
    // Same deep copy as deepCopy.
    return new MsgContent(this);
  }

  @Override
  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  /**
   * Mutable static flag read by toString(); changing it affects every instance.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  @Override
  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  @Override
  public String toString(int indent, boolean prettyPrint) {
    // With prettyPrint false all three strings are empty, so output runs on one line with no
    // spacing, starting for example "MsgContent(body:null,".
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("MsgContent");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("body");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getBody() == null) {
      sb.append("null");
    } else {
        sb.append(TBaseHelper.toString(this.getBody(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mtime");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMtime(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMtype(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("uid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getUid(), indent + 1, prettyPrint));
    // The closing parenthesis is placed on its own line after TBaseHelper.reduceIndent adjusts the
    // field indent.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Runs at the end of read and at the start of write, so any check added here applies to both
   * incoming and outgoing data.
   */
  public void validate() throws TException {
  }

}
