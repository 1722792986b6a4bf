/*
 * RecyclerView adapter for one emoji grid page. It shows up to 20 emojis starting at firstIndex,
 * followed by one delete cell as the last item. Item strings are fetched from EmojiManager on
 * demand by absolute index.
 */
package chat.meme.inke.im.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import ludoking.chat.R;

public class EmojiPageAdapter extends BaseRecyclerViewAdapter<String> {

    private int firstIndex;
    private int itemCount;

    @Override
    public List<?> getDataList() {
        return null;
    }

    public EmojiPageAdapter(Context context, int firstIndex) {
        super(context);
        this.firstIndex = firstIndex;
        // Counts the emojis left from firstIndex plus one delete cell, capped at 21. With 45
        // emojis and firstIndex 40 this gives 6 items: five emojis, then the delete cell at
        // position 5.
        itemCount = EmojiManager.getInstance().getEmojiCount() - firstIndex + 1;
        itemCount = Math.min(itemCount, 21);
    }

    @Override public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemEmoji = inflater.inflate(R.layout.im_emoji_item_del, parent, false);
            return new EmojiDeleteHolder(itemEmoji);
        }
        View v = inflater.inflate(R.layout.im_emoji_item, parent, false);
        return new EmojiItemHolder(v);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the delete cell, the type for which createHolder inflates the delete
        // layout.
        if (position == itemCount - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String getItem(int position) {
        // The delete cell has no emoji text.
        if (position == itemCount - 1) {
            return "";
        }
        // Position is relative to the page, so a page starting at 20 reads emoji 23 for position
        // 3.
        int index = firstIndex + position;
        return EmojiManager.getInstance().getEmojiUnicode(index);
    }

    class EmojiItemHolder extends BaseViewHolder<String> {

        @BindView(R.id.emoji_text) EmojiconTextView emojiTextView;

        public EmojiItemHolder(View itemView) {
            super(itemView);
        }

        @Override public void bind(String item, int position) {
            emojiTextView.setText(item);
        }
    }

    class EmojiDeleteHolder extends BaseViewHolder {

        public EmojiDeleteHolder(View v) {
            super(v);
        }

        @Override public void bind(Object item, int position) {

        }
    }
}
