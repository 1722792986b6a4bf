/*
 * Holds the nine arguments of a group-message push (project id, recipient id set, group id, sender
 * id, message type byte, message text, message id, time, trace text) and converts them to and from
 * a Thrift protocol stream. The six primitive fields record whether they are set in a shared bit
 * vector, while the set and the two strings use null to mean unset. Setters, setFieldValue and
 * read all update those markers, which isSet, the copy constructor, equals and write then consult.
 * read fills the fields from a stream and write emits them in field-id order, with validate
 * running at the end of read and the start of write.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.TFieldRequirementType;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.SetMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TSet;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class rtmSrvPushService$push_group_msg_args implements TBase, java.io.Serializable, Cloneable   {
    /**
     * Global and mutable, so changing it alters the output of every no-argument toString call on
     * this type.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    /**
     * The struct name and field descriptors are written to the stream by write, and each
     * descriptor's id matches the numeric constant of the same field.
     */
    private static final TStruct STRUCT_DESC = new TStruct("push_group_msg_args");
    /**
     * The type given here is the wire type that read expects for id 1; a field arriving with any
     * other type is skipped rather than read.
     */
    private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", TType.I32, (short) 1);
    private static final TField TO_FIELD_DESC = new TField("to", TType.SET, (short) 2);
    private static final TField GROUP_ID_FIELD_DESC = new TField("group_id", TType.I64, (short) 3);
    private static final TField FROM_FIELD_DESC = new TField("from", TType.I64, (short) 4);
    private static final TField MTYPE_FIELD_DESC = new TField("mtype", TType.BYTE, (short) 5);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 6);
    private static final TField MID_FIELD_DESC = new TField("mid", TType.I64, (short) 7);
    private static final TField TIME_FIELD_DESC = new TField("time", TType.I32, (short) 8);
    private static final TField TRACE_INFO_FIELD_DESC = new TField("traceInfo", TType.STRING, (short) 9);

    /**
     * Zero by default; only its bit in __isset_bit_vector tells whether it was assigned, because
     * zero is also a legal value.
     */
    public int project_id;
    
    /**
     * These ids are the keys of metaDataMap and the cases of setFieldValue, getFieldValue, isSet
     * and read, so each one must match the id in its TField descriptor.
     */
    public static final int PROJECT_ID = 1;
    /**
     * Has no isset bit: null means unset, and write leaves the field out entirely when it is null.
     */
    public Set<Long> to;
    
    public static final int TO = 2;
    public long group_id;
    
    public static final int GROUP_ID = 3;
    public long from;
    
    public static final int FROM = 4;
    public byte mtype;
    
    public static final int MTYPE = 5;
    /**
     * Null means unset, and write then omits field 6.
     */
    public String message;
    
    public static final int MESSAGE = 6;
    public long mid;
    
    public static final int MID = 7;
    public int time;
    
    public static final int TIME = 8;
    /**
     * Null means unset, and write then omits field 9.
     */
    public String traceInfo;
    
    public static final int TRACEINFO = 9;
    
    // isset id assignments
    private static final int __PROJECT_ID_ISSET_ID = 0;
    private static final int __GROUP_ID_ISSET_ID = 1;
    private static final int __FROM_ISSET_ID = 2;
    private static final int __MTYPE_ISSET_ID = 3;
    private static final int __MID_ISSET_ID = 4;
    private static final int __TIME_ISSET_ID = 5;
    /**
     * Holds one bit for each primitive field, bits 0 to 5 as numbered above. The set and the two
     * strings need no bit because null marks them unset.
     */
    private BitSet __isset_bit_vector = new BitSet(6);
    
    /**
     * Maps each field id to its name, requirement and value type. read passes it to
     * readStructBegin, and the static block registers it under this class.
     */
    public static final Map<Integer, FieldMetaData> metaDataMap;
    
    static {
      Map<Integer, FieldMetaData> tmpMap = new HashMap<Integer, FieldMetaData>();
      // All nine fields are DEFAULT requirement, so none is checked as mandatory.
      tmpMap.put(PROJECT_ID, new FieldMetaData("project_id", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.I32)));
      tmpMap.put(TO, new FieldMetaData("to", TFieldRequirementType.DEFAULT, 
          new SetMetaData(TType.SET, 
              new FieldValueMetaData(TType.I64))));
      tmpMap.put(GROUP_ID, new FieldMetaData("group_id", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.I64)));
      tmpMap.put(FROM, new FieldMetaData("from", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.I64)));
      tmpMap.put(MTYPE, new FieldMetaData("mtype", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.BYTE)));
      tmpMap.put(MESSAGE, new FieldMetaData("message", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.STRING)));
      tmpMap.put(MID, new FieldMetaData("mid", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.I64)));
      tmpMap.put(TIME, new FieldMetaData("time", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.I32)));
      tmpMap.put(TRACEINFO, new FieldMetaData("traceInfo", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.STRING)));
      // Wrapped as unmodifiable so that no code can change the shared per-class metadata after
      // registration.
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_group_msg_args.class, metaDataMap);
    }
    
    /**
     * Leaves every primitive at zero with its bit clear and every object field null, so isSet
     * reports false for all nine fields.
     */
    public rtmSrvPushService$push_group_msg_args() {
    }
    
    /**
     * Marks all six primitive fields as set. Object arguments that are null stay unset, because
     * the object fields are judged by null alone.
     */
    public rtmSrvPushService$push_group_msg_args(
        int project_id,
        Set<Long> to,
        long group_id,
        long from,
        byte mtype,
        String message,
        long mid,
        int time,
        String traceInfo)
    {
      this();
      this.project_id = project_id;
      this.setProject_idIsSet(true);
      // The caller's set is stored as the same object, so later changes to it by the caller are
      // visible here.
      this.to = to;
      this.group_id = group_id;
      this.setGroup_idIsSet(true);
      this.from = from;
      this.setFromIsSet(true);
      this.mtype = mtype;
      this.setMtypeIsSet(true);
      this.message = message;
      this.mid = mid;
      this.setMidIsSet(true);
      this.time = time;
      this.setTimeIsSet(true);
      this.traceInfo = traceInfo;
    }
    
    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmSrvPushService$push_group_msg_args(rtmSrvPushService$push_group_msg_args other) {
      // Clearing and then OR-ing copies the other object's isset bits exactly, so an unset
      // primitive stays unset in the copy even though its value is copied too.
      __isset_bit_vector.clear();
      __isset_bit_vector.or(other.__isset_bit_vector);
      this.project_id = other.project_id;
      if (other.isSetTo()) {
        // A new HashSet is built so that adding or removing ids on the copy does not affect the
        // source. The Long elements are immutable and can be shared.
        Set<Long> __this__to = new HashSet<Long>();
        for (Long other_element : other.to) {
          __this__to.add(other_element);
        }
        this.to = __this__to;
      }
      this.group_id = other.group_id;
      this.from = other.from;
      this.mtype = other.mtype;
      if (other.isSetMessage()) {
        // Strings are immutable, so sharing the reference is enough for a deep copy.
        this.message = other.message;
      }
      this.mid = other.mid;
      this.time = other.time;
      if (other.isSetTraceInfo()) {
        this.traceInfo = other.traceInfo;
      }
    }
    
    @Override
    public rtmSrvPushService$push_group_msg_args deepCopy() {
      // Same result as the copy constructor: a new, independent set and shared immutable strings.
      return new rtmSrvPushService$push_group_msg_args(this);
    }
    
    @Override
    @Deprecated
    public rtmSrvPushService$push_group_msg_args clone() {
      // Returns the same deep copy as deepCopy, not an Object.clone field copy.
      return new rtmSrvPushService$push_group_msg_args(this);
    }
    
    public int getProject_id() {
      return this.project_id;
    }
    
    /**
     * Returns this so that calls can be chained, for example new
     * args().setProject_id(5).setMid(9).
     */
    public rtmSrvPushService$push_group_msg_args setProject_id(int project_id) {
      this.project_id = project_id;
      setProject_idIsSet(true);
      return this;
    }
    
    /**
     * Clears only the marker. The old value remains in the field, and getProject_id, equals and
     * write still use it.
     */
    public void unsetProject_id() {
      __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
    }

    // Returns true if field project_id is set (has been asigned a value) and false otherwise
    public boolean isSetProject_id() {
      return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
    }

    /**
     * Lets read and the constructors mark the field without assigning it. Passing false is the
     * same as unsetProject_id.
     */
    public void setProject_idIsSet(boolean __value) {
      __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, __value);
    }

    public Set<Long> getTo() {
      return this.to;
    }
    
    /**
     * Passing null here makes the field unset. A non-null set is kept by reference.
     */
    public rtmSrvPushService$push_group_msg_args setTo(Set<Long> to) {
      this.to = to;
      return this;
    }
    
    public void unsetTo() {
      this.to = null;
    }

    // Returns true if field to is set (has been asigned a value) and false otherwise
    public boolean isSetTo() {
      return this.to != null;
    }

    /**
     * Only false has an effect, which is to drop the set. True cannot mark a null set as present,
     * because presence is just non-null.
     */
    public void setToIsSet(boolean __value) {
      if (!__value) {
        this.to = null;
      }
    }

    public long getGroup_id() {
      return this.group_id;
    }
    
    public rtmSrvPushService$push_group_msg_args setGroup_id(long group_id) {
      this.group_id = group_id;
      setGroup_idIsSet(true);
      return this;
    }
    
    public void unsetGroup_id() {
      __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
    }

    // Returns true if field group_id is set (has been asigned a value) and false otherwise
    public boolean isSetGroup_id() {
      return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
    }

    public void setGroup_idIsSet(boolean __value) {
      __isset_bit_vector.set(__GROUP_ID_ISSET_ID, __value);
    }

    public long getFrom() {
      return this.from;
    }
    
    public rtmSrvPushService$push_group_msg_args setFrom(long from) {
      this.from = from;
      setFromIsSet(true);
      return this;
    }
    
    public void unsetFrom() {
      __isset_bit_vector.clear(__FROM_ISSET_ID);
    }

    // Returns true if field from is set (has been asigned a value) and false otherwise
    public boolean isSetFrom() {
      return __isset_bit_vector.get(__FROM_ISSET_ID);
    }

    public void setFromIsSet(boolean __value) {
      __isset_bit_vector.set(__FROM_ISSET_ID, __value);
    }

    public byte getMtype() {
      return this.mtype;
    }
    
    public rtmSrvPushService$push_group_msg_args setMtype(byte mtype) {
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

    public String getMessage() {
      return this.message;
    }
    
    /**
     * Like the other object setters, it has no marker to update, so setMessage(null) is the same
     * as unsetMessage.
     */
    public rtmSrvPushService$push_group_msg_args setMessage(String message) {
      this.message = message;
      return this;
    }
    
    public void unsetMessage() {
      this.message = null;
    }

    // Returns true if field message is set (has been asigned a value) and false otherwise
    public boolean isSetMessage() {
      return this.message != null;
    }

    /**
     * As with setToIsSet, true does nothing and false clears the string.
     */
    public void setMessageIsSet(boolean __value) {
      if (!__value) {
        this.message = null;
      }
    }

    public long getMid() {
      return this.mid;
    }
    
    public rtmSrvPushService$push_group_msg_args setMid(long mid) {
      this.mid = mid;
      setMidIsSet(true);
      return this;
    }
    
    public void unsetMid() {
      __isset_bit_vector.clear(__MID_ISSET_ID);
    }

    // Returns true if field mid is set (has been asigned a value) and false otherwise
    public boolean isSetMid() {
      return __isset_bit_vector.get(__MID_ISSET_ID);
    }

    public void setMidIsSet(boolean __value) {
      __isset_bit_vector.set(__MID_ISSET_ID, __value);
    }

    public int getTime() {
      return this.time;
    }
    
    public rtmSrvPushService$push_group_msg_args setTime(int time) {
      this.time = time;
      setTimeIsSet(true);
      return this;
    }
    
    public void unsetTime() {
      __isset_bit_vector.clear(__TIME_ISSET_ID);
    }

    // Returns true if field time is set (has been asigned a value) and false otherwise
    public boolean isSetTime() {
      return __isset_bit_vector.get(__TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean __value) {
      __isset_bit_vector.set(__TIME_ISSET_ID, __value);
    }

    public String getTraceInfo() {
      return this.traceInfo;
    }
    
    public rtmSrvPushService$push_group_msg_args setTraceInfo(String traceInfo) {
      this.traceInfo = traceInfo;
      return this;
    }
    
    public void unsetTraceInfo() {
      this.traceInfo = null;
    }

    // Returns true if field traceInfo is set (has been asigned a value) and false otherwise
    public boolean isSetTraceInfo() {
      return this.traceInfo != null;
    }

    /**
     * true does nothing, because a null traceInfo cannot be marked present without a value.
     */
    public void setTraceInfoIsSet(boolean __value) {
      if (!__value) {
        this.traceInfo = null;
      }
    }

    @Override
    public void setFieldValue(int fieldID, Object __value) {
      // Generic setter keyed by field id. A null value unsets the field, and any other value goes
      // through the typed setter, which also sets the isset bit for primitives.
      switch (fieldID) {
      case PROJECT_ID:
        if (__value == null) {
          unsetProject_id();
        } else {
          // The value must be the exact boxed type, for example an Integer for PROJECT_ID and a
          // Byte for MTYPE. Passing an Integer for MTYPE throws ClassCastException.
          setProject_id((Integer)__value);
        }
        break;
    
      case TO:
        if (__value == null) {
          unsetTo();
        } else {
          setTo((Set<Long>)__value);
        }
        break;
    
      case GROUP_ID:
        if (__value == null) {
          unsetGroup_id();
        } else {
          setGroup_id((Long)__value);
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
        // Ids outside 1 to 9 are rejected here, as in getFieldValue and isSet.
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
    }

    @Override
    public Object getFieldValue(int fieldID) {
      switch (fieldID) {
      case PROJECT_ID:
        // Primitives are boxed whether or not they are set, so an unset project_id comes back as
        // 0, not null. Use isSet to tell the two apart.
        return new Integer(getProject_id());
    
      case TO:
        // Returns the live set, not a copy.
        return getTo();
    
      case GROUP_ID:
        return new Long(getGroup_id());
    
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

    // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
    @Override
    public boolean isSet(int fieldID) {
      // Dispatches to the per-field check: bit-vector lookups for primitives and null checks for
      // the set and the strings.
      switch (fieldID) {
      case PROJECT_ID:
        return isSetProject_id();
      case TO:
        return isSetTo();
      case GROUP_ID:
        return isSetGroup_id();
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
      // Any object that is not this exact type, or a subclass of it, is unequal, and so is null.
      if (that == null)
        return false;
      if (that instanceof rtmSrvPushService$push_group_msg_args)
        return this.equals((rtmSrvPushService$push_group_msg_args)that);
      return false;
    }

    public boolean equals(rtmSrvPushService$push_group_msg_args that) {
      if (that == null)
        return false;
    
      // Primitive fields always count as present, so equals compares their values and ignores the
      // isset bits. An unset project_id of 0 equals a set project_id of 0.
      boolean this_present_project_id = true;
      boolean that_present_project_id = true;
      if (this_present_project_id || that_present_project_id) {
        if (!(this_present_project_id && that_present_project_id))
          return false;
        if (this.project_id != that.project_id)
          return false;
      }
    
      // For object fields, two nulls match, one null against a value does not, and two values are
      // compared with equals.
      boolean this_present_to = true && this.isSetTo();
      boolean that_present_to = true && that.isSetTo();
      if (this_present_to || that_present_to) {
        if (!(this_present_to && that_present_to))
          return false;
        // Set equality ignores order, so {3, 7} equals {7, 3}.
        if (!this.to.equals(that.to))
          return false;
      }
    
      boolean this_present_group_id = true;
      boolean that_present_group_id = true;
      if (this_present_group_id || that_present_group_id) {
        if (!(this_present_group_id && that_present_group_id))
          return false;
        if (this.group_id != that.group_id)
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
        // Compares the text case-sensitively through String.equals.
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
    
      boolean this_present_traceInfo = true && this.isSetTraceInfo();
      boolean that_present_traceInfo = true && that.isSetTraceInfo();
      if (this_present_traceInfo || that_present_traceInfo) {
        if (!(this_present_traceInfo && that_present_traceInfo))
          return false;
        if (!this.traceInfo.equals(that.traceInfo))
          return false;
      }
    
      // Reached only when all nine fields match under the rules above.
      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
      // Reads fields until the STOP marker, in whatever order the stream gives them. Fields
      // missing from the stream keep their current values and markers, so reading into a used
      // object can mix old and new data.
      TField field;
      iprot.readStructBegin(metaDataMap);
      while (true)
      {
        field = iprot.readFieldBegin();
        // STOP ends the struct. Every other field is handled and then closed with readFieldEnd
        // below.
        if (field.type == TType.STOP) { 
          break;
        }
        switch (field.id)
        {
          case PROJECT_ID:
            // The value is read only if the wire type matches. Otherwise it is skipped, so
            // project_id and its bit stay unchanged.
            if (field.type == TType.I32) {
              this.project_id = iprot.readI32();
              this.setProject_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case TO:
            if (field.type == TType.SET) {
              {
                TSet _set1 = iprot.readSetBegin();
                // The capacity is twice the announced size, for example 6 for 3 elements. Math.max
                // keeps it at 0 when the size is negative, since HashSet rejects a negative
                // capacity.
                this.to = new HashSet<Long>(Math.max(0, 2*_set1.size));
                // a negative size means the length is unknown, so peek for more elements
                for (int _i2 = 0; 
                     (_set1.size < 0) ? iprot.peekSet() : (_i2 < _set1.size); 
                     ++_i2)
                {
                  long _elem3;
                  _elem3 = iprot.readI64();
                  // Repeated ids in the stream collapse into one entry, so the set can end up
                  // smaller than the announced size.
                  this.to.add(_elem3);
                }
                iprot.readSetEnd();
              }
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case GROUP_ID:
            if (field.type == TType.I64) {
              this.group_id = iprot.readI64();
              this.setGroup_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case FROM:
            if (field.type == TType.I64) {
              this.from = iprot.readI64();
              this.setFromIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case MTYPE:
            if (field.type == TType.BYTE) {
              this.mtype = iprot.readByte();
              this.setMtypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case MESSAGE:
            if (field.type == TType.STRING) {
              // Assigning a non-null string is enough to make message count as set; no bit is
              // involved.
              this.message = iprot.readString();
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case MID:
            if (field.type == TType.I64) {
              this.mid = iprot.readI64();
              this.setMidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case TIME:
            if (field.type == TType.I32) {
              this.time = iprot.readI32();
              this.setTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case TRACEINFO:
            if (field.type == TType.STRING) {
              this.traceInfo = iprot.readString();
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          // Unknown field ids are skipped, so a stream that carries extra fields still reads.
          default:
            TProtocolUtil.skip(iprot, field.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the whole struct is consumed. With its empty body it accepts any mix of present
      // and absent fields.
      validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
      // Checks run before anything is written, so a failure would leave the stream untouched.
      validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Primitive fields are written whether or not their bit is set, so an unset project_id goes
      // out as 0 and reads back as set.
      oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
      oprot.writeI32(this.project_id);
      oprot.writeFieldEnd();
      // Null object fields are left out, and a reader then keeps its own value for them.
      if (this.to != null) {
        oprot.writeFieldBegin(TO_FIELD_DESC);
        {
          // The element count written is this.to.size() at this moment, so the set must not change
          // while the loop runs.
          oprot.writeSetBegin(new TSet(TType.I64, this.to.size()));
          for (long _iter4 : this.to)          {
            oprot.writeI64(_iter4);
          }
          oprot.writeSetEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
      oprot.writeI64(this.group_id);
      oprot.writeFieldEnd();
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
      // The STOP marker is what ends the loop in read on the receiving side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      // Uses the global DEFAULT_PRETTY_PRINT setting and starts at indent level 1.
      return toString(rtmSrvPushService$push_group_msg_args.DEFAULT_PRETTY_PRINT);
    }

    @Override
    public String toString(boolean prettyPrint) {
      return toString(1, prettyPrint);
    }

    @Override
    public String toString(int indent, boolean prettyPrint) {
      // With prettyPrint false, the indent, newline and space strings are all empty, so the output
      // stays on one line, such as push_group_msg_args(project_id:... with no spaces.
      String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
      String newLine = prettyPrint ? "\n" : "";
      String space = prettyPrint ? " " : "";
      StringBuilder sb = new StringBuilder("push_group_msg_args");
      sb.append(space);
      sb.append("(");
      sb.append(newLine);
    
      sb.append(indentStr);
      sb.append("project_id");
      sb.append(space);
      sb.append(":").append(space);
      // Nested values are formatted one level deeper (indent + 1) so that multi-line values line
      // up under their field name.
      sb.append(TBaseHelper.toString(this.getProject_id(), indent + 1, prettyPrint));
      sb.append("," + newLine);
      sb.append(indentStr);
      sb.append("to");
      sb.append(space);
      sb.append(":").append(space);
      // Null object fields print as the literal text null instead of being passed to the
      // formatter.
      if (this.getTo() == null) {
        sb.append("null");
      } else {
          sb.append(TBaseHelper.toString(this.getTo(), indent + 1, prettyPrint));
      }
      sb.append("," + newLine);
      sb.append(indentStr);
      sb.append("group_id");
      sb.append(space);
      sb.append(":").append(space);
      sb.append(TBaseHelper.toString(this.getGroup_id(), indent + 1, prettyPrint));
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
      sb.append("," + newLine);
      sb.append(indentStr);
      sb.append("traceInfo");
      sb.append(space);
      sb.append(":").append(space);
      if (this.getTraceInfo() == null) {
        sb.append("null");
      } else {
          sb.append(TBaseHelper.toString(this.getTraceInfo(), indent + 1, prettyPrint));
      }
      // The closing parenthesis goes on its own line at the reduced indent when pretty printing,
      // and directly after the last value otherwise.
      sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
      sb.append(")");
      return sb.toString();
    }

    /**
     * Called by both read and write. Because the body is empty, no field is enforced as required.
     */
    public void validate() throws TException {
    }

}
