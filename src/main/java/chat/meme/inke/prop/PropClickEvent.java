package chat.meme.inke.prop;

/**
 * Posted on EventBus when a prop cell is tapped: the prop's id, its code, its use type and the
 * count left.
 */
public class PropClickEvent {

    public final long prop;

    public final String propId;

    public final int useType;

    public final int count;

    public PropClickEvent(long prop, String propId, int useType, int count) {
        this.prop = prop;
        this.propId = propId;
        this.useType = useType;
        this.count = count;
    }
}
