/*
 * Holds the three arguments of a kickout call, project_id (i32), to (i64) and the string
 * traceInfo, and reads and writes them as a Thrift struct. The two numeric fields track presence
 * in a two-bit BitSet, while traceInfo counts as present exactly when it is non-null, so
 * constructors, setters, read, write, equals and toString test it for null instead of a bit.
 * write() always sends the numeric fields but sends traceInfo only when present, and a static
 * block registers the field metadata map when the class loads.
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

public class rtmSrvPushService$kickout_args implements TBase, Serializable, Cloneable {
   public int project_id;
   public static final int PROJECT_ID = 1;
   public long to;
   public static final int TO = 2;
   /**
    * Field id 3, a Thrift string; null means absent, and it has no isset bit.
    */
   public String traceInfo;
   public static final int TRACEINFO = 3;


   public rtmSrvPushService$kickout_args() {
   }

   /**
    * Only the numeric fields get their bits raised here; passing a null traceInfo leaves that
    * field absent.
    */
   public rtmSrvPushService$kickout_args(int project_id, long to, String traceInfo) {
      this();
      this.project_id = project_id;
      this.setProject_idIsSet(true);
      this.to = to;
      this.setToIsSet(true);
      this.traceInfo = traceInfo;
   }

   /**
    * Takes the other's presence bits and numeric values; traceInfo is assigned only when non-null,
    * and the String reference can be shared because strings are immutable.
    */
   public rtmSrvPushService$kickout_args(rtmSrvPushService$kickout_args other) {
      this.__isset_bit_vector.clear();
      this.__isset_bit_vector.or(other.__isset_bit_vector);
      this.project_id = other.project_id;
      this.to = other.to;
      if(other.isSetTraceInfo()) {
         this.traceInfo = other.traceInfo;
      }

   }

   @Override
   public rtmSrvPushService$kickout_args deepCopy() {
      return new rtmSrvPushService$kickout_args(this);
   }

   @Override
   @Deprecated
   public rtmSrvPushService$kickout_args clone() {
      return new rtmSrvPushService$kickout_args(this);
   }

   public int getProject_id() {
      return this.project_id;
   }

   public rtmSrvPushService$kickout_args setProject_id(int project_id) {
      this.project_id = project_id;
      this.setProject_idIsSet(true);
      return this;
   }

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

   public rtmSrvPushService$kickout_args setTo(long to) {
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

   public String getTraceInfo() {
      return this.traceInfo;
   }

   public rtmSrvPushService$kickout_args setTraceInfo(String traceInfo) {
      this.traceInfo = traceInfo;
      return this;
   }

   /**
    * Nulling the reference is the whole unset, since isSetTraceInfo just tests for null.
    */
   public void unsetTraceInfo() {
      this.traceInfo = null;
   }

   public boolean isSetTraceInfo() {
      return this.traceInfo != null;
   }

   /**
    * Passing true changes nothing: traceInfo becomes present only when a non-null string is
    * assigned through setTraceInfo, the constructors or read().
    */
   public void setTraceInfoIsSet(boolean value) {
      if(!value) {
         this.traceInfo = null;
      }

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
      case 3:
         if(__value == null) {
            this.unsetTraceInfo();
         } else {
            this.setTraceInfo((String)__value);
         }
         break;
      default:
         throw new IllegalArgumentException("Field " + fieldID + " doesn\'t exist!");
      }

   }

   @Override
   public Object getFieldValue(int fieldID) {
      switch(fieldID) {
      case 1:
         return new Integer(this.getProject_id());
      case 2:
         return new Long(this.getTo());
      case 3:
         return this.getTraceInfo();
      default:
         throw new IllegalArgumentException("Field " + fieldID + " doesn\'t exist!");
      }
   }

   @Override
   public boolean isSet(int fieldID) {
      switch(fieldID) {
      case 1:
         return this.isSetProject_id();
      case 2:
         return this.isSetTo();
      case 3:
         return this.isSetTraceInfo();
      default:
         throw new IllegalArgumentException("Field " + fieldID + " doesn\'t exist!");
      }
   }

   @Override
   public boolean equals(Object that) {
      if(that == null) {
         return false;
      } else if(that instanceof rtmSrvPushService$kickout_args) {
         return this.equals((rtmSrvPushService$kickout_args)that);
      } else {
         return false;
      }
   }

   /**
    * project_id and to are compared by value without their bits; traceInfo must be absent on both
    * sides, or present on both and equal by String.equals.
    */
   public boolean equals(rtmSrvPushService$kickout_args that) {
      if(that == null) {
         return false;
      } else {
         if(this.project_id != that.project_id) {
            return false;
         }

         if(this.to != that.to) {
            return false;
         }

         boolean this_present_traceInfo = this.isSetTraceInfo();
         boolean that_present_traceInfo = that.isSetTraceInfo();
         // Entered when at least one side has traceInfo; the inner test returns false if only one
         // has it, which also keeps the equals call below from running on a null.
         if(this_present_traceInfo || that_present_traceInfo) {
            if(!this_present_traceInfo || !that_present_traceInfo) {
               return false;
            }

            if(!this.traceInfo.equals(that.traceInfo)) {
               return false;
            }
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
            if(field.type == 8) {
               this.project_id = iprot.readI32();
               this.setProject_idIsSet(true);
            } else {
               TProtocolUtil.skip(iprot, field.type);
            }
            break;
         case 2:
            if(field.type == 10) {
               this.to = iprot.readI64();
               this.setToIsSet(true);
            } else {
               TProtocolUtil.skip(iprot, field.type);
            }
            break;
         case 3:
            // Type 11 is the string code paired with readString; there is no bit to raise, as
            // presence follows from the stored reference.
            if(field.type == 11) {
               this.traceInfo = iprot.readString();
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
      this.validate();
      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
      oprot.writeI32(this.project_id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TO_FIELD_DESC);
      oprot.writeI64(this.to);
      oprot.writeFieldEnd();
      if(this.traceInfo != null) {
         oprot.writeFieldBegin(TRACE_INFO_FIELD_DESC);
         oprot.writeString(this.traceInfo);
         oprot.writeFieldEnd();
      }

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
      StringBuilder sb = new StringBuilder("kickout_args");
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
      sb.append("," + newLine);

      sb.append(indentStr);
      sb.append("traceInfo");
      sb.append(space);
      sb.append(":").append(space);
      if(this.getTraceInfo() == null) {
         sb.append("null");
      } else {
         sb.append(com.facebook.thrift.TBaseHelper.toString(this.getTraceInfo(), indent + 1, prettyPrint));
      }

      sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
      sb.append(")");
      return sb.toString();
   }

   public void validate() throws TException {
   }

   private static final TStruct STRUCT_DESC = new TStruct("kickout_args");
   private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", (byte)8, (short)1);
   private static final TField TO_FIELD_DESC = new TField("to", (byte)10, (short)2);
   private static final TField TRACE_INFO_FIELD_DESC = new TField("traceInfo", (byte)11, (short)3);
   private static final int __PROJECT_ID_ISSET_ID = 0;
   private static final int __TO_ISSET_ID = 1;
   /**
    * Two bits suffice because only project_id (bit 0) and to (bit 1) need them; traceInfo relies
    * on null for presence.
    */
   private BitSet __isset_bit_vector = new BitSet(2);
   public static final Map<Integer, FieldMetaData> metaDataMap;
   /**
    * Public, static and mutable, so changing it alters toString() output for every instance of
    * this class.
    */
   public static boolean DEFAULT_PRETTY_PRINT = true;


   static {
      // Builds the id-to-metadata map for all three fields, makes it unmodifiable and registers it
      // with FieldMetaData for this class; read() passes the same map to readStructBegin.
      Map<Integer, FieldMetaData> tmpMap = new HashMap<>();
      tmpMap.put(Integer.valueOf(1), new FieldMetaData("project_id", (byte)3, new FieldValueMetaData((byte)8)));
      tmpMap.put(Integer.valueOf(2), new FieldMetaData("to", (byte)3, new FieldValueMetaData((byte)10)));
      tmpMap.put(Integer.valueOf(3), new FieldMetaData("traceInfo", (byte)3, new FieldValueMetaData((byte)11)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(rtmSrvPushService$kickout_args.class, metaDataMap);
   }
}
