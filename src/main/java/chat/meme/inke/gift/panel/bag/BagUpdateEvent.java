/*
 * Empty marker object posted on the EventBus to signal a bag update.
 */
package chat.meme.inke.gift.panel.bag;

public class BagUpdateEvent {
}
