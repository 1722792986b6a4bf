/*
 * Represents the field-less reply to push_msgs and moves it through a Thrift TProtocol. read
 * discards every incoming field until the stop marker, and write emits an empty struct. All
 * instances are equal to each other, hash to 0 and compare as 0. The field-id accessors throw for
 * every id, since the struct has no fields.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmSrvPushService$push_msgs_result
  implements TBase, java.io.Serializable, Cloneable, Comparable<rtmSrvPushService$push_msgs_result>
{
  /**
   * Not final and shared by every instance, so changing it alters what the no-argument toString
   * prints everywhere.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;
  private static final TStruct STRUCT_DESC = new TStruct("push_msgs_result");
  public static final Map<Integer, FieldMetaData> metaDataMap;

  public rtmSrvPushService$push_msgs_result()
  {
  }

  /**
   * There is no state to copy. The constructor exists so that deepCopy and clone have something to
   * build with.
   */
  public rtmSrvPushService$push_msgs_result(rtmSrvPushService$push_msgs_result other)
  {
  }

  public rtmSrvPushService$push_msgs_result deepCopy()
  {
    return new rtmSrvPushService$push_msgs_result(this);
  }

  /**
   * Every id, including 0 and negative ones, reaches the default case and throws
   * IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object __value)
  {
    switch (fieldID) {
    default:
      throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldID).append(" doesn't exist!").toString());
    }
  }

  public Object getFieldValue(int fieldID)
  {
    switch (fieldID) {
    }
    throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldID).append(" doesn't exist!").toString());
  }

  public boolean isSet(int fieldID)
  {
    switch (fieldID) {
    }
    throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldID).append(" doesn't exist!").toString());
  }

  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof rtmSrvPushService$push_msgs_result))
      return equals((rtmSrvPushService$push_msgs_result)that);
    return false;
  }

  /**
   * With no fields to compare, any non-null instance equals any other.
   */
  public boolean equals(rtmSrvPushService$push_msgs_result that)
  {
    if (that == null) {
      return false;
    }

    return true;
  }

  public int hashCode()
  {
    return 0;
  }

  /**
   * Two instances of this exact class always compare as 0, while an object of a subclass is
   * ordered by its class name. A null argument fails with NullPointerException at getClass.
   */
  public int compareTo(rtmSrvPushService$push_msgs_result other)
  {
    if (!rtmSrvPushService$push_msgs_result.class.equals(other.getClass())) {
      return rtmSrvPushService$push_msgs_result.class.getName().compareTo(other.getClass().getName());
    }

    return 0;
  }

  /**
   * Skips each field of any id and type until a header of type 0 arrives, so a reply that carries
   * unexpected fields still parses.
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
      default:
        TProtocolUtil.skip(iprot, schemeField.type);
      }

      iprot.readFieldEnd();
    }

    iprot.readStructEnd();

    validate();
  }

  /**
   * Emits only the struct boundaries and the stop marker, and calls no validate first.
   */
  public void write(TProtocol oprot)
    throws TException
  {
    oprot.writeStructBegin(STRUCT_DESC);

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
   * Builds push_msgs_result, then an optional space and an opening parenthesis, then the newline
   * string twice around the body. The body has no entries, only TBaseHelper.reduceIndent of the
   * indent string, and a closing parenthesis ends the text.
   */
  public String toString(int originalIndent, boolean prettyPrint)
  {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(originalIndent) : "";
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

  public void validate()
    throws TException
  {
  }

  /** @deprecated */
  @Deprecated
  public rtmSrvPushService$push_msgs_result clone()
  {
    return new rtmSrvPushService$push_msgs_result(this);
  }

  /**
   * Registers an empty, unmodifiable metadata map, so read can pass it to readStructBegin in the
   * same way the argument struct does.
   */
  static
  {
    Map tmpMap = new HashMap();

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(rtmSrvPushService$push_msgs_result.class, metaDataMap);
  }
}
