/*
 * Holds one record of three 64-bit numbers, a byte, an optional string and a 32-bit int, and moves
 * it to and from a Thrift protocol stream. read fills the public fields from a stream, and write
 * emits them in field-id order. A BitSet records which primitive fields have been assigned, while
 * the string counts as set whenever it is non-null. The generic accessors setFieldValue,
 * getFieldValue and isSet dispatch on the same integer field ids that read uses, so all paths
 * share one numbering.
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

/**
 * Besides Thrift serialization, the class supports Java serialization and cloning, and both
 * copying routes end in the copy constructor.
 */
public class MsgContentGroup implements TBase, Serializable,
		Cloneable {
	/**
	 * toString() reads this mutable static on every call, so changing it switches the output
	 * format of all instances at once.
	 */
	public static boolean DEFAULT_PRETTY_PRINT = true;

	private final static TStruct STRUCT_DESC = new TStruct("MsgContentGroup"); 
	
	/**
	 * Each descriptor pairs a field name with a type code and the short field id; write emits
	 * these, and read checks incoming type codes against the same values.
	 */
	private final static TField ID_FIELD_DESC = new TField("id", (byte)10, (short)1);
	private final static TField FROM_UID_FIELD_DESC = new TField("from_uid", (byte)10, (short)2);
	private final static TField MID_FIELD_DESC = new TField("mid", (byte)10, (short)3);
	private final static TField MTYPE_FIELD_DESC = new TField("mtype", (byte)3, (short)4);
	private final static TField MSG_FIELD_DESC = new TField("msg", (byte)11, (short)5);
	private final static TField MTIME_FIELD_DESC = new TField("mtime", (byte)8, (short)6);
			
	/**
	 * The public int constants below equal the short ids in the descriptors above and serve as the
	 * switch keys in read, setFieldValue, getFieldValue and isSet.
	 */
	public long id;
	public static final int ID = 1;
	public long from_uid;
	public static final int FROM_UID = 2;
	public long mid;
	public static final int MID = 3;
	public byte mtype;
	public static final int MTYPE = 4;
	public String msg;
	public static final int MSG = 5;
	public int mtime;
	public static final int MTIME = 6;

	/**
	 * Tracks assignment for the five primitive fields only; a primitive cannot be null, so its
	 * value alone cannot show whether it was set.
	 */
	private BitSet __isset_bit_vector = new BitSet(5);
	private final static int __ID_ISSET_ID = 0;
	private final static int __FROM_UID_ISSET_ID = 1;
	private final static int __MID_ISSET_ID = 2;
	private final static int __MTYPE_ISSET_ID = 3;
	private final static int __MTIME_ISSET_ID = 4;

	/**
	 * Keyed by the field id constants and wrapped unmodifiable; read hands it to readStructBegin,
	 * and the static block also registers it with FieldMetaData under this class.
	 */
	public static final Map<Integer, FieldMetaData> metaDataMap;

	static {
		Map<Integer, FieldMetaData> tmpMetaDataMap = new HashMap<Integer, FieldMetaData>();
		tmpMetaDataMap.put(new Integer(ID), new FieldMetaData("id", (byte)3, 
				new FieldValueMetaData((byte)10)));
		tmpMetaDataMap.put(new Integer(FROM_UID), new FieldMetaData("from_uid", (byte)3, 
				new FieldValueMetaData((byte)10)));
		tmpMetaDataMap.put(new Integer(MID), new FieldMetaData("mid", (byte)3, 
				new FieldValueMetaData((byte)10)));
		tmpMetaDataMap.put(new Integer(MTYPE), new FieldMetaData("mtype", (byte)3, 
				new FieldValueMetaData((byte)3)));
		tmpMetaDataMap.put(new Integer(MSG), new FieldMetaData("msg", (byte)3, 
				new FieldValueMetaData((byte)11)));
		tmpMetaDataMap.put(new Integer(MTIME), new FieldMetaData("mtime", (byte)3, 
				new FieldValueMetaData((byte)8)));
		metaDataMap = Collections.unmodifiableMap(tmpMetaDataMap);
		FieldMetaData.addStructMetaDataMap(MsgContentGroup.class, metaDataMap);
	}

	public MsgContentGroup() {
	}

	/**
	 * msg gets no flag call because its set state is its non-null-ness, so passing null here
	 * leaves msg unset while the other five fields are marked set.
	 */
	public MsgContentGroup(
			long id,
			long from_uid,
			long mid,
			byte mtype,
			String msg,
			int mtime) {
		this();
		this.id = id;
		setIdIsSet(true);
		this.from_uid = from_uid;
		setFrom_uidIsSet(true);
		this.mid = mid;
		setMidIsSet(true);
		this.mtype = mtype;
		setMtypeIsSet(true);
		this.msg = msg;
		this.mtime = mtime;
		setMtimeIsSet(true);
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Returns this so setters can be chained, for example new
	 * MsgContentGroup().setId(1).setMid(2).
	 */
	public MsgContentGroup setId(long id) {
		this.id = id;
		setIdIsSet(true);
		return this;
	}

	/**
	 * Only clears the flag; the stored value stays, and getId, write and equals still see it.
	 */
	public void unsetId() {
		__isset_bit_vector.clear(__ID_ISSET_ID);
	}

	// Returns true if field id is set (has been asigned a value) and false otherwise
	public boolean isSetId() {
		return __isset_bit_vector.get(__ID_ISSET_ID);
	}

	public void setIdIsSet(boolean __value) {
		__isset_bit_vector.set(__ID_ISSET_ID, __value);
	}

	public long getFrom_uid() {
		return this.from_uid;
	}

	public MsgContentGroup setFrom_uid(long from_uid) {
		this.from_uid = from_uid;
		setFrom_uidIsSet(true);
		return this;
	}

	public void unsetFrom_uid() {
		__isset_bit_vector.clear(__FROM_UID_ISSET_ID);
	}

	// Returns true if field from_uid is set (has been asigned a value) and false otherwise
	public boolean isSetFrom_uid() {
		return __isset_bit_vector.get(__FROM_UID_ISSET_ID);
	}

	public void setFrom_uidIsSet(boolean __value) {
		__isset_bit_vector.set(__FROM_UID_ISSET_ID, __value);
	}

	public long getMid() {
		return this.mid;
	}

	public MsgContentGroup setMid(long mid) {
		this.mid = mid;
		setMidIsSet(true);
		return this;
	}

	public void unsetMid() {
		__isset_bit_vector.clear(__MID_ISSET_ID);
	}

	// Returns true if field mid is set (has been asigned a value) and false otherwise
	public boolean isSetMid() {
		return __isset_bit_vector.get(__MID_ISSET_ID);
	}

	public void setMidIsSet(boolean __value) {
		__isset_bit_vector.set(__MID_ISSET_ID, __value);
	}

	public byte getMtype() {
		return this.mtype;
	}

	public MsgContentGroup setMtype(byte mtype) {
		this.mtype = mtype;
		setMtypeIsSet(true);
		return this;
	}

	public void unsetMtype() {
		__isset_bit_vector.clear(__MTYPE_ISSET_ID);
	}

	// Returns true if field mtype is set (has been asigned a value) and false otherwise
	public boolean isSetMtype() {
		return __isset_bit_vector.get(__MTYPE_ISSET_ID);
	}

	public void setMtypeIsSet(boolean __value) {
		__isset_bit_vector.set(__MTYPE_ISSET_ID, __value);
	}

	public String getMsg() {
		return this.msg;
	}

	/**
	 * No flag is touched; passing null is the same as calling unsetMsg.
	 */
	public MsgContentGroup setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public void unsetMsg() {
		this.msg = null;
	}

	// Returns true if field msg is set (has been asigned a value) and false otherwise
	public boolean isSetMsg() {
		return this.msg != null;
	}

	/**
	 * Passing true does nothing, because msg only becomes set by assigning a non-null string.
	 */
	public void setMsgIsSet(boolean __value) {
		if (!__value) {
			this.msg = null;
		}
	}

	public int getMtime() {
		return this.mtime;
	}

	public MsgContentGroup setMtime(int mtime) {
		this.mtime = mtime;
		setMtimeIsSet(true);
		return this;
	}

	public void unsetMtime() {
		__isset_bit_vector.clear(__MTIME_ISSET_ID);
	}

	// Returns true if field mtime is set (has been asigned a value) and false otherwise
	public boolean isSetMtime() {
		return __isset_bit_vector.get(__MTIME_ISSET_ID);
	}

	public void setMtimeIsSet(boolean __value) {
		__isset_bit_vector.set(__MTIME_ISSET_ID, __value);
	}

	/**
	 * A null value unsets the field, and anything else is cast to the field's boxed type. For
	 * example, setFieldValue(MTIME, 5) autoboxes to Integer and calls setMtime(5), while
	 * setFieldValue(MTYPE, Integer.valueOf(5)) throws ClassCastException because MTYPE expects a
	 * Byte.
	 */
	public void setFieldValue(int fieldID, Object __value) {
		switch (fieldID) {
		case ID:
			if (__value == null) {
				unsetId();
			} else {
				setId((Long)__value);
			}
			break;

		case FROM_UID:
			if (__value == null) {
				unsetFrom_uid();
			} else {
				setFrom_uid((Long)__value);
			}
			break;

		case MID:
			if (__value == null) {
				unsetMid();
			} else {
				setMid((Long)__value);
			}
			break;

		case MTYPE:
			if (__value == null) {
				unsetMtype();
			} else {
				setMtype((Byte)__value);
			}
			break;

		case MSG:
			if (__value == null) {
				unsetMsg();
			} else {
				setMsg((String)__value);
			}
			break;

		case MTIME:
			if (__value == null) {
				unsetMtime();
			} else {
				setMtime((Integer)__value);
			}
			break;

		default:
			throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
		}
	}

	/**
	 * Returns the stored value even when the field's flag is clear, so an unset primitive comes
	 * back as its current value, 0 by default; for msg the result can be null.
	 */
	public Object getFieldValue(int fieldID) {
		switch (fieldID) {
		case ID:
			return new Long(getId());

		case FROM_UID:
			return new Long(getFrom_uid());

		case MID:
			return new Long(getMid());

		case MTYPE:
			return new Byte(getMtype());

		case MSG:
			return getMsg();

		case MTIME:
			return new Integer(getMtime());

		}
		throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
	}

	// Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
	public boolean isSet(int fieldID) {
		switch (fieldID) {
		case ID:
			return isSetId();
		case FROM_UID:
			return isSetFrom_uid();
		case MID:
			return isSetMid();
		case MTYPE:
			return isSetMtype();
		case MSG:
			return isSetMsg();
		case MTIME:
			return isSetMtime();
		}
		throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof MsgContentGroup)
			return this.equals((MsgContentGroup)that);
		return false;
	}

	/**
	 * The five primitive fields are compared by value whatever their flags say, so an unset id of
	 * 0 equals a set id of 0. Only msg is compared by presence: both null is equal, one null is
	 * not, and otherwise String.equals decides.
	 */
	public boolean equals(MsgContentGroup that) {
		if (that == null)
			return false;

		boolean this_present_id = true;
		boolean that_present_id = true;
		if (this_present_id || that_present_id) {
			if (!(this_present_id && that_present_id))
				return false;
			if (this.id != that.id)
				return false;
		}

		boolean this_present_from_uid = true;
		boolean that_present_from_uid = true;
		if (this_present_from_uid || that_present_from_uid) {
			if (!(this_present_from_uid && that_present_from_uid))
				return false;
			if (this.from_uid != that.from_uid)
				return false;
		}

		boolean this_present_mid = true;
		boolean that_present_mid = true;
		if (this_present_mid || that_present_mid) {
			if (!(this_present_mid && that_present_mid))
				return false;
			if (this.mid != that.mid)
				return false;
		}

		boolean this_present_mtype = true;
		boolean that_present_mtype = true;
		if (this_present_mtype || that_present_mtype) {
			if (!(this_present_mtype && that_present_mtype))
				return false;
			if (this.mtype != that.mtype)
				return false;
		}

		boolean this_present_msg = true && this.isSetMsg();
		boolean that_present_msg = true && that.isSetMsg();
		if (this_present_msg || that_present_msg) {
			if (!(this_present_msg && that_present_msg))
				return false;
			if (!this.msg.equals(that.msg))
				return false;
		}

		boolean this_present_mtime = true;
		boolean that_present_mtime = true;
		if (this_present_mtime || that_present_mtime) {
			if (!(this_present_mtime && that_present_mtime))
				return false;
			if (this.mtime != that.mtime)
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Returns the same value for every instance, which keeps it consistent with equals however
		// the fields differ.
		return 0;
	}

	/**
	 * Flags and values are not reset first, so reading into a used object keeps earlier values for
	 * any field the stream omits.
	 */
	public void read(TProtocol iprot) throws TException {
		TField field;
		iprot.readStructBegin(metaDataMap);
		while (true)
		{
			field = iprot.readFieldBegin();
			// type 0 marks the end of the struct
			if (field.type == 0) { 
				break;
			}
			// A known id whose type code differs from its descriptor is skipped, leaving that
			// field's value and flag untouched; unknown ids are skipped as well, so input carrying
			// extra fields can still be read.
			switch (field.id)
			{
			case ID:
				if (field.type == 10) {
					this.id = iprot.readI64();
					setIdIsSet(true);
				} else { 
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case FROM_UID:
				if (field.type == 10) {
					this.from_uid = iprot.readI64();
					setFrom_uidIsSet(true);
				} else { 
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case MID:
				if (field.type == 10) {
					this.mid = iprot.readI64();
					setMidIsSet(true);
				} else { 
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case MTYPE:
				if (field.type == 3) {
					this.mtype = iprot.readByte();
					setMtypeIsSet(true);
				} else { 
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case MSG:
				if (field.type == 11) {
					// No flag is set here because a non-null msg already counts as set.
					this.msg = iprot.readString();
				} else { 
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case MTIME:
				if (field.type == 8) {
					this.mtime = iprot.readI32();
					setMtimeIsSet(true);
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

		// validate runs only after the whole struct has been consumed, so any check it made would
		// see all fields together.
		validate();
	}

	/**
	 * The primitive fields are written unconditionally, ignoring their flags, so an unset field
	 * goes out with its current value; only msg is omitted, and only when it is null.
	 */
	public void write(TProtocol oprot) throws TException {
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		oprot.writeFieldBegin(ID_FIELD_DESC);
		oprot.writeI64(this.id);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(FROM_UID_FIELD_DESC);
		oprot.writeI64(this.from_uid);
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
		// The stop marker ends the field list, and read relies on it to leave its loop.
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

	/**
	 * With prettyPrint on, each field sits on its own line behind the indent string for the given
	 * level, nested values get level indent + 1, and the closing parenthesis uses the reduced
	 * indent. With it off, the indent, newline and space strings are all empty, giving a single
	 * line such as MsgContentGroup(id:…,from_uid:…,…) with fields in id order.
	 */
	@Override
	public String toString(int indent, boolean prettyPrint) {
		String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
		String newLine = prettyPrint ? "\n" : "";
		String space = prettyPrint ? " " : "";
		StringBuilder sb = new StringBuilder("MsgContentGroup");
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
		sb.append("from_uid");
		sb.append(space);
		sb.append(":").append(space);
		sb.append(TBaseHelper.toString(this.getFrom_uid(), indent + 1, prettyPrint));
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
		// A null msg is printed as the literal text null rather than through TBaseHelper.j.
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
		sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Performs no checks, so read and write accept any mix of set and unset fields.
	 */
	public void validate() throws TException {
	}


	@Override
	@Deprecated
	public MsgContentGroup clone() {
		return deepCopy();
	}

	// Copy constructor: copies the isset flags and all field values.
	public MsgContentGroup(MsgContentGroup that) {
		// Clearing and then or-ing copies the flags bit by bit, so this instance keeps its own
		// BitSet and later set or unset calls on either object do not affect the other.
		__isset_bit_vector.clear();
		__isset_bit_vector.or(that.__isset_bit_vector);
		this.id = that.id;
		this.from_uid = that.from_uid;
		this.mid = that.mid;
		this.mtype = that.mtype;
		// Sharing the reference is enough because Strings are immutable, and a null source msg
		// leaves this msg null as well.
		if (that.isSetMsg()) {
			this.msg = that.msg;
		}
		this.mtime = that.mtime;
	}

	@Override
	public MsgContentGroup deepCopy() {
		return new MsgContentGroup(this);
	}
}
