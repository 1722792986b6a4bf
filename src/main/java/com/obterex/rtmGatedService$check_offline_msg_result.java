/*
 * Holds the reply of check_offline_msg and encodes or decodes it over a TProtocol: either a list
 * of MsgNum records in success or a rtmGatedException in ex. Both fields are objects, so null
 * checks track their presence instead of an isset bit. read builds the list one element at a time,
 * handing each to MsgNum.read. write emits the list with a STRUCT element type, then each
 * element's own write. SUCCESS and EX are also the wire ids that read matches, so they must agree
 * with the descriptors.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TList;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply struct for check_offline_msg: success, ex.
 */
public class rtmGatedService$check_offline_msg_result implements TBase, Serializable, Cloneable {
    /**
     * Shared, mutable default for the no-argument toString of all instances.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("check_offline_msg_result");
    /**
     * Declared as a LIST; the element type, STRUCT, goes in the separate list header that write
     * builds.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
    private static final TField EX_FIELD_DESC = new TField("ex", TType.STRUCT, (short) 1);

    public List<MsgNum> success;
    public static final int SUCCESS = 0;
    public rtmGatedException ex;
    public static final int EX = 1;

    public rtmGatedService$check_offline_msg_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$check_offline_msg_result(rtmGatedService$check_offline_msg_result other) {
        // A new ArrayList is built and each element deep-copied, so changing either result's list
        // or its MsgNum entries leaves the other untouched. Null elements stay null.
        if (other.success != null) {
            this.success = new ArrayList<MsgNum>(other.success.size());
            for (MsgNum _elem : other.success) {
                this.success.add(_elem == null ? null : (MsgNum) _elem.deepCopy());
            }
        }
        if (other.ex != null) {
            this.ex = new rtmGatedException(other.ex);
        }
    }

    @Override
    public rtmGatedService$check_offline_msg_result deepCopy() {
        return new rtmGatedService$check_offline_msg_result(this);
    }

    public boolean isSetSuccess() {
        return this.success != null;
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case SUCCESS:
            // Unchecked cast: the list is stored by reference, not copied, and its element types
            // are not checked here.
            this.success = (List<MsgNum>) value;
            break;
        case EX:
            this.ex = (rtmGatedException) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case SUCCESS:
            return success;
        case EX:
            return ex;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case SUCCESS:
            return this.success != null;
        case EX:
            return this.ex != null;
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
            case SUCCESS:
                if (field.type == TType.LIST) {
                    TList _list1 = iprot.readListBegin();
                    // A negative size means the protocol sent no count. Math.max keeps the initial
                    // capacity valid: size -1 gives capacity 0 instead of an
                    // IllegalArgumentException.
                    this.success = new ArrayList<MsgNum>(Math.max(0, _list1.size));
                    // With a known size the loop runs exactly size times, for example 3 iterations
                    // for size 3. With a negative size it continues while iprot.peekList returns
                    // true.
                    for (int _i1 = 0; _list1.size < 0 ? iprot.peekList() : _i1 < _list1.size; _i1++) {
                        MsgNum _elem1;
                        // Each element is a new MsgNum that reads its own fields and is appended
                        // in wire order.
                        _elem1 = new MsgNum();
                        _elem1.read(iprot);
                        this.success.add(_elem1);
                    }
                    // readListEnd must come before readFieldEnd so the list framing closes inside
                    // the field.
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case EX:
                if (field.type == TType.STRUCT) {
                    this.ex = new rtmGatedException();
                    this.ex.read(iprot);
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
    }

    /**
     * A reply carries at most one field: success when set, else ex when set.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // An empty but non-null list still counts as success: it is written with size 0 and ex is
        // left out.
        if (this.success != null) {
            oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
            // The header's count comes from size(), so the loop below must write exactly that many
            // elements.
            oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
            for (MsgNum _iter1 : this.success) {
                _iter1.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        } else if (this.ex != null) {
            oprot.writeFieldBegin(EX_FIELD_DESC);
            this.ex.write(oprot);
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
        StringBuilder sb = new StringBuilder("check_offline_msg_result");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("success").append(space).append(":").append(space);
        // success and ex are both printed whether or not they are set; null values go through
        // TBaseHelper.toString.
        sb.append(TBaseHelper.toString(success, indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("ex").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(ex, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
