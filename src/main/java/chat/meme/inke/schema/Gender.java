package chat.meme.inke.schema;

/**
 * A user's gender. The wire value is the ordinal: 0 secret, 1 male, 2 female.
 */
public enum Gender {
    GENDER_SECRET,
    GENDER_MALE,
    GENDER_FEMALE;

    /**
     * An index outside 0..2 gives GENDER_SECRET.
     */
    public static Gender getGenderFromIndex(int index) {
        Gender[] values = values();
        return index >= 0 && index < values.length ? values[index] : GENDER_SECRET;
    }
}
