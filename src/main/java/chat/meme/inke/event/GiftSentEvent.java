/*
 * Empty event class carrying nothing but its type.
 */
package chat.meme.inke.event;

public class GiftSentEvent { }
