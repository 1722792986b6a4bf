/*
 * Represents the reply to push_msg, which has no fields and so carries no data. read consumes and
 * discards every incoming field until the stop marker, and write emits an empty struct. Every
 * per-field accessor throws, because no id is valid. Any two instances compare equal and share the
 * same hash code.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmSrvPushService$push_msg_result implements TBase, Serializable, Cloneable, Comparable<rtmSrvPushService$push_msg_result>   {
  public static boolean DEFAULT_PRETTY_PRINT = true;
  private static final TStruct STRUCT_DESC = new TStruct("push_msg_result");

  /**
   * An empty map, but it is still registered and passed to readStructBegin in the same way as the
   * args struct.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
  }

  static {
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_msg_result.class, metaDataMap);
  }

  public rtmSrvPushService$push_msg_result() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmSrvPushService$push_msg_result(rtmSrvPushService$push_msg_result other) {
  }

  @Override
  public rtmSrvPushService$push_msg_result deepCopy() {
    return new rtmSrvPushService$push_msg_result(this);
  }

  @Override
  @Deprecated
  public rtmSrvPushService$push_msg_result clone() {
    return new rtmSrvPushService$push_msg_result(this);
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    // With no cases, every id, including 0 or a negative id, throws IllegalArgumentException;
    // getFieldValue and isSet do the same.
    switch (fieldID) {
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
   */
  @Override
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmSrvPushService$push_msg_result)
      return this.equals((rtmSrvPushService$push_msg_result)that);
    return false;
  }

  /**
   * Any non-null instance equals any other, since there is no state that could differ; the
   * constant 0 from hashCode matches this.
   */
  public boolean equals(rtmSrvPushService$push_msg_result that) {
    if (that == null)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField __field;
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      __field = iprot.readFieldBegin();
      // field type 0 marks the end of the struct
      if (__field.type == 0) { 
        break;
      }
      switch (__field.id)
      {
        default:
          TProtocolUtil.skip(iprot, __field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {

    oprot.writeStructBegin(STRUCT_DESC);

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
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_msg_result");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

  @Override
  public int compareTo(rtmSrvPushService$push_msg_result other) {
    if (!rtmSrvPushService$push_msg_result.class.equals(other.getClass())) {
      return rtmSrvPushService$push_msg_result.class.getName().compareTo(other.getClass().getName());
    }

    return 0;
  }

}
