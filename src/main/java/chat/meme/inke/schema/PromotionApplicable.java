package chat.meme.inke.schema;

/**
 * Who a promotion is shown to; the JSON "applicable" value is the description.
 */
public enum PromotionApplicable {
    TYPE_EVERYONE("everyone"),
    TYPE_AUDIENCE("audience"),
    TYPE_STREAMER("streamer");

    private final String description;

    PromotionApplicable(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
