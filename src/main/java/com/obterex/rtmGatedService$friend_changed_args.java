/*
 * Carries the two arguments of friend_changed, a byte otype and a list of friendPair structs, and
 * moves them to and from a Thrift protocol. otype is a primitive whose presence lives in a bit of
 * __isset_bit_vector, while uid_pair is present when non-null. read builds a fresh ArrayList and
 * fills it element by element through friendPair.read. write emits otype on every call and the
 * list only when non-null, with each element writing itself. The copy constructor puts deepCopy
 * results of the elements into a new list.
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
import java.util.BitSet;
import java.util.List;

/**
 * Argument struct for friend_changed.
 */
public class rtmGatedService$friend_changed_args implements TBase, Serializable, Cloneable {
    public static boolean DEFAULT_PRETTY_PRINT = true;

    private static final TStruct STRUCT_DESC = new TStruct("friend_changed_args");
    /**
     * otype travels as a single BYTE at id 1; read skips any other type arriving under this id.
     */
    private static final TField OTYPE_FIELD_DESC = new TField("otype", TType.BYTE, (short) 1);
    /**
     * The list header written later names STRUCT as the element type, so readers decode each entry
     * as a friendPair.
     */
    private static final TField UID_PAIR_FIELD_DESC = new TField("uid_pair", TType.LIST, (short) 2);

    public byte otype;
    public static final int OTYPE = 1;
    /**
     * Null means absent; an empty list counts as present and is written with size 0.
     */
    public List<friendPair> uid_pair;
    public static final int UID_PAIR = 2;

    // isset id assignments
    private static final int __OTYPE_ISSET_ID = 0;
    /**
     * Tracks only otype; uid_pair needs no bit because null marks it absent.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    public rtmGatedService$friend_changed_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$friend_changed_args(rtmGatedService$friend_changed_args other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.otype = other.otype;
        if (other.uid_pair != null) {
            // Sized to the source list so it does not grow while copying.
            this.uid_pair = new ArrayList<friendPair>(other.uid_pair.size());
            for (friendPair other_element : other.uid_pair) {
                // Null elements stay null in the copy; every other element is replaced by its
                // deepCopy result, cast back to friendPair.
                this.uid_pair.add(other_element == null ? null : (friendPair) other_element.deepCopy());
            }
        }
    }

    @Override
    public rtmGatedService$friend_changed_args deepCopy() {
        return new rtmGatedService$friend_changed_args(this);
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        switch (fieldId) {
        case OTYPE:
            // Null clears otype's bit but leaves the byte value in place.
            if (value == null) {
                __isset_bit_vector.clear(__OTYPE_ISSET_ID);
            } else {
                // Requires a Byte; an Integer such as 3 would fail this cast with
                // ClassCastException.
                this.otype = (Byte) value;
                __isset_bit_vector.set(__OTYPE_ISSET_ID, true);
            }
            break;
        case UID_PAIR:
            // The list is stored by reference, not copied, so later changes the caller makes to it
            // show up here; element types are not checked until use.
            this.uid_pair = (List<friendPair>) value;
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case OTYPE:
            return Byte.valueOf(otype);
        case UID_PAIR:
            // Returns the live list, so edits made through it change this struct.
            return uid_pair;
        default:
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    @Override
    public boolean isSet(int fieldId) {
        switch (fieldId) {
        case OTYPE:
            return __isset_bit_vector.get(__OTYPE_ISSET_ID);
        case UID_PAIR:
            return this.uid_pair != null;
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
            case OTYPE:
                if (field.type == TType.BYTE) {
                    this.otype = iprot.readByte();
                    // The bit is set only after a BYTE arrives under id 1.
                    __isset_bit_vector.set(__OTYPE_ISSET_ID, true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case UID_PAIR:
                if (field.type == TType.LIST) {
                    TList _list1 = iprot.readListBegin();
                    // A new list replaces any earlier one. A protocol may report a negative size
                    // for a list of unknown length, and Math.max then keeps the capacity at 0,
                    // since ArrayList throws on a negative capacity.
                    this.uid_pair = new ArrayList<friendPair>(Math.max(0, _list1.size));
                    // With a known size the loop runs exactly that many times, for example 3 reads
                    // for size 3; with a negative size it continues while peekList reports another
                    // element.
                    for (int _i1 = 0; _list1.size < 0 ? iprot.peekList() : _i1 < _list1.size; _i1++) {
                        friendPair _elem1;
                        // Each element gets its own new friendPair, filled from the stream and
                        // appended in wire order.
                        _elem1 = new friendPair();
                        _elem1.read(iprot);
                        this.uid_pair.add(_elem1);
                    }
                    // readListEnd must follow the last element so the protocol closes the list
                    // before the next field header.
                    iprot.readListEnd();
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
     * Primitive fields are always written; a null object field is left out.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(OTYPE_FIELD_DESC);
        // otype is written even when its bit is clear, so an unset otype goes out as its current
        // byte, 0 for a new object.
        oprot.writeByte(this.otype);
        oprot.writeFieldEnd();
        if (this.uid_pair != null) {
            oprot.writeFieldBegin(UID_PAIR_FIELD_DESC);
            // The header announces the element count up front; a list of 2 pairs gives
            // TList(STRUCT, 2).
            oprot.writeListBegin(new TList(TType.STRUCT, this.uid_pair.size()));
            for (friendPair _iter1 : this.uid_pair) {
                // Elements are written in list order, matching the order read appends them.
                _iter1.write(oprot);
            }
            oprot.writeListEnd();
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
        StringBuilder sb = new StringBuilder("friend_changed_args");
        sb.append(space).append("(").append(nl);
        sb.append(indentStr).append("otype").append(space).append(":").append(space);
        sb.append(TBaseHelper.toString(Byte.valueOf(otype), indent + 1, prettyPrint));
        sb.append(",").append(nl);
        sb.append(indentStr).append("uid_pair").append(space).append(":").append(space);
        // The list is handed to TBaseHelper.toString one indent deeper, whether null or not.
        sb.append(TBaseHelper.toString(uid_pair, indent + 1, prettyPrint));
        sb.append(nl + TBaseHelper.reduceIndent(indentStr)).append(")");
        return sb.toString();
    }
}
