/*
 * Models a Thrift struct with no fields: write() sends only the struct begin, a stop marker and
 * the struct end, and read() consumes and skips every field it meets until the stop marker. With
 * no state to hold, every instance is interchangeable: copies carry nothing, equals is true for
 * any two non-null instances, hashCode is constant and compareTo orders only by class.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({ "unused", "serial" })
public class rtmSrvPushService$push_broadcast_msg_result  implements TBase, Serializable, Cloneable, Comparable<rtmSrvPushService$push_broadcast_msg_result> {
  public static boolean DEFAULT_PRETTY_PRINT = true;

  private static final TStruct STRUCT_DESC = new TStruct("push_broadcast_msg_result");

  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    // The metadata map stays empty but is still made unmodifiable and registered for this class,
    // and read() hands it to readStructBegin.
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_broadcast_msg_result.class, metaDataMap);
  }

  public rtmSrvPushService$push_broadcast_msg_result() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmSrvPushService$push_broadcast_msg_result(rtmSrvPushService$push_broadcast_msg_result other) {
  }

  @Override
  public rtmSrvPushService$push_broadcast_msg_result deepCopy() {
    return new rtmSrvPushService$push_broadcast_msg_result(this);
  }

  @Override
  @Deprecated
  public rtmSrvPushService$push_broadcast_msg_result clone() {
    return new rtmSrvPushService$push_broadcast_msg_result(this);
  }

  @Override
  public void setFieldValue(int fieldID, Object __value) {
    // With no fields, every id, including 0, throws IllegalArgumentException; getFieldValue and
    // isSet below behave the same way.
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

  // Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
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
    if (that instanceof rtmSrvPushService$push_broadcast_msg_result)
      return this.equals((rtmSrvPushService$push_broadcast_msg_result)that);
    return false;
  }

  // No fields to compare, so any non-null instance equals any other.
  public boolean equals(rtmSrvPushService$push_broadcast_msg_result that) {
    if (that == null)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(rtmSrvPushService$push_broadcast_msg_result other) {
    // Same class compares as 0; an instance of a subclass is ordered by comparing the two class
    // names as strings, and a null argument throws NullPointerException at getClass.
    if (!rtmSrvPushService$push_broadcast_msg_result.class.equals(other.getClass())) {
      return rtmSrvPushService$push_broadcast_msg_result.class.getName().compareTo(other.getClass().getName());
    }

    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField __field;
    iprot.readStructBegin(metaDataMap);

    while (true)
    {
      __field = iprot.readFieldBegin();
      // type code 0 marks the end of the struct
      if (__field.type == 0) {
        break;
      }
      // Every field is skipped according to its wire type, so input carrying extra fields is read
      // without error and nothing from it is kept.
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
    // Only the begin, the stop marker and the end are written, which is exactly what read() on the
    // other side expects.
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
    // Prints push_broadcast_msg_result followed by an empty pair of parentheses, with the same
    // spacing and line-break rules as the fields of other structs.
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("push_broadcast_msg_result");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // no required fields to check
  }

}
