package chat.meme.inke.event;

/**
 * State of the PK snow gift entry: shown or hidden, frozen (with the frozen count) and whether
 * the gifts animate. visible follows show; a hidden entry is dropped by the room.
 */
public class PkAlphaEvent {
    public final boolean frozen;
    public final boolean animate;
    public final boolean show;
    public final boolean visible;
    public final int frozenCount;

    public PkAlphaEvent(boolean frozen, boolean animate, boolean show, int frozenCount) {
        this.frozen = frozen;
        this.animate = animate;
        this.show = show;
        this.visible = show;
        this.frozenCount = frozenCount;
    }
}
