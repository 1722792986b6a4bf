/*
 * One queued gift animation: payload path, layout hints, an optional typed extension and a status
 * callback, plus two links that NodeManager rewires under its lock. queueNext chains the main play
 * order. insertNext hangs a side chain off a node, and pollNext splices that chain in right after
 * the node.
 */
package chat.meme.inke.gift.show;

public class ChainNode<T extends NodeExtension> {
    public int zOrder = -1;
    public int priority = -1;
    public String scaleBy;
    public String payload;
    public String dockVertical;
    public String dockHorizontal;
    public T extension;

    public ChainNode.OnPlayRunnable callback;
    @Deprecated
    public NodeSize legacyAnimation;

    /**
     * This is nanoTime divided by 1000, so microseconds; it serves only as the id in toJson.
     */
    private final long createdNanos = System.nanoTime() / 1000L;
    public volatile ChainNode<T> queueNext;
    public volatile ChainNode<T> insertNext;

    String toJson() {
        return String.format("{\"id\":%s, \"payload\": \"%s\",\"hash\":\"%s\", \"child\":%s}",
                createdNanos, payload, Integer.toHexString(hashCode()),
                insertNext == null ? null : insertNext.toJson());
    }

    @Override
    public String toString() {
        return "ChainNode{" +
                "animationPayload='" + payload + '\'' +
                ", scaleBy='" + scaleBy + '\'' +
                ", dockVertical='" + dockVertical + '\'' +
                ", dockHorizontal='" + dockHorizontal + '\'' +
                ", extension=" + extension +
                '}';
    }

    public interface OnPlayRunnable {
        void onCallBackStatus(int status);
    }
}
