/*
 * Adapter hook asked per position; unless overridden, it returns false.
 */
package chat.meme.inke.feedhot;

public interface OnAdapterListener {
    default boolean isPreSmallItem(int position) {
        return false;
    }
}
