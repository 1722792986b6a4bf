/*
 * Plain holder that carries a single order id as an event payload.
 */
package chat.meme.inke.operate_activity.gift_bag.notify;

import androidx.annotation.Keep;

@Keep
public class GiftBagNotifyEvent {
    public String orderId;


    public GiftBagNotifyEvent(String orderId) {
        this.orderId = orderId;
    }
}
