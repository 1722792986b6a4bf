package chat.meme.inke.prop;

/**
 * A prop in the bag; plain gifts take the defaults of PropDefaults.
 */
public interface IProp {

    long getId();

    String getCode();

    int getLevel();

    default boolean isProp() {
        return PropDefaults.$default$isProp(this);
    }

    default long getEndTime() {
        return PropDefaults.$default$getEndTime(this);
    }

    default int getPropType() {
        return PropDefaults.$default$getPropType(this);
    }

    default String getShowUrl() {
        return PropDefaults.$default$getShowUrl(this);
    }
}
