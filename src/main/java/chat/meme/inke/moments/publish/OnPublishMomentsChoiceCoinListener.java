package chat.meme.inke.moments.publish;

/**
 * The coin price picked for a paid moment in the publish screen.
 */
public interface OnPublishMomentsChoiceCoinListener {
    void onChoiceCoin(Integer count);
}
