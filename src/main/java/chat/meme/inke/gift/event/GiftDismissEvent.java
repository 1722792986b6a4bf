/*
 * Marker event with no data, used to signal that a gift display should be dismissed.
 */
package chat.meme.inke.gift.event;

@Deprecated
public class GiftDismissEvent {
}
