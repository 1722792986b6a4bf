/*
 * Builds a purchase-consumption request for a store receipt. It sends the amount, currency,
 * receipt, product id and passthrough data plus an advertising id. The advertising id comes from a
 * static cache that is filled by a callback from LogPointUtil. When that callback reports no ad
 * id, the WLAN MAC address is used in its place.
 */
package chat.meme.inke.bean.parameter;

import android.text.TextUtils;

import chat.meme.inke.utils.LogPointUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumeParams extends SecureParams
{
    @SerializedName( "type" )
    @Expose
    private String type = "googleplayiab";

    /**
     * Evaluated once at construction. If the cache is still empty, this starts a fetch and stores
     * whatever is cached at that moment, which can be null.
     */
    @SerializedName( "adID" )
    @Expose
    private String adID = getGoogleAdID();

    @SerializedName( "amount" )
    @Expose
    private float amount;

    @SerializedName( "currency" )
    @Expose
    private String currency;

    @SerializedName( "receipt" )
    @Expose
    private String receipt;

    @SerializedName( "productId" )
    @Expose
    private String productId;

    @SerializedName( "passthrough" )
    @Expose
    private String passthrough;

    @SerializedName( "getBonus" )
    @Expose
    private int getBonus;

    @SerializedName( "preorderId" )
    @Expose
    private String preorderId;

    /**
     * Shared by all instances and written only by the fetch callback, so one successful fetch
     * serves every later request.
     */
    private static String sGoogleAdId;

    public ConsumeParams( float amount, String currency, String receipt, String productId, String passthrough )
    {
        this.amount = amount;
        this.currency = currency;
        this.receipt = receipt;
        this.productId = productId;
        this.passthrough = passthrough;
    }

    public static String getGoogleAdID()
    {
        // Fetches only while the cache is empty or null; once it holds a value, no further fetch
        // is made.
        if ( TextUtils.isEmpty( sGoogleAdId ) )
        {
            tryGetGoogleAdId();
        }
        return sGoogleAdId;
    }

    public static void tryGetGoogleAdId()
    {
        LogPointUtil.fetchAdid( new LogPointUtil.getAdidCallback()
        {
            @Override
            public void run( String adid )
            {
                // An empty or null ad id falls back to the device's WLAN MAC address, so the cache
                // is not left empty when the ad id is unavailable.
                if ( TextUtils.isEmpty( adid ) )
                {
                    sGoogleAdId = LogPointUtil.getWlanMacAddress();
                }
                else
                {
                    sGoogleAdId = adid;
                }
            }
        } );
    }

    public void setFistPay( boolean getBonus ) {
        // Maps the flag to the integer the payload expects: true gives 1, false gives 0.
        this.getBonus = getBonus ? 1 : 0;
    }

    public void setPreOrderId( String preOrderId ) {
        this.preorderId = preOrderId;
    }
}
