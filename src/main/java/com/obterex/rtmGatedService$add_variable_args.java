/*
 * Wraps the single argument of add_variable, a map of string keys to string values, for sending
 * over a Thrift protocol. write() emits the map as field 1 followed by a stop marker; read()
 * consumes fields until a stop marker, fills kv from a field with id 1 and type MAP, and skips
 * everything else. A null map is the only unset state, and isSetKv, equals, write and toString all
 * test for it. The static metadata map is built once, made unmodifiable and registered with
 * FieldMetaData when the class initializes.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.MapMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TMap;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedService$add_variable_args implements TBase, java.io.Serializable, Cloneable   {
  private static final TStruct STRUCT_DESC = new TStruct("add_variable_args");
  /**
   * Field id 1 here matches the KV constant, which is how read() routes an incoming field to kv.
   */
  private static final TField KV_FIELD_DESC = new TField("kv", (byte) 13, (short) 1);

  /**
   * Public and mutable; null means unset, and there is no separate flag.
   */
  public Map<String,String> kv;
  public static final int KV = 1;

  public static final Map<Integer, FieldMetaData> metaDataMap;

  static {
    Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
    tmpMetaDataMap.put(KV, new FieldMetaData("kv", (byte) 3,
            new MapMetaData(TType.MAP,
                new FieldValueMetaData(TType.STRING),
                new FieldValueMetaData(TType.STRING))));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
  }

  static {
    FieldMetaData.addStructMetaDataMap(rtmGatedService$add_variable_args.class, metaDataMap);
  }

  public rtmGatedService$add_variable_args() {
  }

  public rtmGatedService$add_variable_args(
    Map<String,String> kv)
  {
    this();
    this.kv = kv;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedService$add_variable_args(rtmGatedService$add_variable_args other) {
    // When other.kv is null the copy keeps kv null. Otherwise entries go into a fresh HashMap, so
    // later puts on either map do not affect the other, while the String keys and values are
    // shared because Strings are immutable.
    if (other.isSetKv()) {
      Map<String,String> __this__kv = new HashMap<String,String>();
      for (Map.Entry<String, String> other_element : other.kv.entrySet()) {

        String other_element_key = other_element.getKey();
        String other_element_value = other_element.getValue();

        String __this__kv_copy_key = other_element_key;

        String __this__kv_copy_value = other_element_value;

        __this__kv.put(__this__kv_copy_key, __this__kv_copy_value);
      }
      this.kv = __this__kv;
    }
  }

  public rtmGatedService$add_variable_args deepCopy() {
    return new rtmGatedService$add_variable_args(this);
  }

  @Deprecated
  public rtmGatedService$add_variable_args clone() {
    return new rtmGatedService$add_variable_args(this);
  }

  public Map<String,String> getKv() {
    return this.kv;
  }

  public rtmGatedService$add_variable_args setKv(Map<String,String> kv) {
    this.kv = kv;
    return this;
  }

  public void unsetKv() {
    this.kv = null;
  }

  // Returns true if field kv is set (has been asigned a value) and false otherwise
  public boolean isSetKv() {
    return this.kv != null;
  }

  /**
   * Passing true changes nothing, because being set is derived from kv being non-null; only false
   * has an effect.
   */
  public void setKvIsSet(boolean value) {
    if (!value) {
      this.kv = null;
    }
  }

  /**
   * A null value unsets the field; a non-null value is cast unchecked to Map<String,String>, so a
   * wrong element type is not detected here. Any id other than 1 throws IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, Object __value) {
    switch (fieldID) {
    case KV:
      if (__value == null) {
        unsetKv();
      } else {
        setKv((Map<String,String>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  public Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case KV:
      return getKv();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    switch (fieldID) {
    case KV:
      return isSetKv();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof rtmGatedService$add_variable_args)
      return this.equals((rtmGatedService$add_variable_args)that);
    return false;
  }

  public boolean equals(rtmGatedService$add_variable_args that) {
    if (that == null)
      return false;

    // Two instances with kv unset are equal, and one set with one unset are not; two set maps are
    // compared with Map.equals, which ignores entry order.
    boolean this_present_kv = true && this.isSetKv();
    boolean that_present_kv = true && that.isSetKv();
    if (this_present_kv || that_present_kv) {
      if (!(this_present_kv && that_present_kv))
        return false;
      if (!this.kv.equals(that.kv))
        return false;
    }

    return true;
  }

  /**
   * The same constant for every instance, which keeps it consistent with equals.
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
        case KV:
          // A field with id 1 but a type other than MAP is skipped, leaving kv as it was.
          if (field.type == TType.MAP) {
            {
              TMap _map0 = iprot.readMapBegin();
              // The capacity is twice the announced size, and max keeps a negative size from
              // producing a negative capacity; for a size of 5 it is 10.
              this.kv = new HashMap<String,String>(Math.max(0, 2*_map0.size));
              // a negative size means the map length is unknown; peek until the end
              for (int _i1 = 0; 
                   (_map0.size < 0) ? iprot.peekMap() : (_i1 < _map0.size); 
                   ++_i1)
              {
                String _key2;
                String _val3;
                _key2 = iprot.readString();
                _val3 = iprot.readString();
                // A repeated key keeps the last value read.
                this.kv.put(_key2, _val3);
              }
              iprot.readMapEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          // Unknown field ids are skipped, so extra fields sent by a peer do not break decoding.
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // A null kv is left out entirely, so the reader sees only the stop marker and a fresh instance
    // keeps kv null.
    if (this.kv != null) {
      oprot.writeFieldBegin(KV_FIELD_DESC);
      oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.kv.size()));
      for (Map.Entry<String, String> _iter4 : this.kv.entrySet())
      {
        oprot.writeString(_iter4.getKey());
        oprot.writeString(_iter4.getValue());
      }
      oprot.writeMapEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Public and mutable: assigning it changes what toString() produces for every instance of this
   * class.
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
    // With prettyPrint false there is no indentation, newline or space, so an instance with kv
    // unset begins as add_variable_args(kv:null.
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("add_variable_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("kv");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getKv() == null) {
      sb.append("null");
    } else {
      sb.append(TBaseHelper.toString(this.getKv(), indent + 1, prettyPrint));
    }
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks nothing, so the validate calls in read and write never reject an instance.
   */
  public void validate() throws TException {
  }

}
