/*
 * Carries the string-to-string map returned by infos as field id 0, success, in Thrift form. write
 * sends the map's size and then each key and value as strings. read rebuilds the map into a new
 * HashMap, using the announced entry count or, when the size is negative, asking the protocol
 * whether more entries follow. Every other field is skipped, and success stays null when the field
 * is absent.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TMap;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply struct for infos: success.
 */
public class ObterexService$infos_result implements TBase, Serializable, Cloneable {
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("infos_result");
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.MAP, (short) 0);

    /**
     * Null means the reply had no map; an empty map still counts as set and is still written.
     */
    public Map<String,String> success;
    public static final int SUCCESS = 0;

    public ObterexService$infos_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ObterexService$infos_result(ObterexService$infos_result other) {
        if (other.success != null) {
            // Copies the entries into a new HashMap, so changes to either map don't affect the
            // other; keys and values are immutable strings.
            this.success = new HashMap<String,String>(other.success);
        }
    }

    @Override
    public ObterexService$infos_result deepCopy() {
        return new ObterexService$infos_result(this);
    }

    public boolean isSetSuccess() {
        return this.success != null;
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case SUCCESS:
            // Unchecked cast: the given map is stored as it is, not copied, so later changes by
            // the caller show through, and its element types are not checked here.
            this.success = (Map<String,String>) value;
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
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case SUCCESS:
            return this.success != null;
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
                if (field.type == TType.MAP) {
                    TMap _map1 = iprot.readMapBegin();
                    // Capacity is twice the announced size, clamped to 0; for example, size 3
                    // gives 6 and size -1 gives 0.
                    this.success = new HashMap<String,String>(Math.max(0, 2 * _map1.size));
                    // A non-negative size counts the entries, so size 3 reads three key/value
                    // pairs. A negative size makes the loop run as long as iprot.peekMap() returns
                    // true.
                    for (int _i1 = 0; _map1.size < 0 ? iprot.peekMap() : _i1 < _map1.size; _i1++) {
                        String _key1;
                        String _val1;
                        _key1 = iprot.readString();
                        _val1 = iprot.readString();
                        // A repeated key overwrites its earlier value, so the map can end with
                        // fewer entries than the announced size.
                        this.success.put(_key1, _val1);
                    }
                    iprot.readMapEnd();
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
        if (this.success != null) {
            oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
            // The header's size is taken from the map itself, so it matches the number of pairs
            // the loop below writes. Entries follow the map's own iteration order.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.success.size()));
            for (Map.Entry<String,String> _iter1 : this.success.entrySet()) {
                oprot.writeString(_iter1.getKey());
                oprot.writeString(_iter1.getValue());
            }
            oprot.writeMapEnd();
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
        // Non-pretty output gives infos_result(success:…) on one line, with the map's text coming
        // from TBaseHelper.toString.
        StringBuilder sb = new StringBuilder("infos_result");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("success").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(success, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
