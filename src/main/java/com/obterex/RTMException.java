/*
 * Exception that is also a Thrift struct, carrying an integer code and a text message so it can be
 * read from and written to a TProtocol as a declared error. Whether code was assigned lives in a
 * one-bit vector, while message counts as set when non-null. getMessage and toString are
 * overridden, so Throwable's own detail message is never used and printing shows the struct
 * fields. Field ids 1 and 2 drive the generic setFieldValue, getFieldValue and isSet switches as
 * well as read and write.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TException;
import com.facebook.thrift.TBaseHelper;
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

public class RTMException extends Exception implements TBase, Serializable, Cloneable {
    /**
     * Field ids; the switch statements below use the literal values 1 and 2 that these constants
     * hold.
     */
    public static final int CODE = 1;
    public static boolean DEFAULT_PRETTY_PRINT = true;
    public static final int MESSAGE = 2;
    private static final int __CODE_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("RTMException");
    private static final TField CODE_FIELD_DESC = new TField("code", (byte) 8, (short) 1);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 2);
    /**
     * Assigned in the static block at the end of the class, which runs before any instance can be
     * created.
     */
    public static final Map<Integer, FieldMetaData> metaDataMap;
    /**
     * Bit 0 records whether code was assigned; message uses null instead.
     */
    private BitSet __isset_bit_vector = new BitSet(1);
    public int code;
    public String message;

    public RTMException() {
    }

    /**
     * Null and non-RTMException objects are unequal; RTMException arguments go to the typed
     * overload.
     */
    public boolean equals(Object that) {
        return that == null ? false : (that instanceof RTMException ? this.equals((RTMException) that) : false);
    }

    public int getCode() {
        return this.code;
    }

    /**
     * An unset code still returns Integer 0, while message may return null.
     */
    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
            case 1:
                return new Integer(this.getCode());
            case 2:
                return this.getMessage();
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * Returns the struct field rather than the detail message held by Throwable, which no
     * constructor here sets; getMessage stays null until a message is assigned or read.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public boolean isSet(int fieldID) {
        switch (fieldID) {
            case 1:
                return this.isSetCode();
            case 2:
                return this.isSetMessage();
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    public boolean isSetCode() {
        return this.__isset_bit_vector.get(0);
    }

    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * Reads until the stop marker, then ends the struct and validates before returning.
     * Wrong-typed or unknown fields are skipped, and fields absent from the input keep their
     * earlier values.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin(metaDataMap);

        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            switch (field.id) {
                case 1:
                    if (field.type == 8) {
                        this.code = iprot.readI32();
                        this.setCodeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.message = iprot.readString();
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

    /**
     * Returns this for chaining, e.g. new RTMException().setCode(4).setMessage("x").
     */
    public RTMException setCode(int code) {
        this.code = code;
        this.setCodeIsSet(true);
        return this;
    }

    public void setCodeIsSet(boolean __value) {
        this.__isset_bit_vector.set(0, __value);
    }

    /**
     * Null unsets the field; otherwise the value must be an Integer for code or a String for
     * message, or the cast throws ClassCastException.
     */
    public void setFieldValue(int fieldID, Object __value) {
        switch (fieldID) {
            case 1:
                if (__value == null) {
                    this.unsetCode();
                } else {
                    this.setCode(((Integer) __value).intValue());
                }
                break;
            case 2:
                if (__value == null) {
                    this.unsetMessage();
                } else {
                    this.setMessage((String) __value);
                }
                break;
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }

    }

    public RTMException setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * true does nothing; only false changes state, by dropping the message.
     */
    public void setMessageIsSet(boolean __value) {
        if (!__value) {
            this.message = null;
        }

    }

    public String toString() {
        return this.toString(DEFAULT_PRETTY_PRINT);
    }

    public void unsetCode() {
        this.__isset_bit_vector.clear(0);
    }

    public void unsetMessage() {
        this.message = null;
    }

    /**
     * code is always written, as 0 when unset, while message is written only when non-null; e.g.
     * code 7 with a null message yields one field and then the stop marker.
     */
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(CODE_FIELD_DESC);
        oprot.writeI32(this.code);
        oprot.writeFieldEnd();
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Deprecated
    public RTMException clone() {
        return new RTMException(this);
    }

    public RTMException deepCopy() {
        return new RTMException(this);
    }

    public String toString(boolean prettyPrint) {
        return this.toString(1, prettyPrint);
    }

    /**
     * Marks code as set; a null message leaves message unset.
     */
    public RTMException(int code, String message) {
        this();
        this.code = code;
        this.setCodeIsSet(true);
        this.message = message;
    }

    /**
     * code is compared regardless of its set flag; message must be null on both sides or equal as
     * strings.
     */
    public boolean equals(RTMException that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_code = true;
            boolean that_present_code = true;
            if (this_present_code || that_present_code) {
                if (!this_present_code || !that_present_code) {
                    return false;
                }

                if (this.code != that.code) {
                    return false;
                }
            }

            boolean this_present_message = true && this.isSetMessage();
            boolean that_present_message = true && that.isSetMessage();
            if (this_present_message || that_present_message) {
                if (!this_present_message || !that_present_message) {
                    return false;
                }

                if (!this.message.equals(that.message)) {
                    return false;
                }
            }

            return true;
        }
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Renders the code and message fields inside parentheses after the name RTMException, adding
     * spacing, newlines and indentation only when prettyPrint is true; a null message prints as
     * null.
     */
    public String toString(int indent, boolean prettyPrint) {
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String newLine = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("RTMException");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);
        boolean first = true;
        sb.append(indentStr);
        sb.append("code");
        sb.append(space);
        sb.append(":").append(space);
        Integer code = this.getCode();
        sb.append(TBaseHelper.toString(code, indent + 1, prettyPrint));
        first = false;
        if (!first) {
            sb.append("," + newLine);
        }

        sb.append(indentStr);
        sb.append("message");
        sb.append(space);
        sb.append(":").append(space);
        String message = this.getMessage();
        if (message == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(message, indent + 1, prettyPrint));
        }

        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

    /**
     * Copies the set flag and both fields; sharing the message reference is enough because String
     * is immutable. Throwable state such as the stack trace is not copied, so the copy records its
     * own at construction.
     */
    public RTMException(RTMException other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.code = other.code;
        if (other.isSetMessage()) {
            this.message = other.message;
        }

    }

    static {
        Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap();
        // In Thrift's type codes, 8 is a 32-bit int and 11 is a string.
        tmpMetaDataMap.put(1, new FieldMetaData("code", (byte) 3, new FieldValueMetaData((byte) 8)));
        tmpMetaDataMap.put(2, new FieldMetaData("message", (byte) 3, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
        FieldMetaData.addStructMetaDataMap(RTMException.class, metaDataMap);
    }
}
