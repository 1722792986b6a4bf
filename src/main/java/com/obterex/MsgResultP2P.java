/*
 * Thrift struct holding a count, a last id and a list of MsgContentP2P entries, which it can read
 * from and write to a TProtocol, copy, compare and render as text. The two primitive fields track
 * whether they were assigned in a bit vector, while msgs counts as set whenever it is non-null;
 * the setters, unsetters, setFieldValue and read keep those flags in step. Field ids 1 to 3 drive
 * the generic setFieldValue, getFieldValue and isSet switches and match the ids used by read and
 * write. Instances are mutable and use no synchronization.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.ListMetaData;
import com.facebook.thrift.meta_data.StructMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TList;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgResultP2P implements TBase, Serializable, Cloneable {
  /**
   * Read by the no-argument toString, so changing it alters the default rendering of every
   * instance.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  // isset id assignments
  private static final int __NUM_ISSET_ID = 0;
  private static final int __LAST_ID_ISSET_ID = 1;
  /**
   * Bit 0 flags num and bit 1 flags last_id as assigned; msgs has no bit because null marks it
   * unset.
   */
  private BitSet __isset_bit_vector = new BitSet(2);

  public int num;
  public static final int NUM = 1;
  public long last_id;
  public static final int LAST_ID = 2;
  public List<MsgContentP2P> msgs;
  public static final int MSGS = 3;

  /**
   * Per-field metadata keyed by field id, built once in the static block, made unmodifiable and
   * registered for this class; read passes it to readStructBegin.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap;
  static {
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    // Type codes follow Thrift: 8 is a 32-bit int, 10 a 64-bit int, 15 a list and 12 a struct.
    tmpMetaDataMap.put(NUM, new FieldMetaData("num", (byte) 3,
        new FieldValueMetaData((byte) 8)));
    tmpMetaDataMap.put(LAST_ID, new FieldMetaData("last_id", (byte) 3,
        new FieldValueMetaData((byte) 10)));
    tmpMetaDataMap.put(MSGS, new FieldMetaData("msgs", (byte) 3,
        new ListMetaData((byte) 15,
            new StructMetaData((byte) 12, MsgContentP2P.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(MsgResultP2P.class, metaDataMap);
  }

  public MsgResultP2P() {
    super();
  }

  /**
   * Marks num and last_id as set; msgs keeps the given reference, so passing null leaves it unset.
   */
  public MsgResultP2P(
    int num,
    long last_id,
    List<MsgContentP2P> msgs)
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
  public MsgResultP2P(MsgResultP2P other) {
    // Copies both assigned flags; msgs gets a new list filled through the MsgContentP2P copy
    // constructor, so adding or removing entries in the copy's list does not touch other's list.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.num = other.num;
    this.last_id = other.last_id;
    if (other.isSetMsgs()) {
      List<MsgContentP2P> __this__msgs = new ArrayList<MsgContentP2P>();
      for (MsgContentP2P other_element : other.msgs) {
        __this__msgs.add(new MsgContentP2P(other_element));
      }
      this.msgs = __this__msgs;
    }
  }

  public MsgResultP2P deepCopy() {
    return new MsgResultP2P(this);
  }

  @Override
  @Deprecated
  public MsgResultP2P clone() {
    return new MsgResultP2P(this);
  }

  public int getNum() {
    return this.num;
  }

  /**
   * Returns this so setters chain, e.g. new MsgResultP2P().setNum(3).setLast_id(7L).
   */
  public MsgResultP2P setNum(int num) {
    this.num = num;
    setNumIsSet(true);
    return this;
  }

  public void unsetNum() {
    __isset_bit_vector.clear(__NUM_ISSET_ID);
  }

  // Returns true if field num is set (has been assigned a value) and false otherwise
  public boolean isSetNum() {
    return __isset_bit_vector.get(__NUM_ISSET_ID);
  }

  public void setNumIsSet(boolean __value) {
    __isset_bit_vector.set(__NUM_ISSET_ID, __value);
  }

  public long getLast_id() {
    return this.last_id;
  }

  public MsgResultP2P setLast_id(long last_id) {
    this.last_id = last_id;
    setLast_idIsSet(true);
    return this;
  }

  public void unsetLast_id() {
    __isset_bit_vector.clear(__LAST_ID_ISSET_ID);
  }

  // Returns true if field last_id is set (has been assigned a value) and false otherwise
  public boolean isSetLast_id() {
    return __isset_bit_vector.get(__LAST_ID_ISSET_ID);
  }

  public void setLast_idIsSet(boolean __value) {
    __isset_bit_vector.set(__LAST_ID_ISSET_ID, __value);
  }

  public List<MsgContentP2P> getMsgs() {
    return this.msgs;
  }

  public MsgResultP2P setMsgs(List<MsgContentP2P> msgs) {
    this.msgs = msgs;
    return this;
  }

  public void unsetMsgs() {
    this.msgs = null;
  }

  // Returns true if field msgs is set (has been assigned a value) and false otherwise
  public boolean isSetMsgs() {
    return this.msgs != null;
  }

  /**
   * Passing true has no effect; only false changes state, by dropping the list.
   */
  public void setMsgsIsSet(boolean __value) {
    if (!__value) {
      this.msgs = null;
    }
  }

  /**
   * A null value unsets the field; otherwise the value must already be the field's boxed type
   * (Integer, Long or List) or the cast throws ClassCastException. Unknown ids throw
   * IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case NUM:
      if (__value == null) {
        unsetNum();
      } else {
        setNum((Integer)__value);
      }
      break;

    case LAST_ID:
      if (__value == null) {
        unsetLast_id();
      } else {
        setLast_id((Long)__value);
      }
      break;

    case MSGS:
      if (__value == null) {
        unsetMsgs();
      } else {
        setMsgs((List<MsgContentP2P>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Returns the stored value even when unset, so an unset num comes back as Integer 0 rather than
   * null; only msgs can yield null.
   */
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

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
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
    if (that instanceof MsgResultP2P)
      return this.equals((MsgResultP2P)that);
    return false;
  }

  /**
   * num and last_id are compared by value regardless of their set flags, so an unset num equals a
   * set num of 0; msgs must be null on both sides or equal as lists.
   */
  public boolean equals(MsgResultP2P that) {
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

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Reads fields until the stop marker (type 0); a known id with the wrong type, or any unknown
   * id, is skipped. Fields absent from the input keep whatever value this instance already held.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin(metaDataMap);
    
    while (true)
    {
      field = iprot.readFieldBegin();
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
              TList list = iprot.readListBegin();
              // The new list replaces any earlier msgs; Math.max keeps the initial capacity
              // non-negative, since ArrayList throws on a negative capacity.
              this.msgs = new ArrayList<MsgContentP2P>(Math.max(0, list.size));
              // a negative size means the list length is unknown; read until the protocol reports its end
              for (int i = 0;
                   (list.size < 0) ? iprot.peekList() : (i < list.size);
                   ++i)
              {
                MsgContentP2P elem;
                elem = new MsgContentP2P();
                elem.read(iprot);
                this.msgs.add(elem);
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

  private static final TStruct STRUCT_DESC = new TStruct("MsgResultP2P");
  private static final TField NUM_FIELD_DESC = new TField("num", (byte) 8, (short)1);
  private static final TField LAST_ID_FIELD_DESC = new TField("last_id", (byte) 10, (short)2);
  private static final TField MSGS_FIELD_DESC = new TField("msgs", (byte) 15, (short)3);

  /**
   * num and last_id are written every time, as 0 when unset, while msgs is written only when
   * non-null; e.g. num 2, last_id 9 and null msgs produce two fields and then the stop marker.
   */
  public void write(TProtocol oprot) throws TException {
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
        // Element type 12 marks struct entries, and the count is taken from the list before its
        // entries are written.
        oprot.writeListBegin(new TList((byte) 12, this.msgs.size()));
        for (MsgContentP2P elem : this.msgs)        {
          elem.write(oprot);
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
   * With prettyPrint, fields go on separate indented lines; without it, the indent, space and
   * newline strings are empty, so the output is one compact line. A null msgs prints as the word
   * null instead of going through TBaseHelper.
   */
  @Override
  public String toString(int indent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("MsgResultP2P");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    boolean first = true;

    sb.append(indentStr);
    sb.append("num");
    sb.append(space);
    sb.append(":").append(space);
    Integer num = this.getNum();
    sb.append(TBaseHelper.toString(num, indent + 1, prettyPrint));
    // first becomes false right after num, so a comma follows num and last_id and none follows
    // msgs.
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("last_id");
    sb.append(space);
    sb.append(":").append(space);
    Long last_id = this.getLast_id();
    sb.append(TBaseHelper.toString(last_id, indent + 1, prettyPrint));
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("msgs");
    sb.append(space);
    sb.append(":").append(space);
    List<MsgContentP2P> msgs = this.getMsgs();
    if (msgs == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(msgs, indent + 1, prettyPrint));
    }
    // Ends on its own line at an indent that TBaseHelper.reduceIndent derives from indentStr.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Applies no checks, so read and write accept any field state.
   */
  public void validate() throws TException {
  }

}
