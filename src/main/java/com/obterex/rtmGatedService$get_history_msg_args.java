/*
 * Carries the single argument of the get_history_msg call, a MsgParam struct under field id 1, as
 * a Thrift struct. read() scans fields until the stop marker and keeps only a struct-typed field
 * 1. write() sends field 1 only when it is non-null. Being set means being non-null, and the
 * generic accessors, the copy constructor and equals all rest on that rule.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.StructMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class rtmGatedService$get_history_msg_args implements TBase, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("get_history_msg_args");
    /**
     * Id 1 and type code 12 here must agree with the case read() accepts, or a reader of this type
     * would skip the argument.
     */
    private static final TField PARAM_LIST_FIELD_DESC = new TField("param_list", (byte) 12, (short) 1);
    public static final Map<Integer, FieldMetaData> metaDataMap;
    /**
     * Static and mutable, so changing it affects the no-argument toString() of every instance.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    public MsgParam param_list;
    public static final int PARAM_LIST = 1;

    static {
        Map<Integer, FieldMetaData> map = new HashMap<>();
        // The metadata for id 1 names MsgParam, the same class read() instantiates for that field.
        map.put(1, new FieldMetaData("param_list", (byte) 3, new StructMetaData((byte) 12, MsgParam.class)));
        metaDataMap = Collections.unmodifiableMap(map);
        FieldMetaData.addStructMetaDataMap(rtmGatedService$get_history_msg_args.class, metaDataMap);
    }

    public rtmGatedService$get_history_msg_args() {
    }

    /**
     * Stores the reference without copying it, so later changes to that MsgParam show through this
     * object.
     */
    public rtmGatedService$get_history_msg_args(MsgParam param_list) {
        this();
        this.param_list = param_list;
    }

    /**
     * Copy constructor used by clone() and deepCopy(); a set param_list is copied through
     * MsgParam's copy constructor, and an unset one stays null.
     */
    public rtmGatedService$get_history_msg_args(rtmGatedService$get_history_msg_args other) {
        if (other.isSetParam_list()) {
            this.param_list = new MsgParam(other.param_list);
        }
    }

    @Override
    @Deprecated
    public rtmGatedService$get_history_msg_args clone() {
        return new rtmGatedService$get_history_msg_args(this);
    }

    @Override
    public rtmGatedService$get_history_msg_args deepCopy() {
        return new rtmGatedService$get_history_msg_args(this);
    }

    public MsgParam getParam_list() {
        return this.param_list;
    }

    /**
     * Returns this for chaining; passing null here is the same as unsetParam_list().
     */
    public rtmGatedService$get_history_msg_args setParam_list(MsgParam param_list) {
        this.param_list = param_list;
        return this;
    }

    public void unsetParam_list() {
        this.param_list = null;
    }

    public boolean isSetParam_list() {
        return this.param_list != null;
    }

    /**
     * Only false acts, by nulling the field; true changes nothing because presence is the non-null
     * reference itself.
     */
    public void setParam_listIsSet(boolean value) {
        if (!value) {
            this.param_list = null;
        }
    }

    @Override
    public void setFieldValue(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                if (value == null) {
                    unsetParam_list();
                    return;
                } else {
                    setParam_list((MsgParam) value);
                    return;
                }
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
            case 1:
                return getParam_list();
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldID) {
        switch (fieldID) {
            case 1:
                return isSetParam_list();
            default:
                throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    @Override
    public boolean equals(Object _that) {
        if (_that == null) {
            return false;
        }
        if (_that instanceof rtmGatedService$get_history_msg_args) {
            return equals((rtmGatedService$get_history_msg_args) _that);
        }
        return false;
    }

    /**
     * Equal when param_list is absent on both sides, or present on both and MsgParam.equals holds;
     * presence on one side only gives false.
     */
    public boolean equals(rtmGatedService$get_history_msg_args _that) {
        if (_that == null) {
            return false;
        }
        boolean this_present_param_list = isSetParam_list();
        boolean that_present_param_list = _that.isSetParam_list();
        if ((!this_present_param_list && !that_present_param_list) || (this_present_param_list && that_present_param_list)) {
            return !this_present_param_list || this.param_list.equals(_that.param_list);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin(metaDataMap);
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type != 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // The new MsgParam is attached before it reads, so a failure inside its
                        // read leaves a partly filled object in param_list.
                        MsgParam msgparam = new MsgParam();
                        this.param_list = msgparam;
                        msgparam.read(iprot);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.param_list != null) {
            oprot.writeFieldBegin(PARAM_LIST_FIELD_DESC);
            this.param_list.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return toString(DEFAULT_PRETTY_PRINT);
    }

    @Override
    public String toString(boolean prettyPrint) {
        return toString(1, prettyPrint);
    }

    @Override
    public String toString(int indent, boolean prettyPrint) {
        String indentStr;
        String newLine;
        String space;
        if (prettyPrint) {
            indentStr = TBaseHelper.getIndentedString(indent);
        } else {
            indentStr = "";
        }
        if (prettyPrint) {
            newLine = "\n";
        } else {
            newLine = "";
        }
        if (prettyPrint) {
            space = " ";
        } else {
            space = "";
        }
        StringBuilder sb = new StringBuilder("get_history_msg_args");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);
        sb.append(indentStr);
        sb.append("param_list");
        sb.append(space);
        sb.append(":").append(space);
        if (getParam_list() == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(getParam_list(), indent + 1, prettyPrint));
        }
        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
