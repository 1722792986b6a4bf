package chat.meme.inke.schema;

/**
 * The "returnType" of a search or rank request: full or brief user records.
 */
public enum SearchResultType {

    TYPE_FULL("full"),
    TYPE_BRIEF("brief");

    private final String description;

    SearchResultType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
