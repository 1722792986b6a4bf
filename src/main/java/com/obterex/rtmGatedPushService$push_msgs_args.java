/*
 * Holds the arguments of a push_msgs call and moves them to and from a Thrift TProtocol: a list of
 * 64-bit member ids, a sender id, a one-byte message type, a message string, a 64-bit message id
 * and a 32-bit time. read fills the fields from the stream one at a time and skips unknown ids or
 * mismatched types, while write emits them in id order. The two reference fields count as set when
 * non-null. The four primitives keep their set state in a shared BitSet, which the setters, both
 * constructors that take values, and read keep in step. Generic access by field id goes through
 * setFieldValue, getFieldValue and isSet, keyed by the public int constants.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.ListMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TList;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public, so assigning a primitive directly bypasses its set flag, while assigning null
 * to members or message unsets it.
 */
public class rtmGatedPushService$push_msgs_args implements TBase, Serializable, Cloneable  {
  /**
   * Shared by every instance, so changing it changes what the no-argument toString produces
   * everywhere.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  private static final TStruct STRUCT_DESC = new TStruct("push_msgs_args");

  /**
   * Each descriptor pairs a wire name and field id with a type code that matches the TType read
   * checks for that id; write passes these to writeFieldBegin.
   */
  private static final TField MEMBERS_FIELD_DESC = new TField("members", (byte)15, (short)1);
  private static final TField FROM_FIELD_DESC = new TField("from", (byte)10, (short)2);
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte)3, (short)3);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte)11, (short)4);
  private static final TField MID_FIELD_DESC = new TField("mid", (byte)10, (short)5);
  private static final TField TIME_FIELD_DESC = new TField("time", (byte)8, (short)6);

  /**
   * The ids 1 to 6 are the case labels in read, setFieldValue, getFieldValue and isSet, so they
   * must stay equal to the ids in the field descriptors above.
   */
  public List<Long> members;
  public static final int MEMBERS = 1;
  public long from;
  public static final int FROM = 2;
  public byte mtype;
  public static final int MTYPE = 3;
  public String message;
  public static final int MESSAGE = 4;
  public long mid;
  public static final int MID = 5;
  public int time;
  public static final int TIME = 6;
  /**
   * One bit per primitive field, indexed by the ISSET_ID constants below; members and message have
   * no bit because null stands for unset.
   */
  private BitSet __isset_bit_vector = new BitSet(4);
  private static final int __FROM_ISSET_ID = 0;
  private static final int __MTYPE_ISSET_ID = 1;
  private static final int __MID_ISSET_ID = 2;
  private static final int __TIME_ISSET_ID = 3;

  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    // Built mutable, then frozen and registered under this class so protocol code can look up
    // field names and types by id; read hands it to readStructBegin.
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(MEMBERS,
        new FieldMetaData("members", (byte)3, 
            new ListMetaData((byte)15, 
                new FieldValueMetaData((byte)10))));
    tmpMetaDataMap.put(FROM,
        new FieldMetaData("from", (byte)3, 
            new FieldValueMetaData((byte)10)));
    tmpMetaDataMap.put(MTYPE,
        new FieldMetaData("mtype", (byte)3, 
            new FieldValueMetaData((byte)3)));
    tmpMetaDataMap.put(MESSAGE,
        new FieldMetaData("message", (byte)3, 
            new FieldValueMetaData((byte)11)));
    tmpMetaDataMap.put(MID,
        new FieldMetaData("mid", (byte)3, 
            new FieldValueMetaData((byte)10)));
    tmpMetaDataMap.put(TIME,
        new FieldMetaData("time", (byte)3, 
            new FieldValueMetaData((byte)8)));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_msgs_args.class, metaDataMap);
  }

  public rtmGatedPushService$push_msgs_args() {
  }

  /**
   * Marks all four primitives as set, even when given 0, while members and message count as set
   * only if the arguments are non-null.
   */
  public rtmGatedPushService$push_msgs_args(
    List<Long> members,
    long from,
    byte mtype,
    String message,
    long mid,
    int time)
  {
    this();
    this.members = members;
    this.from = from;
    setFromIsSet(true);
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.message = message;
    this.mid = mid;
    setMidIsSet(true);
    this.time = time;
    setTimeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedPushService$push_msgs_args(rtmGatedPushService$push_msgs_args other) {
    // Clearing and then or-ing copies the four flags into this object's own BitSet instead of
    // sharing the other one.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetMembers()) {
      // A fresh list means later changes to either list do not reach the other; the Long elements
      // themselves are shared.
      List<Long> __this__members = new ArrayList<Long>();
      for (Long otherElement : other.members) {
        __this__members.add(otherElement);
      }
      this.members = __this__members;
    }
    // Primitives are copied whether set or not, so an unset 0 carries over together with its
    // cleared flag.
    this.from = other.from;
    this.mtype = other.mtype;
    if (other.isSetMessage()) {
      // Strings are immutable, so sharing the reference still gives an independent copy.
      this.message = other.message;
    }
    this.mid = other.mid;
    this.time = other.time;
  }

  @Override
  public rtmGatedPushService$push_msgs_args deepCopy() {
    return new rtmGatedPushService$push_msgs_args(this);
  }

  @Deprecated
  public rtmGatedPushService$push_msgs_args clone() {
    return new rtmGatedPushService$push_msgs_args(this);
  }

  public List<Long> getMembers() {
    return this.members;
  }

  /**
   * Stores the caller's list itself, not a copy, so the caller's later edits show through; passing
   * null makes the field unset.
   */
  public rtmGatedPushService$push_msgs_args setMembers(List<Long> members) {
    this.members = members;
    return this;
  }

  public void unsetMembers() {
    this.members = null;
  }

  // Returns true if field members is set (has been assigned a value) and false otherwise
  public boolean isSetMembers() {
    return this.members != null;
  }

  /**
   * Passing true does nothing here; members becomes set only by assigning a non-null list.
   */
  public void setMembersIsSet(boolean __value) {
    if (!__value) {
      this.members = null;
    }
  }

  public long getFrom() {
    return this.from;
  }

  /**
   * Returns this so calls can be chained, e.g. setFrom(7).setMid(42) sets both values and both
   * flags.
   */
  public rtmGatedPushService$push_msgs_args setFrom(long from) {
    this.from = from;
    setFromIsSet(true);
    return this;
  }

  public void unsetFrom() {
    // Clears only the flag; the stored value stays and is still written by write and compared by
    // equals.
    __isset_bit_vector.clear(__FROM_ISSET_ID);
  }

  // Returns true if field from is set (has been assigned a value) and false otherwise
  public boolean isSetFrom() {
    return __isset_bit_vector.get(__FROM_ISSET_ID);
  }

  public void setFromIsSet(boolean __value) {
    __isset_bit_vector.set(__FROM_ISSET_ID, __value);
  }

  public byte getMtype() {
    return this.mtype;
  }

  public rtmGatedPushService$push_msgs_args setMtype(byte mtype) {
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

  public String getMessage() {
    return this.message;
  }

  public rtmGatedPushService$push_msgs_args setMessage(String message) {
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

  public void setMessageIsSet(boolean __value) {
    // As with members, true is ignored; only a non-null string makes message set.
    if (!__value) {
      this.message = null;
    }
  }

  public long getMid() {
    return this.mid;
  }

  public rtmGatedPushService$push_msgs_args setMid(long mid) {
    this.mid = mid;
    setMidIsSet(true);
    return this;
  }

  public void unsetMid() {
    __isset_bit_vector.clear(__MID_ISSET_ID);
  }

  // Returns true if field mid is set (has been assigned a value) and false otherwise
  public boolean isSetMid() {
    return __isset_bit_vector.get(__MID_ISSET_ID);
  }

  public void setMidIsSet(boolean __value) {
    __isset_bit_vector.set(__MID_ISSET_ID, __value);
  }

  public int getTime() {
    return this.time;
  }

  public rtmGatedPushService$push_msgs_args setTime(int time) {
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
   * A null value unsets the field; otherwise the value must be the boxed type for that id or the
   * cast throws ClassCastException. For example setFieldValue(TIME, 5) boxes to Integer and sets
   * time, but setFieldValue(FROM, 5) fails because an Integer is not a Long.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case MEMBERS:
      if (__value == null) {
        unsetMembers();
      } else {
        setMembers((List<Long>)__value);
      }
      break;

    case FROM:
      if (__value == null) {
        unsetFrom();
      } else {
        setFrom((Long)__value);
      }
      break;

    case MTYPE:
      if (__value == null) {
        unsetMtype();
      } else {
        setMtype((Byte)__value);
      }
      break;

    case MESSAGE:
      if (__value == null) {
        unsetMessage();
      } else {
        setMessage((String)__value);
      }
      break;

    case MID:
      if (__value == null) {
        unsetMid();
      } else {
        setMid((Long)__value);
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
   * Boxes primitives and returns them whether or not their flag is set, so an unset from reads
   * back as 0; members and message may come back null.
   */
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case MEMBERS:
      return getMembers();

    case FROM:
      return new Long(getFrom());

    case MTYPE:
      return new Byte(getMtype());

    case MESSAGE:
      return getMessage();

    case MID:
      return new Long(getMid());

    case TIME:
      return new Integer(getTime());

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case MEMBERS:
      return isSetMembers();
    case FROM:
      return isSetFrom();
    case MTYPE:
      return isSetMtype();
    case MESSAGE:
      return isSetMessage();
    case MID:
      return isSetMid();
    case TIME:
      return isSetTime();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmGatedPushService$push_msgs_args)
      return this.equals((rtmGatedPushService$push_msgs_args)that);
    return false;
  }

  /**
   * The list and the string must be both null or equal. The four primitives are compared by value
   * alone and their flags are ignored, so an object with from unset equals one with from
   * explicitly set to 0.
   */
  public boolean equals(rtmGatedPushService$push_msgs_args that) {
    if (that == null)
      return false;

    boolean this_present_members = true && this.isSetMembers();
    boolean that_present_members = true && that.isSetMembers();
    if (this_present_members || that_present_members) {
      if (!(this_present_members && that_present_members))
        return false;
      if (!this.members.equals(that.members))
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

    boolean this_present_mtype = true;
    boolean that_present_mtype = true;
    if (this_present_mtype || that_present_mtype) {
      if (!(this_present_mtype && that_present_mtype))
        return false;
      if (this.mtype != that.mtype)
        return false;
    }

    boolean this_present_message = true && this.isSetMessage();
    boolean that_present_message = true && that.isSetMessage();
    if (this_present_message || that_present_message) {
      if (!(this_present_message && that_present_message))
        return false;
      if (!this.message.equals(that.message))
        return false;
    }

    boolean this_present_mid = true;
    boolean that_present_mid = true;
    if (this_present_mid || that_present_mid) {
      if (!(this_present_mid && that_present_mid))
        return false;
      if (this.mid != that.mid)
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

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Reads fields until the STOP marker. A known id arriving with a different type is skipped
   * rather than read, as is any unlisted id. Fields absent from the stream keep their current
   * values and flags.
   */
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id)
      {
        case MEMBERS:
          if (field.type == TType.LIST) {
            {
              TList listHeader = iprot.readListBegin();
              // Math.max keeps the capacity non-negative, since ArrayList rejects a negative
              // initial capacity.
              this.members = new ArrayList<Long>(Math.max(0, listHeader.size));
              // a negative size means the length is unknown and the protocol is asked for more elements
              for (int index = 0; 
                   (listHeader.size < 0) ? iprot.peekList() : (index < listHeader.size); 
                   ++index)
              {
                long elem;
                elem = iprot.readI64();
                this.members.add(elem);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case FROM:
          if (field.type == TType.I64) {
            this.from = iprot.readI64();
            setFromIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTYPE:
          if (field.type == TType.BYTE) {
            this.mtype = iprot.readByte();
            setMtypeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MESSAGE:
          if (field.type == TType.STRING) {
            // No flag to set, because a non-null message is its own set state.
            this.message = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MID:
          if (field.type == TType.I64) {
            this.mid = iprot.readI64();
            setMidIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case TIME:
          if (field.type == TType.I32) {
            this.time = iprot.readI32();
            setTimeIsSet(true);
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

  public void write(TProtocol oprot) throws TException {
    // Reference fields are written only when non-null. The four primitives are always written,
    // even with their flag clear, so a reader always receives from, mtype, mid and time.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    if (this.members != null) {
      oprot.writeFieldBegin(MEMBERS_FIELD_DESC);
      {
        // The element count is taken from size() before the loop; every element must be non-null,
        // because unboxing a null Long for writeI64 throws NullPointerException.
        oprot.writeListBegin(new TList(TType.I64, this.members.size()));
        for (Long member : this.members)        {
          oprot.writeI64(member);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(FROM_FIELD_DESC);
    oprot.writeI64(this.from);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(MTYPE_FIELD_DESC);
    oprot.writeByte(this.mtype);
    oprot.writeFieldEnd();
    if (this.message != null) {
      oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
      oprot.writeString(this.message);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(MID_FIELD_DESC);
    oprot.writeI64(this.mid);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(TIME_FIELD_DESC);
    oprot.writeI32(this.time);
    oprot.writeFieldEnd();
    // The stop marker ends the struct and is what lets read leave its loop.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  /**
   * indent sets the depth of this struct's field lines; nested values get indent + 1 and the
   * closing paren one level less via reduceIndent. With prettyPrint false every separator is
   * empty, giving a single line that begins push_msgs_args(members:null,from: when members is
   * null.
   */
  public String toString(int indent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_msgs_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("members");
    sb.append(space);
    sb.append(":").append(space);
    // A null list prints the literal null instead of going through the helper; message is handled
    // the same way below.
    if (this.getMembers() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getMembers(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getFrom(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMtype(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("message");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getMessage() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getMessage(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMid(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getTime(), indent + 1, prettyPrint));
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks; read calls it after parsing and write before emitting, so any mix of present
   * and missing fields passes.
   */
  public void validate() throws TException {
  }

}
