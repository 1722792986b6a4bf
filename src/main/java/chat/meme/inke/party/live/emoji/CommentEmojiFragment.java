/*
 * Hosts the emoji panel layout and relays its emoji picks and backspace taps to an optional
 * OnEmojiItemClick listener. The listener is read at event time, so it can be set before or after
 * the view is created. With none set, events are dropped.
 */
package chat.meme.inke.party.live.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import chat.meme.inke.im.emoji.EmojiPanelLayout;
import chat.meme.inke.im.emoji.IEmoticonSelectedListener;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import ludoking.chat.R;

public class CommentEmojiFragment extends Fragment {
    private OnEmojiItemClick emojiClickListener;
    private EmojiPanelLayout emojiPanel;

    public interface OnEmojiItemClick {
        void onEmojiSelected(Emojicon emojicon);

        void onEmojiconBackspaceClicked();
    }

    /**
     * Takes no arguments; the listener is attached afterwards with setEmojiClickListener.
     */
    public static CommentEmojiFragment newInstance() {
        return new CommentEmojiFragment();
    }

    /**
     * Replaces any earlier listener; passing null silences both events.
     */
    public void setEmojiClickListener(OnEmojiItemClick onEmojiItemClick) {
        this.emojiClickListener = onEmojiItemClick;
    }

    @Override
    // 创建视图
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bottom_emoji_panel, viewGroup, false);
        // If the layout lacks this id, findViewById returns null and the setListener call below
        // throws.
        this.emojiPanel = (EmojiPanelLayout) view.findViewById(R.id.emojiLayout);
        this.emojiPanel.setListener(new IEmoticonSelectedListener() {
            @Override
            public void onEmojiSelected(Emojicon emojicon) {
                if (CommentEmojiFragment.this.emojiClickListener != null) {
                    CommentEmojiFragment.this.emojiClickListener.onEmojiSelected(emojicon);
                }
            }

            @Override
            public void onEmojiconBackspaceClicked() {
                if (CommentEmojiFragment.this.emojiClickListener != null) {
                    CommentEmojiFragment.this.emojiClickListener.onEmojiconBackspaceClicked();
                }
            }
        });
        return view;
    }
}
