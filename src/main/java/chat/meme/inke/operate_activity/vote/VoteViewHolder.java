/*
 * Wraps one vote container layout, full or small, by looking up its child views once, and turns a
 * GetVoteResp into on-screen state. The layout has four option slots, each pairing a progress
 * column with a gift label and icon. render fills the slots in order from the vote's options and
 * hides the rest. Any child view may be absent in a given layout, so most writes are null-guarded.
 * VoteController creates a new holder each time it looks up a container.
 */
package chat.meme.inke.operate_activity.vote;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

class VoteViewHolder {
    final View container;
    final View closeButton;
    final ImageView coverView;
    final View voteOpenView;
    final View voteCloseView;
    final TextView titleView;
    final View voteButton;
    final TextView timeView;

    /**
     * One option slot. When either of its two views is missing, the children looked up from it
     * stay null and the methods below skip them.
     */
    static class VoteOptionHolder {
        final View voteContainer;
        final View giftContainer;
        final VoteProgressView progressView;
        final TextView giftNameView;
        final ImageView giftIconView;

        VoteOptionHolder(View voteContainer, View giftContainer) {
            this.voteContainer = voteContainer;
            this.giftContainer = giftContainer;

            progressView = voteContainer == null ? null :
                    (VoteProgressView) voteContainer.findViewById(R.id.vote_progress);

            giftNameView = giftContainer == null ? null :
                    (TextView) giftContainer.findViewById(R.id.tv_gift);

            giftIconView = giftContainer == null ? null :
                    (ImageView) giftContainer.findViewById(R.id.iv_gift);
        }

        /**
         * Shows the option title and the cached gift's message drawable. It falls back to ic_gift
         * when the gift is not cached, has no message URL, or yields no drawable.
         */
        public void bindGift(GetVoteResp.VoteItem voteItem) {
            if (giftNameView == null || giftIconView == null)
                return;

            giftNameView.setText(voteItem.title);
            GiftItem giftItem = GiftCache.getInstance().getItem(voteItem.giftId);
            Drawable gifIcondrawable = null;
            if (giftItem != null) {
                if (giftItem.getMsgUrl() != null) {
                    gifIcondrawable = giftItem.getMsgDrawable();
                }
            }

            if (gifIcondrawable == null) {
                giftIconView.setImageResource(R.drawable.ic_gift);
            } else {
                giftIconView.setImageDrawable(gifIcondrawable);
            }
        }

        public void setMinHeight(int minHeight) {
            if (progressView != null) {
                progressView.setMinHeight(minHeight);
            }
        }

        /**
         * Shows the vote count in thousands once it passes 1000, using integer division. For
         * example, 1500 gives "1k", 2999 gives "2k", and 1000 stays "1000".
         */
        public void updateProgress(float percentage, int vote) {
            if (progressView == null)
                return;

            String title;
            if (vote > 1000) {
                title = String.valueOf(vote / 1000) + "k";
            } else {
                title = String.valueOf(vote);
            }

            progressView.setProgress(percentage, title);
            // postInvalidate queues a redraw and may be called off the UI thread.
            progressView.postInvalidate();
        }

        public void setVisibilityAll(int visibility) {
            if (voteContainer != null) {
                voteContainer.setVisibility(visibility);
            }

            if (giftContainer != null) {
                giftContainer.setVisibility(visibility);
            }
        }
    }

    /**
     * Always holds four slots in layout order 1 to 4; render maps voteInfo index i to slot i.
     */
    final VoteOptionHolder[] optionHolders;

    VoteViewHolder(View container) {
        this.container = container;

        this.closeButton = container.findViewById(R.id.iv_close);
        this.coverView = (ImageView) container.findViewById(R.id.cover_view);
        this.voteOpenView = container.findViewById(R.id.iv_vote_open);
        this.voteCloseView = container.findViewById(R.id.iv_vote_close);
        this.titleView = (TextView) container.findViewById(R.id.tv_title);
        this.voteButton = container.findViewById(R.id.btn_vote);
        this.timeView = (TextView) container.findViewById(R.id.tv_time);

        this.optionHolders = new VoteOptionHolder[]{
                new VoteOptionHolder(container.findViewById(R.id.vote_container1), container.findViewById(R.id.gift_container1)),
                new VoteOptionHolder(container.findViewById(R.id.vote_container2), container.findViewById(R.id.gift_container2)),
                new VoteOptionHolder(container.findViewById(R.id.vote_container3), container.findViewById(R.id.gift_container3)),
                new VoteOptionHolder(container.findViewById(R.id.vote_container4), container.findViewById(R.id.gift_container4))
        };
    }

    /**
     * Gives each of the four slots its own progress drawable, vote_progress1 to vote_progress4 in
     * order.
     */
    public void setProgressDrawables(LiveShowActivity activity) {
        optionHolders[0].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress1));
        optionHolders[1].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress2));
        optionHolders[2].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress3));
        optionHolders[3].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress4));
    }

    /**
     * Hides the container when there is no vote or it has no options. Otherwise it switches the
     * chrome between the ended and running states and then fills the option slots.
     */
    void render(GetVoteResp result) {
        if (result == null || result.voteInfo == null || result.voteInfo.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        boolean isEnd = result.isEnd();
        if (isEnd) {
            if (null != voteCloseView) {
                voteCloseView.setVisibility(View.GONE);
            }
            if (voteOpenView != null) voteOpenView.setVisibility(View.GONE);
            if (titleView != null) {
                titleView.setText(R.string.vote_tx);
                ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).topMargin = DisplayUtils.dpToPxDefault(9.0F);
            }
            if (timeView != null) timeView.setVisibility(View.GONE);
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
                // Closing an ended vote also detaches the controller, which hides both containers
                // and clears its vote state.
                closeButton.setOnClickListener(view -> {
                    container.setVisibility(View.GONE);
                    VoteController.getInstance().attachActivity(null);
                });
            }
            // The cover background is set only on the full container. The running branch clears it
            // again.
            if (container.getId() == R.id.vote_container && coverView != null)
                coverView.setImageResource(R.drawable.bg_fenwei);

            if (voteButton != null)
                voteButton.setVisibility(View.GONE);
        } else {
            if (null != voteCloseView) {
                voteCloseView.setVisibility(View.VISIBLE);
            }
            if (voteOpenView != null) voteOpenView.setVisibility(View.VISIBLE);
            if (titleView != null) {
                titleView.setText(result.voteTitle);
                ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).topMargin = DisplayUtils.dpToPxDefault(6.0F);
            }
            if (timeView != null) timeView.setVisibility(View.VISIBLE);
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            int id = container.getId();
            if (voteButton != null) voteButton.setVisibility(View.VISIBLE);
            if (id == R.id.vote_container && coverView != null)
                coverView.setImageDrawable(null);
        }

        // Each option's percentage is its share of the total count. For example, counts 30 and 10
        // give 75 and 25. A zero total gives 0 for every option, which avoids division by zero.
        int tatolCount = 0;
        for (GetVoteResp.VoteItem voteItem : result.voteInfo) {
            tatolCount += voteItem.voteCount;
        }

        int i = 0;
        while (i < optionHolders.length) {
            if (optionHolders[i] == null) {
                i++;
                continue;
            }

            // Slots beyond the number of options are hidden. Options beyond the four slots are
            // never shown, because the loop is bounded by the slot count.
            if (i >= result.voteInfo.size()) {
                // 隐藏
                optionHolders[i].setVisibilityAll(View.GONE);
                i++;
                continue;
            }

            final GetVoteResp.VoteItem voteItem = result.voteInfo.get(i);
            optionHolders[i].setVisibilityAll(View.VISIBLE);

            float percentage = tatolCount == 0 ? 0 : (voteItem.voteCount * 100f / tatolCount);
            optionHolders[i].updateProgress(percentage, voteItem.voteCount);
            optionHolders[i].bindGift(voteItem);
            i++;
        }
    }
}
