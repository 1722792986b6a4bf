/*
 * Carries the arguments of a broadcast note push call and moves them to and from a Thrift protocol
 * stream. It holds six fields: an int, a set of longs, a long, a byte, a string and another int.
 * The four primitive fields record presence in a bit vector, while the set and the string count as
 * present when they are non-null. read walks field headers until STOP, dispatching on id and wire
 * type, and write emits the fields in id order. setFieldValue, getFieldValue and isSet give access
 * to each field through the public numeric id constants.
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
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The raw and unchecked warnings come from casting an Object to Set<Long> in setFieldValue.
 */
@SuppressWarnings({ "rawtypes", "unchecked", "serial" })
public class rtmSrvPushService$push_broadcast_note_args implements TBase, Serializable, Cloneable {
  // Struct name written at the start of each serialized record by write.
  private static final TStruct STRUCT_DESC = new TStruct("push_broadcast_note_args");

  // Each descriptor pairs a field's name, wire type and id, and write passes it to
  // writeFieldBegin; read matches incoming headers against the same ids and types.
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", TType.I32, (short)1);
  private static final TField TOS_FIELD_DESC = new TField("tos", TType.SET, (short)2);
  private static final TField FROM_FIELD_DESC = new TField("from", TType.I64, (short)3);
  private static final TField MTYPE_FIELD_DESC = new TField("mtype", TType.BYTE, (short)4);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short)5);
  private static final TField TIME_FIELD_DESC = new TField("time", TType.I32, (short)6);

  // Each public field is paired with an int id constant, and those constants are the keys used by
  // metaDataMap, setFieldValue, getFieldValue, isSet and read.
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
  public int time;
  public static final int TIME = 6;

  // Public, static and mutable, so changing it alters the output of the no-argument toString for
  // every instance at once.
  public static boolean DEFAULT_PRETTY_PRINT = true;

  // isset id assignments
  private static final int __PROJECT_ID_ISSET_ID = 0;
  // Bit indexes into __isset_bit_vector; tos and message have no bit because null already marks
  // them as absent.
  private static final int __FROM_ISSET_ID = 1;
  private static final int __MTYPE_ISSET_ID = 2;
  private static final int __TIME_ISSET_ID = 3;
  // Sized for the four primitive fields, which cannot be null and would otherwise read as 0
  // whether or not they were assigned.
  private BitSet __isset_bit_vector = new BitSet(4);

  // Maps each field id to its name and value type; the set entry also records that its elements
  // are I64.
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    put(PROJECT_ID, new FieldMetaData("project_id", (byte) 3,
        new FieldValueMetaData(TType.I32)));
    put(TOS, new FieldMetaData("tos", (byte) 3,
        new SetMetaData(TType.SET,
            new FieldValueMetaData(TType.I64))));
    put(FROM, new FieldMetaData("from", (byte) 3,
        new FieldValueMetaData(TType.I64)));
    put(MTYPE, new FieldMetaData("mtype", (byte) 3,
        new FieldValueMetaData(TType.BYTE)));
    put(MESSAGE, new FieldMetaData("message", (byte) 3,
        new FieldValueMetaData(TType.STRING)));
    put(TIME, new FieldMetaData("time", (byte) 3,
        new FieldValueMetaData(TType.I32)));
  }});

  static {
    // Registers the map against this class so the library can look up field metadata by class.
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_broadcast_note_args.class, metaDataMap);
  }

  // Leaves every isset bit clear and both reference fields null, so each field reports as unset.
  public rtmSrvPushService$push_broadcast_note_args() {
  }

  // Marks all four primitive fields as set, even when the values passed are 0.
  public rtmSrvPushService$push_broadcast_note_args(
      int project_id,
      Set<Long> tos,
      long from,
      byte mtype,
      String message,
      int time)
  {
    this();
    this.project_id = project_id;
    setProject_idIsSet(true);
    // Stores the caller's set itself, so later changes the caller makes to it show through here.
    this.tos = tos;
    this.from = from;
    setFromIsSet(true);
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.message = message;
    this.time = time;
    setTimeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmSrvPushService$push_broadcast_note_args(rtmSrvPushService$push_broadcast_note_args other) {
    // Clearing and then OR-ing copies the other object's presence bits exactly, including any that
    // are clear.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.project_id = other.project_id;
    if (other.isSetTos()) {
      // Builds a new HashSet so adding to or removing from one copy's set does not touch the
      // other; the Long elements themselves are immutable and are shared.
      Set<Long> copiedTos = new HashSet<Long>();
      for (Long other_element : other.tos) {
        copiedTos.add(other_element);
      }
      this.tos = copiedTos;
    }
    this.from = other.from;
    this.mtype = other.mtype;
    if (other.isSetMessage()) {
      // Strings are immutable, so sharing the reference is enough for a deep copy.
      this.message = other.message;
    }
    this.time = other.time;
  }

  public rtmSrvPushService$push_broadcast_note_args deepCopy() {
    return new rtmSrvPushService$push_broadcast_note_args(this);
  }

  // Returns the same deep copy as deepCopy rather than calling Object.clone.
  @Deprecated
  public rtmSrvPushService$push_broadcast_note_args clone() {
    return new rtmSrvPushService$push_broadcast_note_args(this);
  }

  public int getProject_id() {
    return this.project_id;
  }

  public rtmSrvPushService$push_broadcast_note_args setProject_id(int project_id) {
    this.project_id = project_id;
    setProject_idIsSet(true);
    return this;
  }

  public void unsetProject_id() {
    __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
  }

  // Returns true if field project_id is set (has been asigned a value) and false otherwise
  public boolean isSetProject_id() {
    return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
  }

  public void setProject_idIsSet(boolean __value) {
    __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, __value);
  }

  public Set<Long> getTos() {
    return this.tos;
  }

  public rtmSrvPushService$push_broadcast_note_args setTos(Set<Long> tos) {
    this.tos = tos;
    return this;
  }

  public void unsetTos() {
    this.tos = null;
  }

  // Returns true if field tos is set (has been asigned a value) and false otherwise
  public boolean isSetTos() {
    return this.tos != null;
  }

  // Passing true does nothing, because presence for this field is simply tos != null; only false
  // has an effect, clearing the set.
  public void setTosIsSet(boolean __value) {
    if (!__value) {
      this.tos = null;
    }
  }

  public long getFrom() {
    return this.from;
  }

  public rtmSrvPushService$push_broadcast_note_args setFrom(long from) {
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

  public rtmSrvPushService$push_broadcast_note_args setMtype(byte mtype) {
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

  public rtmSrvPushService$push_broadcast_note_args setMessage(String message) {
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

  // As with tos, true is ignored and false nulls the string.
  public void setMessageIsSet(boolean __value) {
    if (!__value) {
      this.message = null;
    }
  }

  public int getTime() {
    return this.time;
  }

  public rtmSrvPushService$push_broadcast_note_args setTime(int time) {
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

  // A null value unsets the field; any other value must be the matching boxed type, so passing an
  // Integer for FROM fails the Long cast with a ClassCastException.
  public void setFieldValue(int fieldID, Object __value) {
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
        // The cast is unchecked, so a set holding non-Long elements is accepted here and fails
        // only later, when write unboxes each element.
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

    case TIME:
      if (__value == null) {
        unsetTime();
      } else {
        setTime((Integer)__value);
      }
      break;

    default:
      // Ids other than the six constants, such as 0 or 7, are rejected.
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Primitive fields are boxed whatever their isset bit says, so an unset time comes back as 0
  // rather than null.
  public Object getFieldValue(int fieldID) {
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

    case TIME:
      return new Integer(getTime());

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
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
    if (that instanceof rtmSrvPushService$push_broadcast_note_args)
      return this.equals((rtmSrvPushService$push_broadcast_note_args)that);
    return false;
  }

  // Primitive fields are compared by value alone, ignoring isset bits, so an unset project_id
  // equals a project_id explicitly set to 0.
  public boolean equals(rtmSrvPushService$push_broadcast_note_args that) {
    if (that == null)
      return false;

    if (this.project_id != that.project_id)
      return false;

    boolean this_present_tos = this.isSetTos();
    boolean that_present_tos = that.isSetTos();
    // Two null sets count as equal; one null and one non-null do not.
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

    if (this.time != that.time)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  // Existing field values are not reset first, so any field absent from the stream keeps whatever
  // this object held before the call.
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      field = iprot.readFieldBegin();
      // STOP is the only way out of the loop; write sends it as the last field.
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id)
      {
        case PROJECT_ID:
          // A field whose wire type does not match is skipped, leaving its value and isset bit
          // untouched.
          if (field.type == TType.I32) {
            this.project_id = iprot.readI32();
            setProject_idIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case TOS:
          if (field.type == TType.SET) {
            {
              TSet setHeader = iprot.readSetBegin();
              // Capacity is twice the announced size, so a size of 5 gives 10; Math.max turns a
              // negative size, including one from doubling a very large count, into 0, which
              // HashSet accepts.
              this.tos = new HashSet<Long>(Math.max(0, 2*setHeader.size));
              // a negative size means the element count is unknown and must be peeked
              for (int index = 0; 
                   (setHeader.size < 0) ? iprot.peekSet() : (index < setHeader.size); 
                   ++index)
              {
                long element;
                element = iprot.readI64();
                // Duplicate elements collapse in the set, so a wire set of 3, 3, 7 leaves two
                // elements.
                this.tos.add(element);
              }
              iprot.readSetEnd();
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
            this.message = iprot.readString();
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
        // Unknown ids are skipped rather than rejected, so records from a peer with extra fields
        // still load.
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      // Called on every pass, including after skipped fields, to keep the protocol's field framing
      // balanced.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs only after the whole struct has been consumed, so the stream is already positioned past
    // this record.
    validate();
  }

  // Fields go out in id order, 1 through 6, and validate runs before anything is written.
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // The four primitive fields are written whatever their isset bits say, so an unset field goes
    // out as its current value, 0 by default.
    oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
    oprot.writeI32(this.project_id);
    oprot.writeFieldEnd();
    // A null set or string is left out of the stream entirely, and a reader then sees that field
    // as absent.
    if (this.tos != null) {
      oprot.writeFieldBegin(TOS_FIELD_DESC);
      // The header announces the element count before the elements, so the set must not change
      // while it is being written.
      oprot.writeSetBegin(new TSet(TType.I64, this.tos.size()));
      for (long element : this.tos)        {
        oprot.writeI64(element);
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
    oprot.writeFieldBegin(TIME_FIELD_DESC);
    oprot.writeI32(this.time);
    oprot.writeFieldEnd();
    // Marks the end of the fields; read's loop stops on this marker.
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

  // With prettyPrint false the indent, newline and space strings are empty, giving a single-line
  // output such as push_broadcast_note_args(project_id:1,...).
  public String toString(int indent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_broadcast_note_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("project_id");
    sb.append(space);
    sb.append(":").append(space);
    // Nested values get indent + 1 so that their own lines sit one level deeper.
    sb.append(TBaseHelper.toString(this.getProject_id(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("tos");
    sb.append(space);
    sb.append(":").append(space);
    // A null set or string prints as the word null instead of being handed to TBaseHelper.
    if (this.getTos() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getTos(), indent + 1, prettyPrint));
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
    sb.append("time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getTime(), indent + 1, prettyPrint));
    // The closing parenthesis goes one indent level back, lined up with the opening line.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  // The body is empty, so the calls from read and write accept any combination of set and unset
  // fields.
  public void validate() throws TException {
  }

}
