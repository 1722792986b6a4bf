/*
 * Holds one Google Play purchase awaiting server confirmation as a DBFlow row keyed by
 * googleOrderId. checkTimes has no table column, so it lives only in memory.
 */
package chat.meme.inke.pay.google;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CachePayOrder extends BaseModel {
    public String googleOrderId;

    public String uid;

    public String packageName;

    public String productId;

    public String purchaseToken;

    public double amount;

    public String currency;

    public String receipt;

    public long mcoin;

    public long microPrice;

    public Boolean isSubs;

    public Boolean isBadOrder;

    public int checkTimes;

    public String preOrderId;

    public String passthrough;
}
