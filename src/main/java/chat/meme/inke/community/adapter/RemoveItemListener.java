package chat.meme.inke.community.adapter;

/**
 * Told when a card asks to be taken out of the list.
 */
public interface RemoveItemListener {
    void onRemove(int position);
}
