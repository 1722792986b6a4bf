/*
 * Carries an integer code and an optional reason string as a Thrift struct that is also a Java
 * Exception, so the same object can be thrown and can be read from or written to a protocol.
 * Presence of code is tracked in a one-bit BitSet, while presence of reason is simply whether the
 * field is non-null. read fills fields by id, write always emits code but emits reason only when
 * it is non-null, and equals follows the same presence rules.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedException extends Exception implements TBase, java.io.Serializable, Cloneable {
    /**
     * Public and mutable, so changing it alters what toString() prints for every instance.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;
    private static final TStruct STRUCT_DESC = new TStruct("rtmGatedException");
    // field type 8 is a 32-bit integer, 11 a string
    private static final TField CODE_FIELD_DESC = new TField("code", (byte) 8, (short)1);
    private static final TField REASON_FIELD_DESC = new TField("reason", (byte) 11, (short)2);
    
    public int code;
    public static final int CODE = 1;
    public String reason;
    public static final int REASON = 2;
    
    // isset id assignments
    private static final int __CODE_ISSET_ID = 0;
    /**
     * One bit for code only; reason needs none because null already means unset.
     */
    private BitSet __isset_bit_vector = new BitSet(1);
    
    public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
      put(CODE, new FieldMetaData("code", (byte) 3, 
          new FieldValueMetaData((byte) 8)));
      put(REASON, new FieldMetaData("reason", (byte) 3, 
          new FieldValueMetaData((byte) 11)));
    }});
    
    static {
      FieldMetaData.addStructMetaDataMap(rtmGatedException.class, metaDataMap);
    }
    
    public rtmGatedException() {
    }
    
    /**
     * Marks code as set but gives reason no bit, so passing a null reason leaves isSetReason()
     * false.
     */
    public rtmGatedException(
      int code,
      String reason)
    {
      // Chains to the no-arg constructor, which implicitly calls Exception's no-arg constructor,
      // so getMessage() stays null and the reason lives only in its field.
      this();
      this.code = code;
      setCodeIsSet(true);
      this.reason = reason;
    }
    
    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedException(rtmGatedException other) {
      __isset_bit_vector.clear();
      __isset_bit_vector.or(other.__isset_bit_vector);
      this.code = other.code;
      // Skipping a null reason leaves this.reason null anyway, so the copy matches other's reason
      // presence exactly.
      if (other.isSetReason()) {
        this.reason = other.reason;
      }
    }
    
    @Override
    public rtmGatedException deepCopy() {
      return new rtmGatedException(this);
    }
    
    @Override
    @Deprecated
    public rtmGatedException clone() {
      return new rtmGatedException(this);
    }
    
    public int getCode() {
      return this.code;
    }
    
    public rtmGatedException setCode(int code) {
      this.code = code;
      setCodeIsSet(true);
      return this;
    }
    
    public void unsetCode() {
      __isset_bit_vector.clear(__CODE_ISSET_ID);
    }
    
    // Returns true if field code is set (has been asigned a value) and false otherwise
    public boolean isSetCode() {
      return __isset_bit_vector.get(__CODE_ISSET_ID);
    }
    
    public void setCodeIsSet(boolean value) {
      __isset_bit_vector.set(__CODE_ISSET_ID, value);
    }
    
    public String getReason() {
      return this.reason;
    }
    
    /**
     * Unlike setCode there is no bit to update; a non-null argument makes isSetReason() true by
     * itself.
     */
    public rtmGatedException setReason(String reason) {
      this.reason = reason;
      return this;
    }
    
    public void unsetReason() {
      this.reason = null;
    }
    
    // Returns true if field reason is set (has been asigned a value) and false otherwise
    public boolean isSetReason() {
      return this.reason != null;
    }
    
    /**
     * Passing true does nothing, since presence cannot be marked without a value; only false has
     * an effect, nulling the reason.
     */
    public void setReasonIsSet(boolean value) {
      if (!value) {
        this.reason = null;
      }
    }
    
    @Override
    public void setFieldValue(int fieldID, Object value) {
      switch (fieldID) {
      case CODE:
        if (value == null) {
          unsetCode();
        } else {
          // A null value unsets; any non-Integer value throws ClassCastException at this cast.
          setCode((Integer)value);
        }
        break;
        
      case REASON:
        if (value == null) {
          unsetReason();
        } else {
          setReason((String)value);
        }
        break;
        
      default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
    }
    
    @Override
    public Object getFieldValue(int fieldID) {
      switch (fieldID) {
      case CODE:
        // code is boxed whether or not its bit is set; reason is returned as stored, null when
        // unset.
        return new Integer(getCode());
        
      case REASON:
        return getReason();
        
      default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
    }
    
    // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
    @Override
    public boolean isSet(int fieldID) {
      switch (fieldID) {
      case CODE:
        return isSetCode();
      case REASON:
        return isSetReason();
      default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
    }
    
    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof rtmGatedException)
        return this.equals((rtmGatedException)that);
      return false;
    }
    
    public boolean equals(rtmGatedException that) {
      if (that == null)
        return false;
      
      // The code flags are always true, so codes are compared by value alone and the isset bit
      // plays no part.
      boolean this_present_code = true;
      boolean that_present_code = true;
      if (this_present_code || that_present_code) {
        if (!(this_present_code && that_present_code))
          return false;
        if (this.code != that.code)
          return false;
      }
      
      // reason counts as present only when non-null: two null reasons match, null against non-null
      // differs, and two non-null reasons go through String.equals, so (3, null) equals (3, null)
      // but not (3, "x").
      boolean this_present_reason = true && this.isSetReason();
      boolean that_present_reason = true && that.isSetReason();
      if (this_present_reason || that_present_reason) {
        if (!(this_present_reason && that_present_reason))
          return false;
        if (!this.reason.equals(that.reason))
          return false;
      }
      
      return true;
    }
    
    @Override
    public int hashCode() {
      // Every instance returns the same constant, so equal exceptions always hash equally.
      return 0;
    }
    
    @Override
    public void read(com.facebook.thrift.protocol.TProtocol iprot) throws TException {
      iprot.readStructBegin(metaDataMap);
      while (true)
      {
        TField field = iprot.readFieldBegin();
        // type 0 marks the end of the struct
        if (field.type == 0) { 
          break;
        }
        switch (field.id)
        {
          case CODE:
            // A code field carrying another type is skipped, leaving code and its bit unchanged.
            if (field.type == 8) {
              this.code = iprot.readI32();
              setCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case REASON:
            if (field.type == 11) {
              // No bit is set here because a non-null string is itself the presence marker.
              this.reason = iprot.readString();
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
      // validate has no checks, so missing fields are accepted.
      validate();
    }
    
    @Override
    public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
      validate();
      
      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(CODE_FIELD_DESC);
      oprot.writeI32(this.code);
      oprot.writeFieldEnd();
      // A null reason is left out of the output entirely, so reading the bytes into a fresh
      // instance yields a null reason again.
      if (this.reason != null) {
        oprot.writeFieldBegin(REASON_FIELD_DESC);
        oprot.writeString(this.reason);
        oprot.writeFieldEnd();
      }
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
    public String toString(int originalIndent, boolean prettyPrint) {
      String indent = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(originalIndent) : "";
      String indent2 = com.facebook.thrift.TBaseHelper.reduceIndent(indent);
      String newLine = prettyPrint ? "\n" : "";
      String space = prettyPrint ? " " : "";
      StringBuilder sb = new StringBuilder("rtmGatedException");
      sb.append(space);
      sb.append("(");
      sb.append(newLine);
      sb.append(indent);
      sb.append("code");
      sb.append(space);
      sb.append(":").append(space);
      sb.append(com.facebook.thrift.TBaseHelper.toString(getCode(), originalIndent + 1, prettyPrint));
      sb.append("," + newLine);
      sb.append(indent);
      sb.append("reason");
      sb.append(space);
      sb.append(":").append(space);
      // A null reason is printed as the text null instead of being handed to TBaseHelper.
      if (this.getReason() == null) {
        sb.append("null");
      } else {
        sb.append(com.facebook.thrift.TBaseHelper.toString(getReason(), originalIndent + 1, prettyPrint));
      }
      sb.append(newLine + indent2);
      sb.append(")");
      return sb.toString();
    }
    
    public void validate() throws TException {
    }
    
}
