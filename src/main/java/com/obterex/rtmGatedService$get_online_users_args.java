/*
 * Carries the argument of a get_online_users call: one optional list of Long values named uids
 * under field id 1, present while non-null. read decodes a list of i64 values into a fresh
 * ArrayList and handles both lists with a known count and lists whose count is negative. write
 * calls validate, then emits the list header with the element count followed by each value. The
 * copy constructor copies the elements into a new list, and equals compares presence and then
 * List.equals, so element order and duplicates matter.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.ListMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TList;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class rtmGatedService$get_online_users_args implements TBase, Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("get_online_users_args");
  // type 15 = list
  private static final TField UIDS_FIELD_DESC = new TField("uids", (byte) 15, (short)1);

  /**
   * The list is held by reference; setUids and the two-argument-free constructor store the
   * caller's list without copying it.
   */
  public List<Long> uids;
  public static final int UIDS = 1;

  public static boolean DEFAULT_PRETTY_PRINT = true;

  public rtmGatedService$get_online_users_args() {
  }

  public rtmGatedService$get_online_users_args(
      List<Long> uids) {
    this();
    this.uids = uids;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public rtmGatedService$get_online_users_args(rtmGatedService$get_online_users_args other) {
    // Long values are immutable, so copying the references into a new ArrayList gives an
    // independent list; an empty source yields an empty, still-set list.
    if (other.isSetUids()) {
      List<Long> __this__uids = new ArrayList<Long>();
      for (Long other_element : other.uids) {
        __this__uids.add(other_element);
      }
      this.uids = __this__uids;
    }
  }

  public rtmGatedService$get_online_users_args deepCopy() {
    return new rtmGatedService$get_online_users_args(this);
  }

  public List<Long> getUids() {
    return this.uids;
  }

  public rtmGatedService$get_online_users_args setUids(List<Long> uids) {
    this.uids = uids;
    return this;
  }

  public void unsetUids() {
    this.uids = null;
  }

  // Returns true if field uids is set (has been assigned a value) and false otherwise
  public boolean isSetUids() {
    return this.uids != null;
  }

  /**
   * Passing true has no effect because presence is non-null; false clears the list.
   */
  public void setUidsIsSet(boolean __value) {
    if (!__value) {
      this.uids = null;
    }
  }

  public void setFieldValue(int fieldID, Object __value) {
    switch(fieldID) {
    case UIDS:
      if (__value == null) {
        unsetUids();
      } else {
        // The cast to List<Long> is unchecked, so a list holding other element types is only
        // caught when an element is used, for example during write.
        setUids((List<Long>)__value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  public Object getFieldValue(int fieldID) {
    switch(fieldID) {
    case UIDS:
      return getUids();

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    switch(fieldID) {
    case UIDS:
      return isSetUids();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  @Override
  public boolean equals(Object _that) {
    if (_that == null)
      return false;
    if (_that instanceof rtmGatedService$get_online_users_args)
      return this.equals((rtmGatedService$get_online_users_args)_that);
    return false;
  }

  public boolean equals(rtmGatedService$get_online_users_args _that) {
    if (_that == null)
      return false;

    boolean this_present_uids = true && this.isSetUids();
    boolean that_present_uids = true && _that.isSetUids();
    if (this_present_uids || that_present_uids) {
      if (!(this_present_uids && that_present_uids))
        return false;
      // List.equals compares size, order and elements, so the ids 1,2 and 2,1 are not equal.
      if (!this.uids.equals(_that.uids))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to the same value, consistent with equals for any list content.
    return 0;
  }

  public void read(TProtocol iprot) throws TException {
    TField __field;
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      __field = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (__field.type == 0) {
        break;
      }
      switch (__field.id)
      {
        case UIDS:
          // A uids field with any wire type other than list is skipped and leaves uids unchanged.
          if (__field.type == 15) {
            {
              TList _list0 = iprot.readListBegin();
              // Math.max guards the capacity because ArrayList rejects a negative one. For a size
              // of 3, three i64 values are read; for a size of -1, the capacity is 0 and peekList
              // decides when to stop.
              this.uids = new ArrayList<Long>(Math.max(0, _list0.size));
              // a negative size means the list length is unknown; ask the protocol instead
              for (int _i1 = 0;
                   (_list0.size < 0) ? iprot.peekList() : (_i1 < _list0.size); 
                   ++_i1)
              {
                long _elem2;
                // Each i64 is boxed to Long on add; any earlier uids list was already replaced
                // when this list started.
                _elem2 = iprot.readI64();
                this.uids.add(_elem2);
              }
              iprot.readListEnd();
            }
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
    // validate runs before anything is written, so any check added there blocks output of an
    // invalid struct.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // A null list writes no field at all, only the stop marker, while an empty list writes a
    // header with size 0.
    if (this.uids != null) {
      oprot.writeFieldBegin(UIDS_FIELD_DESC);
      {
        // element type 10 = i64
        oprot.writeListBegin(new TList((byte) 10, this.uids.size()));
        // Each Long is unboxed here, so a null element throws NullPointerException after the list
        // header has already been written.
        for (long _iter3 : this.uids)
        {
          oprot.writeI64(_iter3);
        }
        oprot.writeListEnd();
      }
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

  public String toString(int originalIndent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(originalIndent) : "";
    int indent = originalIndent;
    final String newLine = prettyPrint ? "\n" : "";
    final String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("get_online_users_args");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);

    sb.append(indentStr);
    sb.append("uids");
    sb.append(space);
    sb.append(":").append(space);
    if (this.getUids() == null) {
      sb.append("null");
    } else {
      // The list is rendered one indent level deeper through TBaseHelper, and only null prints the
      // literal null.
      sb.append(TBaseHelper.toString(this.getUids(), indent + 1, prettyPrint));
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
    // The list entry nests a value description of type 10 for the i64 elements under the list type
    // 15.
    tmpMetaDataMap.put(UIDS, new FieldMetaData("uids", (byte) 3, 
        new ListMetaData((byte) 15, 
            new FieldValueMetaData((byte) 10))));
    metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
    FieldMetaData.addStructMetaDataMap(rtmGatedService$get_online_users_args.class, metaDataMap);
  }

  @Override
  @Deprecated
  public rtmGatedService$get_online_users_args clone() {
    // Returns a copy with its own ArrayList through the copy constructor, not Object.clone.
    return new rtmGatedService$get_online_users_args(this);
  }

}
