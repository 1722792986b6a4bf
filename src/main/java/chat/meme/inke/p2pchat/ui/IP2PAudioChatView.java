package chat.meme.inke.p2pchat.ui;

/**
 * The voice chat screen: the same view contract as the video chat screen.
 */
public interface IP2PAudioChatView extends IBaseP2PChatView {
}
