/*
 * Wraps one inflated effect tile: icon, label, progress bar and cover overlay. While attached to a
 * window, it registers a progress listener with the BeautyController singleton under its position
 * key and removes it on detach, so downloads the controller tracks update this tile. The adapter
 * calls the setters while binding and switches selection colours through markSelected and
 * markUnselected.
 */
package chat.meme.inke.beauty.panel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import chat.meme.inke.beauty.BeautyController;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.NetworkUtils;

import ludoking.chat.R;

public class EffectItemView {
    private Context context;
    private View itemRoot, coverView;
    private MeMeDraweeView icon;
    private TextView label;
    private ProgressBar progressBar;
    /**
     * When false, controller progress is ignored; the adapter sets it false only for the first
     * row.
     */
    private boolean showProgress;
    private int position;

    /**
     * onFinish hides the bar and onProgress shows and updates it; failures leave the tile
     * unchanged.
     */
    private NetworkUtils.ProgressListener progressListener = new NetworkUtils.ProgressListener() {
        @Override
        public void onFinish(int index) {
            hideProgress();
        }

        @Override
        public void onProgress(int index, int progress) {
            if (!showProgress) {
                return;
            }

            updateProgress(progress);
        }

        @Override
        public void onFail(int index) {
            // do nothing
        }
    };

    public EffectItemView(ViewGroup parent) {
        this.context = parent.getContext();
        this.itemRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_and_filter_item_view, parent, false);
        icon = (MeMeDraweeView) itemRoot.findViewById(R.id.item_icon);
        label = (TextView) itemRoot.findViewById(R.id.item_text);
        progressBar = (ProgressBar) itemRoot.findViewById(R.id.item_progress);
        // A maximum of 100 lets percent values go straight into setProgress.
        progressBar.setMax(100);
        coverView = itemRoot.findViewById(R.id.item_cover);

        itemRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The key is whatever setPosition last stored, which is the resource URL hash set
                // during binding.
                BeautyController.getInstance().addProgressListener(position, progressListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                BeautyController.getInstance().removeProgressListener(position, progressListener);
            }
        });
    }

    public Resources getResources() {
        return context.getResources();
    }

    public View getRootView() {
        return itemRoot;
    }

    /**
     * The bar and the cover overlay always change visibility together.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
    }

    /**
     * The adapter checks this so a tile does not start a second download.
     */
    public boolean isProgressVisible() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    public void setIconRes(int iconRes) {
        icon.setImageDrawable(getResources().getDrawable(iconRes));
    }

    public void loadIconUrl(String url) {
        ImageLoader loader = ImageLoader.with(icon);
        loader.placeholder(R.drawable.image_default_sticker);
        loader.load(url);
    }

    public void setLabel(String name) {
        label.setText(name);
    }

    public void setShowProgress(boolean isShow) {
        showProgress = isShow;
    }

    /**
     * Showing the bar and cover first means the first update also reveals them.
     */
    public void updateProgress(int progress) {
        showProgress();
        progressBar.setProgress(progress);
    }

    /**
     * Uses the same pink and half-white colours as the panel's tab buttons.
     */
    public void markSelected() {
        icon.setBackground(getResources().getDrawable(R.drawable.effect_item_circle_selected));
        label.setTextColor(Color.parseColor("#ff1e76"));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void markUnselected() {
        icon.setBackground(getResources().getDrawable(R.drawable.effect_item_circle_unselected));
        label.setTextColor(Color.parseColor("#99ffffff"));
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
    }

}
