/*
 * Holds two 64-bit ids, uidA and uidB, as a Thrift struct that can be read from and written to a
 * protocol, copied, compared and printed. A two-bit BitSet records which field was explicitly
 * assigned, and the setters, read, the copy constructor and setFieldValue keep it in step with the
 * values. Writing always emits both fields, while reading sets a bit only when the matching field
 * arrives with the 64-bit type. The constants 1 and 2 serve as field ids in the metadata, the wire
 * descriptors and every switch on fieldID.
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

public class friendPair implements TBase, java.io.Serializable, Cloneable {
    /**
     * Public and mutable, so changing it alters what toString() prints for every instance.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;
    private static final TStruct STRUCT_DESC = new TStruct("friendPair");
    // field type 10 is a 64-bit integer
    private static final TField UID_A_FIELD_DESC = new TField("uidA", (byte) 10, (short)1);
    private static final TField UID_B_FIELD_DESC = new TField("uidB", (byte) 10, (short)2);
    
    public long uidA;
    public static final int UIDA = 1;
    public long uidB;
    public static final int UIDB = 2;
    
    // isset id assignments
    private static final int __UIDA_ISSET_ID = 0;
    private static final int __UIDB_ISSET_ID = 1;
    /**
     * Bit 0 tracks uidA and bit 1 tracks uidB; a primitive long cannot be null, so these bits are
     * the only way to tell an assigned 0 from the default 0.
     */
    private BitSet __isset_bit_vector = new BitSet(2);
    
    /**
     * Keyed by the field ids 1 and 2, wrapped as unmodifiable, and passed to readStructBegin on
     * each read.
     */
    public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
      put(UIDA, new FieldMetaData("uidA", (byte) 3, 
          new FieldValueMetaData((byte) 10)));
      put(UIDB, new FieldMetaData("uidB", (byte) 3, 
          new FieldValueMetaData((byte) 10)));
    }});
    
    static {
      // Registers the map for this class once, when the class is initialized.
      FieldMetaData.addStructMetaDataMap(friendPair.class, metaDataMap);
    }
    
    public friendPair() {
    }
    
    /**
     * Sets both values and both bits; for example friendPair(7, 9) reports isSetUidA() and
     * isSetUidB() as true.
     */
    public friendPair(
      long uidA,
      long uidB)
    {
      this();
      this.uidA = uidA;
      setUidAIsSet(true);
      this.uidB = uidB;
      setUidBIsSet(true);
    }
    
    /**
     * Performs a deep copy on <i>other</i>.
     */
    public friendPair(friendPair other) {
      // Clearing and then OR-ing reproduces other's bits exactly; both fields are primitives, so
      // copying their values completes the deep copy.
      __isset_bit_vector.clear();
      __isset_bit_vector.or(other.__isset_bit_vector);
      this.uidA = other.uidA;
      this.uidB = other.uidB;
    }
    
    @Override
    public friendPair deepCopy() {
      return new friendPair(this);
    }
    
    @Override
    @Deprecated
    public friendPair clone() {
      return new friendPair(this);
    }
    
    public long getUidA() {
      return this.uidA;
    }
    
    /**
     * Returns this so setters can be chained, as in new friendPair().setUidA(1).setUidB(2).
     */
    public friendPair setUidA(long uidA) {
      this.uidA = uidA;
      setUidAIsSet(true);
      return this;
    }
    
    /**
     * Only the bit is cleared; the stored value stays, getUidA still returns it and write still
     * sends it.
     */
    public void unsetUidA() {
      __isset_bit_vector.clear(__UIDA_ISSET_ID);
    }
    
    // Returns true if field uidA is set (has been asigned a value) and false otherwise
    public boolean isSetUidA() {
      return __isset_bit_vector.get(__UIDA_ISSET_ID);
    }
    
    public void setUidAIsSet(boolean value) {
      __isset_bit_vector.set(__UIDA_ISSET_ID, value);
    }
    
    public long getUidB() {
      return this.uidB;
    }
    
    public friendPair setUidB(long uidB) {
      this.uidB = uidB;
      setUidBIsSet(true);
      return this;
    }
    
    public void unsetUidB() {
      __isset_bit_vector.clear(__UIDB_ISSET_ID);
    }
    
    // Returns true if field uidB is set (has been asigned a value) and false otherwise
    public boolean isSetUidB() {
      return __isset_bit_vector.get(__UIDB_ISSET_ID);
    }
    
    public void setUidBIsSet(boolean value) {
      __isset_bit_vector.set(__UIDB_ISSET_ID, value);
    }
    
    @Override
    public void setFieldValue(int fieldID, Object value) {
      // A null value unsets the field and any other value must be a Long or the cast throws
      // ClassCastException; an id other than 1 or 2 throws IllegalArgumentException.
      switch (fieldID) {
      case UIDA:
        if (value == null) {
          unsetUidA();
        } else {
          setUidA((Long)value);
        }
        break;
        
      case UIDB:
        if (value == null) {
          unsetUidB();
        } else {
          setUidB((Long)value);
        }
        break;
        
      default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
    }
    
    @Override
    public Object getFieldValue(int fieldID) {
      switch (fieldID) {
      case UIDA:
        // Boxes the stored value whether or not its bit is set, so a never-assigned field comes
        // back as 0.
        return new Long(getUidA());
        
      case UIDB:
        return new Long(getUidB());
        
      default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
    }
    
    // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
    @Override
    public boolean isSet(int fieldID) {
      switch (fieldID) {
      case UIDA:
        return isSetUidA();
      case UIDB:
        return isSetUidB();
      default:
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
    }
    
    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof friendPair)
        return this.equals((friendPair)that);
      return false;
    }
    
    public boolean equals(friendPair that) {
      if (that == null)
        return false;
      
      // Both presence flags are always true, so equality compares only the two values and ignores
      // the bits: friendPair(1, 2) equals a default instance whose public fields are assigned 1
      // and 2 directly.
      boolean this_present_uidA = true;
      boolean that_present_uidA = true;
      if (this_present_uidA || that_present_uidA) {
        if (!(this_present_uidA && that_present_uidA))
          return false;
        if (this.uidA != that.uidA)
          return false;
      }
      
      boolean this_present_uidB = true;
      boolean that_present_uidB = true;
      if (this_present_uidB || that_present_uidB) {
        if (!(this_present_uidB && that_present_uidB))
          return false;
        if (this.uidB != that.uidB)
          return false;
      }
      
      return true;
    }
    
    @Override
    public int hashCode() {
      // Every instance returns the same constant, so pairs that are equal always hash equally.
      return 0;
    }
    
    @Override
    public void read(com.facebook.thrift.protocol.TProtocol iprot) throws TException {
      // Fields may arrive in any order; the loop dispatches on each field id until the stop
      // marker.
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
          case UIDA:
            // A uidA field carrying a type other than 10 is skipped, leaving both the value and
            // its bit unchanged.
            if (field.type == 10) {
              this.uidA = iprot.readI64();
              setUidAIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case UIDB:
            if (field.type == 10) {
              this.uidB = iprot.readI64();
              setUidBIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            // Unknown ids are skipped, so input with extra fields still reads.
            TProtocolUtil.skip(iprot, field.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // validate has no checks, so a struct missing either field is accepted.
      validate();
    }
    
    @Override
    public void write(com.facebook.thrift.protocol.TProtocol oprot) throws TException {
      // Both fields are written whatever their bits say, so an unset field goes out as its current
      // value, 0 on a new instance.
      validate();
      
      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(UID_A_FIELD_DESC);
      oprot.writeI64(this.uidA);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(UID_B_FIELD_DESC);
      oprot.writeI64(this.uidB);
      oprot.writeFieldEnd();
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
      // With prettyPrint false every separator is empty and both fields run together on one line.
      String indent = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(originalIndent) : "";
      String indent2 = com.facebook.thrift.TBaseHelper.reduceIndent(indent);
      String newLine = prettyPrint ? "\n" : "";
      String space = prettyPrint ? " " : "";
      StringBuilder sb = new StringBuilder("friendPair");
      sb.append(space);
      sb.append("(");
      sb.append(newLine);
      sb.append(indent);
      sb.append("uidA");
      sb.append(space);
      sb.append(":").append(space);
      // Nested values are rendered one indent level deeper than originalIndent.
      sb.append(com.facebook.thrift.TBaseHelper.toString(getUidA(), originalIndent + 1, prettyPrint));
      sb.append("," + newLine);
      sb.append(indent);
      sb.append("uidB");
      sb.append(space);
      sb.append(":").append(space);
      sb.append(com.facebook.thrift.TBaseHelper.toString(getUidB(), originalIndent + 1, prettyPrint));
      sb.append(newLine + indent2);
      sb.append(")");
      return sb.toString();
    }
    
    public void validate() throws TException {
    }
    
}
