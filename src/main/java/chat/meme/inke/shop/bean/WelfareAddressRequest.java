package chat.meme.inke.shop.bean;

import androidx.annotation.Keep;

/**
 * The postal address given for a won or exchanged physical prize; drawThingId 0 means an exchange.
 */
@Keep
public class WelfareAddressRequest {
    public int drawThingId;
    public String name;
    public String phone;
    public String email;
    public String address;
    public String postalCode;
}
