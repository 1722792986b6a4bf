/*
 * Variant of the gift container for the leak-gift button: it adds a download progress bar from a
 * second layout and restyles the combo count and the ring. LeakFastGiftHelper drives it, showing
 * the download bar while the gift is fetched and switching ring colours when a combo starts or
 * ends.
 */
package chat.meme.inke.gift.fast;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class FastLeakGiftContainer extends FastGiftContainer {

    private ProgressBar downloadProgressBar;

    public FastLeakGiftContainer(Context context) {
        this(context, null);
    }

    public FastLeakGiftContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastLeakGiftContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated after the base layout, so these views are added on top of the base views.
        LayoutInflater.from(context).inflate(R.layout.fast_leak_gift_root_view, this, true);
        downloadProgressBar = findViewById(R.id.leak_gift_progress);
        // getWidth and getHeight are still 0 during construction, so the ring gets size 0 in both
        // directions; in a ConstraintLayout that means its size comes from its constraints.
        ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(getWidth(), getHeight());
        } else {
            layoutParams.height = getHeight();
            layoutParams.width = getWidth();
        }
        mProgressView.setLayoutParams(layoutParams);
        mFastGiftCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        mFastGiftCountTv.setBackgroundResource(R.drawable.bg_circle_ff1e76);
        int padding = DisplayUtils.dpToPxDefault(1.0F);
        mFastGiftCountTv.setPadding(padding, 0, padding, 0);
        // Starts in the idle colour state, with no combo running.
        updateProgressColors(false);
    }

    public void setDownloadProgress(int downloadProgress) {
        downloadProgressBar.setProgress(downloadProgress);
    }

    public void updateProgressColors(boolean comboActive) {
        // Only the fill colour depends on the combo state; the ring colour is the same either way.
        // invalidate is needed because the setters do not redraw.
        int progressBorderColor = comboActive ? 0x4C000000 : 0x66000000;
        mProgressView.setBgColor(0x66000000);
        mProgressView.setProgressBorderColor(progressBorderColor);
        mProgressView.invalidate();
    }

    public void setDownloadProgressVisible(boolean show) {
        downloadProgressBar.setVisibility(show ? VISIBLE : GONE);
    }
}
