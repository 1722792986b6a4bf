/*
 * Represents the reply of push_msgs, a struct with no fields. read discards every field in the
 * stream up to the STOP marker, and write emits only the struct markers and a stop marker. Any two
 * instances of this class are equal, hash to 0 and compare as 0, so copies and clones are
 * interchangeable with the original.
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

/**
 * Comparable puts instances of other classes in order by class name and treats any two instances
 * of this class as equal.
 */
public class rtmGatedPushService$push_msgs_result implements TBase, Serializable, Cloneable, Comparable<rtmGatedPushService$push_msgs_result>  {
  public static boolean DEFAULT_PRETTY_PRINT = true;

  private static final TStruct STRUCT_DESC = new TStruct("push_msgs_result");


  /**
   * Registered with no entries, so protocol code looking up this class by id finds no fields.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(rtmGatedPushService$push_msgs_result.class, metaDataMap);
  }

  public rtmGatedPushService$push_msgs_result() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedPushService$push_msgs_result(rtmGatedPushService$push_msgs_result other) {
  }

  @Override
  public rtmGatedPushService$push_msgs_result deepCopy() {
    return new rtmGatedPushService$push_msgs_result(this);
  }

  @Deprecated
  public rtmGatedPushService$push_msgs_result clone() {
    return new rtmGatedPushService$push_msgs_result(this);
  }

  /**
   * With no fields, every id throws IllegalArgumentException, and getFieldValue and isSet below
   * behave the same way.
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

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmGatedPushService$push_msgs_result)
      return this.equals((rtmGatedPushService$push_msgs_result)that);
    return false;
  }

  /**
   * There is nothing to compare, so any non-null instance is equal to this one.
   */
  public boolean equals(rtmGatedPushService$push_msgs_result that) {
    if (that == null)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * other must be non-null because getClass is called on it first; an instance of a subclass is
   * ordered by comparing the two class names.
   */
  public int compareTo(rtmGatedPushService$push_msgs_result other) {
    if (!rtmGatedPushService$push_msgs_result.class.equals(other.getClass())) {
      return rtmGatedPushService$push_msgs_result.class.getName().compareTo(other.getClass().getName());
    }

    return 0;
  }

  /**
   * Every field found, whatever its id or type, is skipped, leaving the object unchanged.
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
   * Unlike read, this does not call validate.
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

  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  /**
   * Prints only the name and empty parentheses; with prettyPrint the closing paren goes on its own
   * line after an empty one, one level less indented.
   */
  public String toString(int indent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_msgs_result");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

}
