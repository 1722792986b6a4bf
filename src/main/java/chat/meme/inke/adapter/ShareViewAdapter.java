/*
 * Supplies a RecyclerView with a row of share buttons. Each item is a ShareButtonBean that
 * ShareViewHolder draws as an icon with an optional label. A click posts a ShareDestinationEvent
 * on the default EventBus while ShowScreenShotActivity reports itself resumed, and a
 * ShareWithTextEvent otherwise. The adapter keeps the display settings shared by all rows (hidden
 * text, width mode, award icon, award destinations and the animation flag) and copies them onto
 * each holder in onBindViewHolder just before bind, so a setter takes effect on the next bind. The
 * adapter owns one SparseBooleanArray and hands it to every holder, so the once-per-position award
 * animation is remembered even after views are recycled.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.ShowScreenShotActivity;
import chat.meme.inke.bean.ShareButtonBean;
import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.event.ShareDestinationEvent;
import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.share.ShareUtil;

import com.facebook.CallbackManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ShareViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for one share button; it registers itself as an attach-state listener on its own item
     * view so a pending award animation can be dropped on detach.
     */
    public static class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener {

        final ShareViewAdapter adapter;

        private ImageView buttonImage;
        private TextView buttonText;

        private final ImageView awardImage;
        private Runnable awardAnimation;
        private boolean animateAward;
        /**
         * Same instance as the adapter's; it maps an adapter position to whether that position's
         * award animation has already been scheduled.
         */
        private final SparseBooleanArray animatedPositions;

        private ShareBottomViewManager.ShareDestination[] shareDestinations;
        private boolean showAward;

        ShareViewHolder(@NonNull View itemView, ShareViewAdapter adapter, SparseBooleanArray animatedPositions) {
            super(itemView);
            this.adapter = adapter;
            buttonImage = itemView.findViewById(R.id.share_button_image);
            buttonText = itemView.findViewById(R.id.share_button_text);

            awardImage = itemView.findViewById(R.id.share_award_iv);

            this.animatedPositions = animatedPositions;
        }


        /**
         * Sets the click handling, icon, label and award icon for one button; the award fields
         * must already have been set by onBindViewHolder, because this method reads them.
         */
        public void bind(final ShareButtonBean button, final int position) {
            final ShareBottomViewManager.ShareDestination destination = button.getShareDestination();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so setClickEnabled(false) also silences items that were
                    // bound earlier.
                    if (!adapter.clickEnabled) return;
                    if (adapter.viewManager != null) {
                        // The chosen button is reported to the view manager before either event is
                        // posted.
                        adapter.viewManager.saveTopButton(button);
                    }
                    // Checked at click time rather than at bind time, so the same bound item can
                    // post either event depending on which screen is resumed.
                    if (ShowScreenShotActivity.isActivityResumed()) {
                        EventBus.getDefault().post(new ShareDestinationEvent(destination));
                        return;
                    }
                    EventBus.getDefault().post(new ShareWithTextEvent(destination));
                }
            });

            buttonImage.setImageResource(button.getImageRes());
            if (adapter.hideText) {
                buttonText.setVisibility(View.GONE);
            } else {
                if (ShowScreenShotActivity.isActivityResumed()) {
                    buttonText.setVisibility(View.GONE);
                } else {
                    buttonText.setVisibility(View.VISIBLE);
                    buttonText.setText(button.getWordRes());
                }
            }

            // Layouts without share_award_iv stop here, so the award settings are ignored for
            // them.
            if (awardImage == null) return;
            // The icon shows only when showAward is on and the destination is in the configured
            // list; for example, with destinations {A} and a button for B it becomes INVISIBLE,
            // which keeps its layout space.
            if (!showAward
                    || shareDestinations == null
                    || shareDestinations.length <= 0
                    || !Arrays.asList(shareDestinations).contains(destination)) {
                awardImage.setVisibility(View.INVISIBLE);
                return;
            }
            awardImage.setVisibility(View.VISIBLE);

            if (!animateAward || animatedPositions == null) return;

            // each position animates its award icon only once
            if (!animatedPositions.get(position, false)) {
                // Marked before the post, so a rebind of the same position during the 400 ms delay
                // does not schedule a second animation.
                animatedPositions.put(position, true);
                awardAnimation = new Runnable() {
                    @Override
                    public void run() {
                        float oneTurnAngle = 45.0F;
                        DynamicAnimUtils.startAnimations(DynamicAnimUtils.createRotationAnim(awardImage, 0.2F, 1500, oneTurnAngle, 0));
                    }
                };

                // The Runnable is kept in awardAnimation so that onViewDetachedFromWindow can
                // remove it if it has not yet run.
                itemView.postDelayed(awardAnimation, 400);

                // Removing before adding leaves at most one registration of this holder on the
                // view, however often bind runs.
                itemView.removeOnAttachStateChangeListener(this);
                itemView.addOnAttachStateChangeListener(this);

            }
        }

        public void setAnimateAward(boolean animateAward) {
            this.animateAward = animateAward;
        }

        public void setShareDestinations(ShareBottomViewManager.ShareDestination[] shareDestinations) {
            this.shareDestinations = shareDestinations;
        }

        public void setShowAward(boolean showAward) {
            this.showAward = showAward;
        }

        public void setAwardImageRes(int awardImageRes) {
            if (awardImage != null)
                awardImage.setImageResource(awardImageRes);
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            try {
                if (awardAnimation != null && animateAward) {
                    itemView.removeCallbacks(awardAnimation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Holds the caller's list by reference, so removeInstagram changes that same list.
     */
    private List<ShareButtonBean> shareButtons;
    /**
     * Null or empty means no button shows the award icon.
     */
    private ShareBottomViewManager.ShareDestination[] shareDestinations;
    private boolean clickEnabled = true;
    private final boolean hideText;
    private boolean matchWidth = false;

    private ShareBottomViewManager viewManager;
    private int awardImageRes;
    private boolean showAward = false;
    private boolean animateAward = false;
    private final SparseBooleanArray animatedPositions = new SparseBooleanArray();

    /**
     * When callbackManager is null, ShareUtil.createCallbackManager() is called; the manager that
     * is passed in is not kept by the adapter.
     */
    public ShareViewAdapter(Context context, List<ShareButtonBean> shareButtons, ShareBottomViewManager viewManager, boolean hideText, CallbackManager callbackManager) {
        this.hideText = hideText;
        this.shareButtons = shareButtons;
        this.viewManager = viewManager;

        if (callbackManager == null) {
            ShareUtil.createCallbackManager();
        }
    }

    /**
     * Returns early when userName is empty or there are no buttons; otherwise it removes every
     * button with that destination through the iterator, which avoids a
     * ConcurrentModificationException, and then refreshes the whole list.
     */
    public void removeInstagram(String userName) {
        if (TextUtils.isEmpty(userName) || (shareButtons == null || shareButtons.isEmpty())) {
            return;
        }
        Iterator<ShareButtonBean> iterator = shareButtons.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getShareDestination() == ShareBottomViewManager.ShareDestination.Instagram) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    public void setAnimateAward(boolean animateAward) {
        this.animateAward = animateAward;
    }

    /**
     * As a varargs method, a call with no arguments stores an empty array, which bind treats the
     * same as null.
     */
    public void setShareDestinations(ShareBottomViewManager.ShareDestination... shareDestinations) {
        this.shareDestinations = shareDestinations;
    }

    public void setAwardImageRes(int awardImageRes) {
        this.awardImageRes = awardImageRes;
    }

    @Override
    public int getItemCount() {
        if (shareButtons == null) return 0;
        return shareButtons.size();
    }

    public void setShowAward(boolean showAward) {
        this.showAward = showAward;
    }

    public void setMatchWidth(boolean matchWidth) {
        this.matchWidth = matchWidth;
    }

    public void checkText(String text) {
        TextUtils.isEmpty(text);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void onWebShare(WebShareBean webShareBean) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception from the cast, the list lookup or bind is printed, and the row keeps
        // whatever it showed before.
        try {
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            shareViewHolder.setAwardImageRes(awardImageRes);
            shareViewHolder.setShareDestinations(shareDestinations);
            shareViewHolder.setAnimateAward(animateAward);
            shareViewHolder.setShowAward(showAward);

            final ShareButtonBean button = shareButtons.get(position);
            shareViewHolder.bind(button, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen when the holder is created, so a holder made while the screenshot
        // activity is resumed keeps photo_share_button when it is reused later.
        int res = (ShowScreenShotActivity.isActivityResumed()) ?
                R.layout.photo_share_button : R.layout.item_share_button;


        View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Only one dimension is forced to MATCH_PARENT: the width when matchWidth is set, the
        // height otherwise. The other dimension keeps its inflated value, or WRAP_CONTENT when the
        // layout had no params.
        if (matchWidth) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        view.setLayoutParams(params);
        return new ShareViewHolder(view, this, animatedPositions);
    }
}
