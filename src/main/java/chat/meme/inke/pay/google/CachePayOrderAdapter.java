/*
 * Maps CachePayOrder objects to the CachePayOrder SQLite table for DBFlow. Static Property objects
 * name the columns for queries. The bind methods fill the positional ? slots of the insert, update
 * and delete SQL strings returned further down, and loadFromCursor reads a row back into a model.
 * The column order in those SQL strings must match the slot numbers used by the bind methods.
 * googleOrderId is the sole primary key for delete, update and exists. The two Boolean flags pass
 * through the database's BooleanConverter, and a null flag is stored as 0.
 */
package chat.meme.inke.pay.google;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CachePayOrderAdapter extends ModelAdapter<CachePayOrder> {
    /**
     * Typed column handles for building queries, as in OrderCacheManager.removeOrder, which
     * deletes with GOOGLE_ORDER_ID.eq(id).
     */
    public static final Property<String> GOOGLE_ORDER_ID;
    public static final Property<String> UID;
    public static final Property<String> PACKAGE_NAME;
    public static final Property<String> PRODUCT_ID;
    public static final Property<String> PURCHASE_TOKEN;
    public static final Property<Double> AMOUNT;
    public static final Property<String> CURRENCY;
    public static final Property<String> RECEIPT;
    public static final Property<Long> MCOIN;
    public static final Property<Long> MICRO_PRICE;
    public static final TypeConvertedProperty<Integer, Boolean> IS_SUBS;
    public static final TypeConvertedProperty<Integer, Boolean> IS_BAD_ORDER;
    public static final Property<String> PRE_ORDER_ID;
    public static final Property<String> PASSTHROUGH;
    /**
     * Every column in table order; OrderCacheManager selects with this array so that loaded rows
     * fill all stored fields.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        GOOGLE_ORDER_ID = new Property<>(CachePayOrder.class, "googleOrderId");
        UID = new Property<>(CachePayOrder.class, "uid");
        PACKAGE_NAME = new Property<>(CachePayOrder.class, "packageName");
        PRODUCT_ID = new Property<>(CachePayOrder.class, "productId");
        PURCHASE_TOKEN = new Property<>(CachePayOrder.class, "purchaseToken");
        AMOUNT = new Property<>(CachePayOrder.class, "amount");
        CURRENCY = new Property<>(CachePayOrder.class, "currency");
        RECEIPT = new Property<>(CachePayOrder.class, "receipt");
        MCOIN = new Property<>(CachePayOrder.class, "mcoin");
        MICRO_PRICE = new Property<>(CachePayOrder.class, "microPrice");
        // The getter looks up the converter through FlowManager each time it is needed, reading it
        // from the registered adapter instance rather than from this static initializer.
        IS_SUBS = new TypeConvertedProperty<>(CachePayOrder.class, "isSubs", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((CachePayOrderAdapter) FlowManager.getInstanceAdapter(modelClass)).typeConverter;
            }
        });
        IS_BAD_ORDER = new TypeConvertedProperty<>(CachePayOrder.class, "isBadOrder", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((CachePayOrderAdapter) FlowManager.getInstanceAdapter(modelClass)).typeConverter;
            }
        });
        PRE_ORDER_ID = new Property<>(CachePayOrder.class, "preOrderId");
        PASSTHROUGH = new Property<>(CachePayOrder.class, "passthrough");
        ALL_COLUMN_PROPERTIES = new IProperty[]{GOOGLE_ORDER_ID, UID, PACKAGE_NAME, PRODUCT_ID, PURCHASE_TOKEN, AMOUNT, CURRENCY, RECEIPT, MCOIN, MICRO_PRICE, IS_SUBS, IS_BAD_ORDER, PRE_ORDER_ID, PASSTHROUGH};
    }

    /**
     * Converts between the Boolean fields and INTEGER column values; every bind and load path for
     * isSubs and isBadOrder goes through it.
     */
    private final BooleanConverter typeConverter;

    public CachePayOrderAdapter(DatabaseHolder holder, DatabaseDefinition definition) {
        super(definition);
        // The holder must map Boolean.class to a BooleanConverter, or this cast throws
        // ClassCastException.
        this.typeConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CachePayOrder order) {
        // Binds only the key, matching the single ? in getDeleteStatementQuery.
        statement.bindStringOrNull(1, order.googleOrderId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CachePayOrder order, int start) {
        // start shifts every slot, so with start 0 googleOrderId lands in slot 1 and passthrough
        // in slot 14, the order of getInsertStatementQuery.
        statement.bindStringOrNull(1 + start, order.googleOrderId);
        statement.bindStringOrNull(2 + start, order.uid);
        statement.bindStringOrNull(3 + start, order.packageName);
        statement.bindStringOrNull(4 + start, order.productId);
        statement.bindStringOrNull(5 + start, order.purchaseToken);
        // amount binds as REAL and mcoin and microPrice as INTEGER, matching the column types in
        // getCreationQuery.
        statement.bindDouble(6 + start, order.amount);
        statement.bindStringOrNull(7 + start, order.currency);
        statement.bindStringOrNull(8 + start, order.receipt);
        statement.bindLong(9 + start, order.mcoin);
        statement.bindLong(10 + start, order.microPrice);
        Boolean isSubs = order.isSubs;
        Integer isBadOrderValue = null;
        Integer isSubsValue;
        // A null flag skips the converter and reaches the 0 binding below, so null is written the
        // same way as the converter's value for false.
        if (isSubs != null) {
            isSubsValue = this.typeConverter.getDBValue(isSubs);
        } else {
            isSubsValue = null;
        }

        if (isSubsValue != null) {
            statement.bindNumber(11 + start, isSubsValue);
        } else {
            statement.bindLong(11 + start, 0L);
        }

        // Same null-to-0 rule for isBadOrder in slot 12.
        Boolean isBadOrder = order.isBadOrder;
        if (isBadOrder != null) {
            isBadOrderValue = this.typeConverter.getDBValue(isBadOrder);
        }

        if (isBadOrderValue != null) {
            statement.bindNumber(12 + start, isBadOrderValue);
        } else {
            statement.bindLong(12 + start, 0L);
        }

        statement.bindStringOrNull(13 + start, order.preOrderId);
        statement.bindStringOrNull(14 + start, order.passthrough);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CachePayOrder order) {
        values.put("`googleOrderId`", order.googleOrderId);
        values.put("`uid`", order.uid);
        values.put("`packageName`", order.packageName);
        values.put("`productId`", order.productId);
        values.put("`purchaseToken`", order.purchaseToken);
        values.put("`amount`", order.amount);
        values.put("`currency`", order.currency);
        values.put("`receipt`", order.receipt);
        values.put("`mcoin`", order.mcoin);
        values.put("`microPrice`", order.microPrice);
        // The two flags follow the same null-to-0 rule as the insert statement. The ContentValues
        // keys carry the same backquotes as the SQL strings.
        Integer isBadOrderValue = null;
        Boolean flag = order.isSubs;
        Integer isSubsValue;
        if (flag != null) {
            isSubsValue = this.typeConverter.getDBValue(flag);
        } else {
            isSubsValue = null;
        }

        // Shared by both flags; each branch assigns it before its put.
        int value;
        if (isSubsValue != null) {
            value = isSubsValue;
        } else {
            value = 0;
        }

        values.put("`isSubs`", value);
        flag = order.isBadOrder;
        if (flag != null) {
            isBadOrderValue = this.typeConverter.getDBValue(flag);
        }

        if (isBadOrderValue != null) {
            value = isBadOrderValue;
        } else {
            value = 0;
        }

        values.put("`isBadOrder`", value);
        values.put("`preOrderId`", order.preOrderId);
        values.put("`passthrough`", order.passthrough);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CachePayOrder order) {
        // Slots 1 to 14 rewrite every column, including the key. Slot 15 binds the key again for
        // the WHERE clause, and both come from the same field, so an update never moves a row to a
        // new key.
        statement.bindStringOrNull(1, order.googleOrderId);
        statement.bindStringOrNull(2, order.uid);
        statement.bindStringOrNull(3, order.packageName);
        statement.bindStringOrNull(4, order.productId);
        statement.bindStringOrNull(5, order.purchaseToken);
        statement.bindDouble(6, order.amount);
        statement.bindStringOrNull(7, order.currency);
        statement.bindStringOrNull(8, order.receipt);
        statement.bindLong(9, order.mcoin);
        statement.bindLong(10, order.microPrice);
        Boolean flag = order.isSubs;
        Integer isBadOrderValue = null;
        Integer isSubsValue;
        if (flag != null) {
            isSubsValue = this.typeConverter.getDBValue(flag);
        } else {
            isSubsValue = null;
        }

        if (isSubsValue != null) {
            statement.bindNumber(11, isSubsValue);
        } else {
            statement.bindLong(11, 0L);
        }

        flag = order.isBadOrder;
        if (flag != null) {
            isBadOrderValue = this.typeConverter.getDBValue(flag);
        }

        if (isBadOrderValue != null) {
            statement.bindNumber(12, isBadOrderValue);
        } else {
            statement.bindLong(12, 0L);
        }

        statement.bindStringOrNull(13, order.preOrderId);
        statement.bindStringOrNull(14, order.passthrough);
        statement.bindStringOrNull(15, order.googleOrderId);
    }

    @Override
    public final boolean exists(CachePayOrder order, DatabaseWrapper wrapper) {
        // Counts rows whose googleOrderId equals this model's key.
        return SQLite.selectCountOf().from(CachePayOrder.class).where(this.getPrimaryConditionClause(order)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CachePayOrder order) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is googleOrderId alone, so two orders with the same id share one row.
        clause.and(GOOGLE_ORDER_ID.eq(order.googleOrderId));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CachePayOrder order) {
        // The OrderDefault reads give null for strings and 0 for numbers when a column is absent
        // or NULL, as in rows written before a migration added that column.
        order.googleOrderId = cursor.getStringOrDefault("googleOrderId");
        order.uid = cursor.getStringOrDefault("uid");
        order.packageName = cursor.getStringOrDefault("packageName");
        order.productId = cursor.getStringOrDefault("productId");
        order.purchaseToken = cursor.getStringOrDefault("purchaseToken");
        order.amount = cursor.getDoubleOrDefault("amount");
        order.currency = cursor.getStringOrDefault("currency");
        order.receipt = cursor.getStringOrDefault("receipt");
        order.mcoin = cursor.getLongOrDefault("mcoin");
        order.microPrice = cursor.getLongOrDefault("microPrice");
        int isSubsIndex = cursor.getColumnIndex("isSubs");
        // An absent or NULL flag is read as the converter's value for 0, so a loaded order gets
        // false rather than null.
        if (isSubsIndex != -1 && !cursor.isNull(isSubsIndex)) {
            order.isSubs = this.typeConverter.getModelValue(cursor.getInt(isSubsIndex));
        } else {
            order.isSubs = this.typeConverter.getModelValue(0);
        }

        int isBadOrderIndex = cursor.getColumnIndex("isBadOrder");
        if (isBadOrderIndex != -1 && !cursor.isNull(isBadOrderIndex)) {
            order.isBadOrder = this.typeConverter.getModelValue(cursor.getInt(isBadOrderIndex));
        } else {
            order.isBadOrder = this.typeConverter.getModelValue(0);
        }

        order.preOrderId = cursor.getStringOrDefault("preOrderId");
        order.passthrough = cursor.getStringOrDefault("passthrough");
    }

    @Override
    public final CachePayOrder newInstance() {
        return new CachePayOrder();
    }

    @Override
    public final Class<CachePayOrder> getModelClass() {
        return CachePayOrder.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CachePayOrder` WHERE `googleOrderId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The trailing ? is the WHERE key, bound at slot 15.
        return "UPDATE `CachePayOrder` SET `googleOrderId`=?,`uid`=?,`packageName`=?,`productId`=?,`purchaseToken`=?,`amount`=?,`currency`=?,`receipt`=?,`mcoin`=?,`microPrice`=?,`isSubs`=?,`isBadOrder`=?,`preOrderId`=?,`passthrough`=? WHERE `googleOrderId`=?";
    }

    @Override
    public final String getTableName() {
        return "`CachePayOrder`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Fourteen columns in the order that bindToInsertStatement binds them.
        return "INSERT INTO `CachePayOrder`(`googleOrderId`,`uid`,`packageName`,`productId`,`purchaseToken`,`amount`,`currency`,`receipt`,`mcoin`,`microPrice`,`isSubs`,`isBadOrder`,`preOrderId`,`passthrough`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // checkTimes has no column, so an order reloaded from disk starts again with a count of 0.
        return "CREATE TABLE IF NOT EXISTS `CachePayOrder`(`googleOrderId` TEXT, `uid` TEXT, `packageName` TEXT, `productId` TEXT, `purchaseToken` TEXT, `amount` REAL, `currency` TEXT, `receipt` TEXT, `mcoin` INTEGER, `microPrice` INTEGER, `isSubs` INTEGER, `isBadOrder` INTEGER, `preOrderId` TEXT, `passthrough` TEXT, PRIMARY KEY(`googleOrderId`))";
    }
}
