package chat.meme.inke.gift.panel;

/**
 * A gift container page that the gift panel can reset to its first page.
 */
public interface IGiftContainerCommunication {

    default void selectFirstPage() {
        GiftContainerCommunicationKt.defaultSelectFirstPage(this);
    }
}
