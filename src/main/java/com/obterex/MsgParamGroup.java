/*
 * Holds a record of six numeric fields and one set of byte values, and reads and writes that
 * record through a Thrift TProtocol. The six primitive fields carry presence flags in a shared
 * BitSet, while mtypes counts as present whenever it is non-null. Typed setters, the generic
 * setFieldValue/getFieldValue/isSet dispatch and read all keep values and flags in step, keyed by
 * the same numeric field ids that appear on the wire and in metaDataMap. write emits the record in
 * field-id order and ends with a stop marker, which read loops until it meets. equals compares
 * values, copies go through the copy constructor, and toString renders the fields in either a
 * pretty or a compact layout.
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

public class MsgParamGroup implements TBase, Serializable, Cloneable {
  /**
   * Static and mutable, so changing it alters the no-argument toString() of every instance; the
   * overloads that take a prettyPrint argument ignore it.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  /**
   * Descriptor handed to writeStructBegin at the start of every write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("MsgParamGroup");

  /**
   * Each descriptor pairs a wire name, a Thrift type code and a field id; type 10 is i64, 8 is i32
   * and 14 is a set, matching the readI64, readI32 and readSetBegin calls that read accepts for
   * each id.
   */
  private static final com.facebook.thrift.protocol.TField GROUP_ID_FIELD_DESC = new com.facebook.thrift.protocol.TField("group_id", (byte)10, (short)1);
  private static final com.facebook.thrift.protocol.TField NUM_FIELD_DESC = new com.facebook.thrift.protocol.TField("num", (byte)8, (short)2);
  private static final com.facebook.thrift.protocol.TField LAST_ID_FIELD_DESC = new com.facebook.thrift.protocol.TField("last_id", (byte)10, (short)3);
  private static final com.facebook.thrift.protocol.TField LOCAL_MID_FIELD_DESC = new com.facebook.thrift.protocol.TField("local_mid", (byte)10, (short)4);
  private static final com.facebook.thrift.protocol.TField LOCAL_TIME_FIELD_DESC = new com.facebook.thrift.protocol.TField("local_time", (byte)8, (short)5);
  private static final com.facebook.thrift.protocol.TField LOCAL_ID_FIELD_DESC = new com.facebook.thrift.protocol.TField("local_id", (byte)10, (short)6);
  private static final com.facebook.thrift.protocol.TField MTYPES_FIELD_DESC = new com.facebook.thrift.protocol.TField("mtypes", (byte)14, (short)7);

  public long group_id;
  /**
   * These id constants serve as wire field ids, metaDataMap keys and the case labels in
   * setFieldValue, getFieldValue, isSet and read, so renumbering one changes the wire format.
   */
  public static final int GROUP_ID = 1;
  public int num;
  public static final int NUM = 2;
  public long last_id;
  public static final int LAST_ID = 3;
  public long local_mid;
  public static final int LOCAL_MID = 4;
  public int local_time;
  public static final int LOCAL_TIME = 5;
  public long local_id;
  public static final int LOCAL_ID = 6;
  public Set<Byte> mtypes;
  public static final int MTYPES = 7;

  /**
   * One bit per primitive field, indexed by the constants below; mtypes has no bit because a null
   * reference marks it absent. Primitive fields default to 0, so the bit is the only way to tell
   * an unset field from one assigned 0.
   */
  private BitSet __isset_bit_vector = new BitSet(6);
  private static final int __GROUP_ID_ISSET_ID = 0;
  private static final int __NUM_ISSET_ID = 1;
  private static final int __LAST_ID_ISSET_ID = 2;
  private static final int __LOCAL_MID_ISSET_ID = 3;
  private static final int __LOCAL_TIME_ISSET_ID = 4;
  private static final int __LOCAL_ID_ISSET_ID = 5;

  /**
   * Keyed by field id and wrapped unmodifiable in the static block; read also passes it to
   * readStructBegin.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    Map<Integer, FieldMetaData> tmpMap = new HashMap<Integer, FieldMetaData>();
    tmpMap.put(Integer.valueOf(GROUP_ID),
        new FieldMetaData("group_id", (byte)3, 
            new FieldValueMetaData((byte)10)));
    tmpMap.put(Integer.valueOf(NUM),
        new FieldMetaData("num", (byte)3, 
            new FieldValueMetaData((byte)8)));
    tmpMap.put(Integer.valueOf(LAST_ID),
        new FieldMetaData("last_id", (byte)3, 
            new FieldValueMetaData((byte)10)));
    tmpMap.put(Integer.valueOf(LOCAL_MID),
        new FieldMetaData("local_mid", (byte)3, 
            new FieldValueMetaData((byte)10)));
    tmpMap.put(Integer.valueOf(LOCAL_TIME),
        new FieldMetaData("local_time", (byte)3, 
            new FieldValueMetaData((byte)8)));
    tmpMap.put(Integer.valueOf(LOCAL_ID),
        new FieldMetaData("local_id", (byte)3, 
            new FieldValueMetaData((byte)10)));
    // The mtypes entry nests element metadata of type 3 (byte), the same element type write
    // declares in its set header.
    tmpMap.put(Integer.valueOf(MTYPES),
        new FieldMetaData("mtypes", (byte)3, 
            new SetMetaData((byte)14, 
                new FieldValueMetaData((byte)3))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class so code that looks up struct metadata by class can find
    // these fields.
    FieldMetaData.addStructMetaDataMap(MsgParamGroup.class, metaDataMap);
  }

  /**
   * Leaves every presence bit clear and mtypes null, so isSet reports nothing set, although write
   * would still emit the six numeric fields as 0.
   */
  public MsgParamGroup() {
  }

  public MsgParamGroup(
      long group_id,
      int num,
      long last_id,
      long local_mid,
      int local_time,
      long local_id,
      Set<Byte> mtypes) {
    this();
    this.group_id = group_id;
    // Each primitive assignment is paired with its presence bit, so after this constructor all six
    // report set; mtypes is only set if the argument is non-null.
    setGroup_idIsSet(true);
    this.num = num;
    setNumIsSet(true);
    this.last_id = last_id;
    setLast_idIsSet(true);
    this.local_mid = local_mid;
    setLocal_midIsSet(true);
    this.local_time = local_time;
    setLocal_timeIsSet(true);
    this.local_id = local_id;
    setLocal_idIsSet(true);
    // The caller's set is kept as the same reference, so later changes the caller makes to it show
    // up here.
    this.mtypes = mtypes;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgParamGroup(MsgParamGroup other) {
    // Clearing and then OR-ing copies the other instance's presence bits exactly, including any
    // unset fields.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.group_id = other.group_id;
    this.num = other.num;
    this.last_id = other.last_id;
    this.local_mid = other.local_mid;
    this.local_time = other.local_time;
    this.local_id = other.local_id;
    // A fresh HashSet is built so adding to or removing from either copy leaves the other alone;
    // Byte values are immutable, so sharing the elements is harmless. A null mtypes stays null.
    if (other.isSetMtypes()) {
      Set<Byte> __this__mtypes = new HashSet<Byte>();
      for (Byte other_element : other.mtypes) {
        __this__mtypes.add(other_element);
      }
      this.mtypes = __this__mtypes;
    }
  }

  @Override
  public MsgParamGroup deepCopy() {
    // Both deepCopy and clone delegate to the copy constructor, so they produce the same result.
    return new MsgParamGroup(this);
  }

  @SuppressWarnings("CloneDoesntCallSuperClone")
  @Override
  @Deprecated
  public MsgParamGroup clone() {
    return new MsgParamGroup(this);
  }

  public long getGroup_id() {
    return this.group_id;
  }

  /**
   * Setters mark the presence bit and return this for chaining; for example new
   * MsgParamGroup().setNum(5).setLast_id(9L) leaves only the NUM and LAST_ID bits set.
   */
  public MsgParamGroup setGroup_id(long group_id) {
    this.group_id = group_id;
    setGroup_idIsSet(true);
    return this;
  }

  /**
   * Only the bit is cleared: getGroup_id still returns the old value, and write still sends it.
   */
  public void unsetGroup_id() {
    __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
  }

  // Returns true if field group_id is set (has been assigned a value) and false otherwise
  public boolean isSetGroup_id() {
    return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
  }

  /**
   * Passing false is the same as unsetGroup_id; passing true marks the field set without changing
   * its value.
   */
  public void setGroup_idIsSet(boolean value) {
    __isset_bit_vector.set(__GROUP_ID_ISSET_ID, value);
  }

  public int getNum() {
    return this.num;
  }

  public MsgParamGroup setNum(int num) {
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

  public void setNumIsSet(boolean value) {
    __isset_bit_vector.set(__NUM_ISSET_ID, value);
  }

  public long getLast_id() {
    return this.last_id;
  }

  public MsgParamGroup setLast_id(long last_id) {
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

  public void setLast_idIsSet(boolean value) {
    __isset_bit_vector.set(__LAST_ID_ISSET_ID, value);
  }

  public long getLocal_mid() {
    return this.local_mid;
  }

  public MsgParamGroup setLocal_mid(long local_mid) {
    this.local_mid = local_mid;
    setLocal_midIsSet(true);
    return this;
  }

  public void unsetLocal_mid() {
    __isset_bit_vector.clear(__LOCAL_MID_ISSET_ID);
  }

  // Returns true if field local_mid is set (has been assigned a value) and false otherwise
  public boolean isSetLocal_mid() {
    return __isset_bit_vector.get(__LOCAL_MID_ISSET_ID);
  }

  public void setLocal_midIsSet(boolean value) {
    __isset_bit_vector.set(__LOCAL_MID_ISSET_ID, value);
  }

  public int getLocal_time() {
    return this.local_time;
  }

  public MsgParamGroup setLocal_time(int local_time) {
    this.local_time = local_time;
    setLocal_timeIsSet(true);
    return this;
  }

  public void unsetLocal_time() {
    __isset_bit_vector.clear(__LOCAL_TIME_ISSET_ID);
  }

  // Returns true if field local_time is set (has been assigned a value) and false otherwise
  public boolean isSetLocal_time() {
    return __isset_bit_vector.get(__LOCAL_TIME_ISSET_ID);
  }

  public void setLocal_timeIsSet(boolean value) {
    __isset_bit_vector.set(__LOCAL_TIME_ISSET_ID, value);
  }

  public long getLocal_id() {
    return this.local_id;
  }

  public MsgParamGroup setLocal_id(long local_id) {
    this.local_id = local_id;
    setLocal_idIsSet(true);
    return this;
  }

  public void unsetLocal_id() {
    __isset_bit_vector.clear(__LOCAL_ID_ISSET_ID);
  }

  // Returns true if field local_id is set (has been assigned a value) and false otherwise
  public boolean isSetLocal_id() {
    return __isset_bit_vector.get(__LOCAL_ID_ISSET_ID);
  }

  public void setLocal_idIsSet(boolean value) {
    __isset_bit_vector.set(__LOCAL_ID_ISSET_ID, value);
  }

  public Set<Byte> getMtypes() {
    return this.mtypes;
  }

  /**
   * No bit to update here; passing null makes isSetMtypes return false.
   */
  public MsgParamGroup setMtypes(Set<Byte> mtypes) {
    this.mtypes = mtypes;
    return this;
  }

  public void unsetMtypes() {
    this.mtypes = null;
  }

  // Returns true if field mtypes is set (has been assigned a value) and false otherwise
  public boolean isSetMtypes() {
    return this.mtypes != null;
  }

  /**
   * Only false has an effect, dropping the set; true cannot create a set, so isSetMtypes stays
   * false until one is assigned.
   */
  public void setMtypesIsSet(boolean value) {
    if (!value) {
      this.mtypes = null;
    }
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    // A null value unsets the field; any other value is cast to the boxed type of that field and
    // unboxed, so passing an Integer for GROUP_ID throws ClassCastException. Ids outside 1 to 7
    // throw IllegalArgumentException.
    switch (fieldID) {
    case GROUP_ID:
      if (__value == null) {
        unsetGroup_id();
      } else {
        setGroup_id((Long)__value);
      }
      break;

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

    case LOCAL_MID:
      if (__value == null) {
        unsetLocal_mid();
      } else {
        setLocal_mid((Long)__value);
      }
      break;

    case LOCAL_TIME:
      if (__value == null) {
        unsetLocal_time();
      } else {
        setLocal_time((Integer)__value);
      }
      break;

    case LOCAL_ID:
      if (__value == null) {
        unsetLocal_id();
      } else {
        setLocal_id((Long)__value);
      }
      break;

    case MTYPES:
      if (__value == null) {
        unsetMtypes();
      } else {
        // Unchecked cast: the element type of the supplied set is not checked here, so a wrong
        // element type fails only when an element is later used as a Byte.
        setMtypes((Set<Byte>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    // Primitive values come back boxed whether or not the field is set, so an unset num yields 0
    // rather than null; only MTYPES can return null.
    switch (fieldID) {
    case GROUP_ID:
      return new Long(getGroup_id());

    case NUM:
      return new Integer(getNum());

    case LAST_ID:
      return new Long(getLast_id());

    case LOCAL_MID:
      return new Long(getLocal_mid());

    case LOCAL_TIME:
      return new Integer(getLocal_time());

    case LOCAL_ID:
      return new Long(getLocal_id());

    case MTYPES:
      return getMtypes();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  @Override
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case GROUP_ID:
      return isSetGroup_id();
    case NUM:
      return isSetNum();
    case LAST_ID:
      return isSetLast_id();
    case LOCAL_MID:
      return isSetLocal_mid();
    case LOCAL_TIME:
      return isSetLocal_time();
    case LOCAL_ID:
      return isSetLocal_id();
    case MTYPES:
      return isSetMtypes();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    // Objects of any other type, and null, are never equal; MsgParamGroup arguments go to the
    // typed overload.
    if (that == null)
      return false;
    if (that instanceof MsgParamGroup)
      return this.equals((MsgParamGroup)that);
    return false;
  }

  public boolean equals(MsgParamGroup that) {
    if (that == null)
      return false;

    // The presence flags for the six primitive fields are constant true, so each guard always runs
    // and these fields compare by value alone; presence bits play no part, so an unset field
    // holding 0 equals a set field holding 0.
    boolean this_present_group_id = true;
    boolean that_present_group_id = true;
    if (this_present_group_id || that_present_group_id) {
      if (!(this_present_group_id && that_present_group_id))
        return false;
      if (this.group_id != that.group_id)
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

    boolean this_present_last_id = true;
    boolean that_present_last_id = true;
    if (this_present_last_id || that_present_last_id) {
      if (!(this_present_last_id && that_present_last_id))
        return false;
      if (this.last_id != that.last_id)
        return false;
    }

    boolean this_present_local_mid = true;
    boolean that_present_local_mid = true;
    if (this_present_local_mid || that_present_local_mid) {
      if (!(this_present_local_mid && that_present_local_mid))
        return false;
      if (this.local_mid != that.local_mid)
        return false;
    }

    boolean this_present_local_time = true;
    boolean that_present_local_time = true;
    if (this_present_local_time || that_present_local_time) {
      if (!(this_present_local_time && that_present_local_time))
        return false;
      if (this.local_time != that.local_time)
        return false;
    }

    boolean this_present_local_id = true;
    boolean that_present_local_id = true;
    if (this_present_local_id || that_present_local_id) {
      if (!(this_present_local_id && that_present_local_id))
        return false;
      if (this.local_id != that.local_id)
        return false;
    }

    // For mtypes, presence means non-null: two nulls match, and one null against a set does not;
    // otherwise Set.equals compares the elements regardless of order.
    boolean this_present_mtypes = true && this.isSetMtypes();
    boolean that_present_mtypes = true && that.isSetMtypes();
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
    // A constant hash agrees with equals, because equal objects always share it; every instance
    // falls into the same bucket of a hash-based collection.
    return 0;
  }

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
      // A known id is accepted only when its wire type matches the expected type; otherwise the
      // value is skipped, and the field keeps its prior value and bit. Unknown ids are skipped the
      // same way, so extra fields in the input are ignored.
      switch (field.id)
      {
        case GROUP_ID:
          if (field.type == 10) {
            this.group_id = iprot.readI64();
            setGroup_idIsSet(true);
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
        case LAST_ID:
          if (field.type == 10) {
            this.last_id = iprot.readI64();
            setLast_idIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case LOCAL_MID:
          if (field.type == 10) {
            this.local_mid = iprot.readI64();
            setLocal_midIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case LOCAL_TIME:
          if (field.type == 8) {
            this.local_time = iprot.readI32();
            setLocal_timeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case LOCAL_ID:
          if (field.type == 10) {
            this.local_id = iprot.readI64();
            setLocal_idIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTYPES:
          if (field.type == 14) {
            {
              TSet setHeader = iprot.readSetBegin();
              // Capacity is twice the announced size, clamped to 0 for a negative (unknown-length)
              // header; a size of 4 gives capacity 8. Any earlier set is replaced, and repeated
              // bytes collapse, so the set can end up smaller than the header size.
              this.mtypes = new HashSet<Byte>(Math.max(0, 2*setHeader.size));
              // a negative size means the length is unknown and must be peeked
              for (int index = 0; 
                   (setHeader.size < 0) ? iprot.peekSet() : (index < setHeader.size); 
                   ++index)
              {
                byte element;
                element = iprot.readByte();
                this.mtypes.add(element);
              }
              // Closes the set before the enclosing readFieldEnd, which keeps the reads paired
              // with their begin calls.
              iprot.readSetEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      // Runs after every field, including skipped and unknown ones, so the protocol stays aligned
      // for the next readFieldBegin.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Checks run only after the whole struct has been consumed, so a failure leaves the instance
    // holding everything that was read.
    validate();
  }

  @Override
  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    // Validation comes before any bytes are written, so a throwing check would leave the output
    // untouched.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // The six primitive fields are written unconditionally in id order, ignoring presence bits, so
    // unset fields go out with whatever value they hold (0 on a fresh instance).
    oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
    oprot.writeI64(this.group_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(NUM_FIELD_DESC);
    oprot.writeI32(this.num);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(LAST_ID_FIELD_DESC);
    oprot.writeI64(this.last_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(LOCAL_MID_FIELD_DESC);
    oprot.writeI64(this.local_mid);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(LOCAL_TIME_FIELD_DESC);
    oprot.writeI32(this.local_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(LOCAL_ID_FIELD_DESC);
    oprot.writeI64(this.local_id);
    oprot.writeFieldEnd();
    // mtypes is written only when non-null; the header takes its size from the current set, so the
    // set must not change during the write or the count and the elements written would disagree.
    if (this.mtypes != null) {
      oprot.writeFieldBegin(MTYPES_FIELD_DESC);
      {
        oprot.writeSetBegin(new TSet((byte)3, this.mtypes.size()));
        for (byte element : this.mtypes)        {
          oprot.writeByte(element);
        }
        oprot.writeSetEnd();
      }
      oprot.writeFieldEnd();
    }
    // The stop marker is what ends read's loop on the receiving side.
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
  public String toString(int originalIndent, boolean prettyPrint) {
    // In compact mode the indent, newline and space strings are all empty, giving output like
    // MsgParamGroup(group_id:0,num:0,...); nested values get indent + 1 so they sit one level
    // deeper.
    String indentStr = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(originalIndent) : "";
    String nl = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    int indent = originalIndent + 1;
    StringBuilder sb = new StringBuilder("MsgParamGroup" + space + "(");
    sb.append(nl);

    sb.append(indentStr);
    sb.append("group_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getGroup_id(), indent, prettyPrint));
    sb.append("," + nl);
    sb.append(indentStr);
    sb.append("num");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getNum(), indent, prettyPrint));
    sb.append("," + nl);
    sb.append(indentStr);
    sb.append("last_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLast_id(), indent, prettyPrint));
    sb.append("," + nl);
    sb.append(indentStr);
    sb.append("local_mid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLocal_mid(), indent, prettyPrint));
    sb.append("," + nl);
    sb.append(indentStr);
    sb.append("local_time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLocal_time(), indent, prettyPrint));
    sb.append("," + nl);
    sb.append(indentStr);
    sb.append("local_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLocal_id(), indent, prettyPrint));
    sb.append("," + nl);
    sb.append(indentStr);
    sb.append("mtypes");
    sb.append(space);
    sb.append(":").append(space);
    // A null set is printed as the literal text null rather than being passed to the helper.
    if (this.getMtypes() == null) {
      sb.append("null");
    } else {
        sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMtypes(), indent, prettyPrint));
    }

    // The closing parenthesis goes on its own line at one level less indentation than the fields.
    sb.append(nl + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * The body is empty, so read and write accept any combination of set and unset fields.
   */
  public void validate() throws TException {
  }

}
