/*
 * Holds the two arguments of a user_status call and moves them to and from a Thrift protocol: a
 * 32-bit project id, and a map from 64-bit keys to maps of 64-bit keys to booleans. read fills the
 * fields from a stream and skips unknown or mistyped fields. write always sends project_id and
 * sends status only when it is non-null. A bit vector tracks whether project_id is set, while
 * status counts as set whenever it is non-null. The copy constructor, deepCopy and clone build new
 * nested maps but share the Long and Boolean objects inside them.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.MapMetaData;
import com.facebook.thrift.protocol.TMap;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmSrvPushService$user_status_args implements TBase, Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("user_status_args");
  /**
   * The ids 1 and 2 written here are the ones read's switch matches against PROJECT_ID and STATUS,
   * so they must stay in step.
   */
  private static final com.facebook.thrift.protocol.TField PROJECT_ID_FIELD_DESC = new com.facebook.thrift.protocol.TField("project_id", (byte)8, (short)1);
  private static final com.facebook.thrift.protocol.TField STATUS_FIELD_DESC = new com.facebook.thrift.protocol.TField("status", (byte)13, (short)2);

  public static final int PROJECT_ID = 1;
  public static final int STATUS = 2;

  // isset id assignments
  private static final int __PROJECT_ID_ISSET_ID = 0;
  /**
   * Only bit 0 is used: an int field cannot be null, so whether project_id was assigned is kept
   * here instead.
   */
  private BitSet __isset_bit_vector = new BitSet(1);

  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    // Thrift type ids: 2 bool, 8 i32, 10 i64, 13 map
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(PROJECT_ID, new FieldMetaData("project_id", (byte)3, 
        new FieldValueMetaData((byte)8)));
    // Describes status as map<i64, map<i64, bool>>, the same shape that read and write handle.
    tmpMetaDataMap.put(STATUS, new FieldMetaData("status", (byte)3, 
        new MapMetaData((byte)13, 
            new FieldValueMetaData((byte)10), 
            new MapMetaData((byte)13, 
                new FieldValueMetaData((byte)10), 
                new FieldValueMetaData((byte)2)))));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
  }

  static {
    // Registers the metadata under this class so FieldMetaData can find it by class.
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$user_status_args.class, metaDataMap);
  }

  public int project_id;
  public Map<Long,Map<Long,Boolean>> status;

  public rtmSrvPushService$user_status_args() {
  }

  /**
   * Marks project_id as set; status counts as set only if the given map is non-null.
   */
  public rtmSrvPushService$user_status_args(
    int project_id,
    Map<Long,Map<Long,Boolean>> status)
  {
    this();
    this.project_id = project_id;
    setProject_idIsSet(true);
    this.status = status;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmSrvPushService$user_status_args(rtmSrvPushService$user_status_args other) {
    // Copies the set bits as well as the value, so an unset project_id stays unset in the copy
    // even though its int value is copied too.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.project_id = other.project_id;
    // A null status in other leaves this.status null. Otherwise each inner map is rebuilt, so
    // changing the copy's maps does not affect other. The Long keys and Boolean values are
    // immutable and are shared.
    if (other.isSetStatus()) {
      Map<Long,Map<Long,Boolean>> __this__status = new HashMap<Long,Map<Long,Boolean>>();
      for (Map.Entry<Long,Map<Long,Boolean>> other_element : other.status.entrySet()) {

        Long other_element_key = other_element.getKey();
        Map<Long,Boolean> other_element_value = other_element.getValue();

        Long __this__status_copy_key = other_element_key;

        Map<Long,Boolean> __this__status_copy_value = new HashMap<Long,Boolean>();
        for (Map.Entry<Long,Boolean> other_element_value_element : other_element_value.entrySet()) {

          Long other_element_value_element_key = other_element_value_element.getKey();
          Boolean other_element_value_element_value = other_element_value_element.getValue();

          Long __this__status_copy_value_copy_key = other_element_value_element_key;

          Boolean __this__status_copy_value_copy_value = other_element_value_element_value;

          __this__status_copy_value.put(__this__status_copy_value_copy_key, __this__status_copy_value_copy_value);
        }

        __this__status.put(__this__status_copy_key, __this__status_copy_value);
      }
      this.status = __this__status;
    }
  }

  @Override
  public rtmSrvPushService$user_status_args deepCopy() {
    return new rtmSrvPushService$user_status_args(this);
  }

  @Override
  @Deprecated
  public rtmSrvPushService$user_status_args clone() {
    return new rtmSrvPushService$user_status_args(this);
  }

  public int getProject_id() {
    return this.project_id;
  }

  public rtmSrvPushService$user_status_args setProject_id(int project_id) {
    this.project_id = project_id;
    setProject_idIsSet(true);
    return this;
  }

  /**
   * Only clears the flag; project_id keeps its value, and write still sends it.
   */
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

  public Map<Long,Map<Long,Boolean>> getStatus() {
    return this.status;
  }

  public rtmSrvPushService$user_status_args setStatus(Map<Long,Map<Long,Boolean>> status) {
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
   * Passing true does nothing, because status becomes set only when a map is assigned.
   */
  public void setStatusIsSet(boolean __value) {
    if (!__value) {
      this.status = null;
    }
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case PROJECT_ID:
      if (__value == null) {
        unsetProject_id();
      } else {
        setProject_id((Integer)__value);
      }
      break;

    case STATUS:
      if (__value == null) {
        unsetStatus();
      } else {
        setStatus((Map<Long,Map<Long,Boolean>>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case PROJECT_ID:
      // Returns the current value boxed, whether or not project_id is marked set.
      return new Integer(getProject_id());

    case STATUS:
      return getStatus();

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
    if (that instanceof rtmSrvPushService$user_status_args)
      return this.equals((rtmSrvPushService$user_status_args)that);
    return false;
  }

  /**
   * project_id is always treated as present, so it is compared by value alone and its set flag is
   * ignored. status must be null on both sides or equal as maps.
   */
  public boolean equals(rtmSrvPushService$user_status_args that) {
    if (that == null)
      return false;

    boolean this_present_project_id = true;
    boolean that_present_project_id = true;
    if (this_present_project_id || that_present_project_id) {
      if (!(this_present_project_id && that_present_project_id))
        return false;
      if (this.project_id != that.project_id)
        return false;
    }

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

  @Override
  public int hashCode() {
    // Returns the same value for every instance, which keeps it consistent with equals.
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
      switch (field.id)
      {
        case PROJECT_ID:
          // Type 8 is i32; any other type under id 1 is skipped instead of failing.
          if (field.type == 8) {
            this.project_id = iprot.readI32();
            setProject_idIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case STATUS:
          if (field.type == 13) {
            {
              TMap _map34 = iprot.readMapBegin();
              // Capacity is twice the announced size, e.g. 5 entries request 10. A negative size
              // gives 0, and the loop then asks iprot.peekMap() whether more entries follow instead of
              // counting.
              this.status = new HashMap<Long,Map<Long,Boolean>>(Math.max(0, 2*_map34.size));
              for (int _i35 = 0; 
                   (_map34.size < 0) ? iprot.peekMap() : (_i35 < _map34.size); 
                   ++_i35)
              {
                long _key36;
                Map<Long,Boolean> _val37;
                // Each outer entry is an i64 key followed by a whole inner map, read with the same
                // size or peekMap rule as the outer loop.
                _key36 = iprot.readI64();
                {
                  TMap _map38 = iprot.readMapBegin();
                  _val37 = new HashMap<Long,Boolean>(Math.max(0, 2*_map38.size));
                  for (int _i39 = 0;
                       (_map38.size < 0) ? iprot.peekMap() : (_i39 < _map38.size);
                       ++_i39)
                  {
                    long _key40;
                    boolean _val41;
                    _key40 = iprot.readI64();
                    _val41 = iprot.readBool();
                    _val37.put(_key40, _val41);
                  }
                  iprot.readMapEnd();
                }
                // If an outer key repeats, the inner map read last is kept.
                this.status.put(_key36, _val37);
              }
              iprot.readMapEnd();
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

    // validate has an empty body, so neither read nor write checks for required fields.
    validate();
  }

  @Override
  public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
    oprot.writeI32(this.project_id);
    oprot.writeFieldEnd();
    if (this.status != null) {
      oprot.writeFieldBegin(STATUS_FIELD_DESC);
      // (10, 13) declares i64 keys with map values. The count is taken from size() before the
      // loop, so the map must not change while it is being written.
      oprot.writeMapBegin(new TMap((byte)10, (byte)13, this.status.size()));
      for (Map.Entry<Long, Map<Long,Boolean>> _iter42 : this.status.entrySet())
      {
        oprot.writeI64(_iter42.getKey().longValue());
        // The inner map is declared as i64 keys with bool values (10, 2), sized from the inner
        // map's own size().
        oprot.writeMapBegin(new TMap((byte)10, (byte)2, _iter42.getValue().size()));
        for (Map.Entry<Long, Boolean> _iter43 : _iter42.getValue().entrySet())
        {
          oprot.writeI64(_iter43.getKey().longValue());
          oprot.writeBool(_iter43.getValue().booleanValue());
        }
        oprot.writeMapEnd();
      }
      oprot.writeMapEnd();
      oprot.writeFieldEnd();
    }
    // The stop field ends the struct; it is the type-0 field that breaks read's loop.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  /**
   * Shared by every instance, so changing it switches all no-argument toString() calls between
   * multi-line and single-line output.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  @Override
  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  @Override
  public String toString(int originalIndent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(originalIndent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("user_status_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    int indent = originalIndent + 1;

    sb.append(indentStr);
    sb.append("project_id");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(this.getProject_id(), indent, prettyPrint));
    sb.append("," + newLine );
    sb.append(indentStr);
    sb.append("status");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getStatus() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getStatus(), indent, prettyPrint));
    }
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

}
