package chat.meme.inke.schema;

/**
 * How a promotion is shown; the JSON "type" value is the description.
 */
public enum PromotionType {
    TYPE_UNKNOWN("unknown"),
    TYPE_POPUP("popup"),
    TYPE_BROWSER("browser"),
    TYPE_INLINE_MESSAGE("inline_message");

    private final String description;

    PromotionType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
