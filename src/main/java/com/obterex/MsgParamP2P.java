/*
 * Holds one Thrift struct of seven primitive fields and one set of bytes, and converts it to and
 * from a TProtocol stream. Presence is tracked two ways: a BitSet keeps one bit per primitive
 * field, while the set counts as present whenever it is non-null. read() fills fields by matching
 * each incoming field id and wire type and skips anything that does not match, and write() emits
 * every primitive plus the set when it exists. The generic setFieldValue, getFieldValue and isSet
 * calls route a numeric field id to the typed accessors, so both paths share the same fields and
 * bits.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.SetMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TSet;
import com.facebook.thrift.protocol.TStruct;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MsgParamP2P implements TBase, java.io.Serializable, Cloneable   {
  /**
   * Static and mutable, so it is shared by every instance; the no-argument toString() reads it on
   * each call, and changing it changes the default output everywhere.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;
  /**
   * The name passed to writeStructBegin when write() starts the struct.
   */
  private static final TStruct STRUCT_DESC = new TStruct("MsgParamP2P");
  /**
   * Each descriptor pairs a field name with its wire type code and field id; the ids must equal
   * the int constants below, because read() switches on those constants to route incoming fields.
   */
  private static final TField FROM_UID_FIELD_DESC = new TField("from_uid", (byte)10, (short)1);
  private static final TField NUM_FIELD_DESC = new TField("num", (byte)8, (short)2);
  private static final TField DIRECTION_FIELD_DESC = new TField("direction", (byte)3, (short)3);
  private static final TField LAST_ID_FIELD_DESC = new TField("last_id", (byte)10, (short)4);
  private static final TField LOCAL_MID_FIELD_DESC = new TField("local_mid", (byte)10, (short)5);
  private static final TField LOCAL_TIME_FIELD_DESC = new TField("local_time", (byte)8, (short)6);
  private static final TField LOCAL_ID_FIELD_DESC = new TField("local_id", (byte)10, (short)7);
  private static final TField MTYPES_FIELD_DESC = new TField("mtypes", (byte)14, (short)8);

  public long from_uid;
  public int num;
  public byte direction;
  public long last_id;
  public long local_mid;
  public int local_time;
  public long local_id;
  /**
   * The only field without an isset bit: it counts as present exactly when it is non-null.
   */
  public Set<Byte> mtypes;
  /**
   * Field ids used as switch labels in the generic accessors and read(), and as keys of
   * metaDataMap.
   */
  public static final int FROM_UID = 1;
  public static final int NUM = 2;
  public static final int DIRECTION = 3;
  public static final int LAST_ID = 4;
  public static final int LOCAL_MID = 5;
  public static final int LOCAL_TIME = 6;
  public static final int LOCAL_ID = 7;
  public static final int MTYPES = 8;

  // isset id assignments
  private static final int __FROM_UID_ISSET_ID = 0;
  private static final int __NUM_ISSET_ID = 1;
  private static final int __DIRECTION_ISSET_ID = 2;
  private static final int __LAST_ID_ISSET_ID = 3;
  private static final int __LOCAL_MID_ISSET_ID = 4;
  private static final int __LOCAL_TIME_ISSET_ID = 5;
  private static final int __LOCAL_ID_ISSET_ID = 6;
  /**
   * The bits change only through the constructors, the IsSet setters, the unset methods and
   * read(); assigning a public field directly leaves its bit untouched.
   */
  private BitSet __isset_bit_vector = new BitSet(7);

  /**
   * Maps each field id to its name, requirement code and value type; all eight entries use the
   * same requirement code 3.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    // Built in a temporary map, then wrapped read-only and registered globally with FieldMetaData
    // under this class, so callers can look up the field layout without an instance.
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(FROM_UID, new FieldMetaData("from_uid", (byte)3, 
        new FieldValueMetaData((byte)10)));
    tmpMetaDataMap.put(NUM, new FieldMetaData("num", (byte)3, 
        new FieldValueMetaData((byte)8)));
    tmpMetaDataMap.put(DIRECTION, new FieldMetaData("direction", (byte)3, 
        new FieldValueMetaData((byte)3)));
    tmpMetaDataMap.put(LAST_ID, new FieldMetaData("last_id", (byte)3, 
        new FieldValueMetaData((byte)10)));
    tmpMetaDataMap.put(LOCAL_MID, new FieldMetaData("local_mid", (byte)3, 
        new FieldValueMetaData((byte)10)));
    tmpMetaDataMap.put(LOCAL_TIME, new FieldMetaData("local_time", (byte)3, 
        new FieldValueMetaData((byte)8)));
    tmpMetaDataMap.put(LOCAL_ID, new FieldMetaData("local_id", (byte)3, 
        new FieldValueMetaData((byte)10)));
    // The set entry nests element metadata, type code 3 for its bytes, inside a set of type code
    // 14, matching the header written by write().
    tmpMetaDataMap.put(MTYPES, new FieldMetaData("mtypes", (byte)3, 
        new SetMetaData((byte)14, 
            new FieldValueMetaData((byte)3))));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(MsgParamP2P.class, metaDataMap);
  }

  /**
   * Leaves every bit clear, every primitive at 0 and mtypes null, so nothing counts as set yet.
   */
  public MsgParamP2P() {
  }

  public MsgParamP2P(
      long from_uid,
      int num,
      byte direction,
      long last_id,
      long local_mid,
      int local_time,
      long local_id,
      Set<Byte> mtypes)
  {
    this();
    this.from_uid = from_uid;
    // Each primitive assignment is paired with its bit, so all seven report as set after this
    // constructor.
    setFrom_uidIsSet(true);
    this.num = num;
    setNumIsSet(true);
    this.direction = direction;
    setDirectionIsSet(true);
    this.last_id = last_id;
    setLast_idIsSet(true);
    this.local_mid = local_mid;
    setLocal_midIsSet(true);
    this.local_time = local_time;
    setLocal_timeIsSet(true);
    this.local_id = local_id;
    setLocal_idIsSet(true);
    // Stored by reference with no bit to set; passing null leaves mtypes unset, and later changes
    // to the caller's set show up here.
    this.mtypes = mtypes;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MsgParamP2P(MsgParamP2P other) {
    // Clearing and then OR-ing leaves this vector holding exactly the bits of other.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.from_uid = other.from_uid;
    this.num = other.num;
    this.direction = other.direction;
    this.last_id = other.last_id;
    this.local_mid = other.local_mid;
    this.local_time = other.local_time;
    this.local_id = other.local_id;
    // Copies the elements into a new HashSet so that adding or removing on either object does not
    // affect the other; when other has no set, this one stays null.
    if (other.isSetMtypes()) {
      Set<Byte> __this__mtypes = new HashSet<Byte>();
      for (Byte other_element : other.mtypes) {
        __this__mtypes.add(other_element);
      }
      this.mtypes = __this__mtypes;
    }
  }

  @Override
  public MsgParamP2P deepCopy() {
    // Both deepCopy and clone go through the copy constructor, so they give the same result.
    return new MsgParamP2P(this);
  }

  @Override
  @Deprecated
  public MsgParamP2P clone() {
    return new MsgParamP2P(this);
  }

  public long getFrom_uid() {
    return this.from_uid;
  }

  /**
   * Setters return this so calls can be chained, e.g. new
   * MsgParamP2P().setNum(20).setDirection((byte)1) leaves exactly those two bits set.
   */
  public MsgParamP2P setFrom_uid(long from_uid) {
    this.from_uid = from_uid;
    setFrom_uidIsSet(true);
    return this;
  }

  public void unsetFrom_uid() {
    // Clears only the bit; the field keeps its value, which write() still sends and equals still
    // compares.
    __isset_bit_vector.clear(__FROM_UID_ISSET_ID);
  }

  /** Returns true if field from_uid is set (has been assigned a value) and false otherwise */
  public boolean isSetFrom_uid() {
    return __isset_bit_vector.get(__FROM_UID_ISSET_ID);
  }

  public void setFrom_uidIsSet(boolean value) {
    __isset_bit_vector.set(__FROM_UID_ISSET_ID, value);
  }

  public int getNum() {
    return this.num;
  }

  public MsgParamP2P setNum(int num) {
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

  public byte getDirection() {
    return this.direction;
  }

  public MsgParamP2P setDirection(byte direction) {
    this.direction = direction;
    setDirectionIsSet(true);
    return this;
  }

  public void unsetDirection() {
    __isset_bit_vector.clear(__DIRECTION_ISSET_ID);
  }

  /** Returns true if field direction is set (has been assigned a value) and false otherwise */
  public boolean isSetDirection() {
    return __isset_bit_vector.get(__DIRECTION_ISSET_ID);
  }

  public void setDirectionIsSet(boolean value) {
    __isset_bit_vector.set(__DIRECTION_ISSET_ID, value);
  }

  public long getLast_id() {
    return this.last_id;
  }

  public MsgParamP2P setLast_id(long last_id) {
    this.last_id = last_id;
    setLast_idIsSet(true);
    return this;
  }

  public void unsetLast_id() {
    __isset_bit_vector.clear(__LAST_ID_ISSET_ID);
  }

  /** Returns true if field last_id is set (has been assigned a value) and false otherwise */
  public boolean isSetLast_id() {
    return __isset_bit_vector.get(__LAST_ID_ISSET_ID);
  }

  public void setLast_idIsSet(boolean value) {
    __isset_bit_vector.set(__LAST_ID_ISSET_ID, value);
  }

  public long getLocal_mid() {
    return this.local_mid;
  }

  public MsgParamP2P setLocal_mid(long local_mid) {
    this.local_mid = local_mid;
    setLocal_midIsSet(true);
    return this;
  }

  public void unsetLocal_mid() {
    __isset_bit_vector.clear(__LOCAL_MID_ISSET_ID);
  }

  /** Returns true if field local_mid is set (has been assigned a value) and false otherwise */
  public boolean isSetLocal_mid() {
    return __isset_bit_vector.get(__LOCAL_MID_ISSET_ID);
  }

  public void setLocal_midIsSet(boolean value) {
    __isset_bit_vector.set(__LOCAL_MID_ISSET_ID, value);
  }

  public int getLocal_time() {
    return this.local_time;
  }

  public MsgParamP2P setLocal_time(int local_time) {
    this.local_time = local_time;
    setLocal_timeIsSet(true);
    return this;
  }

  public void unsetLocal_time() {
    __isset_bit_vector.clear(__LOCAL_TIME_ISSET_ID);
  }

  /** Returns true if field local_time is set (has been assigned a value) and false otherwise */
  public boolean isSetLocal_time() {
    return __isset_bit_vector.get(__LOCAL_TIME_ISSET_ID);
  }

  public void setLocal_timeIsSet(boolean value) {
    __isset_bit_vector.set(__LOCAL_TIME_ISSET_ID, value);
  }

  public long getLocal_id() {
    return this.local_id;
  }

  public MsgParamP2P setLocal_id(long local_id) {
    this.local_id = local_id;
    setLocal_idIsSet(true);
    return this;
  }

  public void unsetLocal_id() {
    __isset_bit_vector.clear(__LOCAL_ID_ISSET_ID);
  }

  /** Returns true if field local_id is set (has been assigned a value) and false otherwise */
  public boolean isSetLocal_id() {
    return __isset_bit_vector.get(__LOCAL_ID_ISSET_ID);
  }

  public void setLocal_idIsSet(boolean value) {
    __isset_bit_vector.set(__LOCAL_ID_ISSET_ID, value);
  }

  /**
   * Returns the live set, so changes made through it change this object.
   */
  public Set<Byte> getMtypes() {
    return this.mtypes;
  }

  /**
   * Also stored by reference; passing null has the same effect as unsetMtypes().
   */
  public MsgParamP2P setMtypes(Set<Byte> mtypes) {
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

  public void setMtypesIsSet(boolean value) {
    // Only false has an effect: presence is non-null-ness, so true cannot mark the field set, and
    // a set must be assigned instead.
    if (!value) {
      this.mtypes = null;
    }
  }

  @Override
  public void setFieldValue(int fieldID, Object value) {
    // Null unsets the field; any other value is cast to the field's boxed type, so a wrong type
    // such as an Integer for FROM_UID throws ClassCastException. An id with no case throws
    // IllegalArgumentException.
    switch (fieldID) {
    case FROM_UID:
      if (value == null) {
        unsetFrom_uid();
      } else {
        setFrom_uid((Long)value);
      }
      break;

    case NUM:
      if (value == null) {
        unsetNum();
      } else {
        setNum((Integer)value);
      }
      break;

    case DIRECTION:
      if (value == null) {
        unsetDirection();
      } else {
        setDirection((Byte)value);
      }
      break;

    case LAST_ID:
      if (value == null) {
        unsetLast_id();
      } else {
        setLast_id((Long)value);
      }
      break;

    case LOCAL_MID:
      if (value == null) {
        unsetLocal_mid();
      } else {
        setLocal_mid((Long)value);
      }
      break;

    case LOCAL_TIME:
      if (value == null) {
        unsetLocal_time();
      } else {
        setLocal_time((Integer)value);
      }
      break;

    case LOCAL_ID:
      if (value == null) {
        unsetLocal_id();
      } else {
        setLocal_id((Long)value);
      }
      break;

    case MTYPES:
      if (value == null) {
        unsetMtypes();
      } else {
        // The cast is unchecked, so elements are not verified to be Bytes at this point.
        setMtypes((Set<Byte>)value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    // Returns the boxed current value whether or not its bit is set; after unsetNum() on a struct
    // holding num 20, NUM still yields 20.
    switch (fieldID) {
    case FROM_UID:
      return new Long(getFrom_uid());

    case NUM:
      return new Integer(getNum());

    case DIRECTION:
      return new Byte(getDirection());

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
    // Answers through the per-field checks, so primitives report their bit and MTYPES reports
    // whether the set is non-null.
    switch (fieldID) {
    case FROM_UID:
      return isSetFrom_uid();
    case NUM:
      return isSetNum();
    case DIRECTION:
      return isSetDirection();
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
    if (that == null)
      return false;
    // Any object that is not a MsgParamP2P, null included, is unequal.
    if (that instanceof MsgParamP2P)
      return this.equals((MsgParamP2P)that);
    return false;
  }

  public boolean equals(MsgParamP2P that) {
    if (that == null)
      return false;

    // Primitives are compared by value alone and their bits are ignored, so a field that is unset
    // but holds 0 equals one that is set to 0.
    if (this.from_uid != that.from_uid)
      return false;

    if (this.num != that.num)
      return false;

    if (this.direction != that.direction)
      return false;

    if (this.last_id != that.last_id)
      return false;

    if (this.local_mid != that.local_mid)
      return false;

    if (this.local_time != that.local_time)
      return false;

    if (this.local_id != that.local_id)
      return false;

    // Two null sets are equal, a null set and a non-null one are not, and two present sets are
    // compared with Set.equals, so element order does not matter.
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
    // Every instance hashes to 0, which agrees with equals for any pair, since equal objects
    // always share a hash.
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField field;
    // Reads fields one at a time until the stop marker, type 0, ends the struct; fields may arrive
    // in any order.
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == 0) { 
        break;
      }
      // The field is matched by id first and then by expected type; on a type mismatch the value
      // is skipped and the field and its bit stay as they were, and unknown ids are skipped the
      // same way.
      switch (field.id)
      {
        case FROM_UID:
          // Type 10 is read with readI64, type 8 with readI32 and type 3 with readByte, as each
          // case below shows.
          if (field.type == 10) {
            this.from_uid = iprot.readI64();
            setFrom_uidIsSet(true);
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
        case DIRECTION:
          if (field.type == 3) {
            this.direction = iprot.readByte();
            setDirectionIsSet(true);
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
              TSet _set = iprot.readSetBegin();
              // Capacity is twice the announced size, floored at 0 so that a negative size does
              // not pass a negative capacity to HashSet.
              this.mtypes = new HashSet<Byte>(Math.max(0, 2*_set.size));
              // a negative size means the element count is unknown; peek for more elements instead
              for (int _i = 0; 
                   (_set.size < 0) ? iprot.peekSet() : (_i < _set.size); 
                   ++_i)
              {
                byte _elem = 0;
                _elem = iprot.readByte();
                // Duplicates collapse in the HashSet, so incoming bytes 1, 1, 2 leave the set {1,
                // 2}.
                this.mtypes.add(_elem);
              }
              // Any set already in mtypes was replaced above, so the result holds only the
              // elements read here.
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
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs after the whole struct has been consumed, so a failure here comes after the stream has
    // moved past this struct.
    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    // Checked before anything is written, so a failure leaves the output stream untouched.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // All seven primitives are written whatever their bits say; a fresh object sends 0 for each of
    // them.
    oprot.writeFieldBegin(FROM_UID_FIELD_DESC);
    oprot.writeI64(this.from_uid);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(NUM_FIELD_DESC);
    oprot.writeI32(this.num);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(DIRECTION_FIELD_DESC);
    oprot.writeByte(this.direction);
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
    // The set field is left out when mtypes is null, so a reader of this output keeps mtypes null.
    if (this.mtypes != null) {
      oprot.writeFieldBegin(MTYPES_FIELD_DESC);
      {
        // The header announces element type 3 and the exact element count, which lets read() take
        // its counted branch instead of peeking.
        oprot.writeSetBegin(new TSet((byte)3, this.mtypes.size()));
        for (Byte _iter1 : this.mtypes)        {
          oprot.writeByte(_iter1);
        }
        oprot.writeSetEnd();
      }
      oprot.writeFieldEnd();
    }
    // The stop marker is what ends the loop in read().
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // Uses the shared static default, so output can differ between calls if that flag changes.
    return toString(DEFAULT_PRETTY_PRINT);
  }

  @Override
  public String toString(boolean prettyPrint) {
    // Starts nesting at indent level 1 for a top-level struct.
    return toString(1, prettyPrint);
  }

  @Override
  public String toString(int originalIndent, boolean prettyPrint) {
    // With prettyPrint false the indent, newline and space strings are all empty, so the whole
    // struct prints on one line with fields joined by commas.
    String indentStr = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(originalIndent) : "";
    String startBrace = "(";
    String endBrace = ")";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";

    StringBuilder sb = new StringBuilder("MsgParamP2P");
    sb.append(space);
    sb.append(startBrace);
    sb.append(newLine);

    // Nested values are formatted one level deeper than this struct's own fields.
    final int nextOriginalIndent = originalIndent + 1;

    sb.append(indentStr);
    sb.append("from_uid");
    sb.append(space);
    sb.append(":").append(space);
    // Prints the current value even when its bit is clear, so unset fields show their stored
    // value, such as 0.
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getFrom_uid(), nextOriginalIndent, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("num");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getNum(), nextOriginalIndent, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("direction");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getDirection(), nextOriginalIndent, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("last_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLast_id(), nextOriginalIndent, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("local_mid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLocal_mid(), nextOriginalIndent, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("local_time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLocal_time(), nextOriginalIndent, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("local_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getLocal_id(), nextOriginalIndent, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mtypes");
    sb.append(space);
    sb.append(":").append(space);
    // A null set is printed as the literal text null instead of being passed to the helper.
    if (this.getMtypes() == null) {
      sb.append("null");
    } else {
      sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMtypes(), nextOriginalIndent, prettyPrint));
    }
    // The closing parenthesis goes after an indent reduced by one level, so it lines up with the
    // line that opened the struct.
    sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
    sb.append(endBrace);
    return sb.toString();
  }

  /**
   * Called at the end of read() and at the start of write(); as written it throws nothing, so any
   * check added here runs on both paths.
   */
  public void validate() throws TException {
  }

}
