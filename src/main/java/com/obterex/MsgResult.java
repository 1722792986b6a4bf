/*
 * Holds one Thrift struct of four scalar fields and a list of MsgContent structs, and converts it
 * to and from a Thrift protocol stream. Each scalar records whether it is present in a shared bit
 * vector, which the setters, unset methods, copy constructor and read all update. The list counts
 * as present only when its reference is non-null. read fills fields from whatever ids arrive until
 * the stop marker. write emits all four scalars unconditionally, plus the list when it is
 * non-null, so writing and reading back gives the same scalar values with all four bits set.
 * setFieldValue, getFieldValue and isSet dispatch on the public id constants.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.ListMetaData;
import com.facebook.thrift.meta_data.StructMetaData;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgResult implements TBase, Serializable, Cloneable {
  /**
   * Struct header passed to writeStructBegin in write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("MsgResult");

    /**
     * Each field header pairs a name with a Thrift type code (3 byte, 10 i64, 8 i32, 15 list) and
     * a numeric id; the ids must match the public constants below, because read switches on those
     * constants.
     */
    private static final com.facebook.thrift.protocol.TField MSG_TYPE_FIELD_DESC = new com.facebook.thrift.protocol.TField("msg_type", (byte) 3, (short)1);
    private static final com.facebook.thrift.protocol.TField FROM_XID_FIELD_DESC = new com.facebook.thrift.protocol.TField("from_xid", (byte) 10, (short)2);
    private static final com.facebook.thrift.protocol.TField NUM_FIELD_DESC = new com.facebook.thrift.protocol.TField("num", (byte) 8, (short)3);
    private static final com.facebook.thrift.protocol.TField OFFSET_FIELD_DESC = new com.facebook.thrift.protocol.TField("offset", (byte) 10, (short)4);
    private static final com.facebook.thrift.protocol.TField MSGS_FIELD_DESC = new com.facebook.thrift.protocol.TField("msgs", (byte) 15, (short)5);

  public byte msg_type;
  public long from_xid;
  public int num;
  public long offset;
  public List<com.obterex.MsgContent> msgs;
  /**
   * Field ids used by setFieldValue, getFieldValue, isSet and read; the generic accessors throw
   * IllegalArgumentException for any other id.
   */
  public static final int MSG_TYPE = 1;
  public static final int FROM_XID = 2;
  public static final int NUM = 3;
  public static final int OFFSET = 4;
  public static final int MSGS = 5;

  // isset id assignments
    private static final int __MSG_TYPE_ISSET_ID = 0;
    private static final int __FROM_XID_ISSET_ID = 1;
    private static final int __NUM_ISSET_ID = 2;
    private static final int __OFFSET_ISSET_ID = 3;
  /**
   * One bit per scalar field, indexed by the isset id constants; msgs has no bit because its
   * presence is its non-null reference. Clearing a bit does not reset the field's value.
   */
  private BitSet __isset_bit_vector = new BitSet(4);

  /**
   * Read-only per-field descriptions keyed by field id, handed to readStructBegin in read and
   * registered for this class in the static block below; msgs is described as a list of MsgContent
   * structs (code 12).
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
        put(MSGS, new FieldMetaData("msgs", (byte) 3, 
            new ListMetaData((byte) 15, 
                new StructMetaData((byte) 12, MsgContent.class))));
  }});

  static {
    FieldMetaData.addStructMetaDataMap(MsgResult.class, metaDataMap);
  }

  public MsgResult() {
  }

  /**
   * Marks all four scalars as set; msgs is stored by reference, so passing null leaves it unset
   * and later changes to the caller's list show through.
   */
  public MsgResult(
    byte msg_type,
    long from_xid,
    int num,
    long offset,
    List<com.obterex.MsgContent> msgs)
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
    this.msgs = msgs;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgResult(MsgResult other) {
    // Clearing and then or-ing copies the presence bits exactly, so a field unset in other stays
    // unset here even though its value is copied too.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.msg_type = other.msg_type;
    this.from_xid = other.from_xid;
    this.num = other.num;
    this.offset = other.offset;
    // Each element goes through the MsgContent copy constructor, so the new list shares no element
    // objects with other; a null list in other leaves msgs null here.
    if (other.isSetMsgs()) {
      List<com.obterex.MsgContent> __this__msgs = new ArrayList<com.obterex.MsgContent>();
      for (com.obterex.MsgContent other_element : other.msgs) {
        __this__msgs.add(new MsgContent(other_element));
      }
      this.msgs = __this__msgs;
    }
  }

  @Override
  public MsgResult deepCopy() {
    return new MsgResult(this);
  }

  /**
   * Produces the same copy as deepCopy.
   */
  @Override
  @Deprecated
  public MsgResult clone() {
    return new MsgResult(this);
  }

  public byte getMsg_type() {
    return this.msg_type;
  }

  /**
   * Returns this so setters can be chained, e.g. new MsgResult().setNum(3).setOffset(0L).
   */
  public MsgResult setMsg_type(byte msg_type) {
    this.msg_type = msg_type;
    setMsg_typeIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; getMsg_type keeps returning the last value, and write still
   * emits it.
   */
  public void unsetMsg_type() {
    __isset_bit_vector.clear(__MSG_TYPE_ISSET_ID);
  }

  // Returns true if field msg_type is set (has been asigned a value) and false otherwise
  public boolean isSetMsg_type() {
    return __isset_bit_vector.get(__MSG_TYPE_ISSET_ID);
  }

  public void setMsg_typeIsSet(boolean value) {
    __isset_bit_vector.set(__MSG_TYPE_ISSET_ID, value);
  }

  public long getFrom_xid() {
    return this.from_xid;
  }

  public MsgResult setFrom_xid(long from_xid) {
    this.from_xid = from_xid;
    setFrom_xidIsSet(true);
    return this;
  }

  public void unsetFrom_xid() {
    __isset_bit_vector.clear(__FROM_XID_ISSET_ID);
  }

  // Returns true if field from_xid is set (has been asigned a value) and false otherwise
  public boolean isSetFrom_xid() {
    return __isset_bit_vector.get(__FROM_XID_ISSET_ID);
  }

  public void setFrom_xidIsSet(boolean value) {
    __isset_bit_vector.set(__FROM_XID_ISSET_ID, value);
  }

  public int getNum() {
    return this.num;
  }

  public MsgResult setNum(int num) {
    this.num = num;
    setNumIsSet(true);
    return this;
  }

  public void unsetNum() {
    __isset_bit_vector.clear(__NUM_ISSET_ID);
  }

  // Returns true if field num is set (has been asigned a value) and false otherwise
  public boolean isSetNum() {
    return __isset_bit_vector.get(__NUM_ISSET_ID);
  }

  public void setNumIsSet(boolean value) {
    __isset_bit_vector.set(__NUM_ISSET_ID, value);
  }

  public long getOffset() {
    return this.offset;
  }

  public MsgResult setOffset(long offset) {
    this.offset = offset;
    setOffsetIsSet(true);
    return this;
  }

  public void unsetOffset() {
    __isset_bit_vector.clear(__OFFSET_ISSET_ID);
  }

  // Returns true if field offset is set (has been asigned a value) and false otherwise
  public boolean isSetOffset() {
    return __isset_bit_vector.get(__OFFSET_ISSET_ID);
  }

  public void setOffsetIsSet(boolean value) {
    __isset_bit_vector.set(__OFFSET_ISSET_ID, value);
  }

  public List<com.obterex.MsgContent> getMsgs() {
    return this.msgs;
  }

  /**
   * Stores the caller's list by reference; passing null has the same effect as unsetMsgs.
   */
  public MsgResult setMsgs(List<com.obterex.MsgContent> msgs) {
    this.msgs = msgs;
    return this;
  }

  public void unsetMsgs() {
    this.msgs = null;
  }

  // Returns true if field msgs is set (has been asigned a value) and false otherwise
  public boolean isSetMsgs() {
    return this.msgs != null;
  }

  /**
   * Only false has an effect, because presence of msgs is derived from the reference; true cannot
   * create a list.
   */
  public void setMsgsIsSet(boolean value) {
    if (!value) {
      this.msgs = null;
    }
  }

  /**
   * Values must be boxed to the field's type (Byte, Long, Integer, Long, List, in id order); a
   * wrong box type fails with ClassCastException, and null unsets the field instead of storing
   * zero.
   */
  @Override
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case MSG_TYPE:
      if (__value == null) {
        unsetMsg_type();
      } else {
        setMsg_type(((Byte)__value).byteValue());
      }
      break;

    case FROM_XID:
      if (__value == null) {
        unsetFrom_xid();
      } else {
        setFrom_xid(((Long)__value).longValue());
      }
      break;

    case NUM:
      if (__value == null) {
        unsetNum();
      } else {
        setNum(((Integer)__value).intValue());
      }
      break;

    case OFFSET:
      if (__value == null) {
        unsetOffset();
      } else {
        setOffset(((Long)__value).longValue());
      }
      break;

    case MSGS:
      if (__value == null) {
        unsetMsgs();
      } else {
        setMsgs((List<com.obterex.MsgContent>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Scalars come back boxed even when their bit is clear, so a caller must use isSet to tell an
   * unset 0 from an assigned 0; msgs comes back as the live list or null.
   */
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
      return new Long(getOffset());

    case MSGS:
      return getMsgs();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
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
    case MSGS:
      return isSetMsgs();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MsgResult)
      return this.equals((MsgResult)that);
    return false;
  }

  /**
   * Scalars are compared by value only, ignoring presence bits: an instance with num unset and one
   * with num set to 0 are equal. msgs must be null in both or non-null in both, and then
   * List.equals decides.
   */
  public boolean equals(MsgResult that) {
    if (that == null)
      return false;

    boolean this_present_msg_type = true;
    boolean that_present_msg_type = true;
    if (this_present_msg_type || that_present_msg_type) {
      if (!(this_present_msg_type && that_present_msg_type))
        return false;
      if (this.msg_type != that.msg_type)
        return false;
    }

    boolean this_present_from_xid = true;
    boolean that_present_from_xid = true;
    if (this_present_from_xid || that_present_from_xid) {
      if (!(this_present_from_xid && that_present_from_xid))
        return false;
      if (this.from_xid != that.from_xid)
        return false;
    }

    boolean this_present_num = true;
    boolean that_present_num = true;
    if (this_present_num || that_present_num) {
      if (!(this_present_num && that_present_num))
        return false;
      if (this.num != that.num)
        return false;
    }

    boolean this_present_offset = true;
    boolean that_present_offset = true;
    if (this_present_offset || that_present_offset) {
      if (!(this_present_offset && that_present_offset))
        return false;
      if (this.offset != that.offset)
        return false;
    }

    boolean this_present_msgs = true && this.isSetMsgs();
    boolean that_present_msgs = true && that.isSetMsgs();
    if (this_present_msgs || that_present_msgs) {
      if (!(this_present_msgs && that_present_msgs))
        return false;
      if (!this.msgs.equals(that.msgs))
        return false;
    }

    return true;
  }

  /**
   * Returns the same constant for every instance, which stays consistent with equals.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Nothing is reset before the loop, so fields absent from the stream keep their current values
   * and presence bits; a field whose id is known but whose type code differs is skipped just like
   * an unknown id.
   */
  @Override
  public void read(com.facebook.thrift.protocol.TProtocol iprot) throws TException {
    com.facebook.thrift.protocol.TField field;
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      field = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == 0) {
        break;
      }
      switch (field.id)
      {
        case MSG_TYPE:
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
        case MSGS:
          if (field.type == 15) {
            {
              com.facebook.thrift.protocol.TList list = iprot.readListBegin();
              // Math.max keeps the initial capacity at zero when the header reports a negative
              // size, since ArrayList rejects a negative capacity; a second msgs field in the same
              // stream replaces the earlier list rather than appending to it.
              this.msgs = new ArrayList<com.obterex.MsgContent>(Math.max(0, list.size));
              // a negative size means the list length is unknown and must be peeked
              for (int index = 0;
                   (list.size < 0) ? iprot.peekList() : (index < list.size);
                   ++index)
              {
                com.obterex.MsgContent element = new com.obterex.MsgContent();
                // Each element is a fresh MsgContent filled by its own read, which consumes that
                // element's bytes before the next loop test.
                element.read(iprot);
                this.msgs.add(element);
              }
              iprot.readListEnd();
            }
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

    validate();
  }

  @Override
  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    // Every scalar is written whether or not its bit is set, so an unset field goes out as its
    // current value, e.g. 0 for a new instance.
    validate();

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
    // msgs is the only field that can be omitted; with msgs null the stream holds four fields and
    // then the stop marker.
    if (this.msgs != null) {
      oprot.writeFieldBegin(MSGS_FIELD_DESC);
      {
        // The header records element type 12 (struct) and a size taken before the loop, so it
        // matches the number of elements written only if the list keeps its length meanwhile.
        oprot.writeListBegin(new com.facebook.thrift.protocol.TList((byte) 12, this.msgs.size()));
        for (com.obterex.MsgContent element : this.msgs)
        {
          element.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    // read's type 0 check looks for this stop marker to end its loop.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // Uses the shared static flag, so changing DEFAULT_PRETTY_PRINT changes toString() for every
    // instance of this class.
    return toString(DEFAULT_PRETTY_PRINT);
  }

  @Override
  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  /**
   * With prettyPrint false the indent, newline and space strings are all empty, giving the compact
   * form MsgResult(msg_type:…,from_xid:…,num:…,offset:…,msgs:…). With it true, each field goes on
   * its own line at the given indent, nested values get indent + 1, and reduceIndent drops the
   * closing parenthesis back one level.
   */
  @Override
  public String toString(int indent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("MsgResult");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    sb.append(indentStr);
    sb.append("msg_type");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMsg_type(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from_xid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getFrom_xid(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("num");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getNum(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("offset");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getOffset(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("msgs");
    sb.append(space);
    sb.append(":").append(space);
    // A null list prints as the word null rather than going through TBaseHelper.
    if (this.getMsgs() == null) {
      sb.append("null");
    } else {
        sb.append(TBaseHelper.toString(this.getMsgs(), indent + 1, prettyPrint));
    }
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

  /**
   * Public and mutable, shared by all instances, and read on each call to toString().
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

}
