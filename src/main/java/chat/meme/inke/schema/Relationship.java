package chat.meme.inke.schema;

/**
 * A user's relationship status. The wire value is the ordinal, the same index as the edit dialog's
 * items: 0 single, 1 in a relationship, 2 married, 3 homo, 4 secret.
 */
public enum Relationship {
    RELATIONSHIP_SINGLE,
    RELATIONSHIP_IN_RELATIONSHIP,
    RELATIONSHIP_MARRIED,
    RELATIONSHIP_HOMO,
    RELATIONSHIP_SECRET;

    public static final int size = values().length;
}
