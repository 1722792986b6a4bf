/*
 * Empty interface that declares no constants and no methods.
 */
package chat.meme.inke.operate_activity.gift_bag;

public interface GiftBagErrorCode {
}
