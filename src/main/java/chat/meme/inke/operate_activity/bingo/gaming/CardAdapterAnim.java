/*
 * Shows bingo cards in a RecyclerView, each item a title plus one TextView per ball that is
 * enabled when that ball is in the shared list of shaken balls. submitCards diffs the new list
 * against the held one by card number and dispatches the changes. It then swaps in the new list
 * and records the first card's ball count, which chooses the item layout. Holders rebind from the
 * diff payload, and a highlighted card can play a title animation that replaces "New" with its
 * card number; detaching a holder cancels pending and running animations.
 */
package chat.meme.inke.operate_activity.bingo.gaming;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.utils.DynamicAnimUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class CardAdapterAnim extends RecyclerView.Adapter<CardAdapterAnim.BaseCardViewHolder> {
    private final List<BingoCard> cards = new ArrayList<>();
    /**
     * Passed to every holder and read at bind time, so a ball's enabled state reflects the list's
     * contents whenever its card is bound.
     */
    private final List<Integer> matchedBalls;
    private int gridSize;

    public CardAdapterAnim(List<Integer> list) {
        this.matchedBalls = list;
    }

    public static class BaseCardViewHolder extends RecyclerView.ViewHolder {
        private final TextView[] ballViews;
        private BingoCard card;
        private final LinearLayout rootLayout;
        private final TextView titleView;
        private Runnable flipRunnable;
        private final List<Integer> matchedBalls;
        private DynamicAnimation slideAnim, scaleAnim, fadeOutAnim, fadeInAnim;

        /**
         * Takes every child of the root layout, in order, as a ball view and casts each to
         * TextView, so bind fills them only when the child count equals the card's ball count.
         */
        public BaseCardViewHolder(View view, List<Integer> matchedBalls) {
            super(view);
            this.matchedBalls = matchedBalls;
            titleView = view.findViewById(R.id.item_bingo_card_title);
            rootLayout = view.findViewById(R.id.item_bingo_card_root);
            int childCount = rootLayout.getChildCount();
            ballViews = new TextView[childCount];
            for (int i = 0; i < childCount; i++) {
                ballViews[i] = (TextView) rootLayout.getChildAt(i);
            }
        }

        private void cancelAnimation(DynamicAnimation animation) {
            if (animation != null && animation.isRunning()) {
                animation.cancel();
            }
        }

        /**
         * Removes the delayed start posted by playRefreshAnimation and cancels each running
         * animation, then drops the references so a later refresh builds new ones.
         */
        private void clearAnimations() {
            if (titleView != null) {
                titleView.removeCallbacks(flipRunnable);
            }
            cancelAnimation(slideAnim);
            cancelAnimation(scaleAnim);
            cancelAnimation(fadeOutAnim);
            cancelAnimation(fadeInAnim);
            slideAnim = scaleAnim = fadeOutAnim = fadeInAnim = null;
        }

        /**
         * A highlighted card shows the green "New" label; any other card shows its formatted
         * number and has the title's translation and alpha reset, which the refresh animation may
         * have changed.
         */
        public void bind(BingoCard card) {
            this.card = card;
            if (card.isHighlighted()) {
                titleView.setText("New");
                titleView.setTextColor(0xff00c853);
            } else {
                titleView.setTextColor(itemView.getResources().getColor(R.color.color_a600d4));
                titleView.setText(itemView.getResources().getString(R.string.bingo_card_num, String.valueOf(card.getNumber())));
                titleView.setTranslationX(0);
                titleView.setAlpha(1);
            }

            int[] ballArray = card.getBalls();
            if (ballArray == null || ballViews == null)
                return;
            // Balls are filled only when the lengths match; for example, a 25-ball card bound into
            // a 9-view layout leaves the views' previous text and state.
            if (ballArray.length != 0 && ballViews != null && ballArray.length == ballViews.length) {
                int ballIndex = 0;
                for (TextView textView : ballViews) {
                    textView.setText(String.valueOf(ballArray[ballIndex]));
                    // With no matched list, every ball shows disabled; otherwise a ball is enabled
                    // only once it has been shaken.
                    if (matchedBalls == null) {
                        textView.setEnabled(false);
                    } else {
                        textView.setEnabled(matchedBalls.contains(ballArray[ballIndex]));
                    }
                    ballIndex++;
                }
            }
        }

        /**
         * A newly added card that is still highlighted plays the refresh animation once added.
         */
        public boolean shouldPlayAddAnim() {
            return card != null && card.isHighlighted();
        }

        /**
         * Shows "New", then after a 100 ms post starts scaleAnim with fadeOutAnim; when scaleAnim
         * ends without being cancelled, the title switches to the card number and slideAnim with
         * fadeInAnim starts. The highlight is cleared at once, so a later bind shows the number,
         * and shouldPlayAddAnim and isNewCard turn false.
         */
        public void playRefreshAnimation() {
            if (titleView == null || card == null)
                return;
            titleView.setText("New");
            titleView.setTextColor(0xff00c853);
            // The four animations are kept in fields so clearAnimations can cancel them if the
            // view is detached midway.
            fadeOutAnim = DynamicAnimUtils.createTranslationXAnimation(titleView,
                    1.0f, 200.0f,
                    1f, 0f);
            fadeInAnim = DynamicAnimUtils.createTranslationXAnimation(titleView,
                    1.0f, 200.0f,
                    0f, 1f);
            scaleAnim = DynamicAnimUtils.createHorizontalSlide(titleView,
                    DynamicAnimUtils.Direction.FROM_ORIGIN, 100.0f,
                    titleView.getWidth());
            slideAnim = DynamicAnimUtils.createHorizontalSlide(titleView,
                    DynamicAnimUtils.Direction.RIGHT_TO_LEFT, 200.0f,
                    0);

            // once the title has slid out, show the card number and bring it back in
            scaleAnim.addEndListener((animation, canceled, value, velocity) -> {
                if (canceled)
                    return;
                titleView.setText(itemView.getResources().getString(R.string.bingo_card_num, String.valueOf(card.getNumber())));
                titleView.setTextColor(itemView.getResources().getColor(R.color.color_a600d4));
                DynamicAnimUtils.startAnimations(slideAnim, fadeInAnim);
            });
            flipRunnable = new Runnable() {
                @Override
                public void run() {
                    DynamicAnimUtils.startAnimations(scaleAnim, fadeOutAnim);
                }
            };
            // Posted on the title view so clearAnimations can remove it with removeCallbacks
            // before it runs.
            titleView.postDelayed(flipRunnable, 100);
            card.setHighlighted(false);
        }

        public boolean isNewCard() {
            return card != null && card.isHighlighted();
        }
    }

    @Override
    public void onBindViewHolder(BaseCardViewHolder holder, int position) {
        holder.bind(cards.get(position));
    }

    @Override
    public void onBindViewHolder(BaseCardViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bind((BingoCard) payloads.get(0));
        }
    }

    @Override
    public BaseCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // gridSize holds the ball count of the first submitted card. Only a count of exactly 9
        // picks item_bingo_card_3, and every other count uses the 5 layout.
        int layout = gridSize == 3 * 3 ? R.layout.item_bingo_card_3 : R.layout.item_bingo_card_5;
        return new BaseCardViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false),
                matchedBalls);
    }

    @Override
    public void onViewDetachedFromWindow(BaseCardViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.clearAnimations();
    }

    /**
     * Items match by card number, and areContentsTheSame always returns false, so every matched
     * card is reported changed with its new card as payload. For example, old [1,2] and new [2,3]
     * give a removal of 1, an insertion of 3 and a change of 2. Move detection is on, so a
     * reordered card is reported as moved.
     */
    public void submitCards(List<BingoCard> list) {
        DiffUtil.Callback diff = new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return cards.size();
            }

            @Override
            public int getNewListSize() {
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                BingoCard bingoCard = cards.get(oldItemPosition);
                BingoCard bingoCard1 = list.get(newItemPosition);
                return bingoCard.getNumber() == bingoCard1.getNumber();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return false;
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return list.get(newItemPosition);
            }
        };
        // The diff reads cards as the old list, so dispatching has to happen before cards is
        // replaced.
        DiffUtil.calculateDiff(diff, true).dispatchUpdatesTo(this);
        cards.clear();
        cards.addAll(list);
        // An empty list keeps the previous gridSize.
        if (cards.size() > 0) {
            gridSize = cards.get(0).getBalls().length;
        }
    }

    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }
}
