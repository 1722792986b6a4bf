/*
 * Holds the two arguments of a drop call, a 32-bit project_id and a 64-bit to value, and moves
 * them to and from a Thrift protocol stream. Presence of each field is tracked in a two-bit BitSet
 * that setters, unsetters and read() raise or clear, while write() sends both fields whatever
 * those bits say. Access by numeric field id goes through setFieldValue, getFieldValue and isSet,
 * and a static block registers the field metadata when the class loads.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmSrvPushService$drop_args implements TBase, Serializable, Cloneable {
   /**
    * Field id 1, carried as an i32; bit 0 of __isset_bit_vector records whether it was set, since
    * a plain 0 cannot show that.
    */
   public int project_id;
   public static final int PROJECT_ID = 1;
   public long to;
   public static final int TO = 2;

   public rtmSrvPushService$drop_args() {
   }

   /**
    * Both bits are raised, so an instance built here reports isSet true for ids 1 and 2.
    */
   public rtmSrvPushService$drop_args(int project_id, long to) {
      this();
      this.project_id = project_id;
      this.setProject_idIsSet(true);
      this.to = to;
      this.setToIsSet(true);
   }

   /**
    * Clearing and then OR-ing copies the other's presence bits exactly; both fields are
    * primitives, so the copy shares no state with its source.
    */
   public rtmSrvPushService$drop_args(rtmSrvPushService$drop_args other) {
      this.__isset_bit_vector.clear();
      this.__isset_bit_vector.or(other.__isset_bit_vector);
      this.project_id = other.project_id;
      this.to = other.to;
   }

   @Override
   public rtmSrvPushService$drop_args deepCopy() {
      return new rtmSrvPushService$drop_args(this);
   }

   @Override
   @Deprecated
   public rtmSrvPushService$drop_args clone() {
      return new rtmSrvPushService$drop_args(this);
   }

   public int getProject_id() {
      return this.project_id;
   }

   public rtmSrvPushService$drop_args setProject_id(int project_id) {
      this.project_id = project_id;
      this.setProject_idIsSet(true);
      return this;
   }

   /**
    * Only the presence bit is cleared; project_id keeps its old value and write() still sends it.
    */
   public void unsetProject_id() {
      this.__isset_bit_vector.clear(0);
   }

   public boolean isSetProject_id() {
      return this.__isset_bit_vector.get(0);
   }

   public void setProject_idIsSet(boolean value) {
      this.__isset_bit_vector.set(0, value);
   }

   public long getTo() {
      return this.to;
   }

   public rtmSrvPushService$drop_args setTo(long to) {
      this.to = to;
      this.setToIsSet(true);
      return this;
   }

   public void unsetTo() {
      this.__isset_bit_vector.clear(1);
   }

   public boolean isSetTo() {
      return this.__isset_bit_vector.get(1);
   }

   public void setToIsSet(boolean value) {
      this.__isset_bit_vector.set(1, value);
   }

   @Override
   public void setFieldValue(int fieldID, Object __value) {
      switch(fieldID) {
      case 1:
         if (__value == null) {
            this.unsetProject_id();
         } else {
            this.setProject_id(((Integer)__value).intValue());
         }
         break;
      case 2:
         if (__value == null) {
            this.unsetTo();
         } else {
            this.setTo(((Long)__value).longValue());
         }
         break;
      default:
         throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }

   }

   @Override
   public Object getFieldValue(int fieldID) {
      switch(fieldID) {
      case 1:
         return new Integer(this.getProject_id());
      case 2:
         return new Long(this.getTo());
      default:
         throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
   }

   @Override
   public boolean isSet(int fieldID) {
      switch(fieldID) {
      case 1:
         return this.isSetProject_id();
      case 2:
         return this.isSetTo();
      default:
         throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
      }
   }

   @Override
   public boolean equals(Object that) {
      if(that == null) {
         return false;
      } else if(that instanceof rtmSrvPushService$drop_args) {
         return this.equals((rtmSrvPushService$drop_args)that);
      } else {
         return false;
      }
   }

   /**
    * Compares the raw values only, not the presence bits: an instance whose project_id is unset
    * but holds 0 equals one where 0 was set explicitly.
    */
   public boolean equals(rtmSrvPushService$drop_args that) {
      if(that == null) {
         return false;
      } else {
         if(this.project_id != that.project_id) {
            return false;
         }

         if(this.to != that.to) {
            return false;
         }

         return true;
      }
   }

   // Constant hash code; consistent with equals.
   @Override
   public int hashCode() {
      return 0;
   }

   @Override
   public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin(metaDataMap);

      while(true) {
         field = iprot.readFieldBegin();
         // a field of type 0 marks the end of the struct
         if(field.type == 0) {
            iprot.readStructEnd();
            this.validate();
            return;
         }

         switch(field.id) {
         case 1:
            // Type 8 is the i32 code paired with readI32; any other type leaves project_id and its
            // bit untouched.
            if(field.type == 8) {
               this.project_id = iprot.readI32();
               this.setProject_idIsSet(true);
            } else {
               TProtocolUtil.skip(iprot, field.type);
            }
            break;
         case 2:
            // Type 10 is the i64 code paired with readI64.
            if(field.type == 10) {
               this.to = iprot.readI64();
               this.setToIsSet(true);
            } else {
               TProtocolUtil.skip(iprot, field.type);
            }
            break;
         default:
            TProtocolUtil.skip(iprot, field.type);
         }

         iprot.readFieldEnd();
      }
   }

   @Override
   public void write(TProtocol oprot) throws TException {
      // Both fields are written unconditionally from their current values, so ids 1 and 2 always
      // appear even when unset; the stop field at the end is what read() halts on.
      this.validate();
      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
      oprot.writeI32(this.project_id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TO_FIELD_DESC);
      oprot.writeI64(this.to);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   @Override
   public String toString() {
      return this.toString(DEFAULT_PRETTY_PRINT);
   }

   @Override
   public String toString(boolean prettyPrint) {
      return this.toString(1, prettyPrint);
   }

   @Override
   public String toString(int indent, boolean prettyPrint) {
      String indentStr = prettyPrint?com.facebook.thrift.TBaseHelper.getIndentedString(indent):"";
      String newLine = prettyPrint?"\n":"";
      String space = prettyPrint?" ":"";
      StringBuilder sb = new StringBuilder("drop_args");
      sb.append(space);
      sb.append("(");
      sb.append(newLine);
      sb.append(indentStr);
      sb.append("project_id");
      sb.append(space);
      sb.append(":").append(space);
      sb.append(com.facebook.thrift.TBaseHelper.toString(this.getProject_id(), indent + 1, prettyPrint));
      sb.append("," + newLine);

      sb.append(indentStr);
      sb.append("to");
      sb.append(space);
      sb.append(":").append(space);
      sb.append(com.facebook.thrift.TBaseHelper.toString(Long.valueOf(this.getTo()), indent + 1, prettyPrint));
      sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
      sb.append(")");
      return sb.toString();
   }

   public void validate() throws TException {
   }

   private static final TStruct STRUCT_DESC = new TStruct("drop_args");
   private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", (byte)8, (short)1);
   private static final TField TO_FIELD_DESC = new TField("to", (byte)10, (short)2);
   private static final int __PROJECT_ID_ISSET_ID = 0;
   private static final int __TO_ISSET_ID = 1;
   private BitSet __isset_bit_vector = new BitSet(2);
   public static final Map<Integer, FieldMetaData> metaDataMap;
   /**
    * Public, static and mutable, so changing it alters toString() output for every instance of
    * this class.
    */
   public static boolean DEFAULT_PRETTY_PRINT = true;


   static {
      // Keyed by field id, wrapped unmodifiable before publication and registered with
      // FieldMetaData under this class; read() also passes it to readStructBegin.
      Map<Integer, FieldMetaData> tmpMap = new HashMap<>();
      tmpMap.put(Integer.valueOf(1), new FieldMetaData("project_id", (byte)3, new FieldValueMetaData((byte)8)));
      tmpMap.put(Integer.valueOf(2), new FieldMetaData("to", (byte)3, new FieldValueMetaData((byte)10)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(rtmSrvPushService$drop_args.class, metaDataMap);
   }
}
