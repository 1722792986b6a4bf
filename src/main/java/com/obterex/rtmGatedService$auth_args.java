/*
 * Holds the arguments of an auth call and converts them to and from a Thrift protocol. The two
 * primitive fields, project_id and uid, track assignment in a two-bit BitSet, while auth_token,
 * version and the string map kv use null for absent. read fills the fields by matching id and wire
 * type, building kv one entry at a time. write always sends project_id and uid, sends each object
 * field only when it is non-null, and ends with a stop marker.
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
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Argument struct for auth.
 */
public class rtmGatedService$auth_args implements TBase, Serializable, Cloneable {
    /**
     * Static and mutable, so it applies to every instance's no-argument toString().
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("auth_args");
    /**
     * Each descriptor's short id must equal the public int constant of the same field, since read
     * switches on those constants.
     */
    private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", TType.I32, (short) 1);
    private static final TField UID_FIELD_DESC = new TField("uid", TType.I64, (short) 2);
    private static final TField AUTH_TOKEN_FIELD_DESC = new TField("auth_token", TType.STRING, (short) 3);
    private static final TField VERSION_FIELD_DESC = new TField("version", TType.STRING, (short) 4);
    private static final TField KV_FIELD_DESC = new TField("kv", TType.MAP, (short) 5);

    public int project_id;
    public static final int PROJECT_ID = 1;
    public long uid;
    public static final int UID = 2;
    public String auth_token;
    public static final int AUTH_TOKEN = 3;
    public String version;
    public static final int VERSION = 4;
    public Map<String,String> kv;
    public static final int KV = 5;

    // isset id assignments
    private static final int __PROJECT_ID_ISSET_ID = 0;
    private static final int __UID_ISSET_ID = 1;
    /**
     * Bit 0 is project_id and bit 1 is uid; the string and map fields have no bits and are unset
     * when null.
     */
    private BitSet __isset_bit_vector = new BitSet(2);

    public rtmGatedService$auth_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$auth_args(rtmGatedService$auth_args other) {
        // Clearing and then OR-ing reproduces other's bits exactly.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.project_id = other.project_id;
        this.uid = other.uid;
        // Strings are immutable, so copying the reference is enough; null fields stay null.
        if (other.auth_token != null) {
            this.auth_token = other.auth_token;
        }
        if (other.version != null) {
            this.version = other.version;
        }
        if (other.kv != null) {
            // kv gets its own HashMap with the same entries, so adding or removing entries on
            // either object's map later does not affect the other; the key and value strings are
            // shared.
            this.kv = new HashMap<String,String>(other.kv);
        }
    }

    @Override
    public rtmGatedService$auth_args deepCopy() {
        return new rtmGatedService$auth_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        // Primitive cases unbox by cast, and null clears only their bit. Object cases store the
        // given reference as-is, including null.
        switch (fieldId) {
        case PROJECT_ID:
            if (value == null) {
                __isset_bit_vector.clear(__PROJECT_ID_ISSET_ID);
            } else {
                this.project_id = (Integer) value;
                __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, true);
            }
            break;
        case UID:
            if (value == null) {
                __isset_bit_vector.clear(__UID_ISSET_ID);
            } else {
                this.uid = (Long) value;
                __isset_bit_vector.set(__UID_ISSET_ID, true);
            }
            break;
        case AUTH_TOKEN:
            this.auth_token = (String) value;
            break;
        case VERSION:
            this.version = (String) value;
            break;
        case KV:
            // The Map cast is unchecked, and the caller's map itself is stored, so later changes
            // the caller makes to it show up in this object.
            this.kv = (Map<String,String>) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case PROJECT_ID:
            return Integer.valueOf(project_id);
        case UID:
            return Long.valueOf(uid);
        case AUTH_TOKEN:
            return auth_token;
        case VERSION:
            return version;
        case KV:
            // Returns the stored map itself, not a copy, so changes made through it alter this
            // object's kv.
            return kv;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        // project_id and uid answer from their bits, the other three fields from a null check, and
        // any other id throws.
        switch (fieldId) {
        case PROJECT_ID:
            return __isset_bit_vector.get(__PROJECT_ID_ISSET_ID);
        case UID:
            return __isset_bit_vector.get(__UID_ISSET_ID);
        case AUTH_TOKEN:
            return this.auth_token != null;
        case VERSION:
            return this.version != null;
        case KV:
            return this.kv != null;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    /**
     * Fields with an unknown id, or a known id with another wire type, are skipped.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        // Fields are not cleared beforehand, so anything absent from the input keeps its earlier
        // value, and a repeated id ends with the later value.
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            // STOP ends the field list and is the loop's only exit.
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
            case PROJECT_ID:
                // A wrong wire type for a known id is skipped, leaving the field and any bit
                // unchanged.
                if (field.type == TType.I32) {
                    this.project_id = iprot.readI32();
                    __isset_bit_vector.set(__PROJECT_ID_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case UID:
                if (field.type == TType.I64) {
                    this.uid = iprot.readI64();
                    __isset_bit_vector.set(__UID_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case AUTH_TOKEN:
                if (field.type == TType.STRING) {
                    this.auth_token = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case VERSION:
                if (field.type == TType.STRING) {
                    this.version = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case KV:
                if (field.type == TType.MAP) {
                    // _map1 carries the entry count announced by the protocol.
                    TMap _map1 = iprot.readMapBegin();
                    // The initial capacity is twice the announced count, e.g. 3 entries give 6; a
                    // negative count is clamped to 0. Any kv held before is replaced, not merged.
                    this.kv = new HashMap<String,String>(Math.max(0, 2 * _map1.size));
                    // With a non-negative size the loop reads exactly that many pairs; with a
                    // negative size it instead calls iprot.peekMap() before each pair to ask
                    // whether another entry follows.
                    for (int _i1 = 0; _map1.size < 0 ? iprot.peekMap() : _i1 < _map1.size; _i1++) {
                        String _key1;
                        String _val1;
                        _key1 = iprot.readString();
                        _val1 = iprot.readString();
                        // A repeated key overwrites the earlier value, so the map can end up with
                        // fewer entries than announced.
                        this.kv.put(_key1, _val1);
                    }
                    // The map is closed before readFieldEnd so the calls stay paired in nesting
                    // order.
                    iprot.readMapEnd();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            default:
                // Ids not defined here are skipped, so extra fields do not fail the read.
                TProtocolUtil.skip(iprot, field.type);
                break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Primitive fields are always written; a null object field is left out.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        // The isset bits are ignored, so an unassigned uid is still sent as 0.
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
        oprot.writeI32(this.project_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(UID_FIELD_DESC);
        oprot.writeI64(this.uid);
        oprot.writeFieldEnd();
        // Each of the three object fields gets a header only when it is non-null; a receiving read
        // then keeps its own value for any that are left out.
        if (this.auth_token != null) {
            oprot.writeFieldBegin(AUTH_TOKEN_FIELD_DESC);
            oprot.writeString(this.auth_token);
            oprot.writeFieldEnd();
        }
        if (this.version != null) {
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeString(this.version);
            oprot.writeFieldEnd();
        }
        if (this.kv != null) {
            oprot.writeFieldBegin(KV_FIELD_DESC);
            // The header declares string keys and values and the current entry count, which must
            // match the number of pairs written next.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.kv.size()));
            // Pairs go out key then value, in the map's own iteration order.
            for (Map.Entry<String,String> _iter1 : this.kv.entrySet()) {
                oprot.writeString(_iter1.getKey());
                oprot.writeString(_iter1.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        // The stop marker closes the struct and ends the receiver's read loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Delegates with the class-wide DEFAULT_PRETTY_PRINT and indent 1.
        return toString(DEFAULT_PRETTY_PRINT);
    }

    @Override
    public String toString(boolean prettyPrint) {
        return toString(1, prettyPrint);
    }

    @Override
    public String toString(int indent, boolean prettyPrint) {
        // When prettyPrint is false the indent, newline and space strings are empty, so the whole
        // struct fits on one line.
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("auth_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("project_id").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Integer.valueOf(project_id), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("uid").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Long.valueOf(uid), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("auth_token").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(auth_token, indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("version").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(version, indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("kv").append(space).append(":").append(space);
        // The whole map is passed to TBaseHelper.toString at the next indent level, and a null kv
        // is passed through as null.
        sb.append(TBaseHelper.toString(kv, indent + 1, prettyPrint));
        // The final kv field gets no trailing comma before the closing parenthesis.
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
