package chat.meme.inke.gift;

/**
 * What the gift panel and the senders ask of the room that hosts them (a live room, or a chat);
 * every member has its default in GiftCommunicationDefaultsKt.
 */
public interface IGiftCommunication extends GiftCommunicationDefaultsKt {
}
