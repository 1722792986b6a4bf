/*
 * Holds one record of seven numbered fields (two long ids, a direction byte, a long mid, a type
 * byte, a text string and an int time) and converts it to and from a Thrift protocol stream. Each
 * primitive field's presence is a bit in a six-bit BitSet, while msg counts as present whenever it
 * is non-null. Setters store the value and raise its bit, and unset methods lower the bit. read
 * fills fields by matching each incoming field id and wire type, and write emits the fields in id
 * order. The descriptors and the metadata map keyed by field id are built once at class load and
 * shared by every instance.
 */
package com.obterex;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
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

public class MsgContentP2P implements TBase, Serializable, Cloneable {
    /**
     * Public fields can be assigned directly, which bypasses the setters and leaves the presence
     * bits as they were.
     */
    public long id;
    public long other_uid;
    public byte direction;
    public long mid;
    public byte mtype;
    public String msg;
    public int mtime;
    /**
     * Field ids used by setFieldValue, getFieldValue and isSet, and matching the third argument of
     * each wire descriptor below.
     */
    public static final int ID = 1;
    public static final int OTHER_UID = 2;
    public static final int DIRECTION = 3;
    public static final int MID = 4;
    public static final int MTYPE = 5;
    public static final int MSG = 6;
    public static final int MTIME = 7;
    /**
     * Bit positions in __isset_bit_vector; msg has none because its presence is msg != null. The
     * accessor methods use the literals 0 to 5, which must stay in step with these constants.
     */
    private static final int __ID_ISSET_ID = 0;
    private static final int __OTHER_UID_ISSET_ID = 1;
    private static final int __DIRECTION_ISSET_ID = 2;
    private static final int __MID_ISSET_ID = 3;
    private static final int __MTYPE_ISSET_ID = 4;
    private static final int __MTIME_ISSET_ID = 5;
    /**
     * One bit per primitive field; a fresh instance has every bit clear, so isSetId() is false
     * while getId() returns 0.
     */
    private BitSet __isset_bit_vector = new BitSet(6);
    public static final Map<Integer, FieldMetaData> metaDataMap;
    private static final TStruct STRUCT_DESC = new TStruct("MsgContentP2P");
    /**
     * The second argument is the wire type, and read checks the same codes: 10 is read with
     * readI64, 3 with readByte, 11 with readString and 8 with readI32. The third argument is the
     * field id.
     */
    private static final TField ID_FIELD_DESC = new TField("id", (byte)10, (short)1);
    private static final TField OTHER_UID_FIELD_DESC = new TField("other_uid", (byte)10, (short)2);
    private static final TField DIRECTION_FIELD_DESC = new TField("direction", (byte)3, (short)3);
    private static final TField MID_FIELD_DESC = new TField("mid", (byte)10, (short)4);
    private static final TField MTYPE_FIELD_DESC = new TField("mtype", (byte)3, (short)5);
    private static final TField MSG_FIELD_DESC = new TField("msg", (byte)11, (short)6);
    private static final TField MTIME_FIELD_DESC = new TField("mtime", (byte)8, (short)7);
    /**
     * Mutable and static, so changing it alters what toString() returns for every instance at
     * once.
     */
    public static boolean DEFAULT_PRETTY_PRINT = true;

    static {
        // Filled in a temporary map, then wrapped unmodifiable so metaDataMap can be read but not
        // changed, and registered with FieldMetaData under this class.
        Map<Integer, FieldMetaData> tmpMap = new HashMap<Integer, FieldMetaData>();
        tmpMap.put(1, new FieldMetaData("id", (byte)3, new FieldValueMetaData((byte)10)));
        tmpMap.put(2, new FieldMetaData("other_uid", (byte)3, new FieldValueMetaData((byte)10)));
        tmpMap.put(3, new FieldMetaData("direction", (byte)3, new FieldValueMetaData((byte)3)));
        tmpMap.put(4, new FieldMetaData("mid", (byte)3, new FieldValueMetaData((byte)10)));
        tmpMap.put(5, new FieldMetaData("mtype", (byte)3, new FieldValueMetaData((byte)3)));
        tmpMap.put(6, new FieldMetaData("msg", (byte)3, new FieldValueMetaData((byte)11)));
        tmpMap.put(7, new FieldMetaData("mtime", (byte)3, new FieldValueMetaData((byte)8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(MsgContentP2P.class, metaDataMap);
    }

    /**
     * Marks each primitive as present; msg needs no flag, so passing null here leaves msg unset.
     */
    public MsgContentP2P(long id, long other_uid, byte direction, long mid, byte mtype, String msg, int mtime) {
        this();
        this.id = id;
        this.setIdIsSet(true);
        this.other_uid = other_uid;
        this.setOther_uidIsSet(true);
        this.direction = direction;
        this.setDirectionIsSet(true);
        this.mid = mid;
        this.setMidIsSet(true);
        this.mtype = mtype;
        this.setMtypeIsSet(true);
        this.msg = msg;
        this.mtime = mtime;
        this.setMtimeIsSet(true);
    }

    public MsgContentP2P() {
    }

    /**
     * Clearing and then OR-ing the other's bits makes presence match the source exactly; String is
     * immutable, so sharing the msg reference is enough for deepCopy.
     */
    public MsgContentP2P(MsgContentP2P other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.id = other.id;
        this.other_uid = other.other_uid;
        this.direction = other.direction;
        this.mid = other.mid;
        this.mtype = other.mtype;
        // When the source msg is null, this.msg keeps its default null, which means unset.
        if (other.isSetMsg()) {
            this.msg = other.msg;
        }

        this.mtime = other.mtime;
    }

    public MsgContentP2P deepCopy() {
        return new MsgContentP2P(this);
    }

    /**
     * Returns the same independent copy as deepCopy.
     */
    @Deprecated
    public MsgContentP2P clone() {
        return new MsgContentP2P(this);
    }

    public long getId() {
        return this.id;
    }

    public MsgContentP2P setId(long id) {
        this.id = id;
        this.setIdIsSet(true);
        return this;
    }

    /**
     * Only the bit is cleared; the stored number stays, so getId still returns it and equals still
     * compares it.
     */
    public void unsetId() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetId() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * setIdIsSet(false) has the same effect as unsetId; passing true marks the current value, even
     * 0, as present.
     */
    public void setIdIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public long getOther_uid() {
        return this.other_uid;
    }

    public MsgContentP2P setOther_uid(long other_uid) {
        this.other_uid = other_uid;
        this.setOther_uidIsSet(true);
        return this;
    }

    public void unsetOther_uid() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetOther_uid() {
        return this.__isset_bit_vector.get(1);
    }

    public void setOther_uidIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    public byte getDirection() {
        return this.direction;
    }

    public MsgContentP2P setDirection(byte direction) {
        this.direction = direction;
        this.setDirectionIsSet(true);
        return this;
    }

    public void unsetDirection() {
        this.__isset_bit_vector.clear(2);
    }

    public boolean isSetDirection() {
        return this.__isset_bit_vector.get(2);
    }

    public void setDirectionIsSet(boolean value) {
        this.__isset_bit_vector.set(2, value);
    }

    public long getMid() {
        return this.mid;
    }

    public MsgContentP2P setMid(long mid) {
        this.mid = mid;
        this.setMidIsSet(true);
        return this;
    }

    public void unsetMid() {
        this.__isset_bit_vector.clear(3);
    }

    public boolean isSetMid() {
        return this.__isset_bit_vector.get(3);
    }

    public void setMidIsSet(boolean value) {
        this.__isset_bit_vector.set(3, value);
    }

    public byte getMtype() {
        return this.mtype;
    }

    public MsgContentP2P setMtype(byte mtype) {
        this.mtype = mtype;
        this.setMtypeIsSet(true);
        return this;
    }

    public void unsetMtype() {
        this.__isset_bit_vector.clear(4);
    }

    public boolean isSetMtype() {
        return this.__isset_bit_vector.get(4);
    }

    public void setMtypeIsSet(boolean value) {
        this.__isset_bit_vector.set(4, value);
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Unlike the primitive setters there is no bit to raise, so setMsg(null) has the same effect
     * as unsetMsg.
     */
    public MsgContentP2P setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void unsetMsg() {
        this.msg = null;
    }

    public boolean isSetMsg() {
        return this.msg != null;
    }

    /**
     * Passing true does nothing; only assigning a non-null string makes msg present.
     */
    public void setMsgIsSet(boolean value) {
        if (!value) {
            this.msg = null;
        }

    }

    public int getMtime() {
        return this.mtime;
    }

    public MsgContentP2P setMtime(int mtime) {
        this.mtime = mtime;
        this.setMtimeIsSet(true);
        return this;
    }

    public void unsetMtime() {
        this.__isset_bit_vector.clear(5);
    }

    public boolean isSetMtime() {
        return this.__isset_bit_vector.get(5);
    }

    public void setMtimeIsSet(boolean value) {
        this.__isset_bit_vector.set(5, value);
    }

    /**
     * A null value unsets the field; any other value must be the boxed type for that id, so
     * passing an Integer for id 1 fails on the Long cast with ClassCastException. An id outside 1
     * to 7 throws IllegalArgumentException.
     */
    public void setFieldValue(int fieldID, Object __value) {
        switch(fieldID) {
        case 1:
            if (__value == null) {
                this.unsetId();
            } else {
                this.setId((Long)__value);
            }
            break;
        case 2:
            if (__value == null) {
                this.unsetOther_uid();
            } else {
                this.setOther_uid((Long)__value);
            }
            break;
        case 3:
            if (__value == null) {
                this.unsetDirection();
            } else {
                this.setDirection((Byte)__value);
            }
            break;
        case 4:
            if (__value == null) {
                this.unsetMid();
            } else {
                this.setMid((Long)__value);
            }
            break;
        case 5:
            if (__value == null) {
                this.unsetMtype();
            } else {
                this.setMtype((Byte)__value);
            }
            break;
        case 6:
            if (__value == null) {
                this.unsetMsg();
            } else {
                this.setMsg((String)__value);
            }
            break;
        case 7:
            if (__value == null) {
                this.unsetMtime();
            } else {
                this.setMtime((Integer)__value);
            }
            break;
        default:
            throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }

    }

    /**
     * Boxes the current value whatever its presence bit says: on a fresh instance, field 1 gives a
     * Long of 0, while field 6 gives null.
     */
    public Object getFieldValue(int fieldID) {
        switch(fieldID) {
        case 1:
            return new Long(this.getId());
        case 2:
            return new Long(this.getOther_uid());
        case 3:
            return new Byte(this.getDirection());
        case 4:
            return new Long(this.getMid());
        case 5:
            return new Byte(this.getMtype());
        case 6:
            return this.getMsg();
        case 7:
            return new Integer(this.getMtime());
        default:
            throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    public boolean isSet(int fieldID) {
        switch(fieldID) {
        case 1:
            return this.isSetId();
        case 2:
            return this.isSetOther_uid();
        case 3:
            return this.isSetDirection();
        case 4:
            return this.isSetMid();
        case 5:
            return this.isSetMtype();
        case 6:
            return this.isSetMsg();
        case 7:
            return this.isSetMtime();
        default:
            throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
        }
    }

    /**
     * Any non-null object of another class is unequal; a MsgContentP2P goes to the typed overload.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else {
            return that instanceof MsgContentP2P ? this.equals((MsgContentP2P)that) : false;
        }
    }

    /**
     * Compares stored values only, never the primitive presence bits, so an instance with id unset
     * and 0 equals one with id set to 0. msg must be null on both sides or equal by String.equals.
     */
    public boolean equals(MsgContentP2P that) {
        if (that == null) {
            return false;
        } else if (this.id != that.id) {
            return false;
        } else if (this.other_uid != that.other_uid) {
            return false;
        } else if (this.direction != that.direction) {
            return false;
        } else if (this.mid != that.mid) {
            return false;
        } else if (this.mtype != that.mtype) {
            return false;
        } else {
            boolean this_present_msg = this.isSetMsg();
            boolean that_present_msg = that.isSetMsg();
            // Two null msgs count as equal, which leaves mtime as the last field to compare.
            if (!this_present_msg && !that_present_msg) {
                if (this.mtime != that.mtime) {
                    return false;
                } else {
                    return true;
                }
            } else if (this_present_msg && that_present_msg) {
                if (!this.msg.equals(that.msg)) {
                    return false;
                } else if (this.mtime != that.mtime) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // Exactly one side has a msg, so the records differ.
                return false;
            }
        }
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Loops over field headers until the stop header, then ends the struct and calls validate.
     * Fields absent from the input keep their earlier values and bits, because nothing is reset
     * before reading.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin(metaDataMap);

        while(true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop header that write emits with writeFieldStop; it is the only exit
            // from the loop.
            if (field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            switch(field.id) {
            case 1:
                if (field.type == 10) {
                    this.id = iprot.readI64();
                    this.setIdIsSet(true);
                    break;
                }

                // A known id with an unexpected wire type is skipped with TProtocolUtil.skip, so
                // the stream stays aligned and the field keeps its old value.
                TProtocolUtil.skip(iprot, field.type);
                break;
            case 2:
                if (field.type == 10) {
                    this.other_uid = iprot.readI64();
                    this.setOther_uidIsSet(true);
                    break;
                }

                TProtocolUtil.skip(iprot, field.type);
                break;
            case 3:
                if (field.type == 3) {
                    this.direction = iprot.readByte();
                    this.setDirectionIsSet(true);
                    break;
                }

                TProtocolUtil.skip(iprot, field.type);
                break;
            case 4:
                if (field.type == 10) {
                    this.mid = iprot.readI64();
                    this.setMidIsSet(true);
                    break;
                }

                TProtocolUtil.skip(iprot, field.type);
                break;
            case 5:
                if (field.type == 3) {
                    this.mtype = iprot.readByte();
                    this.setMtypeIsSet(true);
                    break;
                }

                TProtocolUtil.skip(iprot, field.type);
                break;
            case 6:
                if (field.type == 11) {
                    // No bit to raise; a non-null string alone marks msg present.
                    this.msg = iprot.readString();
                    break;
                }

                TProtocolUtil.skip(iprot, field.type);
                break;
            case 7:
                if (field.type == 8) {
                    this.mtime = iprot.readI32();
                    this.setMtimeIsSet(true);
                    break;
                }

                TProtocolUtil.skip(iprot, field.type);
                break;
            default:
                // Unknown ids are skipped the same way, so extra fields in the input do not break
                // the read.
                TProtocolUtil.skip(iprot, field.type);
            }

            // Each field, read or skipped, is closed with readFieldEnd before the next header is
            // read.
            iprot.readFieldEnd();
        }
    }

    /**
     * Every primitive is written whether or not its bit is set, so an unset field goes out with
     * its current value, which is 0 on a fresh instance. msg is left out when null, and a reader
     * using read then keeps whatever msg it already held.
     */
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeI64(this.id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(OTHER_UID_FIELD_DESC);
        oprot.writeI64(this.other_uid);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(DIRECTION_FIELD_DESC);
        oprot.writeByte(this.direction);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MID_FIELD_DESC);
        oprot.writeI64(this.mid);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MTYPE_FIELD_DESC);
        oprot.writeByte(this.mtype);
        oprot.writeFieldEnd();
        if (this.msg != null) {
            oprot.writeFieldBegin(MSG_FIELD_DESC);
            oprot.writeString(this.msg);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldBegin(MTIME_FIELD_DESC);
        oprot.writeI32(this.mtime);
        oprot.writeFieldEnd();
        // The stop marker closes the field list; read depends on it to leave its loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() throws TException {
    }

    public String toString() {
        return this.toString(DEFAULT_PRETTY_PRINT);
    }

    public String toString(boolean prettyPrint) {
        return this.toString(1, prettyPrint);
    }

    /**
     * Builds the class name, an opening parenthesis, then name and value pairs separated by
     * commas; with prettyPrint false the indent, space and newline strings are empty, giving a
     * single line shaped like MsgContentP2P(id:…,other_uid:…,…,mtime:…). Nested values are
     * formatted by TBaseHelper at indent + 1.
     */
    public String toString(int indent, boolean prettyPrint) {
        String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
        String newLine = prettyPrint ? "\n" : "";
        String space = prettyPrint ? " " : "";
        StringBuilder sb = new StringBuilder("MsgContentP2P");
        sb.append(space);
        sb.append("(");
        sb.append(newLine);
        sb.append(indentStr);
        sb.append("id");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getId(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("other_uid");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getOther_uid(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("direction");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getDirection(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("mid");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getMid(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("mtype");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getMtype(), indent + 1, prettyPrint));
        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("msg");
        sb.append(space);
        sb.append(":").append(space);
        // A null msg is printed as the literal word null instead of being passed to TBaseHelper.
        if (this.getMsg() == null) {
            sb.append("null");
        } else {
            sb.append(TBaseHelper.toString(this.getMsg(), indent + 1, prettyPrint));
        }

        sb.append("," + newLine);
        sb.append(indentStr);
        sb.append("mtime");
        sb.append(space);
        sb.append(":").append(space);
        sb.append(TBaseHelper.toString(this.getMtime(), indent + 1, prettyPrint));
        // Puts the closing parenthesis on its own line, one indent level less than the fields.
        sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
        sb.append(")");
        return sb.toString();
    }
}
