/*
 * Represents the reply to push_broadcast_msg, a struct with no fields at all. write emits only an
 * empty struct closed by a STOP marker, and read discards every field it finds until STOP. As a
 * result, any two instances hold the same state: equals returns true for any non-null instance and
 * compareTo returns 0 within the same class. The generic field accessors throw for every id
 * because there is nothing to address.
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
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedPushService$push_broadcast_msg_result implements TBase, Serializable, Cloneable, Comparable<rtmGatedPushService$push_broadcast_msg_result>   {
  public static boolean DEFAULT_PRETTY_PRINT = true;
  
  private static final TStruct STRUCT_DESC = new TStruct("push_broadcast_msg_result");


  /**
   * Empty because the struct has no fields; it is still registered below so lookups by class
   * succeed.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>());

  static {
    FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_broadcast_msg_result.class, metaDataMap);
  }

  public rtmGatedPushService$push_broadcast_msg_result() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedPushService$push_broadcast_msg_result(rtmGatedPushService$push_broadcast_msg_result other) {
  }

  /**
   * Copying has nothing to carry over, so this just returns a fresh empty instance.
   */
  public rtmGatedPushService$push_broadcast_msg_result deepCopy() {
    return new rtmGatedPushService$push_broadcast_msg_result(this);
  }

  @Override
  @Deprecated
  public rtmGatedPushService$push_broadcast_msg_result clone() {
    return new rtmGatedPushService$push_broadcast_msg_result(this);
  }

  /**
   * Every id, including 0, reaches the default branch and throws IllegalArgumentException; the
   * same holds for getFieldValue and isSet below.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmGatedPushService$push_broadcast_msg_result)
      return this.equals((rtmGatedPushService$push_broadcast_msg_result)that);
    return false;
  }

  public boolean equals(rtmGatedPushService$push_broadcast_msg_result that) {
    if (that == null)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Instances of this exact class always compare equal; if other is a subclass, the result orders
   * by class name instead. A null other throws NullPointerException from getClass.
   */
  public int compareTo(rtmGatedPushService$push_broadcast_msg_result other) {
    if (!rtmGatedPushService$push_broadcast_msg_result.class.equals(other.getClass())) {
      return rtmGatedPushService$push_broadcast_msg_result.class.getName().compareTo(other.getClass().getName());
    }

    return 0;
  }

  /**
   * Every incoming field id falls to the default branch and goes to TProtocolUtil.skip until
   * field.type equals TType.STOP.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id)
      {
        default:
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  /**
   * Unlike the args struct, no validate call comes before writing; the output is just struct
   * begin, STOP and struct end.
   */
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
    StringBuilder sb = new StringBuilder("push_broadcast_msg_result");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    // No fields are appended between the parentheses, so with prettyPrint on the output is the
    // name, a space, an opening parenthesis, two line breaks and the reduced indent before the
    // closing parenthesis.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr)).append(")");
    return sb.toString();
  }

  /**
   * Empty body, so read never rejects a result.
   */
  public void validate() throws TException {
  }

}
