/*
 * Carries the result of a get_history_msg call: an optional MsgResult under id 0 or an optional
 * rtmGatedException under id 1, each present only while non-null. Decoding happens in read, which
 * loops over incoming fields until the stop marker and builds a fresh nested object for each
 * recognised struct field. Encoding happens in write, which sends success if set and otherwise ex.
 * The shared static metaDataMap describes both fields and is handed to the protocol when a read
 * begins. Copies go through the copy constructor, which copies each set field with its own type's
 * copy constructor.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.StructMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedService$get_history_msg_result implements TBase, Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("get_history_msg_result");
  // type 12 = struct
  private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short)0);
  private static final TField EX_FIELD_DESC = new TField("ex", (byte) 12, (short)1);

  public MsgResult success;
  public static final int SUCCESS = 0;
  /**
   * Holds the error reply; it is filled by read only when id 1 arrives with the struct type.
   */
  public rtmGatedException ex;
  public static final int EX = 1;

  /**
   * Shared by all instances; toString() with no argument uses it to choose pretty output.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  public rtmGatedService$get_history_msg_result() {
  }

  /**
   * Keeps the caller's objects as they are, so later changes to them show through this result.
   */
  public rtmGatedService$get_history_msg_result(
      MsgResult success,
      rtmGatedException ex) {
    this();
    this.success = success;
    this.ex = ex;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedService$get_history_msg_result(rtmGatedService$get_history_msg_result other) {
    // Each field is copied only when set, so copying an empty result yields another empty result.
    if (other.isSetSuccess()) {
      this.success = new MsgResult(other.success);
    }
    if (other.isSetEx()) {
      this.ex = new rtmGatedException(other.ex);
    }
  }

  public rtmGatedService$get_history_msg_result deepCopy() {
    return new rtmGatedService$get_history_msg_result(this);
  }

  public MsgResult getSuccess() {
    return this.success;
  }

  public rtmGatedService$get_history_msg_result setSuccess(MsgResult success) {
    this.success = success;
    return this;
  }

  public void unsetSuccess() {
    this.success = null;
  }

  // Returns true if field success is set (has been assigned a value) and false otherwise
  public boolean isSetSuccess() {
    return this.success != null;
  }

  /**
   * Only false does anything; true leaves the field unchanged because presence is defined by
   * nullness.
   */
  public void setSuccessIsSet(boolean __value) {
    if (!__value) {
      this.success = null;
    }
  }

  public rtmGatedException getEx() {
    return this.ex;
  }

  public rtmGatedService$get_history_msg_result setEx(rtmGatedException ex) {
    this.ex = ex;
    return this;
  }

  public void unsetEx() {
    this.ex = null;
  }

  // Returns true if field ex is set (has been assigned a value) and false otherwise
  public boolean isSetEx() {
    return this.ex != null;
  }

  public void setExIsSet(boolean __value) {
    if (!__value) {
      this.ex = null;
    }
  }

  /**
   * Null unsets the field, any other value is cast to that field's type (ClassCastException if it
   * does not fit), and an unknown id throws IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch(fieldID) {
    case SUCCESS:
      if (__value == null) {
        unsetSuccess();
      } else {
        setSuccess((MsgResult)__value);
      }
      break;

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
    switch(fieldID) {
    case SUCCESS:
      return getSuccess();

    case EX:
      return getEx();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    // Reports presence per field id; it throws for ids other than 0 and 1 instead of returning
    // false.
    switch(fieldID) {
    case SUCCESS:
      return isSetSuccess();
    case EX:
      return isSetEx();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object _that) {
    if (_that == null)
      return false;
    if (_that instanceof rtmGatedService$get_history_msg_result)
      return this.equals((rtmGatedService$get_history_msg_result)_that);
    return false;
  }

  public boolean equals(rtmGatedService$get_history_msg_result _that) {
    if (_that == null)
      return false;

    // Presence is compared first: success set here but not there returns false before any value
    // comparison, and unset on both sides passes on to the ex check.
    boolean this_present_success = true && this.isSetSuccess();
    boolean that_present_success = true && _that.isSetSuccess();
    if (this_present_success || that_present_success) {
      if (!(this_present_success && that_present_success))
        return false;
      if (!this.success.equals(_that.success))
        return false;
    }

    boolean this_present_ex = true && this.isSetEx();
    boolean that_present_ex = true && _that.isSetEx();
    if (this_present_ex || that_present_ex) {
      if (!(this_present_ex && that_present_ex))
        return false;
      if (!this.ex.equals(_that.ex))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A constant hash keeps equal objects hashing alike regardless of which fields they hold.
    return 0;
  }

  public void read(TProtocol iprot) throws TException {
    TField __field;
    // The metaDataMap is passed in so the protocol can see this struct's field descriptions while
    // reading.
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      __field = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (__field.type == 0) {
        break;
      }
      // Unknown ids fall to the default branch and are skipped, so input carrying extra fields
      // still reads.
      switch (__field.id)
      {
        case SUCCESS:
          if (__field.type == 12) {
            this.success = new MsgResult();
            this.success.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        case EX:
          // A new rtmGatedException replaces any earlier one, and its own read consumes the nested
          // struct's fields.
          if (__field.type == 12) {
            this.ex = new rtmGatedException();
            this.ex.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, __field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, __field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  public void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(STRUCT_DESC);

    // When success is set, ex is not written even if it is also set, so a round trip keeps only
    // success.
    if (this.isSetSuccess()) {
      oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
      this.success.write(oprot);
      oprot.writeFieldEnd();
    } else if (this.isSetEx()) {
      oprot.writeFieldBegin(EX_FIELD_DESC);
      this.ex.write(oprot);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  /**
   * The indent level grows by one for each nested value through TBaseHelper.toString, and the
   * closing line uses the reduced indent.
   */
  public String toString(int originalIndent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(originalIndent) : "";
    int indent = originalIndent;
    final String newLine = prettyPrint ? "\n" : "";
    final String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("get_history_msg_result");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("success");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getSuccess() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getSuccess(), indent + 1, prettyPrint));
    }
    sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("ex");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getEx() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getEx(), indent + 1, prettyPrint));
    }
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

  // Map from fieldID to field meta-data used for reading/writing
  public static final Map<Integer, FieldMetaData> metaDataMap;
  static {
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(SUCCESS, new FieldMetaData("success", (byte) 3, 
        new StructMetaData((byte) 12, MsgResult.class)));
    tmpMetaDataMap.put(EX, new FieldMetaData("ex", (byte) 3, 
        new FieldValueMetaData((byte) 12)));
    // Wrapped as unmodifiable, so no caller can change the field descriptions shared by all
    // instances.
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(rtmGatedService$get_history_msg_result.class, metaDataMap);
  }

  @Override
  @Deprecated
  public rtmGatedService$get_history_msg_result clone() {
    // Deprecated in favour of deepCopy; both produce the same copy through the copy constructor.
    return new rtmGatedService$get_history_msg_result(this);
  }

}
