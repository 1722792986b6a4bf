/*
 * Holds the three arguments of a group_changed call and moves them to and from a Thrift TProtocol:
 * a byte otype, a long group_id and a list of long uids. A BitSet records whether each of the two
 * primitives has been assigned, while uids counts as present whenever it is non-null. read fills
 * the fields from the stream and marks the primitive bits, and write emits the fields in field-id
 * order. The numeric field ids also key the generic setFieldValue, getFieldValue and isSet
 * accessors and the static metaDataMap.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.meta_data.ListMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TList;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class rtmGatedService$group_changed_args implements TBase, Serializable, Cloneable {
    /**
     * Shared by every instance, so changing it switches the layout of all no-argument toString
     * calls on this class.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;
    /**
     * Field ids 1 to 3 match the ids in the TField descriptors below and are the only values the
     * generic accessors accept; any other id raises IllegalArgumentException.
     */
    public static final int OTYPE = 1;
    public static final int GROUP_ID = 2;
    public static final int UIDS = 3;

    // isset id assignments
    private static final int __OTYPE_ISSET_ID = 0;
    /**
     * Bit 0 marks otype and bit 1 marks group_id as assigned; uids needs no bit because null
     * already means absent.
     */
    private static final int __GROUP_ID_ISSET_ID = 1;
    private BitSet __isset_bit_vector = new BitSet(2);

    private static final TStruct STRUCT_DESC = new TStruct("group_changed_args");

    /**
     * Type codes follow Thrift's TType (3 is byte, 10 is i64, 15 is list), and they must agree
     * with the type checks in read.
     */
    private static final TField OTYPE_FIELD_DESC = new TField("otype", (byte) 3, (short) 1);
    private static final TField GROUP_ID_FIELD_DESC = new TField("group_id", (byte) 10, (short) 2);
    private static final TField UIDS_FIELD_DESC = new TField("uids", (byte) 15, (short) 3);

    public byte otype;
    public long group_id;
    public List<Long> uids;

    public static final Map<Integer, FieldMetaData> metaDataMap;
    static {
        Map<Integer, FieldMetaData> tmpMap = new HashMap<Integer, FieldMetaData>();
        tmpMap.put(OTYPE, new FieldMetaData("otype", (byte) 3,
            new FieldValueMetaData((byte) 3)));
        tmpMap.put(GROUP_ID, new FieldMetaData("group_id", (byte) 3,
            new FieldValueMetaData((byte) 10)));
        tmpMap.put(UIDS, new FieldMetaData("uids", (byte) 3,
            new ListMetaData((byte) 15,
                new FieldValueMetaData((byte) 10))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map against this class so the library can look up the field layout by
        // class.
        FieldMetaData.addStructMetaDataMap(rtmGatedService$group_changed_args.class, metaDataMap);
    }

    public rtmGatedService$group_changed_args() {
    }

    /**
     * Marks both primitive fields as set; uids is stored as given, not copied, so the caller keeps
     * sharing that list.
     */
    public rtmGatedService$group_changed_args(byte otype, long group_id, List<Long> uids) {
        this();
        this.otype = otype;
        setOtypeIsSet(true);
        this.group_id = group_id;
        setGroup_idIsSet(true);
        this.uids = uids;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public rtmGatedService$group_changed_args(rtmGatedService$group_changed_args other) {
        // Clearing and then or-ing copies other's bits exactly, so fields unset there stay unset
        // in the copy.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        otype = other.otype;
        group_id = other.group_id;
        // A fresh ArrayList means later adds or removes on either list don't show in the other;
        // the Long elements themselves are shared references.
        if (other.isSetUids()) {
            List<Long> copy = new ArrayList<Long>();
            for (Long element : other.uids) {
                copy.add(element);
            }
            uids = copy;
        }
    }

    @Override
    public rtmGatedService$group_changed_args deepCopy() {
        return new rtmGatedService$group_changed_args(this);
    }

    @Override
    @Deprecated
    public rtmGatedService$group_changed_args clone() {
        return new rtmGatedService$group_changed_args(this);
    }

    public byte getOtype() {
        return otype;
    }

    /**
     * Returns this so calls can be chained, e.g. setOtype(b).setGroup_id(7) on one instance.
     */
    public rtmGatedService$group_changed_args setOtype(byte otype) {
        this.otype = otype;
        setOtypeIsSet(true);
        return this;
    }

    /**
     * Only clears the bit; the stored otype value is kept and is still returned by getOtype and
     * written by write.
     */
    public void unsetOtype() {
        __isset_bit_vector.clear(__OTYPE_ISSET_ID);
    }

    public boolean isSetOtype() {
        return __isset_bit_vector.get(__OTYPE_ISSET_ID);
    }

    public void setOtypeIsSet(boolean value) {
        __isset_bit_vector.set(__OTYPE_ISSET_ID, value);
    }

    public long getGroup_id() {
        return group_id;
    }

    public rtmGatedService$group_changed_args setGroup_id(long group_id) {
        this.group_id = group_id;
        setGroup_idIsSet(true);
        return this;
    }

    public void unsetGroup_id() {
        __isset_bit_vector.clear(__GROUP_ID_ISSET_ID);
    }

    public boolean isSetGroup_id() {
        return __isset_bit_vector.get(__GROUP_ID_ISSET_ID);
    }

    public void setGroup_idIsSet(boolean value) {
        __isset_bit_vector.set(__GROUP_ID_ISSET_ID, value);
    }

    public List<Long> getUids() {
        return uids;
    }

    public rtmGatedService$group_changed_args setUids(List<Long> uids) {
        this.uids = uids;
        return this;
    }

    public void unsetUids() {
        uids = null;
    }

    public boolean isSetUids() {
        return uids != null;
    }

    /**
     * Passing true does nothing, since presence of uids comes only from a non-null list.
     */
    public void setUidsIsSet(boolean value) {
        if (!value) {
            uids = null;
        }
    }

    @Override
    public void setFieldValue(int fieldId, Object value) {
        // Values arrive boxed and are cast, then unboxed, so their type must match exactly: an
        // Integer 5 for GROUP_ID throws ClassCastException, while null unsets the field instead.
        if (fieldId != OTYPE) {
            if (fieldId != GROUP_ID) {
                if (fieldId != UIDS) {
                    throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
                }
                if (value == null) {
                    unsetUids();
                } else {
                    setUids((List<Long>) value);
                }
            } else if (value == null) {
                unsetGroup_id();
            } else {
                setGroup_id((Long) value);
            }
        } else if (value == null) {
            unsetOtype();
        } else {
            setOtype((Byte) value);
        }
    }

    @Override
    public Object getFieldValue(int fieldId) {
        if (fieldId != OTYPE) {
            if (fieldId != GROUP_ID) {
                if (fieldId != UIDS) {
                    throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
                }
                return getUids();
            }
            // Primitives are boxed on return, so callers get a Byte or a Long even when the
            // field's bit is clear.
            return new Long(getGroup_id());
        }
        return new Byte(getOtype());
    }

    @Override
    public boolean isSet(int fieldId) {
        if (fieldId != OTYPE) {
            if (fieldId != GROUP_ID) {
                if (fieldId != UIDS) {
                    throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
                }
                return isSetUids();
            }
            return isSetGroup_id();
        }
        return isSetOtype();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof rtmGatedService$group_changed_args) {
            return equals((rtmGatedService$group_changed_args) that);
        }
        return false;
    }

    public boolean equals(rtmGatedService$group_changed_args that) {
        if (that == null) {
            return false;
        }
        // otype and group_id are compared by value alone, so an unset field holding 0 equals a set
        // field holding 0.
        if (otype != that.otype) {
            return false;
        }
        if (group_id != that.group_id) {
            return false;
        }
        boolean thisPresentUids = isSetUids();
        boolean thatPresentUids = that.isSetUids();
        // Two null lists count as equal and one null with one non-null does not; otherwise
        // List.equals compares the elements in order.
        if (thisPresentUids || thatPresentUids) {
            if (!thisPresentUids || !thatPresentUids) {
                return false;
            }
            if (!uids.equals(that.uids)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with equals.
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin(metaDataMap);
        while (true) {
            TField field = iprot.readFieldBegin();
            byte fieldType = field.type;
            // Type 0 is the stop marker ending the struct; validate runs only on this path.
            if (fieldType == 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            short fieldId = field.id;
            // A field with an unknown id, or a known id carrying an unexpected type, is skipped
            // whole so the stream stays aligned for the next field.
            if (fieldId != OTYPE) {
                if (fieldId != GROUP_ID) {
                    if (fieldId != UIDS) {
                        TProtocolUtil.skip(iprot, fieldType);
                    } else if (fieldType == 15) {
                        TList list = iprot.readListBegin();
                        int i = 0;
                        // Replaces any earlier uids rather than appending to it; Math.max turns a
                        // size of -1 into capacity 0, avoiding the IllegalArgumentException that a
                        // negative capacity raises.
                        uids = new ArrayList<Long>(Math.max(0, list.size));
                        // a negative size means the element count is unknown and has to be peeked
                        while (list.size < 0 ? iprot.peekList() : i < list.size) {
                            long element = iprot.readI64();
                            uids.add(Long.valueOf(element));
                            i++;
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, fieldType);
                    }
                } else if (fieldType == 10) {
                    group_id = iprot.readI64();
                    setGroup_idIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, fieldType);
                }
            } else if (fieldType == 3) {
                otype = iprot.readByte();
                setOtypeIsSet(true);
            } else {
                TProtocolUtil.skip(iprot, fieldType);
            }
            // Closes each handled or skipped field before the next readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // otype and group_id are written every time, even with their bits clear, while uids is
        // left out when null.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(OTYPE_FIELD_DESC);
        oprot.writeByte(otype);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
        oprot.writeI64(group_id);
        oprot.writeFieldEnd();
        if (uids != null) {
            oprot.writeFieldBegin(UIDS_FIELD_DESC);
            // The list header declares element type 10 (i64) and the exact count; for example,
            // three uids give a header of size 3 followed by three writeI64 calls.
            oprot.writeListBegin(new TList((byte) 10, uids.size()));
            for (Long element : uids) {
                // Each Long is unboxed here, so a null element throws NullPointerException partway
                // through the write.
                oprot.writeI64(element);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The stop marker tells a reader such as read where the struct ends.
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
        // With prettyPrint false the indent, newline and space strings are all empty, so the
        // fields come out on one line separated only by commas.
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String nl = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("group_changed_args");
        sb.append(space);
        sb.append("(");
        sb.append(nl);

        sb.append(indentStr);
        sb.append("otype");
        sb.append(space);
        sb.append(":").append(space);
        Byte otype = getOtype();
        // Nested values get indent + 1 so that their own lines sit one level deeper.
        sb.append(TBaseHelper.toString(otype, indent + 1, prettyPrint));
        sb.append("," + nl);
        sb.append(indentStr);
        sb.append("group_id");
        sb.append(space);
        sb.append(":").append(space);
        Long group_id = getGroup_id();
        sb.append(TBaseHelper.toString(group_id, indent + 1, prettyPrint));
        sb.append("," + nl);
        sb.append(indentStr);
        sb.append("uids");
        sb.append(space);
        sb.append(":").append(space);
        List<Long> uids = getUids();
        if (uids == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(uids, indent + 1, prettyPrint));
        }
        // reduceIndent shortens the indent that is used for the closing parenthesis.
        sb.append(nl + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read and write accept any combination of set and unset fields.
     */
    public void validate() throws TException {
    }
}
