/*
 * Shows a horizontal progress strip for a gift crit effect. Construction inflates the layout,
 * binds four child views and loads their images. updateProgress then resizes the fill image to a
 * share of the background's width. Once progress goes past the total, a hide is posted 200 ms
 * later, and further updates are ignored until cancelPendingHide or hide clears the flag.
 * Detaching from the window hides the view and drops any posted hide.
 */
package chat.meme.inke.operate_activity.gift_fast_crit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

public class GiftFastCritView extends FrameLayout {
    @BindView(R.id.gift_fast_crit_progress_bg)
    ImageView progressBgView;
    @BindView(R.id.gift_fast_crit_progress)
    MeMeDraweeView progressView;
    @BindView(R.id.gift_fast_crit_progress_right)
    MeMeDraweeView progressRightView;
    @BindView(R.id.gift_fast_crit_tip)
    MeMeDraweeView critTipView;

    /**
     * Set when progress overflows. It blocks updateProgress and is checked again when the posted
     * hide runs, so a cancel before then keeps the view shown.
     */
    private boolean hidePending = false;
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (hidePending) {
                setVisibility(View.GONE);
            }
        }
    };

    public GiftFastCritView(Context context) {
        super(context);
        initView();
    }

    public GiftFastCritView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_fast_crit, this, true);
        // ButterKnife.bind fills the four @BindView fields, which stay null until this runs, so
        // the image loading below must come after it.
        ButterKnife.bind(this);
        ImageLoader.withScaleType(progressView, ScalingUtils.ScaleType.CENTER_CROP)
                .loadResource(R.drawable.gift_fast_crit_progress);
        ImageLoader.with(critTipView)
                .load(BodyResourceManager.getInstance().getImageValue("gift_fast_crit_boom"));
        ImageLoader.with(progressRightView)
                .loadResource(R.drawable.gift_fast_crit_shine);

    }

    public void hide() {
        cancelPendingHide();
        setVisibility(GONE);

    }

    public void cancelPendingHide() {
        hidePending = false;
        if (hideRunnable != null) {
            removeCallbacks(hideRunnable);
        }
    }

    public void updateProgress(boolean active, float current, int total) {
        if (!active) {
            return;
        }

        // While a hide is pending, updates are dropped so the bar is not resized during the 200 ms
        // before it disappears.
        if (hidePending) {
            return;
        }

        // Guards the division below; a zero or negative total leaves the bar unchanged.
        if (total <= 0) {
            return;
        }

        // An equal value still draws a full bar; only a strictly greater one, e.g. 121 of 120,
        // starts the delayed hide.
        if (current > total) {
            hidePending = true;
            postDelayed(hideRunnable, 200);
            return;
        }

        int totalWidth = progressBgView.getWidth();

        // current is a float, so the share is not truncated before scaling: 30 of 120 on a 400 px
        // background gives 100 px. Before layout the background width is 0, which gives a 0 px
        // bar.
        int progressWidth = (int) (current / total * totalWidth);

        ViewGroup.LayoutParams lp = progressView.getLayoutParams();
        lp.width = progressWidth;
        progressView.requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Also removes any posted hide, so it cannot run after the view is detached.
        hide();

    }


}
