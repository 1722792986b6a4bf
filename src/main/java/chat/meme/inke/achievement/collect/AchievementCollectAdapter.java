/*
 * Shows the gifts of a collection task as rows, marks the ones whose ids are in the completed
 * list, and lets the user send the others through a listener. The adapter owns the gift list, the
 * completed-id list, the listener and one square item size, and every holder reads them. A holder
 * sizes its icon and border once, when it is created. bind then fills the title and price and
 * calls bindGiftState for the image and send button. updateCompletedIds replaces the ids and
 * rebinds every visible row. The listener can be set at any time, because a click reads it only
 * when it happens.
 */
package chat.meme.inke.achievement.collect;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.guard_299.services.OnMagicGuardListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class AchievementCollectAdapter extends RecyclerView.Adapter<AchievementCollectAdapter.GiftHolder> {
    private List<IGiftItem> gifts;
    private List<Long> completedIds;
    private OnMagicGuardListener sendGiftListener;
    private int itemSize;

    public AchievementCollectAdapter(List<IGiftItem> gifts, List<Long> completedIds) {
        this.gifts = gifts;
        // The field is still null at this point, so a fresh list is always created. The caller's
        // ids are copied into it, which means later changes to the caller's list are not seen. A
        // null argument fails in addAll.
        if (this.completedIds == null) {
            this.completedIds = new ArrayList<>();
        }
        this.completedIds.addAll(completedIds);

        // Default square side is 96dp.
        itemSize = DisplayUtils.dpToPxDefault(96.0F);
        // With three gifts or fewer, the items share the available width evenly
        if (gifts.size() <= 3) {
            // For example, with a 1080px short side and 24dp converting to 72px, the side is (1080
            // - 72) / 3 = 336px. Holders already created keep their old size.
            itemSize = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(24.0F)) / 3;
        }
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.achievement_collect_gift_item, parent, false);
        return new GiftHolder(view);
    }

    public void setSendGiftListener(OnMagicGuardListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    public void updateCompletedIds(List<Long> completedIds) {
        if (this.completedIds == null) {
            this.completedIds = new ArrayList<>();
        }
        this.completedIds.clear();
        this.completedIds.addAll(completedIds);
        // Existing rows are rebound, so bindGiftState reads the new ids.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null gift list counts as empty.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        IGiftItem gift = gifts.get(position);
        holder.bind(gift, position);
    }

    public class GiftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_icon)
        public MeMeDraweeView giftIcon;
        @BindView(R.id.gift_border)
        public ImageView giftBorder;
        @BindView(R.id.gift_complete_iv)
        public ImageView completeView;
        @BindView(R.id.gift_desc)
        public GiftDesView giftDesc;
        @BindView(R.id.tv_send_gift)
        public TextView sendView;

        public IGiftItem gift;

        public GiftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adjustItemSize();
        }

        /**
         * The cast requires both views to sit in a RelativeLayout. Sizes are set on the existing
         * params before the first layout, so no new params object is needed.
         */
        private void adjustItemSize() {
            RelativeLayout.LayoutParams borderLP = (RelativeLayout.LayoutParams) giftBorder.getLayoutParams();
            borderLP.width = itemSize;
            borderLP.height = itemSize;

            RelativeLayout.LayoutParams iconLP = (RelativeLayout.LayoutParams) giftIcon.getLayoutParams();
            iconLP.width = itemSize;
            iconLP.height = itemSize;
        }

        private void bindGiftState() {
            ImageLoader loader = ImageLoader.forView(giftIcon);
            loader.setPlaceholder(R.drawable.ic_gift_n);
            // Gifts that report ready load the URL built by GiftUrls, and the rest load their own
            // show URL. The placeholder stays until the load finishes.
            loader.load(gift.isReady() ? GiftUrls.showUrl(gift) : gift.getShowUrl());

            // With no ids at all, every gift can be sent, and the complete mark stays hidden as
            // bind left it.
            if (completedIds == null || completedIds.isEmpty()) {
                sendView.setEnabled(true);
                sendView.setText(R.string.collect_task_send);
            } else {
                boolean isCompleted = completedIds.contains(gift.getId());
                completeView.setVisibility(isCompleted ? View.VISIBLE : View.GONE);
                sendView.setEnabled(!isCompleted);
                sendView.setText(isCompleted ? R.string.collect_task_completed : R.string.collect_task_send);
            }
        }

        void bind(IGiftItem data, int position) {
            this.gift = data;
            if (gift == null) return;

            // Rows are recycled, so the mark is cleared before bindGiftState may show it again.
            // Only the non-empty-ids branch sets it.
            completeView.setVisibility(View.GONE);

            giftDesc.setSmallIconVisible(View.VISIBLE);
            giftDesc.setGiftSmallIcon(R.drawable.cmn_bbmoney_small);
            giftDesc.setGiftPrice(String.valueOf(gift.getPrice()), Color.parseColor("#bcbcbc"));
            giftDesc.setGiftTitle(gift.getTitle(),
                    Color.parseColor("#3c3c3c"));

            bindGiftState();

            // A new listener is set on each bind. It captures this row's data, so a recycled row
            // never sends the gift it showed earlier.
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendGiftListener == null) return;
                    sendGiftListener.onSendGift(data, false);
                }
            });
        }
    }
}
