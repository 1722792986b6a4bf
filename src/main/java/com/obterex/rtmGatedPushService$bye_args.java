/*
 * Holds the arguments of the bye call, which has none. read consumes and discards every incoming
 * field until the STOP marker, and write emits only the struct's stop marker. All non-null
 * instances compare equal and hash to 0, and copying yields a new empty object. The empty
 * metaDataMap is registered with FieldMetaData for this class when the class loads.
 */
package com.obterex;

import com.facebook.thrift.meta_data.FieldMetaData;

    @SuppressWarnings("all") public class rtmGatedPushService$bye_args implements com.facebook.thrift.TBase, java.io.Serializable, Cloneable, Comparable<rtmGatedPushService$bye_args> {
      /**
       * Public and mutable: changing it alters what toString() produces for every instance.
       */
      public static boolean DEFAULT_PRETTY_PRINT = true;
      private static final com.facebook.thrift.protocol.TStruct STRUCT_DESC = new com.facebook.thrift.protocol.TStruct("bye_args");
  
  
  
      /**
       * Empty because the struct has no fields; it is wrapped as unmodifiable before being
       * registered in the static block below.
       */
      public static final java.util.Map<Integer, FieldMetaData> metaDataMap;
      static {
        java.util.Map<Integer, FieldMetaData> tmpMetaDataMap = new java.util.HashMap<Integer, FieldMetaData>();
        metaDataMap = java.util.Collections.unmodifiableMap(tmpMetaDataMap);
        FieldMetaData.addStructMetaDataMap(rtmGatedPushService$bye_args.class, metaDataMap);
      }
  
      public rtmGatedPushService$bye_args() {
      }
  
  
      /**
       * Performs a deep copy on <i>other</i>.
       */
      public rtmGatedPushService$bye_args(rtmGatedPushService$bye_args other) {
      }
  
      /**
       * The struct has no state, so the deep copy is just a new empty instance.
       */
      @Override
      public rtmGatedPushService$bye_args deepCopy() {
        return new rtmGatedPushService$bye_args(this);
      }
  
  
      /**
       * With no fields, every fieldID reaches the default branch and throws
       * IllegalArgumentException; for example, 1 gives "Field 1 doesn't exist!".
       */
      @Override
      public void setFieldValue(int fieldID, Object __value) {
        switch (fieldID) {
        default:
          throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
      }
  
      @Override
      public Object getFieldValue(int fieldID) {
        switch(fieldID) {
        default:
          throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
      }
  
      @Override
      public boolean isSet(int fieldID) {
        switch (fieldID) {
        default:
          throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
      }
  
      @Override
      public boolean equals(Object _that) {
        if (_that == null)
          return false;
        if (_that instanceof rtmGatedPushService$bye_args)
          return this.equals((rtmGatedPushService$bye_args)_that);
        return false;
      }
  
      /**
       * With no fields to compare, any non-null bye_args equals any other.
       */
      public boolean equals(rtmGatedPushService$bye_args that) {
        if (that == null)
          return false;
  
        return true;
      }
  
      @Override
      public int hashCode() {
        // The constant 0 stays consistent with equals, which treats all instances as equal.
        return 0;
      }
  
      @Override
      public int compareTo(rtmGatedPushService$bye_args other) {
        // Orders by class name only when other has a different runtime class, such as a subclass;
        // otherwise every pair compares as 0.
        if (!rtmGatedPushService$bye_args.class.equals(other.getClass())) {
          return rtmGatedPushService$bye_args.class.getName().compareTo(other.getClass().getName());
        }
  
        return 0;
      }
  
      @Override
      public void read(com.facebook.thrift.protocol.TProtocol iprot) throws com.facebook.thrift.TException {
        iprot.readStructBegin(metaDataMap);
        while (true) {
          com.facebook.thrift.protocol.TField field = iprot.readFieldBegin();
          if (field.type == com.facebook.thrift.protocol.TType.STOP) {
            break;
          }
          // No field ids are known, so every field is skipped and ignored, whatever its id or
          // type.
          switch (field.id) {
            default:
              com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
          }
          iprot.readFieldEnd();
        }
  
        iprot.readStructEnd();
        // validate is empty, so this check never fails.
        validate();
      }
  
      @Override
      public void write(com.facebook.thrift.protocol.TProtocol oprot) throws com.facebook.thrift.TException {
        validate();
  
        oprot.writeStructBegin(STRUCT_DESC);
  
        // Writes only the stop marker, so the encoded struct contains no fields.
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
        // With prettyPrint false, the indent, newline and space strings are all empty, which
        // produces the compact form.
        String indentStr = prettyPrint ? com.facebook.thrift.TBaseHelper.getIndentedString(originalIndent) : "";
        String newLine = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder();
        sb.append("bye_args");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);
  
        sb.append(newLine + com.facebook.thrift.TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
      }
  
      public void validate() throws com.facebook.thrift.TException {
      }
  
      @Override
      @Deprecated
      public rtmGatedPushService$bye_args clone() {
        return new rtmGatedPushService$bye_args(this);
      }
  
    }
