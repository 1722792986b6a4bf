/*
 * Carries the reply of add_variable. Its only field, ex with id 1, holds an rtmGatedException,
 * matching the synchronous add_variable that returns void but may throw that exception. write()
 * emits ex as a nested struct only when it is set and then a stop marker; read() rebuilds ex from
 * a STRUCT field with id 1 and skips every other field. A null ex is the only unset state, and it
 * drives isSetEx, equals, write and toString.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedService$add_variable_result implements TBase, java.io.Serializable, Cloneable   {
  private static final TStruct STRUCT_DESC = new TStruct("add_variable_result");
  private static final TField EX_FIELD_DESC = new TField("ex", (byte) 12, (short) 1);

  /**
   * Null means unset; non-null holds the exception reported for the call.
   */
  public rtmGatedException ex;
  public static final int EX = 1;

  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(EX, new FieldMetaData("ex", (byte) 3, 
        new FieldValueMetaData(TType.STRUCT)));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
  }

  static {
    FieldMetaData.addStructMetaDataMap(rtmGatedService$add_variable_result.class, metaDataMap);
  }

  public rtmGatedService$add_variable_result() {
  }

  public rtmGatedService$add_variable_result(
    rtmGatedException ex)
  {
    this();
    this.ex = ex;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedService$add_variable_result(rtmGatedService$add_variable_result other) {
    if (other.isSetEx()) {
      // The exception is copied through rtmGatedException's own copy constructor; a null ex stays
      // null.
      this.ex = new rtmGatedException(other.ex);
    }
  }

  public rtmGatedService$add_variable_result deepCopy() {
    return new rtmGatedService$add_variable_result(this);
  }

  @Deprecated
  public rtmGatedService$add_variable_result clone() {
    return new rtmGatedService$add_variable_result(this);
  }

  public rtmGatedException getEx() {
    return this.ex;
  }

  public rtmGatedService$add_variable_result setEx(rtmGatedException ex) {
    this.ex = ex;
    return this;
  }

  public void unsetEx() {
    this.ex = null;
  }

  // Returns true if field ex is set (has been asigned a value) and false otherwise
  public boolean isSetEx() {
    return this.ex != null;
  }

  /**
   * Only false has an effect; true cannot mark the field set without a value.
   */
  public void setExIsSet(boolean value) {
    if (!value) {
      this.ex = null;
    }
  }

  /**
   * Null unsets ex; a non-null value is cast to rtmGatedException, so another type fails with
   * ClassCastException. Any id other than 1 throws IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case EX:
      if (__value == null) {
        unsetEx();
      } else {
        setEx((rtmGatedException)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case EX:
      return getEx();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case EX:
      return isSetEx();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmGatedService$add_variable_result)
      return this.equals((rtmGatedService$add_variable_result)that);
    return false;
  }

  public boolean equals(rtmGatedService$add_variable_result that) {
    if (that == null)
      return false;

    // Both unset counts as equal; when both are set the comparison is handed to
    // rtmGatedException.equals.
    boolean this_present_ex = true && this.isSetEx();
    boolean that_present_ex = true && that.isSetEx();
    if (this_present_ex || that_present_ex) {
      if (!(this_present_ex && that_present_ex))
        return false;
      if (!this.ex.equals(that.ex))
        return false;
    }

    return true;
  }

  /**
   * Constant for every instance, which keeps it consistent with equals.
   */
  public int hashCode() {
    return 0;
  }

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
        case EX:
          // A STRUCT in field 1 gets a new rtmGatedException that reads itself from the same
          // protocol; any other type in that slot is skipped and ex keeps its prior value.
          if (field.type == TType.STRUCT) {
            this.ex = new rtmGatedException();
            this.ex.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          // Unknown ids are skipped, so extra fields from a peer do not stop decoding.
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  public void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(STRUCT_DESC);

    // With ex unset the struct is written as a bare stop marker, which read() decodes back to an
    // unset ex.
    if (this.isSetEx()) {
      oprot.writeFieldBegin(EX_FIELD_DESC);
      this.ex.write(oprot);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Public and mutable, so assigning it changes the default output of toString() for all
   * instances.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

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
    // With prettyPrint false no indentation, newline or space is added, so an unset ex begins as
    // add_variable_result(ex:null.
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("add_variable_result");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("ex");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getEx() == null) {
      sb.append("null");
    } else {
      // The exception is rendered one indentation level deeper through TBaseHelper.
      sb.append(TBaseHelper.toString(this.getEx(), indent + 1, prettyPrint));
    }
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty, so the validate call in read() never rejects a decoded result.
   */
  public void validate() throws TException {
  }

}
