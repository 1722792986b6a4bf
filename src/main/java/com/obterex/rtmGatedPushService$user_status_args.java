/*
 * Holds the argument of a user_status call (a map from 64-bit ids to booleans) and moves it to and
 * from a Thrift protocol. Presence is defined only by status being non-null, so there is no isset
 * bit vector. read() fills status from the stream and write() emits it only when non-null, with
 * validate() called after reading and before writing. Generic access by id goes through
 * setFieldValue, getFieldValue and isSet.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.MapMetaData;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedPushService$user_status_args implements TBase, Serializable, Cloneable   {
  private static final TStruct STRUCT_DESC = new TStruct("user_status_args");
  /**
   * Wire type 13 is a Thrift map, and read() checks field.type against it.
   */
  private static final com.facebook.thrift.protocol.TField STATUS_FIELD_DESC = new com.facebook.thrift.protocol.TField("status", (byte)13, (short)1);

  /**
   * The constructor and setStatus store this map by reference, so the caller's map and this object
   * share the same entries.
   */
  public Map<Long,Boolean> status;
  public static final int STATUS = 1;

  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    // The two inner codes here match the key and value codes that write() passes to TMap.
    put(STATUS, new FieldMetaData("status", (byte)3, 
        new MapMetaData((byte)13, 
            new FieldValueMetaData((byte)10), 
            new FieldValueMetaData((byte)2))));
  }});

  static {
    FieldMetaData.addStructMetaDataMap(rtmGatedPushService$user_status_args.class, metaDataMap);
  }

  public rtmGatedPushService$user_status_args() {
  }

  public rtmGatedPushService$user_status_args(
    Map<Long,Boolean> status)
  {
    this();
    this.status = status;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedPushService$user_status_args(rtmGatedPushService$user_status_args other) {
    // A fresh HashMap is filled entry by entry; the Long keys and Boolean values are immutable and
    // shared, so changing either map afterwards does not affect the other. A null status stays
    // null in the copy.
    if (other.isSetStatus()) {
      Map<Long,Boolean> __this__status = new HashMap<Long,Boolean>();
      for (Map.Entry<Long, Boolean> other_element : other.status.entrySet()) {

        Long other_element_key = other_element.getKey();
        Boolean other_element_value = other_element.getValue();

        Long __this__status_copy_key = other_element_key;

        Boolean __this__status_copy_value = other_element_value;

        __this__status.put(__this__status_copy_key, __this__status_copy_value);
      }
      this.status = __this__status;
    }
  }

  public rtmGatedPushService$user_status_args deepCopy() {
    return new rtmGatedPushService$user_status_args(this);
  }

  @Override
  @Deprecated
  public rtmGatedPushService$user_status_args clone() {
    return new rtmGatedPushService$user_status_args(this);
  }

  public Map<Long,Boolean> getStatus() {
    return this.status;
  }

  public rtmGatedPushService$user_status_args setStatus(Map<Long,Boolean> status) {
    this.status = status;
    return this;
  }

  public void unsetStatus() {
    this.status = null;
  }

  // Returns true if field status is set (has been assigned a value) and false otherwise
  public boolean isSetStatus() {
    return this.status != null;
  }

  /**
   * Passing true has no effect; only assigning a map marks status present.
   */
  public void setStatusIsSet(boolean value) {
    if (!value) {
      this.status = null;
    }
  }

  /**
   * A null value unsets status; any other value is cast to Map unchecked, so a map with other key
   * or value types is accepted here and fails later with ClassCastException, for example in
   * write().
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case STATUS:
      if (__value == null) {
        unsetStatus();
      } else {
        setStatus((Map<Long,Boolean>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case STATUS:
      return getStatus();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case STATUS:
      return isSetStatus();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmGatedPushService$user_status_args)
      return this.equals((rtmGatedPushService$user_status_args)that);
    return false;
  }

  /**
   * Two instances are equal when both maps are null, or when the maps are equal by Map.equals,
   * which compares entries regardless of insertion order.
   */
  public boolean equals(rtmGatedPushService$user_status_args that) {
    if (that == null)
      return false;

    boolean this_present_status = true && this.isSetStatus();
    boolean that_present_status = true && that.isSetStatus();
    if (this_present_status || that_present_status) {
      if (!(this_present_status && that_present_status))
        return false;
      if (!this.status.equals(that.status))
        return false;
    }

    return true;
  }

  /**
   * This returns the same constant for every instance, which stays consistent with equals().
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
      switch (field.id)
      {
        case STATUS:
          // A status field with any other wire type is skipped and leaves the current map
          // unchanged.
          if (field.type == 13) {
            {
              com.facebook.thrift.protocol.TMap map = iprot.readMapBegin();
              // The capacity is twice the announced size, so the map fills without resizing at
              // HashMap's default 0.75 load factor; for example, size 10 asks for 20, which
              // HashMap rounds to 32 with a threshold of 24. Math.max turns a negative, unknown
              // size into 0.
              this.status = new HashMap<Long,Boolean>(Math.max(0, 2*map.size));
              // a negative size means the map length is unknown and must be peeked
              for (int i = 0; 
                   (map.size < 0) ? iprot.peekMap() : (i < map.size); 
                   ++i)
              {
                long key;
                boolean value;
                key = iprot.readI64();
                value = iprot.readBool();
                // A key repeated in the stream overwrites its earlier value, so the last pair read
                // wins.
                this.status.put(key, value);
              }
              iprot.readMapEnd();
            }
          } else { 
            com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // A null map writes no field at all, so a reader sees status as absent and leaves it null.
    if (this.status != null) {
      oprot.writeFieldBegin(STATUS_FIELD_DESC);
      {
        oprot.writeMapBegin(new com.facebook.thrift.protocol.TMap((byte)10, (byte)2, this.status.size()));
        for (Map.Entry<Long, Boolean> entry : this.status.entrySet())        {
          oprot.writeI64(entry.getKey());
          // A null key or value in the map throws NullPointerException when it is unboxed for
          // writeI64 or writeBool.
          oprot.writeBool(entry.getValue());
        }
        oprot.writeMapEnd();
      }
      oprot.writeFieldEnd();
    }
    // This stop marker ends the field loop in read().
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
    String indentStr = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("user_status_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    sb.append(indentStr);
    sb.append("status");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getStatus() == null) {
      sb.append("null");
    } else {
      sb.append(com.facebook.thrift.TBaseHelper.toString(this.getStatus(), indent + 1, prettyPrint));
    }
    sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Although declared after the methods, this field is initialised during class loading, before
   * any toString() call can read it; it is static and mutable, so a change affects every instance.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

}
