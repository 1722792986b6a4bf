/*
 * Holds the arguments of a push_msgs call and moves them to and from a Thrift TProtocol: an int
 * project_id, a set of longs tos, a long from, a byte mtype, a string message, a long mid, an int
 * time and a string traceInfo. The five primitive fields record their presence in a shared BitSet,
 * while tos, message and traceInfo count as present when they are non-null. read accepts fields in
 * any order they arrive, and write emits them in id order. setFieldValue, getFieldValue and isSet
 * route numeric field ids to the per-field accessors, and the static block registers the metadata
 * that read hands to the protocol.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class rtmSrvPushService$push_msgs_args implements TBase, java.io.Serializable, Cloneable
{
  /**
   * Shared by every instance and not final, so assigning it changes what the no-argument toString
   * prints for all instances.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;
  private static final TStruct STRUCT_DESC = new TStruct("push_msgs_args");
  public int project_id;
  /**
   * Each id constant matches the case labels in setFieldValue, getFieldValue, isSet and read, and
   * the id in the TField descriptor that follows it.
   */
  public static final int PROJECT_ID = 1;
  /**
   * Each descriptor holds the name, wire type code and id that write emits before the value. The
   * type code must equal the one read checks for the same id, or a round trip silently skips the
   * field.
   */
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", (byte)8, (short)1);
  public Set<Long> tos;
  public static final int TOS = 2;
  private static final TField TOS_FIELD_DESC = new TField("tos", (byte)14, (short)2);
  public long from;
  public static final int FROM = 3;
  private static final TField FROM_FIELD_DESC = new TField("from", (byte)10, (short)3);
  public byte mtype;
  public static final int MTYPE = 4;
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte)3, (short)4);
  public String message;
  public static final int MESSAGE = 5;
  private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte)11, (short)5);
  public long mid;
  public static final int MID = 6;
  private static final TField MID_FIELD_DESC = new TField("mid", (byte)10, (short)6);
  public int time;
  public static final int TIME = 7;
  private static final TField TIME_FIELD_DESC = new TField("time", (byte)8, (short)7);
  public String traceInfo;
  public static final int TRACEINFO = 8;
  private static final TField TRACE_INFO_FIELD_DESC = new TField("traceInfo", (byte)11, (short)8);
  /**
   * Keyed by field id, filled once in the static block and wrapped unmodifiable before it is
   * published.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap;
  /**
   * Bit positions in __isset_bit_vector for the five primitive fields. The accessors below use the
   * literal indices 0 to 4, so these constants must stay in step with them.
   */
  private static final int __PROJECT_ID_ISSET_ID = 0;
  private static final int __FROM_ISSET_ID = 1;
  private static final int __MTYPE_ISSET_ID = 2;
  private static final int __MID_ISSET_ID = 3;
  private static final int __TIME_ISSET_ID = 4;
  /**
   * A primitive can't be null, so its presence is kept here, apart from its value. Clearing a bit
   * leaves the old number in the field.
   */
  private BitSet __isset_bit_vector = new BitSet(5);

  /**
   * Leaves every field at its Java default, with all five presence bits clear and tos, message and
   * traceInfo null.
   */
  public rtmSrvPushService$push_msgs_args()
  {
  }

  /**
   * Marks all five primitives present. tos, message and traceInfo count as present only when the
   * arguments are non-null. The set reference is stored, not copied, so later changes to the
   * caller's set show through here.
   */
  public rtmSrvPushService$push_msgs_args(int project_id, Set<Long> tos, long from, byte mtype, String message, long mid, int time, String traceInfo)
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
   * Copies the presence bits first by clearing this BitSet and OR-ing in the other's, which leaves
   * them bit-for-bit equal. Primitive values are copied even when unset. tos is rebuilt as a new
   * HashSet holding the same Long elements, so adding to or removing from either set leaves the
   * other unchanged. The strings are shared, which is harmless because String is immutable.
   */
  public rtmSrvPushService$push_msgs_args(rtmSrvPushService$push_msgs_args other)
  {
    this.__isset_bit_vector.clear();
    this.__isset_bit_vector.or(other.__isset_bit_vector);
    this.project_id = other.project_id;
    if (other.isSetTos()) {
      Set<Long> __this__tos = new HashSet<Long>();
      Iterator<Long> other_element_iterator2 = other.tos.iterator();
      while (other_element_iterator2.hasNext()) {
        Long other_element = other_element_iterator2.next();

        __this__tos.add(other_element);
      }
      this.tos = __this__tos;
    }
    this.from = other.from;
    this.mtype = other.mtype;
    if (other.isSetMessage()) {
      this.message = other.message;
    }
    this.mid = other.mid;
    this.time = other.time;
    if (other.isSetTraceInfo())
      this.traceInfo = other.traceInfo;
  }

  /**
   * Works through the copy constructor, as clone does, so both produce the same kind of copy.
   */
  public rtmSrvPushService$push_msgs_args deepCopy()
  {
    return new rtmSrvPushService$push_msgs_args(this);
  }

  public int getProject_id() {
    return this.project_id;
  }

  public rtmSrvPushService$push_msgs_args setProject_id(int project_id) {
    this.project_id = project_id;
    setProject_idIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit. project_id keeps its value, and write still sends it.
   */
  public void unsetProject_id() {
    this.__isset_bit_vector.clear(0);
  }

  public boolean isSetProject_id()
  {
    return this.__isset_bit_vector.get(0);
  }

  public void setProject_idIsSet(boolean __value) {
    this.__isset_bit_vector.set(0, __value);
  }

  public Set<Long> getTos()
  {
    return this.tos;
  }

  public rtmSrvPushService$push_msgs_args setTos(Set<Long> tos) {
    this.tos = tos;
    return this;
  }

  public void unsetTos() {
    this.tos = null;
  }

  public boolean isSetTos()
  {
    return this.tos != null;
  }

  /**
   * Passing true does nothing, because the presence of tos is simply tos != null. Only false has
   * an effect, and it drops the set.
   */
  public void setTosIsSet(boolean __value) {
    if (!__value)
      this.tos = null;
  }

  public long getFrom()
  {
    return this.from;
  }

  public rtmSrvPushService$push_msgs_args setFrom(long from) {
    this.from = from;
    setFromIsSet(true);
    return this;
  }

  public void unsetFrom() {
    this.__isset_bit_vector.clear(1);
  }

  public boolean isSetFrom()
  {
    return this.__isset_bit_vector.get(1);
  }

  public void setFromIsSet(boolean __value) {
    this.__isset_bit_vector.set(1, __value);
  }

  public byte getMtype()
  {
    return this.mtype;
  }

  public rtmSrvPushService$push_msgs_args setMtype(byte mtype) {
    this.mtype = mtype;
    setMtypeIsSet(true);
    return this;
  }

  public void unsetMtype() {
    this.__isset_bit_vector.clear(2);
  }

  public boolean isSetMtype()
  {
    return this.__isset_bit_vector.get(2);
  }

  public void setMtypeIsSet(boolean __value) {
    this.__isset_bit_vector.set(2, __value);
  }

  public String getMessage()
  {
    return this.message;
  }

  public rtmSrvPushService$push_msgs_args setMessage(String message) {
    this.message = message;
    return this;
  }

  public void unsetMessage() {
    this.message = null;
  }

  public boolean isSetMessage()
  {
    return this.message != null;
  }

  public void setMessageIsSet(boolean __value) {
    if (!__value)
      this.message = null;
  }

  public long getMid()
  {
    return this.mid;
  }

  public rtmSrvPushService$push_msgs_args setMid(long mid) {
    this.mid = mid;
    setMidIsSet(true);
    return this;
  }

  public void unsetMid() {
    this.__isset_bit_vector.clear(3);
  }

  public boolean isSetMid()
  {
    return this.__isset_bit_vector.get(3);
  }

  public void setMidIsSet(boolean __value) {
    this.__isset_bit_vector.set(3, __value);
  }

  public int getTime()
  {
    return this.time;
  }

  public rtmSrvPushService$push_msgs_args setTime(int time) {
    this.time = time;
    setTimeIsSet(true);
    return this;
  }

  public void unsetTime() {
    this.__isset_bit_vector.clear(4);
  }

  public boolean isSetTime()
  {
    return this.__isset_bit_vector.get(4);
  }

  public void setTimeIsSet(boolean __value) {
    this.__isset_bit_vector.set(4, __value);
  }

  public String getTraceInfo()
  {
    return this.traceInfo;
  }

  public rtmSrvPushService$push_msgs_args setTraceInfo(String traceInfo) {
    this.traceInfo = traceInfo;
    return this;
  }

  public void unsetTraceInfo() {
    this.traceInfo = null;
  }

  public boolean isSetTraceInfo()
  {
    return this.traceInfo != null;
  }

  public void setTraceInfoIsSet(boolean __value) {
    if (!__value)
      this.traceInfo = null;
  }

  /**
   * Dispatches by field id to the typed setter, or to the matching unset method when the value is
   * null. A value of the wrong boxed type, such as a Long for field 1, fails with
   * ClassCastException at the cast, and ids outside 1 to 8 throw IllegalArgumentException. Field 2
   * is cast to a raw Set, so its element types are not checked here.
   */
  public void setFieldValue(int fieldID, Object __value)
  {
    switch (fieldID) {
    case 1:
      if (__value == null) unsetProject_id(); else
        setProject_id(((Integer)__value).intValue()); break;
    case 2:
      if (__value == null) unsetTos(); else
        setTos((Set)__value); break;
    case 3:
      if (__value == null) unsetFrom(); else
        setFrom(((Long)__value).longValue()); break;
    case 4:
      if (__value == null) unsetMtype(); else
        setMtype(((Byte)__value).byteValue()); break;
    case 5:
      if (__value == null) unsetMessage(); else
        setMessage((String)__value); break;
    case 6:
      if (__value == null) unsetMid(); else
        setMid(((Long)__value).longValue()); break;
    case 7:
      if (__value == null) unsetTime(); else
        setTime(((Integer)__value).intValue()); break;
    case 8:
      if (__value == null) unsetTraceInfo(); else
        setTraceInfo((String)__value); break;
    default:
      throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldID).append(" doesn't exist!").toString());
    }
  }

  /**
   * Boxes primitive fields into new wrapper objects and returns them whether or not their presence
   * bit is set. On a fresh instance an unset project_id comes back as 0. Object fields return null
   * when absent.
   */
  public Object getFieldValue(int fieldID)
  {
    switch (fieldID) {
    case 1:
      return new Integer(getProject_id());
    case 2:
      return getTos();
    case 3:
      return new Long(getFrom());
    case 4:
      return new Byte(getMtype());
    case 5:
      return getMessage();
    case 6:
      return new Long(getMid());
    case 7:
      return new Integer(getTime());
    case 8:
      return getTraceInfo();
    }
    throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldID).append(" doesn't exist!").toString());
  }

  /**
   * Answers from the BitSet for ids 1, 3, 4, 6 and 7, and from a null test for ids 2, 5 and 8.
   */
  public boolean isSet(int fieldID)
  {
    switch (fieldID) {
    case 1:
      return isSetProject_id();
    case 2:
      return isSetTos();
    case 3:
      return isSetFrom();
    case 4:
      return isSetMtype();
    case 5:
      return isSetMessage();
    case 6:
      return isSetMid();
    case 7:
      return isSetTime();
    case 8:
      return isSetTraceInfo();
    }
    throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldID).append(" doesn't exist!").toString());
  }

  /**
   * Null or an object of another class is never equal. Otherwise the call goes to the typed
   * overload.
   */
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if ((that instanceof rtmSrvPushService$push_msgs_args))
      return equals((rtmSrvPushService$push_msgs_args)that);
    return false;
  }

  /**
   * The five primitive fields are compared by value only, because their presence flags are fixed
   * at true. Two instances with project_id 0, one set and one unset, are therefore equal. tos,
   * message and traceInfo match when both are null, or both are non-null and equal by equals. One
   * null and one non-null returns false.
   */
  public boolean equals(rtmSrvPushService$push_msgs_args that) {
    if (that == null) {
      return false;
    }
    boolean this_present_project_id = true;
    boolean that_present_project_id = true;
    if ((this_present_project_id) || (that_present_project_id))
    {
      if ((!this_present_project_id) || (!that_present_project_id))
        return false;
      if (this.project_id != that.project_id) {
        return false;
      }
    }
    boolean this_present_tos = true && isSetTos();
    boolean that_present_tos = true && that.isSetTos();
    if ((this_present_tos) || (that_present_tos))
    {
      if ((!this_present_tos) || (!that_present_tos))
        return false;
      if (!this.tos.equals(that.tos)) {
        return false;
      }
    }
    boolean this_present_from = true;
    boolean that_present_from = true;
    if ((this_present_from) || (that_present_from))
    {
      if ((!this_present_from) || (!that_present_from))
        return false;
      if (this.from != that.from) {
        return false;
      }
    }
    boolean this_present_mtype = true;
    boolean that_present_mtype = true;
    if ((this_present_mtype) || (that_present_mtype))
    {
      if ((!this_present_mtype) || (!that_present_mtype))
        return false;
      if (this.mtype != that.mtype) {
        return false;
      }
    }
    boolean this_present_message = true && isSetMessage();
    boolean that_present_message = true && that.isSetMessage();
    if ((this_present_message) || (that_present_message))
    {
      if ((!this_present_message) || (!that_present_message))
        return false;
      if (!this.message.equals(that.message)) {
        return false;
      }
    }
    boolean this_present_mid = true;
    boolean that_present_mid = true;
    if ((this_present_mid) || (that_present_mid))
    {
      if ((!this_present_mid) || (!that_present_mid))
        return false;
      if (this.mid != that.mid) {
        return false;
      }
    }
    boolean this_present_time = true;
    boolean that_present_time = true;
    if ((this_present_time) || (that_present_time))
    {
      if ((!this_present_time) || (!that_present_time))
        return false;
      if (this.time != that.time) {
        return false;
      }
    }
    boolean this_present_traceInfo = true && isSetTraceInfo();
    boolean that_present_traceInfo = true && that.isSetTraceInfo();
    if ((this_present_traceInfo) || (that_present_traceInfo))
    {
      if ((!this_present_traceInfo) || (!that_present_traceInfo))
        return false;
      if (!this.traceInfo.equals(that.traceInfo)) {
        return false;
      }
    }
    return true;
  }

  /**
   * A constant hash agrees with equals for any pair of instances, since equal objects always get
   * equal hashes.
   */
  public int hashCode()
  {
    return 0;
  }

  /**
   * Reads field headers until one of type 0 ends the struct. A known id is read only when its wire
   * type matches the type write uses for it; otherwise it is skipped, as unknown ids are, so input
   * with extra or retyped fields still parses. Fields absent from the input keep their earlier
   * values and presence.
   */
  public void read(TProtocol iprot)
    throws TException
  {
    TField schemeField = null;
    iprot.readStructBegin(metaDataMap);
    while (true) {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) {
        break;
      }
      switch (schemeField.id) {
      case 1:
        if (schemeField.type == 8) {
          this.project_id = iprot.readI32();
          setProject_idIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 2:
        if (schemeField.type == 14) {
          TSet _set3 = iprot.readSetBegin();
          // Capacity is twice the announced size, and Math.max clamps it at 0 when the size is
          // negative: size 3 gives capacity 6, and size -1 gives 0. Any earlier tos is replaced,
          // not merged.
          this.tos = new HashSet<Long>(Math.max(0, 2 * _set3.size));
          // a negative size means the protocol has to be asked whether more elements follow
          for (int _i4 = 0; (_set3.size < 0) ? iprot.peekSet() : _i4 < _set3.size; _i4++)
          {
            long _elem5;
            _elem5 = iprot.readI64();
            // Repeated values collapse in the HashSet, so the set can end up smaller than the
            // announced size.
            this.tos.add(Long.valueOf(_elem5));
          }
          iprot.readSetEnd();
        }
        else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 3:
        if (schemeField.type == 10) {
          this.from = iprot.readI64();
          setFromIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 4:
        if (schemeField.type == 3) {
          this.mtype = iprot.readByte();
          setMtypeIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 5:
        if (schemeField.type == 11) {
          // The string fields set no bit, because a non-null value is their presence.
          this.message = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 6:
        if (schemeField.type == 10) {
          this.mid = iprot.readI64();
          setMidIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 7:
        if (schemeField.type == 8) {
          this.time = iprot.readI32();
          setTimeIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      case 8:
        if (schemeField.type == 11) {
          this.traceInfo = iprot.readString();
        }
        else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }break;
      default:
        TProtocolUtil.skip(iprot, schemeField.type);
      }

      // Each field header, whether its field was read or skipped, is closed here before the next
      // header is read.
      iprot.readFieldEnd();
    }

    iprot.readStructEnd();

    // validate has an empty body, so it never rejects what was read.
    validate();
  }

  /**
   * The five primitive fields are always written, even with their presence bit clear, so an unset
   * field goes out with whatever value it holds. tos, message and traceInfo are left out when
   * null. Fields are written in id order 1 to 8, followed by the stop marker.
   */
  public void write(TProtocol oprot)
    throws TException
  {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
    oprot.writeI32(this.project_id);
    oprot.writeFieldEnd();
    if (this.tos != null) {
      oprot.writeFieldBegin(TOS_FIELD_DESC);
      // The element type code given here must match the element type read expects for tos. The
      // announced size is the current set size.
      oprot.writeSetBegin(new TSet((byte)10, this.tos.size()));

      for (Iterator<Long> iterator = this.tos.iterator(); iterator.hasNext(); ) { long _iter6 = iterator.next().longValue();
        oprot.writeI64(_iter6);
      }

      oprot.writeSetEnd();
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
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public String toString()
  {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  public String toString(boolean prettyPrint)
  {
    return toString(1, prettyPrint);
  }

  /**
   * Builds the name followed by a parenthesised list of label:value pairs separated by commas,
   * with each value formatted by TBaseHelper.toString. With prettyPrint false the indent, newline
   * and space strings are all empty, so everything runs onto one line. With prettyPrint true each
   * field sits on its own line after the indent for originalIndent. Null object fields print the
   * literal text null.
   */
  public String toString(int originalIndent, boolean prettyPrint)
  {
    String str1 = prettyPrint ? TBaseHelper.getIndentedString(originalIndent) : "";
    String str2 = prettyPrint ? "\n" : "";
    String str3 = prettyPrint ? " " : "";
    // Values are formatted one level deeper than their labels, so nested structures indent
    // further.
    int indent = originalIndent + 1;
    StringBuilder sb = new StringBuilder("push_msgs_args");
    sb.append(str3);
    sb.append("(");
    sb.append(str2);
    sb.append(str1);
    sb.append("project_id");
    sb.append(str3);
    sb.append(":").append(str3);
    sb.append(TBaseHelper.toString(Integer.valueOf(getProject_id()), indent, prettyPrint));

    sb.append(",").append(str2);
    sb.append(str1);
    sb.append("tos");
    sb.append(str3);
    sb.append(":").append(str3);
    if (getTos() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(getTos(), indent, prettyPrint));
    }

    sb.append(",").append(str2);
    sb.append(str1);
    sb.append("from");
    sb.append(str3);
    sb.append(":").append(str3);
    sb.append(TBaseHelper.toString(Long.valueOf(getFrom()), indent, prettyPrint));

    sb.append(",").append(str2);
    sb.append(str1);
    sb.append("mtype");
    sb.append(str3);
    sb.append(":").append(str3);
    sb.append(TBaseHelper.toString(Byte.valueOf(getMtype()), indent, prettyPrint));

    sb.append(",").append(str2);
    sb.append(str1);
    sb.append("message");
    sb.append(str3);
    sb.append(":").append(str3);
    if (getMessage() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(getMessage(), indent, prettyPrint));
    }

    sb.append(",").append(str2);
    sb.append(str1);
    sb.append("mid");
    sb.append(str3);
    sb.append(":").append(str3);
    sb.append(TBaseHelper.toString(Long.valueOf(getMid()), indent, prettyPrint));

    sb.append(",").append(str2);
    sb.append(str1);
    sb.append("time");
    sb.append(str3);
    sb.append(":").append(str3);
    sb.append(TBaseHelper.toString(Integer.valueOf(getTime()), indent, prettyPrint));

    sb.append(",").append(str2);
    sb.append(str1);
    sb.append("traceInfo");
    sb.append(str3);
    sb.append(":").append(str3);
    if (getTraceInfo() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(getTraceInfo(), indent, prettyPrint));
    }

    sb.append(str2);
    // The closing parenthesis follows the last newline and the indent string as passed through
    // TBaseHelper.reduceIndent.
    sb.append(TBaseHelper.reduceIndent(str1));
    sb.append(")");
    return sb.toString();
  }

  /**
   * The body is empty, so read and write accept every mix of set and unset fields.
   */
  public void validate()
    throws TException
  {
  }

  /** @deprecated */
  @Deprecated
  public rtmSrvPushService$push_msgs_args clone()
  {
    // Uses the copy constructor rather than Object.clone, so its copy matches deepCopy exactly.
    return new rtmSrvPushService$push_msgs_args(this);
  }

  /**
   * Runs once when the class loads, before any read can use metaDataMap. Each entry maps a field
   * id to its name, a flag byte and its value type, and tos is described as a set whose element
   * type matches the one read and write use. The map is made unmodifiable and then registered with
   * FieldMetaData under this class.
   */
  static
  {
    Map tmpMap = new HashMap();
    tmpMap.put(Integer.valueOf(1), new FieldMetaData("project_id", (byte)3, new FieldValueMetaData((byte)8)));

    tmpMap.put(Integer.valueOf(2), new FieldMetaData("tos", (byte)3, new SetMetaData((byte)14, new FieldValueMetaData((byte)10))));

    tmpMap.put(Integer.valueOf(3), new FieldMetaData("from", (byte)3, new FieldValueMetaData((byte)10)));

    tmpMap.put(Integer.valueOf(4), new FieldMetaData("mtype", (byte)3, new FieldValueMetaData((byte)3)));

    tmpMap.put(Integer.valueOf(5), new FieldMetaData("message", (byte)3, new FieldValueMetaData((byte)11)));

    tmpMap.put(Integer.valueOf(6), new FieldMetaData("mid", (byte)3, new FieldValueMetaData((byte)10)));

    tmpMap.put(Integer.valueOf(7), new FieldMetaData("time", (byte)3, new FieldValueMetaData((byte)8)));

    tmpMap.put(Integer.valueOf(8), new FieldMetaData("traceInfo", (byte)3, new FieldValueMetaData((byte)11)));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_msgs_args.class, metaDataMap);
  }
}
