/*
 * Holds a Thrift struct of a count, an id and a list of MsgContentGroup structs, and moves it to
 * and from a Thrift protocol stream. num and last_id record presence in a two-bit vector kept by
 * the setters, unset methods, copy constructor and read, while msgs is present exactly when its
 * reference is non-null. read takes fields in any order until the stop marker, skipping unknown
 * ids and mismatched types. write emits num and last_id always, and msgs only when it is non-null.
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

public class MsgResultGroup implements TBase, Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("MsgResultGroup");

    /**
     * Type codes are 8 (i32), 10 (i64) and 15 (list); the short ids 1 to 3 must agree with NUM,
     * LAST_ID and MSGS, which read switches on.
     */
    private static final com.facebook.thrift.protocol.TField NUM_FIELD_DESC = new com.facebook.thrift.protocol.TField("num", (byte) 8, (short)1);
    private static final com.facebook.thrift.protocol.TField LAST_ID_FIELD_DESC = new com.facebook.thrift.protocol.TField("last_id", (byte) 10, (short)2);
    private static final com.facebook.thrift.protocol.TField MSGS_FIELD_DESC = new com.facebook.thrift.protocol.TField("msgs", (byte) 15, (short)3);

  public int num;
  public long last_id;
  public List<com.obterex.MsgContentGroup> msgs;
  public static final int NUM = 1;
  public static final int LAST_ID = 2;
  public static final int MSGS = 3;

  // isset id assignments
    private static final int __NUM_ISSET_ID = 0;
    private static final int __LAST_ID_ISSET_ID = 1;
  /**
   * Bit 0 tracks num and bit 1 tracks last_id; clearing a bit leaves the stored value in place.
   */
  private BitSet __isset_bit_vector = new BitSet(2);

  /**
   * Keyed by field id and passed to readStructBegin in read; msgs is described as a list of
   * MsgContentGroup structs (code 12).
   */
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
        put(NUM, new FieldMetaData("num", (byte) 3, 
            new FieldValueMetaData((byte) 8)));
        put(LAST_ID, new FieldMetaData("last_id", (byte) 3, 
            new FieldValueMetaData((byte) 10)));
        put(MSGS, new FieldMetaData("msgs", (byte) 3, 
            new ListMetaData((byte) 15, 
                new StructMetaData((byte) 12, MsgContentGroup.class))));
  }});

  static {
    FieldMetaData.addStructMetaDataMap(MsgResultGroup.class, metaDataMap);
  }

  public MsgResultGroup() {
  }

  /**
   * Sets both presence bits; msgs is kept by reference and stays unset if null.
   */
  public MsgResultGroup(
    int num,
    long last_id,
    List<com.obterex.MsgContentGroup> msgs)
  {
    this();
    this.num = num;
    setNumIsSet(true);
    this.last_id = last_id;
    setLast_idIsSet(true);
    this.msgs = msgs;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgResultGroup(MsgResultGroup other) {
    // Presence bits are copied exactly, and each list element goes through the MsgContentGroup
    // copy constructor, so the copy shares no elements with other; a null list stays null.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.num = other.num;
    this.last_id = other.last_id;
    if (other.isSetMsgs()) {
      List<com.obterex.MsgContentGroup> __this__msgs = new ArrayList<com.obterex.MsgContentGroup>();
      for (com.obterex.MsgContentGroup other_element : other.msgs) {
        __this__msgs.add(new MsgContentGroup(other_element));
      }
      this.msgs = __this__msgs;
    }
  }

  @Override
  public MsgResultGroup deepCopy() {
    return new MsgResultGroup(this);
  }

  @Override
  @Deprecated
  public MsgResultGroup clone() {
    return new MsgResultGroup(this);
  }

  public int getNum() {
    return this.num;
  }

  public MsgResultGroup setNum(int num) {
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

  public long getLast_id() {
    return this.last_id;
  }

  /**
   * Returns this for chaining, e.g. new MsgResultGroup().setNum(2).setLast_id(7L).
   */
  public MsgResultGroup setLast_id(long last_id) {
    this.last_id = last_id;
    setLast_idIsSet(true);
    return this;
  }

  /**
   * getLast_id still returns the old value after this call, and write still sends it.
   */
  public void unsetLast_id() {
    __isset_bit_vector.clear(__LAST_ID_ISSET_ID);
  }

  // Returns true if field last_id is set (has been asigned a value) and false otherwise
  public boolean isSetLast_id() {
    return __isset_bit_vector.get(__LAST_ID_ISSET_ID);
  }

  public void setLast_idIsSet(boolean value) {
    __isset_bit_vector.set(__LAST_ID_ISSET_ID, value);
  }

  public List<com.obterex.MsgContentGroup> getMsgs() {
    return this.msgs;
  }

  public MsgResultGroup setMsgs(List<com.obterex.MsgContentGroup> msgs) {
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
   * Only false does anything; presence of msgs follows from the reference alone.
   */
  public void setMsgsIsSet(boolean value) {
    if (!value) {
      this.msgs = null;
    }
  }

  /**
   * Expects Integer for NUM, Long for LAST_ID and a List for MSGS; another box type throws
   * ClassCastException, null unsets the field, and an unknown id throws IllegalArgumentException.
   */
  @Override
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case NUM:
      if (__value == null) {
        unsetNum();
      } else {
        setNum(((Integer)__value).intValue());
      }
      break;

    case LAST_ID:
      if (__value == null) {
        unsetLast_id();
      } else {
        setLast_id(((Long)__value).longValue());
      }
      break;

    case MSGS:
      if (__value == null) {
        unsetMsgs();
      } else {
        setMsgs((List<com.obterex.MsgContentGroup>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * num and last_id come back boxed whether or not their bits are set; use isSet to tell an unset
   * 0 from an assigned one.
   */
  @Override
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case NUM:
      return new Integer(getNum());

    case LAST_ID:
      return new Long(getLast_id());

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
    case NUM:
      return isSetNum();
    case LAST_ID:
      return isSetLast_id();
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
    if (that instanceof MsgResultGroup)
      return this.equals((MsgResultGroup)that);
    return false;
  }

  /**
   * num and last_id are compared by value regardless of presence bits, so a fresh instance equals
   * one with num explicitly set to 0; msgs must be null on both sides or equal by List.equals.
   */
  public boolean equals(MsgResultGroup that) {
    if (that == null)
      return false;

    boolean this_present_num = true;
    boolean that_present_num = true;
    if (this_present_num || that_present_num) {
      if (!(this_present_num && that_present_num))
        return false;
      if (this.num != that.num)
        return false;
    }

    boolean this_present_last_id = true;
    boolean that_present_last_id = true;
    if (this_present_last_id || that_present_last_id) {
      if (!(this_present_last_id && that_present_last_id))
        return false;
      if (this.last_id != that.last_id)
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
   * Nothing is reset first, so fields missing from the stream keep their earlier values and bits;
   * a repeated msgs field replaces the list read before it.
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
        case NUM:
          if (field.type == 8) {
            this.num = iprot.readI32();
            setNumIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case LAST_ID:
          if (field.type == 10) {
            this.last_id = iprot.readI64();
            setLast_idIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MSGS:
          if (field.type == 15) {
            {
              com.facebook.thrift.protocol.TList list = iprot.readListBegin();
              // A negative reported size is clamped to a zero initial capacity so the ArrayList
              // constructor accepts it.
              this.msgs = new ArrayList<com.obterex.MsgContentGroup>(Math.max(0, list.size));
              // a negative size means the list length is unknown and must be peeked
              for (int index = 0;
                   (list.size < 0) ? iprot.peekList() : (index < list.size);
                   ++index)
              {
                com.obterex.MsgContentGroup element = new com.obterex.MsgContentGroup();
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

  /**
   * Both scalars are written even when unset; a fresh instance sends num and last_id as 0, then
   * the stop marker, because msgs is null.
   */
  @Override
  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(NUM_FIELD_DESC);
    oprot.writeI32(this.num);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(LAST_ID_FIELD_DESC);
    oprot.writeI64(this.last_id);
    oprot.writeFieldEnd();
    if (this.msgs != null) {
      oprot.writeFieldBegin(MSGS_FIELD_DESC);
      {
        // The size is taken before the loop, so the header matches the elements written only if
        // the list keeps its length meanwhile.
        oprot.writeListBegin(new com.facebook.thrift.protocol.TList((byte) 12, this.msgs.size()));
        for (com.obterex.MsgContentGroup element : this.msgs)
        {
          element.write(oprot);
        }
        oprot.writeListEnd();
      }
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

  /**
   * Without pretty printing this gives the compact MsgResultGroup(num:…,last_id:…,msgs:…); with
   * it, each field sits on its own line at the given indent, nested values use indent + 1, and the
   * closing parenthesis drops back one level.
   */
  @Override
  public String toString(int indent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("MsgResultGroup");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    sb.append(indentStr);
    sb.append("num");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getNum(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("last_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getLast_id(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("msgs");
    sb.append(space);
    sb.append(":").append(space);
    // A null list is written as null rather than passed to TBaseHelper.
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
   * Mutable and shared by all instances of this class, and read on each call to toString(); it is
   * separate from the flag of the same name in MsgResult.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

}
