package chat.meme.inke.gift;

/**
 * What child pages ask of the gift panel that holds them.
 */
public interface IGiftPanelCommunication {
    void resetSelected();

    void resetSent();

    void hide();
}
