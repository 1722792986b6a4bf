package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

/**
 * The id under which a submitted address was stored.
 */
@Keep
public class WelfareAddressResp {
    public long addressId;
}
