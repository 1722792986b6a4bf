/*
 * Holds five message parameters (a byte, two longs, an int and a set of bytes) and moves them to
 * and from a Thrift protocol stream. The four primitive fields record whether they were assigned
 * in a shared bit vector, while the set counts as assigned whenever it is non-null. read fills
 * fields from the stream by field id and type code, and write emits them in id order; both call
 * validate. Generic access by numeric id goes through setFieldValue, getFieldValue and isSet,
 * which hand off to the typed accessors.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.SetMetaData;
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

public class MsgParamNew  implements TBase, Serializable, Cloneable   {
  /**
   * Shared by every instance: toString() with no argument reads it on each call, so changing it
   * changes the output format of all instances at once.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;
  private static final TStruct STRUCT_DESC = new TStruct("MsgParamNew");
  /**
   * Each descriptor pairs a field name with its Thrift wire type code and field id. write passes
   * these to writeFieldBegin, and read checks incoming type codes against the same values.
   */
  private static final com.facebook.thrift.protocol.TField MSG_TYPE_FIELD_DESC = new com.facebook.thrift.protocol.TField("msg_type", (byte) 3, (short) 1);
  private static final com.facebook.thrift.protocol.TField FROM_XID_FIELD_DESC = new com.facebook.thrift.protocol.TField("from_xid", (byte) 10, (short) 2);
  private static final com.facebook.thrift.protocol.TField NUM_FIELD_DESC = new com.facebook.thrift.protocol.TField("num", (byte) 8, (short) 3);
  private static final com.facebook.thrift.protocol.TField OFFSET_FIELD_DESC = new com.facebook.thrift.protocol.TField("offset", (byte) 10, (short) 4);
  private static final com.facebook.thrift.protocol.TField MTYPES_FIELD_DESC = new com.facebook.thrift.protocol.TField("mtypes", (byte) 14, (short) 5);

  public byte msg_type;
  /**
   * These int constants are the field ids used on the wire, the keys of metaDataMap, and the
   * switch cases in read, setFieldValue, getFieldValue and isSet.
   */
  public static final int MSG_TYPE = 1;
  public long from_xid;
  public static final int FROM_XID = 2;
  public int num;
  public static final int NUM = 3;
  public long offset;
  public static final int OFFSET = 4;
  public Set<Byte> mtypes;
  public static final int MTYPES = 5;

  // isset id assignments
  private static final int __MSG_TYPE_ISSET_ID = 0;
  private static final int __FROM_XID_ISSET_ID = 1;
  private static final int __NUM_ISSET_ID = 2;
  private static final int __OFFSET_ISSET_ID = 3;
  /**
   * Bits 0 to 3 record whether msg_type, from_xid, num and offset were assigned. mtypes has no bit
   * because null stands for unset, and clearing a bit leaves the primitive value itself in place.
   */
  private BitSet __isset_bit_vector = new BitSet(4);

  /**
   * Maps each field id to its name and value type, with mtypes described as a set of byte
   * elements. The map is wrapped unmodifiable and passed to readStructBegin during read.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    put(MSG_TYPE, new FieldMetaData("msg_type", (byte) 3, 
        new FieldValueMetaData((byte) 3)));
    put(FROM_XID, new FieldMetaData("from_xid", (byte) 3, 
        new FieldValueMetaData((byte) 10)));
    put(NUM, new FieldMetaData("num", (byte) 3, 
        new FieldValueMetaData((byte) 8)));
    put(OFFSET, new FieldMetaData("offset", (byte) 3, 
        new FieldValueMetaData((byte) 10)));
    put(MTYPES, new FieldMetaData("mtypes", (byte) 3, 
            new SetMetaData((byte) 14, 
                new FieldValueMetaData((byte) 3))));
  }});

  static {
    // Registers this class's metadata once, when the class is initialised.
    FieldMetaData.addStructMetaDataMap(MsgParamNew.class, metaDataMap);
  }

  public MsgParamNew() {
  }

  /**
   * Marks the four primitive fields as set. mtypes is stored as the given reference, not copied,
   * so passing null leaves it unset and later changes to the caller's set show through.
   */
  public MsgParamNew(
      byte msg_type,
      long from_xid,
      int num,
      long offset,
      Set<Byte> mtypes)
  {
    this();
    this.msg_type = msg_type;
    setMsg_typeIsSet(true);
    this.from_xid = from_xid;
    setFrom_xidIsSet(true);
    this.num = num;
    setNumIsSet(true);
    this.offset = offset;
    setOffsetIsSet(true);
    this.mtypes = mtypes;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgParamNew(MsgParamNew other) {
    // The bit vector already exists from its field initializer, so clearing it and then OR-ing in
    // the other vector copies the other object's isset bits exactly.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.msg_type = other.msg_type;
    this.from_xid = other.from_xid;
    this.num = other.num;
    this.offset = other.offset;
    if (other.isSetMtypes()) {
      // A new HashSet holds the same Byte elements, so adding or removing elements in either
      // object does not affect the other. Byte values cannot change, so the elements themselves
      // need no copying.
      Set<Byte> __this__mtypes = new HashSet<Byte>();
      for (Byte other_element : other.mtypes) {
        __this__mtypes.add(other_element);
      }
      this.mtypes = __this__mtypes;
    }
  }

  public MsgParamNew deepCopy() {
    return new MsgParamNew(this);
  }

  /**
   * Delegates to the copy constructor, so it gives the same independent copy as deepCopy.
   */
  @Override
  @Deprecated
  public MsgParamNew clone() {
    return new MsgParamNew(this);
  }

  public byte getMsg_type() {
    return this.msg_type;
  }

  public MsgParamNew setMsg_type(byte msg_type) {
    this.msg_type = msg_type;
    setMsg_typeIsSet(true);
    return this;
  }

  /**
   * Only clears the bit; msg_type keeps its last value, which write and equals still use.
   */
  public void unsetMsg_type() {
    __isset_bit_vector.clear(__MSG_TYPE_ISSET_ID);
  }

  /** Returns true if field msg_type is set (has been assigned a value) and false otherwise */
  public boolean isSetMsg_type() {
    return __isset_bit_vector.get(__MSG_TYPE_ISSET_ID);
  }

  public void setMsg_typeIsSet(boolean value) {
    __isset_bit_vector.set(__MSG_TYPE_ISSET_ID, value);
  }

  public long getFrom_xid() {
    return this.from_xid;
  }

  public MsgParamNew setFrom_xid(long from_xid) {
    this.from_xid = from_xid;
    setFrom_xidIsSet(true);
    return this;
  }

  public void unsetFrom_xid() {
    __isset_bit_vector.clear(__FROM_XID_ISSET_ID);
  }

  /** Returns true if field from_xid is set (has been assigned a value) and false otherwise */
  public boolean isSetFrom_xid() {
    return __isset_bit_vector.get(__FROM_XID_ISSET_ID);
  }

  public void setFrom_xidIsSet(boolean value) {
    __isset_bit_vector.set(__FROM_XID_ISSET_ID, value);
  }

  public int getNum() {
    return this.num;
  }

  public MsgParamNew setNum(int num) {
    this.num = num;
    setNumIsSet(true);
    return this;
  }

  public void unsetNum() {
    __isset_bit_vector.clear(__NUM_ISSET_ID);
  }

  /** Returns true if field num is set (has been assigned a value) and false otherwise */
  public boolean isSetNum() {
    return __isset_bit_vector.get(__NUM_ISSET_ID);
  }

  public void setNumIsSet(boolean value) {
    __isset_bit_vector.set(__NUM_ISSET_ID, value);
  }

  public long getOffset() {
    return this.offset;
  }

  public MsgParamNew setOffset(long offset) {
    this.offset = offset;
    setOffsetIsSet(true);
    return this;
  }

  /**
   * As with the other primitive fields, offset keeps its value after the bit is cleared.
   */
  public void unsetOffset() {
    __isset_bit_vector.clear(__OFFSET_ISSET_ID);
  }

  /** Returns true if field offset is set (has been assigned a value) and false otherwise */
  public boolean isSetOffset() {
    return __isset_bit_vector.get(__OFFSET_ISSET_ID);
  }

  public void setOffsetIsSet(boolean value) {
    __isset_bit_vector.set(__OFFSET_ISSET_ID, value);
  }

  public Set<Byte> getMtypes() {
    return this.mtypes;
  }

  /**
   * Stores the reference without copying. Unlike the primitive setters there is no bit to set,
   * because being non-null is what marks the set as assigned.
   */
  public MsgParamNew setMtypes(Set<Byte> mtypes) {
    this.mtypes = mtypes;
    return this;
  }

  public void unsetMtypes() {
    this.mtypes = null;
  }

  /** Returns true if field mtypes is set (has been assigned a value) and false otherwise */
  public boolean isSetMtypes() {
    return this.mtypes != null;
  }

  /**
   * Passing true has no effect, since only a non-null set can mark the field as assigned.
   */
  public void setMtypesIsSet(boolean value) {
    if (!value) {
      this.mtypes = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise the value is cast to the boxed type for that id, so
   * passing an Integer for FROM_XID throws ClassCastException rather than converting. Unknown ids
   * throw IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object value) {
    switch (fieldID) {
    case MSG_TYPE:
      if (value == null) {
        unsetMsg_type();
      } else {
        setMsg_type((Byte)value);
      }
      break;

    case FROM_XID:
      if (value == null) {
        unsetFrom_xid();
      } else {
        setFrom_xid((Long)value);
      }
      break;

    case NUM:
      if (value == null) {
        unsetNum();
      } else {
        setNum((Integer)value);
      }
      break;

    case OFFSET:
      if (value == null) {
        unsetOffset();
      } else {
        setOffset((Long)value);
      }
      break;

    case MTYPES:
      if (value == null) {
        unsetMtypes();
      } else {
        setMtypes((Set<Byte>)value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Primitive fields are returned boxed whether or not they are set, so an unset num comes back as
   * its current value, 0 on a fresh instance. mtypes may come back null.
   */
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case MSG_TYPE:
      return new Byte(getMsg_type());

    case FROM_XID:
      return new Long(getFrom_xid());

    case NUM:
      return new Integer(getNum());

    case OFFSET:
      return new Long(getOffset());

    case MTYPES:
      return getMtypes();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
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
    case MTYPES:
      return isSetMtypes();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MsgParamNew)
      return this.equals((MsgParamNew)that);
    return false;
  }

  public boolean equals(MsgParamNew that) {
    if (that == null)
      return false;

    // Primitive fields are compared by value only and their isset bits are ignored, so a fresh
    // instance and one given setNum(0) compare equal.
    if (this.msg_type != that.msg_type)
      return false;

    if (this.from_xid != that.from_xid)
      return false;

    if (this.num != that.num)
      return false;

    if (this.offset != that.offset)
      return false;

    // Two null sets match, and exactly one null set makes the objects unequal. Otherwise
    // Set.equals compares the elements regardless of order.
    boolean this_present_mtypes = this.isSetMtypes();
    boolean that_present_mtypes = that.isSetMtypes();
    if (this_present_mtypes || that_present_mtypes) {
      if (!(this_present_mtypes && that_present_mtypes))
        return false;
      if (!this.mtypes.equals(that.mtypes))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same constant for every instance, which keeps it consistent with equals whatever
    // the field values are.
    return 0;
  }

  public void read(com.facebook.thrift.protocol.TProtocol iprot) throws TException {
    com.facebook.thrift.protocol.TField field;
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      // Reads fields in whatever order the stream presents them until the stop marker. A field may
      // appear more than once, and the last value read wins.
      field = iprot.readFieldBegin();
      // type 0 marks the end of the struct's fields
      if (field.type == 0) { 
        break;
      }
      switch (field.id)
      {
        case MSG_TYPE:
          // A known id that arrives with an unexpected type code is skipped, leaving the field and
          // its isset bit as they were.
          if (field.type == 3) {
            this.msg_type = iprot.readByte();
            setMsg_typeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case FROM_XID:
          if (field.type == 10) {
            this.from_xid = iprot.readI64();
            setFrom_xidIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case NUM:
          if (field.type == 8) {
            this.num = iprot.readI32();
            setNumIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case OFFSET:
          if (field.type == 10) {
            this.offset = iprot.readI64();
            setOffsetIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTYPES:
          if (field.type == 14) {
            {
              TSet set = iprot.readSetBegin();
              // The initial capacity is twice the announced element count, for example 10 for 5
              // elements. A negative count gives 0 through Math.max, because HashSet rejects a
              // negative capacity.
              this.mtypes = new HashSet<Byte>(Math.max(0, 2*set.size));
              // When the size is negative, the count is not used and the loop bound comes from
              // iprot.peekSet() instead.
              for (int index = 0; 
                   (set.size < 0) ? iprot.peekSet() : (index < set.size); 
                   ++index)
              {
                byte elem;
                elem = iprot.readByte();
                // Duplicate elements in the stream collapse into one entry, so the resulting set
                // can be smaller than the announced count.
                this.mtypes.add(elem);
              }
              iprot.readSetEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          // Ids outside 1 to 5 are skipped, so data from a struct with extra fields can still be
          // read.
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs only after the whole struct, including its stop marker, has been consumed.
    validate();
  }

  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // The four primitive fields are written on every call, even when their isset bits are clear,
    // so an unset field goes out with whatever value it currently holds.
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
    // A null mtypes is left out entirely, so a reader sees it as unset. The element count sent is
    // the set's size at this moment.
    if (this.mtypes != null) {
      oprot.writeFieldBegin(MTYPES_FIELD_DESC);
      {
        oprot.writeSetBegin(new TSet((byte) 3, this.mtypes.size()));
        for (byte element : this.mtypes)
        {
          oprot.writeByte(element);
        }
        oprot.writeSetEnd();
      }
      oprot.writeFieldEnd();
    }
    // This stop marker is what ends the field loop in read.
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
    // With prettyPrint false all three separators are empty, so fields are joined by bare ':' and
    // ','. With true, each field goes on its own indented line, and nested values are formatted at
    // indent + 1.
    String indentStr = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("MsgParamNew");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("msg_type");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMsg_type(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from_xid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getFrom_xid(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("num");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getNum(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("offset");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getOffset(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mtypes");
    sb.append(space);
    sb.append(":").append(space);
    // A null set prints as the literal text null instead of going through TBaseHelper.
    if (this.getMtypes() == null) {
      sb.append("null");
    } else {
      sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMtypes(), indent + 1, prettyPrint));
    }
    sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Called at the end of read and at the start of write, so any check placed here applies in both
   * directions.
   */
  public void validate() throws TException {
  }

}
