/*
 * Carries the one argument of the get_p2p_history_msg_new call: param_list, wire id 1, holding a
 * nested MsgParamP2P struct. A null param_list means the argument is absent. In that case write
 * sends an empty struct, and isSet and the copy constructor treat it as unset. read creates a
 * MsgParamP2P only when a STRUCT field with id 1 arrives and delegates the nested bytes to that
 * object's own read.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;

/**
 * Argument struct for get_p2p_history_msg_new.
 */
public class rtmGatedService$get_p2p_history_msg_new_args implements TBase, Serializable, Cloneable {
    /**
     * Shared by every instance of this class, so changing it alters the no-argument toString
     * output everywhere at once.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("get_p2p_history_msg_new_args");
    private static final TField PARAM_LIST_FIELD_DESC = new TField("param_list", TType.STRUCT, (short) 1);

    /**
     * Holds a single MsgParamP2P and goes on the wire as a STRUCT, not as a list type.
     */
    public MsgParamP2P param_list;
    public static final int PARAM_LIST = 1;

    public rtmGatedService$get_p2p_history_msg_new_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$get_p2p_history_msg_new_args(rtmGatedService$get_p2p_history_msg_new_args other) {
        // The nested MsgParamP2P is copied through its deepCopy, so changes to the copy's
        // param_list do not reach the source.
        if (other.param_list != null) {
            this.param_list = other.param_list.deepCopy();
        }
    }

    @Override
    public rtmGatedService$get_p2p_history_msg_new_args deepCopy() {
        return new rtmGatedService$get_p2p_history_msg_new_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case PARAM_LIST:
            // null unsets the argument. Anything other than a MsgParamP2P throws
            // ClassCastException.
            this.param_list = (MsgParamP2P) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case PARAM_LIST:
            return param_list;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case PARAM_LIST:
            return this.param_list != null;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    /**
     * Fields with an unknown id, or a known id with another wire type, are skipped.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
            case PARAM_LIST:
                // If id 1 arrives with a type other than STRUCT, it is skipped, and param_list
                // keeps its earlier value.
                if (field.type == TType.STRUCT) {
                    // Each occurrence gets a fresh MsgParamP2P, so a repeated id 1 field replaces
                    // the earlier object.
                    this.param_list = new MsgParamP2P();
                    this.param_list.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;
            }
            // This runs after every field, read or skipped, so each readFieldBegin has its
            // matching end call.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Primitive fields are always written; a null object field is left out.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // A null param_list produces a struct with only the stop marker.
        if (this.param_list != null) {
            oprot.writeFieldBegin(PARAM_LIST_FIELD_DESC);
            this.param_list.write(oprot);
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
    public String toString(int indent, boolean prettyPrint) {
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        // The output lists the one field. With prettyPrint false, it is a single line, such as
        // get_p2p_history_msg_new_args(param_list:...). With it true, the nested value is indented
        // one level deeper.
        StringBuilder sb = new StringBuilder("get_p2p_history_msg_new_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("param_list").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(param_list, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
