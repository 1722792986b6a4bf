/*
 * Shows a horizontal, fading strip of quick comment chips that report the tapped text to a
 * listener. Callers load strings with setCommentsData into allComments, then refreshComments
 * copies them into visibleComments, the only list the adapter reads, and show fades the strip in.
 * A tap on an enabled chip sets userClicked, which blocks further show calls and lets hide fade
 * the strip out without forcing. reset clears both lists and that flag and rearms the adapter's
 * slide-in animation.
 */
package chat.meme.inke.view.qcomment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import chat.meme.inke.utils.DisplayUtils;
import ludoking.chat.R;

public class QuickCommentView extends RecyclerView {

    /**
     * Set by setCommentsData; the adapter never reads it, so changes reach the screen only after
     * refreshComments.
     */
    private List<String> allComments;
    private List<String> visibleComments;
    private CommentAdapter adapter;
    private QuickCommentItemClickListener itemClickListener;
    /**
     * Set by an item click and cleared only by reset; show refuses while it is true, and
     * hide(false) works only when it is.
     */
    private boolean userClicked;

    public QuickCommentView(Context context) {
        this(context, null);
    }

    public QuickCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        visibleComments = new ArrayList<>();
        allComments = new ArrayList<>();
        adapter = new CommentAdapter();
        setLayoutManager(new SafeLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Leaves a 4 dp gap to the right of and below each chip; left and top offsets are
                // zeroed.
                rect.set(0, 0, DisplayUtils.dpToPxDefault(4.0F), DisplayUtils.dpToPxDefault(4.0F));
            }
        });
        setAdapter(adapter);
    }
    
    private boolean isCommentEnabled() {
        return isEnabled();
    }

    public boolean hide(boolean force) {
        // Without a click only a forced call may hide; returns true once the 200 ms fade starts,
        // while visibility turns GONE only when it ends.
        if (!userClicked && !force) return false;
        if (getVisibility() == GONE) return false;
        animate().alpha(0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                    }
                })
                .start();
        return true;
    }

    /**
     * notifyDataSetChanged rebinds every item; items past lastAnimatedPosition slide in only if no
     * slide-in has finished yet.
     */
    public void refreshComments() {
        if (adapter != null) {
            visibleComments.clear();
            visibleComments.addAll(allComments);
            adapter.notifyDataSetChanged();
        }
    }

    public void reset() {
        userClicked = false;
        visibleComments.clear();
        allComments.clear();
        // Rearms the slide-in so the next data set animates again from position 0.
        adapter.resetAnimationState();
        adapter.notifyDataSetChanged();
    }

    public boolean show() {
        // Only allComments is checked; visibleComments, which the adapter shows, is filled
        // separately by refreshComments.
        if (userClicked) return false;
        if (allComments.isEmpty()) return false;
        setVisibility(VISIBLE);
        // Disabled views are shown dimmed
        animate().alpha(isCommentEnabled() ? 1f : 0.3f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // VISIBLE is set before the fade starts and again at its end.
                        setVisibility(VISIBLE);
                    }
                })
                .start();
        return true;
    }

    public void setCommentsData(List<String> comments) {
        // A null list is ignored and the old comments stay; nothing is redrawn until
        // refreshComments.
        if (comments == null) return;
        allComments.clear();
        allComments.addAll(comments);
    }

    public void setOnCommentItemClickListener(QuickCommentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface QuickCommentItemClickListener {
        void onItemClick(String comment);
    }

    private class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        /**
         * Highest position that has already started a slide-in, so rebinding an item when it
         * scrolls back or after notifyDataSetChanged doesn't replay it.
         */
        private int lastAnimatedPosition = -1;
        private boolean animationEnded = false;
        private boolean useStagger = true;

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentViewHolder(createItemView(parent.getContext()));
        }

        private View createItemView(Context context) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.bg_quick_comment);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine();
            textView.setMaxLines(1);
            int horizontalPadding = DisplayUtils.dpToPxDefault(10.0F);
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            textView.setMinHeight(DisplayUtils.dpToPxDefault(24.0F));
            textView.setMinWidth(DisplayUtils.dpToPxDefault(32.0F));
            return textView;
        }

        // Slides each newly bound item in from the side, staggered by position,
        // until the first slide-in animation has finished.
        private void animateItemIn(View view, int position) {
            if (animationEnded) return;
            if (position <= lastAnimatedPosition) return;
            lastAnimatedPosition = position;
            // Each chip starts one short screen side to the right and moves back to 0; with
            // stagger, position 3 waits 300 ms and position 0 none, each then taking 300 ms.
            view.setTranslationX(DisplayUtils.getScreenShortSide());
            view.setAlpha(0f);
            view.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setStartDelay(useStagger ? position * 100 : 0)
                    .setInterpolator(new DecelerateInterpolator(.5f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Since position 0 lands at 300 ms, any chip first bound after that
                            // moment appears without the slide.
                            animationEnded = true;
                        }
                    })
                    .start();
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            // The bind position is used to index visibleComments.
            animateItemIn(holder.textView, position);
            final String comment = visibleComments.get(position);
            holder.bindText(comment);
            holder.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a disabled strip are dropped without setting userClicked.
                    if (!isCommentEnabled()) return;
                    // Marking the click lets a later hide(false) succeed and keeps show from
                    // bringing the strip back until reset.
                    userClicked = true;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(comment);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return visibleComments.size();
        }

        void resetAnimationState() {
            lastAnimatedPosition = -1;
            animationEnded = false;
        }
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // The cast holds because createItemView always returns a TextView.
            textView = (TextView) itemView;
        }

        void bindText(String text) {
            textView.setText(text);
        }

        void setClickListener(OnClickListener listener) {
            if (listener != null) {
                textView.setOnClickListener(listener);
            }
        }
    }

    // Logs and ignores exceptions thrown while laying out children.
    private class SafeLinearLayoutManager extends LinearLayoutManager {

        public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
