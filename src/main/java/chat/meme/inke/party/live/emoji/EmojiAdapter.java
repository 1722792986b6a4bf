/*
 * Binds a list of EmojiPanelRes into a grid of icon-and-name cells and hands each tapped entry to
 * an OnPartyListener. The list passed to the constructor is kept by reference and read on every
 * bind. A null list shows no cells. The listener is looked up when a cell is tapped, so it may be
 * attached after the adapter is created.
 */
package chat.meme.inke.party.live.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.model.PartyEmojResListResp;

import java.util.List;

import ludoking.chat.R;

public class EmojiAdapter extends RecyclerView.Adapter {
    private List<PartyEmojResListResp.EmojiPanelRes> emojiList;
    private OnPartyListener partyListener;

    public EmojiAdapter(List<PartyEmojResListResp.EmojiPanelRes> list) {
        this.emojiList = list;
    }

    @Override
    public int getItemCount() {
        return this.emojiList == null ? 0 : this.emojiList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((EmojiHolder) viewHolder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EmojiHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoji, viewGroup, false));
    }

    public void setPartyListener(OnPartyListener onPartyListener) {
        this.partyListener = onPartyListener;
    }

    public class EmojiHolder extends RecyclerView.ViewHolder {
        MeMeDraweeView iconView;
        TextView nameView;

        public EmojiHolder(View view) {
            super(view);
            this.iconView = (MeMeDraweeView) view.findViewById(R.id.item_emoji_icon_view);
            this.nameView = (TextView) view.findViewById(R.id.item_emoji_name_view);
        }

        public void bind(int position) {
            final PartyEmojResListResp.EmojiPanelRes emojiPanelRes = EmojiAdapter.this.emojiList.get(position);
            // The selector drawable is set as the background on each bind, behind the loaded icon.
            this.iconView.setBackgroundResource(R.drawable.bg_emoji_item_selector);
            // Only pic1 is loaded for display; EmojiFragment sends pic2 when it handles the tap
            // itself.
            ImageLoader.load(this.iconView).setUrl(emojiPanelRes.pic1);
            this.nameView.setText(emojiPanelRes.name);
            this.nameView.setSelected(true);
            // A new listener replaces the previous one on each bind and captures this position's
            // entry. With no partyListener the tap does nothing.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EmojiAdapter.this.partyListener != null) {
                        EmojiAdapter.this.partyListener.onPartyEmojiClick(emojiPanelRes);
                    }
                }
            });
        }
    }
}
