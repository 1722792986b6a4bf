/*
 * Holds the arguments of a push_notes call (a list of 64-bit member ids, a byte mtype, a long
 * from, a String message and an int time) and moves them to and from a Thrift protocol. read()
 * fills the public fields from a stream and write() emits them in field-id order. validate() runs
 * after reading and before writing. The primitive fields record presence in a shared BitSet, while
 * members and message count as present only when non-null. Generic access by numeric id goes
 * through setFieldValue, getFieldValue and isSet, which dispatch to the typed accessors.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.ListMetaData;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class rtmGatedPushService$push_notes_args implements TBase, Serializable, Cloneable   {
  /**
   * This static is mutable and shared by every instance; toString() with no arguments reads it on
   * each call, so changing it switches all later output between indented and single-line form.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  /**
   * This struct name is passed to writeStructBegin; read() never checks it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("push_notes_args");
  /**
   * The byte after the name is the Thrift wire type: 15 list, 3 byte, 10 i64, 11 string, 8 i32.
   * read() compares field.type against these same codes, so both must change together.
   */
  private static final com.facebook.thrift.protocol.TField MEMBERS_FIELD_DESC = new com.facebook.thrift.protocol.TField("members", (byte)15, (short)1);
  private static final com.facebook.thrift.protocol.TField MTYPE_FIELD_DESC = new com.facebook.thrift.protocol.TField("mtype", (byte)3, (short)2);
  private static final com.facebook.thrift.protocol.TField FROM_FIELD_DESC = new com.facebook.thrift.protocol.TField("from", (byte)10, (short)3);
  private static final com.facebook.thrift.protocol.TField MESSAGE_FIELD_DESC = new com.facebook.thrift.protocol.TField("message", (byte)11, (short)4);
  private static final com.facebook.thrift.protocol.TField TIME_FIELD_DESC = new com.facebook.thrift.protocol.TField("time", (byte)8, (short)5);

  /**
   * The public fields can be assigned directly, which bypasses the isset bits: a direct write to
   * mtype, from or time leaves isSet reporting false until the matching setXIsSet(true) is called.
   */
  public List<Long> members;
  /**
   * These constants are both the Thrift field ids on the wire and the keys used by setFieldValue,
   * getFieldValue, isSet and metaDataMap.
   */
  public static final int MEMBERS = 1;
  public byte mtype;
  public static final int MTYPE = 2;
  public long from;
  public static final int FROM = 3;
  public String message;
  public static final int MESSAGE = 4;
  public int time;
  public static final int TIME = 5;

  // isset id assignments
  private static final int __MTYPE_ISSET_ID = 0;
  private static final int __FROM_ISSET_ID = 1;
  private static final int __TIME_ISSET_ID = 2;
  /**
   * There is one presence bit per primitive field, indexed by the __*_ISSET_ID constants; members
   * and message have no bit and use null for unset. A fresh instance has all bits clear, so
   * isSetMtype, isSetFrom and isSetTime start false even though the fields read as zero.
   */
  private BitSet __isset_bit_vector = new BitSet(3);

  /**
   * This map is registered with FieldMetaData in the static block below and handed to
   * readStructBegin; the inner type codes use the same wire codes as the field descriptors, with
   * members described as a list of 10 (i64) values.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    put(MEMBERS, new FieldMetaData("members", (byte)3, 
        new ListMetaData((byte)15, 
            new FieldValueMetaData((byte)10))));
    put(MTYPE, new FieldMetaData("mtype", (byte)3, 
        new FieldValueMetaData((byte)3)));
    put(FROM, new FieldMetaData("from", (byte)3, 
        new FieldValueMetaData((byte)10)));
    put(MESSAGE, new FieldMetaData("message", (byte)3, 
        new FieldValueMetaData((byte)11)));
    put(TIME, new FieldMetaData("time", (byte)3, 
        new FieldValueMetaData((byte)8)));
  }});

  static {
    FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_notes_args.class, metaDataMap);
  }

  public rtmGatedPushService$push_notes_args() {
  }

  /**
   * Passing null for members or message leaves that field unset, while mtype, from and time are
   * always marked set here, even when their values are zero.
   */
  public rtmGatedPushService$push_notes_args(
    List<Long> members,
    byte mtype,
    long from,
    String message,
    int time)
  {
    this();
    this.members = members;
    this.mtype = mtype;
    setMtypeIsSet(true);
    this.from = from;
    setFromIsSet(true);
    this.message = message;
    this.time = time;
    setTimeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedPushService$push_notes_args(rtmGatedPushService$push_notes_args other) {
    // The presence bits are copied first, so mtype, from and time keep the same set or unset state
    // as in other, even when their values are zero.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetMembers()) {
      // A new ArrayList is built so later changes to either list do not reach the other; the Long
      // elements are shared, and since Long is immutable they cannot change under either copy.
      List<Long> __this__members = new ArrayList<Long>();
      for (Long other_element : other.members) {
        __this__members.add(other_element);
      }
      this.members = __this__members;
    }
    this.mtype = other.mtype;
    this.from = other.from;
    if (other.isSetMessage()) {
      // The String reference is shared; String is immutable, so the copy stays independent.
      this.message = other.message;
    }
    this.time = other.time;
  }

  public rtmGatedPushService$push_notes_args deepCopy() {
    return new rtmGatedPushService$push_notes_args(this);
  }

  /**
   * This delegates to the copy constructor instead of Object.clone, so the result gets its own
   * members list, exactly as with deepCopy.
   */
  @Override
  @Deprecated
  public rtmGatedPushService$push_notes_args clone() {
    return new rtmGatedPushService$push_notes_args(this);
  }

  public List<Long> getMembers() {
    return this.members;
  }

  /**
   * The caller's list is stored by reference, so later changes to that list show up here and in
   * write(); passing null has the same effect as unsetMembers.
   */
  public rtmGatedPushService$push_notes_args setMembers(List<Long> members) {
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
   * Passing true does nothing, because presence of members depends only on the field being
   * non-null; assign a list to mark it present.
   */
  public void setMembersIsSet(boolean value) {
    if (!value) {
      this.members = null;
    }
  }

  public byte getMtype() {
    return this.mtype;
  }

  /**
   * The setter marks the bit, so setMtype((byte)0) counts as set even though the value equals the
   * default.
   */
  public rtmGatedPushService$push_notes_args setMtype(byte mtype) {
    this.mtype = mtype;
    setMtypeIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; the old value stays in mtype and is still returned by
   * getMtype, written by write() and compared by equals().
   */
  public void unsetMtype() {
    __isset_bit_vector.clear(__MTYPE_ISSET_ID);
  }

  // Returns true if field mtype is set (has been assigned a value) and false otherwise
  public boolean isSetMtype() {
    return __isset_bit_vector.get(__MTYPE_ISSET_ID);
  }

  public void setMtypeIsSet(boolean value) {
    __isset_bit_vector.set(__MTYPE_ISSET_ID, value);
  }

  public long getFrom() {
    return this.from;
  }

  public rtmGatedPushService$push_notes_args setFrom(long from) {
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

  public void setFromIsSet(boolean value) {
    __isset_bit_vector.set(__FROM_ISSET_ID, value);
  }

  public String getMessage() {
    return this.message;
  }

  public rtmGatedPushService$push_notes_args setMessage(String message) {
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

  public void setMessageIsSet(boolean value) {
    if (!value) {
      this.message = null;
    }
  }

  public int getTime() {
    return this.time;
  }

  public rtmGatedPushService$push_notes_args setTime(int time) {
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

  public void setTimeIsSet(boolean value) {
    __isset_bit_vector.set(__TIME_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. Any other value is cast to the boxed type for that id, so
   * passing, for example, an Integer for FROM throws ClassCastException before setFrom is reached.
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

    case MTYPE:
      if (__value == null) {
        unsetMtype();
      } else {
        setMtype((Byte)__value);
      }
      break;

    case FROM:
      if (__value == null) {
        unsetFrom();
      } else {
        setFrom((Long)__value);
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
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Primitive fields come back boxed and are returned even when unset, so getFieldValue(MTYPE) on
   * a fresh instance gives a Byte of 0; check isSet first to tell the two cases apart.
   */
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case MEMBERS:
      return getMembers();

    case MTYPE:
      return new Byte(getMtype());

    case FROM:
      return new Long(getFrom());

    case MESSAGE:
      return getMessage();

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
    case MTYPE:
      return isSetMtype();
    case FROM:
      return isSetFrom();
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
    if (that instanceof rtmGatedPushService$push_notes_args)
      return this.equals((rtmGatedPushService$push_notes_args)that);
    return false;
  }

  /**
   * members and message match when both are null or both are equal. mtype, from and time are
   * always compared by value, ignoring the isset bits, so an unset zero field equals a set zero
   * field.
   */
  public boolean equals(rtmGatedPushService$push_notes_args that) {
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

    boolean this_present_mtype = true;
    boolean that_present_mtype = true;
    if (this_present_mtype || that_present_mtype) {
      if (!(this_present_mtype && that_present_mtype))
        return false;
      if (this.mtype != that.mtype)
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

    boolean this_present_message = true && this.isSetMessage();
    boolean that_present_message = true && that.isSetMessage();
    if (this_present_message || that_present_message) {
      if (!(this_present_message && that_present_message))
        return false;
      if (!this.message.equals(that.message))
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

  /**
   * This returns the same constant for every instance, which stays consistent with equals() for
   * any pair.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  @SuppressWarnings("unchecked")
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
      // A field id repeated in the stream overwrites the value read earlier; for members, a whole
      // new list replaces the old one.
      switch (field.id)
      {
        case MEMBERS:
          // A known field id that arrives with a different wire type is skipped, not read, leaving
          // the current value and isset bit unchanged.
          if (field.type == 15) {
            {
              com.facebook.thrift.protocol.TList list = iprot.readListBegin();
              // Math.max keeps the initial capacity at zero when size is negative, because
              // ArrayList rejects a negative capacity; for example, size -1 gives capacity 0, and
              // the loop then relies on peekList to stop.
              this.members = new ArrayList<Long>(Math.max(0, list.size));
              // a negative size means the list length is unknown and must be peeked
              for (int i = 0; 
                   (list.size < 0) ? iprot.peekList() : (i < list.size); 
                   ++i)
              {
                long element;
                element = iprot.readI64();
                this.members.add(element);
              }
              iprot.readListEnd();
            }
          } else { 
            com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MTYPE:
          if (field.type == 3) {
            this.mtype = iprot.readByte();
            setMtypeIsSet(true);
          } else { 
            com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case FROM:
          if (field.type == 10) {
            this.from = iprot.readI64();
            setFromIsSet(true);
          } else { 
            com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case MESSAGE:
          if (field.type == 11) {
            // message has no isset bit; reading it makes it non-null and therefore present.
            this.message = iprot.readString();
          } else { 
            com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case TIME:
          if (field.type == 8) {
            this.time = iprot.readI32();
            setTimeIsSet(true);
          } else { 
            com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          }
          break;
        // Unknown field ids are skipped, so a stream carrying extra fields still reads.
        default:
          com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate() has an empty body, so reading never rejects a struct for absent fields; a missing
    // mtype, from or time simply keeps its prior value and bit.
    validate();
  }

  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // members and message are written only when non-null, while mtype, from and time are written
    // on every call whatever their isset bits say, so an unset primitive goes out as its current
    // value.
    if (this.members != null) {
      oprot.writeFieldBegin(MEMBERS_FIELD_DESC);
      {
        // The list header declares element type 10 (i64) and the exact count, matching the
        // writeI64 calls; a null element in the list throws NullPointerException when it is
        // unboxed to long in the loop.
        oprot.writeListBegin(new com.facebook.thrift.protocol.TList((byte)10, this.members.size()));
        for (long member : this.members)        {
          oprot.writeI64(member);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(MTYPE_FIELD_DESC);
    oprot.writeByte(this.mtype);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FROM_FIELD_DESC);
    oprot.writeI64(this.from);
    oprot.writeFieldEnd();
    if (this.message != null) {
      oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
      oprot.writeString(this.message);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(TIME_FIELD_DESC);
    oprot.writeI32(this.time);
    oprot.writeFieldEnd();
    // This stop marker is what read() sees as type 0 and uses to end its field loop.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public void validate() throws TException {
  }

  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  public String toString(int indent, boolean prettyPrint) {
    // With prettyPrint false all three strings are empty and the output runs on one line; a fresh
    // instance, for example, starts push_notes_args(members:null,
    String indentStr = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_notes_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    sb.append(indentStr);
    sb.append("members");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getMembers() == null) {
      sb.append("null");
    } else {
      // Nested values get indent + 1, so their lines sit one level deeper than this struct's own
      // fields.
      sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMembers(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("mtype");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMtype(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("from");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getFrom(), indent + 1, prettyPrint));
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("message");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getMessage() == null) {
      sb.append("null");
    } else {
      sb.append(com.facebook.thrift.TBaseHelper.toString(this.getMessage(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("time");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(com.facebook.thrift.TBaseHelper.toString(this.getTime(), indent + 1, prettyPrint));
    // When pretty-printing, the closing parenthesis goes on its own line, one indentation level
    // less than the fields.
    sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

}
