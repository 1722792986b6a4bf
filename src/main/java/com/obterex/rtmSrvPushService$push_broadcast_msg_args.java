/*
 * Carries eight values (project_id, a set of longs tos, from, mtype, message, mid, time and
 * traceInfo) as a Thrift struct that can be built, copied, compared, printed and moved over a
 * TProtocol. Callers fill it through the full constructor or the chained setters, then write()
 * sends the fields in id order and read() rebuilds them, skipping unknown or mistyped fields.
 * Presence of the five primitive fields is kept in one shared BitSet, while tos, message and
 * traceInfo count as present only when non-null. The isSet methods, the copy constructor and
 * setFieldValue all rely on that split, but equals and write compare and send the primitive values
 * whatever their bits say.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.SetMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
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

@SuppressWarnings({ "unused", "serial" })
public class rtmSrvPushService$push_broadcast_msg_args implements TBase, Serializable, Cloneable {
  // Shared by every instance: the no-argument toString() reads it, so changing it switches all
  // such output between the multi-line and the single-line form.
  public static boolean DEFAULT_PRETTY_PRINT = true;

  // Struct name passed to writeStructBegin; only write() uses it.
  private static final TStruct STRUCT_DESC = new TStruct("push_broadcast_msg_args");

  // Thrift type codes: 0 stop, 3 byte, 8 i32, 10 i64, 11 string, 14 set
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", (byte) 8, (short)1);
  // Field ids 1 to 8 in these descriptors have to match the case labels in read() and the ids the
  // peer uses, since fields on the wire are identified by id, not by name.
  private static final TField TOS_FIELD_DESC = new TField("tos", (byte) 14, (short)2);
  private static final TField FROM_FIELD_DESC = new TField("from", (byte) 10, (short)3);
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte) 3, (short)4);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short)5);
  private static final TField MID_FIELD_DESC = new TField("mid", (byte) 10, (short)6);
  private static final TField TIME_FIELD_DESC = new TField("time", (byte) 8, (short)7);
  private static final TField TRACE_INFO_FIELD_DESC = new TField("traceInfo", (byte) 11, (short)8);

  // Each public value field is paired with a constant holding its Thrift field id, used as the key
  // in metaDataMap and as the case label in setFieldValue, getFieldValue, isSet and read.
  public int project_id;
  public static final int PROJECT_ID = 1;
  public Set<Long> tos;
  public static final int TOS = 2;
  public long from;
  public static final int FROM = 3;
  public byte mtype;
  public static final int MTYPE = 4;
  public String message;
  public static final int MESSAGE = 5;
  public long mid;
  public static final int MID = 6;
  public int time;
  public static final int TIME = 7;
  public String traceInfo;
  public static final int TRACEINFO = 8;

  // One bit per primitive field, indexed 0 to 4 by the __*_ISSET_ID constants below; primitives
  // can't be null, so these bits are their only record of having been assigned.
  private BitSet __isset_bit_vector = new BitSet(5);
  private static final int __PROJECT_ID_ISSET_ID = 0;
  private static final int __FROM_ISSET_ID = 1;
  private static final int __MTYPE_ISSET_ID = 2;
  private static final int __MID_ISSET_ID = 3;
  private static final int __TIME_ISSET_ID = 4;

  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    // requirement type 3: default
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(PROJECT_ID, new FieldMetaData("project_id", (byte) 3,
        new FieldValueMetaData((byte) 8)));
    // tos is described as a set (14) whose elements are i64 (10), matching what read() and write()
    // handle.
    tmpMetaDataMap.put(TOS, new FieldMetaData("tos", (byte) 3,
        new SetMetaData((byte) 14,
            new FieldValueMetaData((byte) 10))));
    tmpMetaDataMap.put(FROM, new FieldMetaData("from", (byte) 3,
        new FieldValueMetaData((byte) 10)));
    tmpMetaDataMap.put(MTYPE, new FieldMetaData("mtype", (byte) 3,
        new FieldValueMetaData((byte) 3)));
    tmpMetaDataMap.put(MESSAGE, new FieldMetaData("message", (byte) 3,
        new FieldValueMetaData((byte) 11)));
    tmpMetaDataMap.put(MID, new FieldMetaData("mid", (byte) 3,
        new FieldValueMetaData((byte) 10)));
    tmpMetaDataMap.put(TIME, new FieldMetaData("time", (byte) 3,
        new FieldValueMetaData((byte) 8)));
    tmpMetaDataMap.put(TRACEINFO, new FieldMetaData("traceInfo", (byte) 3,
        new FieldValueMetaData((byte) 11)));
    // The map is wrapped unmodifiable before being published and registered for this class; read()
    // also passes it to readStructBegin.
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_broadcast_msg_args.class, metaDataMap);
  }

  // Leaves every primitive at 0 with its bit clear and every reference null, so isSet is false for
  // all eight fields.
  public rtmSrvPushService$push_broadcast_msg_args() {
  }

  // Marks the five primitives set even when the value passed is 0; tos, message and traceInfo
  // count as set only if non-null, and tos keeps the caller's set itself rather than a copy.
  public rtmSrvPushService$push_broadcast_msg_args(
    int project_id,
    Set<Long> tos,
    long from,
    byte mtype,
    String message,
    long mid,
    int time,
    String traceInfo)
  {
    this();
    this.project_id = project_id;
    setProject_idIsSet(true);
    this.tos = tos;
    this.from = from;
    setFromIsSet(true);
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.message = message;
    this.mid = mid;
    setMidIsSet(true);
    this.time = time;
    setTimeIsSet(true);
    this.traceInfo = traceInfo;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmSrvPushService$push_broadcast_msg_args(rtmSrvPushService$push_broadcast_msg_args other) {
    // Clearing then OR-ing copies the other object's bits exactly, so a primitive unset there
    // stays unset here even though its value is copied as well.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.project_id = other.project_id;
    if (other.isSetTos()) {
      // A fresh HashSet means later adds or removes on either object's tos don't affect the other;
      // the Long elements are immutable, so sharing them is enough.
      Set<Long> tos__copy = new HashSet<Long>();
      for (Long other_element : other.tos) {
        tos__copy.add(other_element);
      }
      this.tos = tos__copy;
    }
    this.from = other.from;
    this.mtype = other.mtype;
    if (other.isSetMessage()) {
      this.message = other.message;
    }
    this.mid = other.mid;
    this.time = other.time;
    if (other.isSetTraceInfo()) {
      this.traceInfo = other.traceInfo;
    }
  }

  @Override
  public rtmSrvPushService$push_broadcast_msg_args deepCopy() {
    // deepCopy and clone both delegate to the copy constructor and so return the same kind of
    // copy.
    return new rtmSrvPushService$push_broadcast_msg_args(this);
  }

  @Override
  @Deprecated
  public rtmSrvPushService$push_broadcast_msg_args clone() {
    return new rtmSrvPushService$push_broadcast_msg_args(this);
  }

  public int getProject_id() {
    return this.project_id;
  }

  // Returns this so calls can chain, as in new
  // push_broadcast_msg_args().setProject_id(7).setFrom(42L); each primitive setter also sets its
  // presence bit.
  public rtmSrvPushService$push_broadcast_msg_args setProject_id(int project_id) {
    this.project_id = project_id;
    setProject_idIsSet(true);
    return this;
  }

  // Only the bit is cleared: project_id keeps its old value, which the getter, equals and write
  // still see.
  public void unsetProject_id() {
    __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
  }

  // Returns true if field project_id is set (has been assigned a value) and false otherwise
  public boolean isSetProject_id() {
    return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
  }

  public void setProject_idIsSet(boolean __value) {
    __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, __value);
  }

  public Set<Long> getTos() {
    return this.tos;
  }

  // Stores the caller's set reference, so later changes to that set show up here; passing null
  // makes isSetTos false.
  public rtmSrvPushService$push_broadcast_msg_args setTos(Set<Long> tos) {
    this.tos = tos;
    return this;
  }

  public void unsetTos() {
    this.tos = null;
  }

  // Returns true if field tos is set (has been assigned a value) and false otherwise
  public boolean isSetTos() {
    return this.tos != null;
  }

  // Passing true does nothing, because presence of tos means non-null; only false has an effect,
  // dropping the set.
  public void setTosIsSet(boolean __value) {
    if (!__value) {
      this.tos = null;
    }
  }

  public long getFrom() {
    return this.from;
  }

  public rtmSrvPushService$push_broadcast_msg_args setFrom(long from) {
    this.from = from;
    setFromIsSet(true);
    return this;
  }

  public void unsetFrom() {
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

  public rtmSrvPushService$push_broadcast_msg_args setMtype(byte mtype) {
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

  // message has no presence bit; passing null is the same as unsetMessage.
  public rtmSrvPushService$push_broadcast_msg_args setMessage(String message) {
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
    if (!__value) {
      this.message = null;
    }
  }

  public long getMid() {
    return this.mid;
  }

  public rtmSrvPushService$push_broadcast_msg_args setMid(long mid) {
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

  public rtmSrvPushService$push_broadcast_msg_args setTime(int time) {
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

  public String getTraceInfo() {
    return this.traceInfo;
  }

  public rtmSrvPushService$push_broadcast_msg_args setTraceInfo(String traceInfo) {
    this.traceInfo = traceInfo;
    return this;
  }

  public void unsetTraceInfo() {
    this.traceInfo = null;
  }

  // Returns true if field traceInfo is set (has been assigned a value) and false otherwise
  public boolean isSetTraceInfo() {
    return this.traceInfo != null;
  }

  public void setTraceInfoIsSet(boolean __value) {
    if (!__value) {
      this.traceInfo = null;
    }
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    // Generic setter keyed by field id: null unsets the field; otherwise the value is cast to the
    // boxed field type, so an Integer passed for FROM throws ClassCastException. The typed setter
    // then stores the value and sets its bit, and an unknown id throws IllegalArgumentException.
    switch (fieldID) {
    case PROJECT_ID:
      if (__value == null) {
        unsetProject_id();
      } else {
        setProject_id((Integer)__value);
      }
      break;

    case TOS:
      if (__value == null) {
        unsetTos();
      } else {
        // The cast can't check element types, so a set holding non-Long objects is accepted here
        // and fails only when its elements are unboxed as long, for example in write().
        setTos((Set<Long>)__value);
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

    case TRACEINFO:
      if (__value == null) {
        unsetTraceInfo();
      } else {
        setTraceInfo((String)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    // Primitives come back boxed even when unset, so a never-set from reads as 0L; references come
    // back as stored, null when unset, and tos is the live set, not a copy.
    switch (fieldID) {
    case PROJECT_ID:
      return new Integer(getProject_id());

    case TOS:
      return getTos();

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

    case TRACEINFO:
      return getTraceInfo();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  @Override
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case PROJECT_ID:
      return isSetProject_id();
    case TOS:
      return isSetTos();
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
    case TRACEINFO:
      return isSetTraceInfo();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    // Null or an object of another type is unequal; an instance of this class goes to the typed
    // overload below.
    if (that == null)
      return false;
    if (that instanceof rtmSrvPushService$push_broadcast_msg_args)
      return this.equals((rtmSrvPushService$push_broadcast_msg_args)that);
    return false;
  }

  public boolean equals(rtmSrvPushService$push_broadcast_msg_args that) {
    if (that == null)
      return false;

    // Primitives are compared by value alone, ignoring their presence bits: an object whose from
    // was never set equals one after setFrom(0L).
    if (this.project_id != that.project_id)
      return false;

    // For each reference field, both absent counts as equal, one absent as unequal, and both
    // present compares contents; tos uses Set.equals, so element order doesn't matter.
    boolean this_present_tos = this.isSetTos();
    boolean that_present_tos = that.isSetTos();
    if (this_present_tos || that_present_tos) {
      if (!(this_present_tos && that_present_tos))
        return false;
      if (!this.tos.equals(that.tos))
        return false;
    }

    if (this.from != that.from)
      return false;

    if (this.mtype != that.mtype)
      return false;

    boolean this_present_message = this.isSetMessage();
    boolean that_present_message = that.isSetMessage();
    if (this_present_message || that_present_message) {
      if (!(this_present_message && that_present_message))
        return false;
      if (!this.message.equals(that.message))
        return false;
    }

    if (this.mid != that.mid)
      return false;

    if (this.time != that.time)
      return false;

    boolean this_present_traceInfo = this.isSetTraceInfo();
    boolean that_present_traceInfo = that.isSetTraceInfo();
    if (this_present_traceInfo || that_present_traceInfo) {
      if (!(this_present_traceInfo && that_present_traceInfo))
        return false;
      if (!this.traceInfo.equals(that.traceInfo))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The same value for every instance, which keeps it consistent with equals whatever the fields
    // hold, while placing all instances in one hash bucket.
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField __field;
    // Reads field headers until one has type 0, dispatching on field id; a known id arriving with
    // the wrong wire type, or an unknown id, is skipped rather than aborting the read. Fields
    // absent from the input keep their current values and bits.
    iprot.readStructBegin(metaDataMap);

    while (true)
    {
      __field = iprot.readFieldBegin();
      if (__field.type == 0) {
        break;
      }
      switch (__field.id)
      {
        case PROJECT_ID:
          if (__field.type == 8) {
            this.project_id = iprot.readI32();
            setProject_idIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case TOS:
          if (__field.type == 14) {
            {
              // a negative size means the set is read until the protocol reports its end
              TSet setHeader = iprot.readSetBegin();
              // Replaces any earlier tos with a new set; duplicate values on the wire collapse, so
              // a header of size 3 carrying 5, 5, 9 leaves a set of two elements.
              this.tos = new HashSet<Long>();
              // With a non-negative size the loop runs exactly size times, so size 3 reads three
              // i64 values; with a negative size it calls peekSet before each element instead.
              for (int index = 0; setHeader.size < 0 ? iprot.peekSet() : index < setHeader.size; ++index)
              {
                long element;
                element = iprot.readI64();
                this.tos.add(element);
              }
              iprot.readSetEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case FROM:
          if (__field.type == 10) {
            this.from = iprot.readI64();
            setFromIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case MTYPE:
          if (__field.type == 3) {
            this.mtype = iprot.readByte();
            setMtypeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case MESSAGE:
          if (__field.type == 11) {
            // message gets no bit: it reads as set from here on because it is non-null.
            this.message = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case MID:
          if (__field.type == 10) {
            this.mid = iprot.readI64();
            setMidIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case TIME:
          if (__field.type == 8) {
            this.time = iprot.readI32();
            setTimeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case TRACEINFO:
          if (__field.type == 11) {
            this.traceInfo = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, __field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate has no checks, but runs after every read and before every write.
    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    // Fields go out in id order 1 to 8; the five primitives are always written, even with their
    // bits clear, so an unset value reaches the peer as 0, while tos, message and traceInfo are
    // written only when non-null.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
    oprot.writeI32(this.project_id);
    oprot.writeFieldEnd();
    if (this.tos != null) {
      oprot.writeFieldBegin(TOS_FIELD_DESC);
      {
        // The header carries the element type i64 (10) and the set's current size, and the loop
        // writes that many elements to match it.
        oprot.writeSetBegin(new TSet((byte) 10, this.tos.size()));
        for (long to : this.tos)        {
          oprot.writeI64(to);
        }
        oprot.writeSetEnd();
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
    if (this.traceInfo != null) {
      oprot.writeFieldBegin(TRACE_INFO_FIELD_DESC);
      oprot.writeString(this.traceInfo);
      oprot.writeFieldEnd();
    }
    // The stop marker ends the struct; the reading side loops until it sees this type-0 field.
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
    // Pretty mode puts each field on its own line at the given indent, with a space on each side
    // of the colon; otherwise the three separators are empty, so output runs together as
    // push_broadcast_msg_args(project_id:…,tos:null,… on one line.
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_broadcast_msg_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("project_id");
    sb.append(space);
    sb.append(":").append(space);
    // Nested values are formatted at indent + 1, so a multi-line value such as the tos set indents
    // one level deeper than the field names.
    sb.append(TBaseHelper.toString(this.getProject_id(), indent + 1, prettyPrint));
    sb.append(","+newLine);
    sb.append(indentStr);
    sb.append("tos");
    sb.append(space);
    sb.append(":").append(space);
    // A null reference is printed as the literal null instead of being passed to TBaseHelper.
    if (this.getTos() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getTos(), indent + 1, prettyPrint));
    }
    sb.append(","+newLine);
    sb.append(indentStr);
    sb.append("from");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getFrom(), indent + 1, prettyPrint));
    sb.append(","+newLine);
    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMtype(), indent + 1, prettyPrint));
    sb.append(","+newLine);
    sb.append(indentStr);
    sb.append("message");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getMessage() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getMessage(), indent + 1, prettyPrint));
    }
    sb.append(","+newLine);
    sb.append(indentStr);
    sb.append("mid");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getMid(), indent + 1, prettyPrint));
    sb.append(","+newLine);
    sb.append(indentStr);
    sb.append("time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getTime(), indent + 1, prettyPrint));
    sb.append(","+newLine);
    sb.append(indentStr);
    sb.append("traceInfo");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getTraceInfo() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getTraceInfo(), indent + 1, prettyPrint));
    }
    // The last field has no trailing comma; the closing parenthesis goes on its own line one
    // indent level back.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  // Since nothing is checked, read and write accept any mix of set and unset fields.
  public void validate() throws TException {
    // no required fields to check
  }

}
