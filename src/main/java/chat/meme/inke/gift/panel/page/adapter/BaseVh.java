/*
 * Drives one cell of the gift grid: bind() takes an item and its adapter position, then sets the
 * loading overlay and progress, the checked border, the subclass's description and icon, and the
 * download button. Tapping the cell flips its checked state. That state lives in a
 * SparseBooleanArray keyed by position, which the adapter hands to every holder, and each flip is
 * reported to the listener. The icon shows a static image when unchecked and an animated preview
 * (WebP or APNG) when checked; setAnimationPlaying starts it only while checked. A tips bubble can
 * be shown above a view, and onDetach dismisses it.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftDownload;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.GridBorderView;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;

import ludoking.chat.R;

/**
 * Base class for gift view holder.
 */
public abstract class BaseVh extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Item from the latest bind(); null until bind() runs, so the click, icon and URL methods need
     * bind() to have run first.
     */
    protected IGiftItem gift;

    // 礼物图标
    protected final BigGiftAnimView giftIcon;
    // 边框
    protected final GridBorderView borderView;
    // 价格/状态
    protected final GiftDesView descView;
    // 进度条
    protected final ProgressBar progressBar;
    // 下载按钮
    private final MeMeDraweeView downloadButton;

    /**
     * Shared across holders and keyed by adapter position, not by gift; null disables checking
     * entirely.
     */
    private final SparseBooleanArray checkedStates;
    /**
     * Position from the latest bind(); isChecked() and the check writes use it as the key into
     * checkedStates.
     */
    private int position;
    private final OnGiftCheckChangeListener listener;

    /**
     * Animation captured when a checked icon finishes loading; stays null until then, and
     * setAnimationPlaying does nothing while it is null.
     */
    private Animatable iconAnimatable;

    /**
     * Fade-in animator for the bubble content, kept so it can be cancelled when the bubble's
     * window detaches.
     */
    private ViewPropertyAnimator iconAnimator;

    /**
     * Last bubble built by showBubble; dismissBubble closes it only if it is still showing.
     */
    private BubblePopupWindow bubble;

    /**
     * Created lazily on the first download-button update and reused across binds.
     */
    private GiftDownloadTracker downloadTracker;

    /**
     * Both the whole cell and the download button route to onClick, which tells them apart by
     * comparing the view.
     */
    public BaseVh(@NonNull View itemView, SparseBooleanArray checkedStates, OnGiftCheckChangeListener l) {
        super(itemView);
        this.checkedStates = checkedStates;

        giftIcon = (BigGiftAnimView) itemView.findViewById(R.id.gift_icon);
        borderView = (GridBorderView) itemView.findViewById(R.id.gift_border);
        descView = (GiftDesView) itemView.findViewById(R.id.gift_desc);
        progressBar = (ProgressBar) itemView.findViewById(R.id.gift_progress);
        downloadButton = (MeMeDraweeView) itemView.findViewById(R.id.gift_download_high_view);

        listener = l;

        itemView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * Loading dims the icon to 40% opacity and shows the progress bar; otherwise the bar is
     * removed from layout and the icon is fully opaque.
     */
    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        giftIcon.setAlpha(loading ? 0.4f : 1.0f);
    }

    /**
     * The button can appear only for a ready gift that is neither a fragment nor a lucky gift,
     * when the download gate reports downloads not enabled and the tracker finds a screen picture.
     * It then stays hidden once the screen asset is downloaded; otherwise it shows an animated
     * icon while a high-quality download runs, or the plain download icon.
     */
    private void updateDownloadButton() {
        if (gift.isReady() && !gift.isFrag() && !gift.isLuckyGift()) {
            if (GiftDownloadGate.getInstance().isDownloadEnabled()) {
                downloadButton.setVisibility(View.GONE);
                return;
            }
            if (downloadTracker == null) {
                downloadTracker = new GiftDownloadTracker();
            }
            if (downloadTracker.hasScreenPic(gift)) {
                // Tracker state is reset before each check because the tracker is reused across
                // different bound gifts.
                downloadTracker.reset();
                boolean isDownloaded = downloadTracker.isScreenDownloaded((GiftItem) gift);
                if (isDownloaded == false) {
                    if (GiftDownloadManager.getInstance().isHighDownloading(gift.getId())) {
                        ImageLoader.with(downloadButton).loadResource(R.drawable.gift_download_anmt);
                    } else {
                        ImageLoader.with(downloadButton).loadResource(R.drawable.gift_btn_download);
                    }

                }
                downloadButton.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
        } else {
            downloadButton.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters: gift and position are stored first because isChecked(), bindDesc/bindIcon and
     * updateDownloadButton all read them.
     */
    void bind(IGiftItem gift, int position) {
        this.gift = gift;
        this.position = position;

        setLoading(!gift.isReady());
        if (gift.isReady()) {
            setLoading(false);
        } else {
            GiftDownload info = gift.getDownloadInfo();
            if (info != null) {
                int state = info.getState();

                // Download state 5 clears the loading overlay; state 3 and every other value keep
                // it.
                switch (state) {
                    case 3:
                        setLoading(true);
                        break;
                    case 5:
                        setLoading(false);
                        break;
                    default:
                        setLoading(true);
                        break;
                }

                // Progress is pushed for every state except 6; the animated overload exists only
                // from API 24 (N).
                if (state != 6) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressBar.setProgress(info.getProgress(), true);
                    } else {
                        progressBar.setProgress(info.getProgress());
                    }
                }
            }
        }

        // With no shared state array the border is left as it was.
        if (checkedStates != null) {
            borderView.setChecked(isChecked());
        }
        bindDesc(gift, descView);
        bindIcon(gift, giftIcon);

        updateDownloadButton();
    }

    /**
     * True only when the description exists and its global tips text is non-empty.
     */
    protected boolean hasTips(IGiftItem gift) {
        return gift.getDesc() != null && !TextUtils.isEmpty(gift.getDesc().getGlobalTips());
    }

    /**
     * A ready gift uses the URL computed by GiftUrls; one not yet ready falls back to the preview
     * URL on the item itself.
     */
    protected String getPreviewUrl() {
        return gift.isReady() ? GiftUrls.previewUrl(gift) : gift.getShowPreviewUrl();
    }

    protected String getIconUrl() {
        return gift.isReady() ? GiftUrls.showUrl(gift) : gift.getShowUrl();
    }

    void dismissBubble() {
        if (bubble != null && bubble.isShowing()) {
            bubble.dismiss();
        }
    }

    protected abstract void bindDesc(IGiftItem gift, GiftDesView descView);

    protected abstract void bindIcon(IGiftItem gift, BigGiftAnimView iconView);

    /**
     * Subclasses may override; by default only ready gifts can be newly selected.
     */
    protected boolean canSelect(IGiftItem gift) {
        return gift.isReady();
    }

    /**
     * Positions never written read as unchecked.
     */
    protected final boolean isChecked() {
        return checkedStates != null && checkedStates.get(position);
    }

    @Override
    public void onClick(View view) {
        if (view == itemView) {
            // A checked cell can always be unchecked, even when canSelect now returns false.
            if (canSelect(gift) || isChecked()) {
                toggleCheck(gift);
            }
        } else if (view == downloadButton) {
            // Without a network connection only a toast is shown and no download action runs.
            if (!NetworkUtils.isNetworkAvailable()) {
                new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
                return;
            }
            // A tap while a high-quality download runs cancels it; otherwise, if a download is in
            // progress, the button switches to the animated icon and is made visible.
            if (GiftDownloadManager.getInstance().isHighDownloading(gift.getId())) {
                GiftDownloadManager.getInstance().cancelHighTask(gift.getId());
            } else {
                if (GiftDownloadManager.getInstance().isDownloading((GiftItem) gift)) {
                    ImageLoader.with(downloadButton).loadResource(R.drawable.gift_download_anmt);
                    downloadButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    void onAttach() {

    }

    void onDetach() {
        dismissBubble();
    }

    /**
     * Flips the border first and treats the border as the source of truth for the new state, then
     * records it under this position.
     */
    protected void toggleCheck(IGiftItem gift) {
        borderView.setChecked(!borderView.isChecked());
        if (checkedStates != null) {
            checkedStates.put(position, borderView.isChecked());
            if (listener != null) {
                // Listeners get the gift when it becomes checked and null when it is unchecked.
                listener.onCheckChanged(borderView.isChecked() ? gift : null);
            } else {
                Log.e("BaseVh", "onGiftChecked: mOnGiftCheckChangeListener not set!");
            }
        }

        // The icon is rebound so subclasses can swap between the static image and the animated
        // preview.
        bindIcon(gift, giftIcon);
    }

    /**
     * Animation runs only when requested and the cell is checked; any other case stops it.
     */
    public void setAnimationPlaying(boolean playing) {
        if (iconAnimatable == null) {
            return;
        }

        if (playing && isChecked()) {
            iconAnimatable.start();
        } else {
            iconAnimatable.stop();
        }
    }

    /**
     * Unlike toggleCheck, this updates the border and shared state without notifying the listener,
     * and does nothing when the value already matches.
     */
    public void setChecked(boolean checked) {
        if (borderView == null || checkedStates == null) {
            return;
        }

        if (giftIcon == null) {
            return;
        }

        if (isChecked() != checked) {
            borderView.setChecked(checked);
            checkedStates.put(position, borderView.isChecked());

            bindIcon(gift, giftIcon);
        }
    }

    /**
     * Banner gifts always load the item's show URL with fallback images, whatever the checked
     * state.
     */
    protected void loadIcon(boolean isChecked) {
        if (gift.isBannerGift()) {
            ImageLoader imageLoader = ImageLoader.with(giftIcon);
            imageLoader.setPlaceholder(R.drawable.ic_gift_n);
            imageLoader.setFailureImage(R.drawable.ic_gift_n);
            imageLoader.load(gift.getShowUrl());
            return;
        }

        if (isChecked) {
            // Clearing the tag makes the next unchecked load run again instead of being skipped.
            itemView.setTag(R.id.gift_vh_ic_tag_key, null);

            if (GiftUrls.isWebpUrl(getPreviewUrl())) {
                ImageLoader imageLoader = ImageLoader.with(giftIcon);
                imageLoader.setFadeDuration(0);
                // For WebP, the Animatable arrives only after the final image is set, so it is
                // captured in the callback.
                imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        iconAnimatable = animatable;
                    }
                });
                imageLoader.setFailureImage(R.drawable.ic_gift_n);
                imageLoader.load(getPreviewUrl());
            } else {
                // Any other preview URL goes through the APNG loader, and its drawable becomes the
                // animation handle.
                ApngImageLoader.getInstance().displayApng(getPreviewUrl(), giftIcon, new com.github.sahasbhop.apngview.assist.ApngImageLoadingListener(itemView.getContext(), Integer.MAX_VALUE) {
                    @Override
                    protected void onApngLoaded(@NonNull ApngDrawable drawable) {
                        super.onApngLoaded(drawable);
                        // Stopping an APNG leaves its last frame on screen instead of clearing it.
                        drawable.setShowLastFrameOnStop(true);
                        iconAnimatable = drawable;
                    }
                });
            }
        } else {
            // Skips reloading when the tag already holds this gift's show URL, so rebinding the
            // same unchecked cell does no fresh load.
            if (itemView.getTag(R.id.gift_vh_ic_tag_key) instanceof String &&
                    TextUtils.equals((String) itemView.getTag(R.id.gift_vh_ic_tag_key), gift.getShowUrl())) {
                return;
            }

            ImageLoader imageLoader = ImageLoader.with(giftIcon);
            imageLoader.setFadeDuration(0);
            imageLoader.setPlaceholder(R.drawable.ic_gift_n);
            imageLoader.setFailureImage(R.drawable.ic_gift_n);
            imageLoader.load(getIconUrl());

            // The tag records the item's show URL, which is the value the skip check above
            // compares against.
            itemView.setTag(R.id.gift_vh_ic_tag_key, gift.getShowUrl());
        }
    }

    /**
     * Needs a non-null description on the gift. The bubble starts transparent, is placed centred
     * above the anchor, and after its first layout fades in while the arrow and position are
     * recomputed from the real size.
     */
    protected void showBubble(IGiftItem gift, View view) {
        String globalTips = gift.getDesc().getGlobalTips();

        Context context = view.getContext();
        int cornerRadius = DisplayUtils.dpToPx(context, 10f);
        // Arrow offset is 1.5 times the corner radius; for example a 30px radius gives 45px.
        int arrowPosition = cornerRadius * 15 / 10;
        final int[] location = new int[2];
        view.getLocationInWindow(location);

        BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(context, R.layout.item_bubble);
        builder.setArrowDirection(ArrowDirection.BOTTOM);
        builder.setCornerRadius(cornerRadius);
        builder.setArrowPosition(arrowPosition);
        builder.setText(globalTips);
        bubble = builder.build();

        // prepare view for animating
        final View contentView = bubble.getContentView();

        int bubbleWidth = 0;
        int bubbleHeight = 0;

        if (contentView != null) {
            contentView.setAlpha(0f);
            contentView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bubbleHeight = contentView.getMeasuredHeight();
            bubbleWidth = contentView.getMeasuredWidth();
        }

        int itemViewWidth = view.getWidth();

        // Centres the bubble horizontally over the anchor and puts its bottom at the anchor's top;
        // an anchor at x=200, 100px wide, with a 300px bubble gives x = 200 - 150 + 50 = 100.
        bubble.showAtLocation(view, 0, location[0] - bubbleWidth / 2 + itemViewWidth / 2, location[1] - bubbleHeight);

        if (contentView != null) {
            // Tapping the bubble content closes it.
            contentView.setOnClickListener(v -> {
                if (bubble != null) {
                    bubble.dismiss();
                }
            });

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the fade and repositioning run only on the first layout
                    // pass.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    iconAnimator = contentView.animate();
                    iconAnimator.alpha(1f).setDuration(300).start();


                    // 实时更新箭头及popwindow位置
                    int[] popLocation = new int[2];

                    BubbleLayout bubbleLayout = bubble.getBubbleLayout();
                    bubbleLayout.getLocationOnScreen(popLocation);
                    int popupWidth = contentView.getWidth();
                    int popupHeight = contentView.getHeight();

                    // Arrow x is the anchor's centre relative to the popup's on-screen left edge,
                    // shifted left by half the arrow offset.
                    int x = location[0] - popLocation[0] - arrowPosition / 2 + itemViewWidth / 2;
                    float y = (float) popupHeight / 2 + ((float) contentView.getPaddingTop()) / 2 + (float) cornerRadius / 2;

                    bubbleLayout.setArrowX(x);
                    bubbleLayout.setArrowY(y);

                    // Reapplies the centred-above position using the laid-out size, which can
                    // differ from the earlier measured size.
                    bubble.update(location[0] - popupWidth / 2 + itemViewWidth / 2, location[1] - popupHeight, popupWidth, popupHeight);
                    bubbleLayout.postInvalidate();
                }
            });

            contentView.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {

                }

                @Override
                public void onWindowDetached() {
                    // Detaching cancels any running fade so the animator does not outlive the
                    // window.
                    contentView.getViewTreeObserver().removeOnWindowAttachListener(this);
                    if (iconAnimator != null) {
                        iconAnimator.cancel();
                    }
                }
            });
        }
    }
}
