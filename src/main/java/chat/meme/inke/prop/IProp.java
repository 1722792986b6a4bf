package chat.meme.inke.prop;

/**
 * A prop in the bag; plain gifts take the defaults of PropDefaults.
 */
public interface IProp {

    long getId();

    String getCode();

    int getLevel();

    default boolean isProp() {
        return PropDefaults.isProp(this);
    }

    default long getEndTime() {
        return PropDefaults.getEndTime(this);
    }

    default int getPropType() {
        return PropDefaults.getPropType(this);
    }

    default String getShowUrl() {
        return PropDefaults.getShowUrl(this);
    }
}
