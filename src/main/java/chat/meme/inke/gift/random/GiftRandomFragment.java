/*
 * Shows one random-gift tile: the gift image, its price and title, download progress, and the last
 * winner with a running elapsed-time label. The primary gift id comes from arguments, setGiftItem
 * or saved state; onViewCreated builds the presenter, binds views, asks the presenter to fetch the
 * gift group and observes the activity-wide GiftVM selection. Presenter callbacks enable the tile
 * once resources are ready, while setHitGiftInfo and setDefaultHitMessage fill the last-prize
 * area. The border's checked state, driven by GiftVM, chooses between an animated preview and a
 * static image, and visibility hints start or stop that animation.
 */
package chat.meme.inke.gift.random;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.random.model.RandomGiftResp;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.GridBorderView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.github.sahasbhop.apngview.ApngDrawable;

import java.util.ArrayList;

import ludoking.chat.R;

public class GiftRandomFragment extends Fragment implements View.OnClickListener, GiftRandomContract.GiftRandomView, GiftRandomContract.IFragmentCommunication, Observer<IGiftItem> {

    /**
     * Serves both as the argument key read in onCreate and as the saved-state key written in
     * onSaveInstanceState.
     */
    private static final String KEY_PRIMARY_GIFT_ID = "primary_gift_id";
    private static final String TAG = GiftRandomFragment.class.getSimpleName();
    private static final int TIME_LABEL_COLOR = Color.parseColor("#99ffffff");

    private View giftItemView;

    private ProgressBar progressBar;
    private GiftDesView giftDescView;

    private View timeLabelLeft;
    private View timeLabelRight;
    private TextView timeText;

    private SimpleDraweeView senderImage;
    private TextView senderText;

    private SimpleDraweeView receiverImage;
    private TextView receiverText;

    private View placeholderView;
    private TextView emptyText;

    private GridBorderView borderView;
    private BigGiftAnimView giftAnimView;

    private GiftRandomContract.IRandomGiftPresenter presenter;
    private ArrayList<Long> groupGifts;
    private IGiftItem giftItem;

    private RandomGiftResp.HitGiftInfo hitGiftInfo;
    private String defaultHitMessage;
    private Animatable animatable;

    private GiftVM giftVm;
    private long primaryId;

    private long startTime;
    private String dayLabel;
    private String hourLabel;
    private String minuteLabel;
    private String secondLabel;

    /**
     * Keeps refreshLastPrize from posting a second timer loop; onDestroyView resets it so a new
     * view restarts the loop.
     */
    private boolean timerStarted;
    /**
     * Set by onGiftResourceReady; refreshLastPrize reloads the image only once this is true.
     */
    private boolean resourceReady;

    /**
     * Removes any pending copy of itself before reposting, so at most one tick is queued; each
     * tick redraws elapsed time since startTime once a second, and a start time ahead of the
     * device clock shows as 0.
     */
    private final Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            timerStarted = true;
            final TextView view = GiftRandomFragment.this.timeText;
            view.removeCallbacks(this);

            long duration = System.currentTimeMillis() - startTime;
            duration = duration < 0 ? 0 : duration;

            updateCountdown(duration, dayLabel, hourLabel, minuteLabel, secondLabel);
            view.postDelayed(this, 1000L);
        }
    };

    private TimeForegroundColorSpan newWhiteTimeSpan() {
        return new TimeForegroundColorSpan(Color.WHITE, DisplayUtils.dpToPxDefault(12));
    }

    private TimeForegroundColorSpan newGrayTimeSpan() {
        return new TimeForegroundColorSpan(TIME_LABEL_COLOR, DisplayUtils.dpToPxDefault(8));
    }

    private void refreshGiftImage() {
        loadGiftImage(borderView.isChecked());
    }

    private void showReceiver(final String uri, final String name) {
        bindPrizeUser(receiverImage, receiverText, uri, name);
    }

    private void setLastPrizeVisible(boolean visible) {
        setViewsVisible(visible, timeLabelLeft, timeText, timeLabelRight, senderImage, senderText, placeholderView, receiverImage, receiverText);
        setViewsVisible(!visible, emptyText);
    }

    private void showSender(final String uri, final String name) {
        bindPrizeUser(senderImage, senderText, uri, name);
    }

    private void startTimer() {
        timeText.post(timerRunnable);
    }

    /**
     * Shows a solid-color placeholder until the avatar loads.
     */
    private void bindPrizeUser(SimpleDraweeView imageView, TextView textView, String uri, String name) {
        final ImageLoader imageLoader = ImageLoader.with(imageView);
        imageLoader.setPlaceholder(new ColorDrawable(getResources().getColor(R.color.color_3c3c3c)));
        imageLoader.load(uri);
        textView.setText(name);
    }

    /**
     * Skips a null array and null entries; GONE, not INVISIBLE, so hidden views give up their
     * layout space.
     */
    private void setViewsVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Reloads the image after changing the border because loadGiftImage picks the animated or
     * static image from the checked state.
     */
    private void setGiftChecked(boolean checked) {
        borderView.setChecked(checked);
        refreshGiftImage();
    }


    /**
     * Returns early when hit info arrives before the view exists; onViewCreated calls this again,
     * so the stored hitGiftInfo is applied then.
     */
    private void refreshLastPrize() {
        if (getView() == null) {
            return;
        }

        if (hitGiftInfo != null) {
            setLastPrizeVisible(true);
            showReceiver(hitGiftInfo.getToPortrait(), getString(R.string.randomgift_lastprize_to) + " " + hitGiftInfo.getToNick());
            showSender(hitGiftInfo.getFromPortrait(), getString(R.string.randomgift_lastprize_by) + " " + hitGiftInfo.getFromNick());

            // The hit time is in seconds and is scaled to milliseconds for the timer, e.g. 1000
            // becomes 1000000.
            startTime = hitGiftInfo.getTime() * 1000L;
            // Once the loop runs, later hit info only moves startTime, which the next tick reads.
            if (!timerStarted) {
                timeText.removeCallbacks(timerRunnable);
                startTimer();
            }
        } else {
            setLastPrizeVisible(false);
        }

        if (resourceReady) {
            refreshGiftImage();
        }

    }

    @Override
    public long getPrimaryId() {
        return primaryId;
    }

    /**
     * Receives the shared GiftVM selection: this tile is checked only when the selected item's id
     * equals primaryId, and a null selection unchecks it.
     */
    @Override
    public void onChanged(IGiftItem iGiftItem) {
        if (iGiftItem != null) {
            boolean checked = iGiftItem.getId() == primaryId;
            setGiftChecked(checked);
        } else {
            setGiftChecked(false);
        }
    }

    /**
     * Colors the text and also forces its size in pixels, so digits and unit labels can differ in
     * size within one TextView.
     */
    private class TimeForegroundColorSpan extends ForegroundColorSpan {
        private final float textSize;

        public TimeForegroundColorSpan(int color, float textSize) {
            super(color);
            this.textSize = textSize;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setTextSize(textSize);
        }
    }


    /**
     * Splits the elapsed time into day, hour, minute and second parts, each digit white at 12dp
     * and each label gray at 8dp; zero parts are still shown. Example: 90061000 ms gives
     * totalSecond 90061, totalMinute 1501, totalHour 25, so day 1, hour 1, minute 1, second 1. A
     * non-positive diff shows only "0" and the second label.
     */
    public void updateCountdown(long diff, String dayLable, String hourLable, String minuteLable, String secondLable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (diff <= 0) {
            CommonUtils.appendWithSpan(builder, "0", newWhiteTimeSpan());
            CommonUtils.appendWithSpan(builder, secondLable, newGrayTimeSpan());
            timeText.setText(builder);
            return;
        }

        long totalSecond = diff / 1000;
        long totalMinute = totalSecond / 60;
        long totalHour = totalMinute / 60;
        long day = totalHour / 24;

        long second = totalSecond % 60;
        long hour = totalHour % 24;
        long minute = totalMinute % 60;


        CommonUtils.appendWithSpan(builder, String.valueOf(day), newWhiteTimeSpan());
        CommonUtils.appendWithSpan(builder, dayLable, newGrayTimeSpan());

        CommonUtils.appendWithSpan(builder, String.valueOf(hour), newWhiteTimeSpan());
        CommonUtils.appendWithSpan(builder, hourLable, newGrayTimeSpan());

        CommonUtils.appendWithSpan(builder, String.valueOf(minute), newWhiteTimeSpan());
        CommonUtils.appendWithSpan(builder, minuteLable, newGrayTimeSpan());

        CommonUtils.appendWithSpan(builder, String.valueOf(second), newWhiteTimeSpan());
        CommonUtils.appendWithSpan(builder, secondLable, newGrayTimeSpan());

        timeText.setText(builder);
    }

    /**
     * A null item is ignored; otherwise primaryId is replaced by the item's id, and onViewCreated
     * may insert into the group list kept here.
     */
    public void setGiftItem(IGiftItem giftItem) {
        if (giftItem == null) {
            return;
        }

        this.giftItem = giftItem;
        primaryId = giftItem.getId();
        groupGifts = giftItem.getGroupGifts();
    }

    /**
     * Clicks only reach here while giftItemView is enabled, i.e. after resources are ready. Only
     * the border and shared selection change here; the image is reloaded by onChanged when the new
     * selection reaches this fragment.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.gift_random_item && giftItem != null) {
            borderView.setChecked(!borderView.isChecked());
            giftVm.setItem(borderView.isChecked() ? giftItem : null);
        }
    }

    /**
     * Without arguments primaryId keeps its current value, which setGiftItem may already have set.
     */
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        final Bundle args = this.getArguments();
        if (args != null) {
            primaryId = args.getLong(KEY_PRIMARY_GIFT_ID);
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_random_fragment, container, false);
    }

    /**
     * Cancels the pending tick so it no longer updates the destroyed view and detaches from
     * GiftVM, which onViewCreated observes again on the next view.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (timeText != null) {
            timeText.removeCallbacks(timerRunnable);
        }
        if (giftVm != null) {
            giftVm.getItemLiveData().removeObserver(this);
        }
        timerStarted = false;
    }

    /**
     * Ignored when no item is set. A tile that isn't ready stays disabled, faded to 0.4 alpha and
     * shows its progress bar; readiness is also written to the item so loadGiftImage can pick its
     * URLs.
     */
    public void onGiftResourceReady(boolean isSuccess) {
        if (giftItem == null) {
            return;
        }

        giftItem.setReady(isSuccess);

        resourceReady = isSuccess;
        giftItemView.setEnabled(isSuccess);
        progressBar.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        giftAnimView.setAlpha(isSuccess ? 1f : 0.4f);
        giftDescView.setGiftPrice(CommonUtils.formatLong(giftItem.getPrice()), Integer.MAX_VALUE);
        giftDescView.setGiftSmallIcon(R.drawable.cmn_bbmoney_gift);
        giftDescView.setGiftTitle(giftItem.getTitle());
        refreshGiftImage();
    }

    @Override
    public void onBusinessSuccess(Object o) {

    }

    @Override
    public void onBusinessFailed(String msg) {

    }

    /**
     * Progress never moves backwards: at 60, an update of 40 is dropped and 75 is applied.
     */
    public void onProgressChanged(int progress) {
        ProgressBar progressBar = this.progressBar;

        if (progressBar.getProgress() > progress) {
            return;
        }

        progressBar.setProgress(progress);
    }

    /**
     * Lets onViewCreated restore the gift from GiftCache after recreation, when setGiftItem may
     * not be called again.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_PRIMARY_GIFT_ID, primaryId);
    }

    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        presenter = new GiftRandomPresenter(this);
        // Scoped to the activity, so every fragment there shares one selected gift.
        giftVm = ViewModelProviders.of(getActivity()).get(GiftVM.class);


        giftItemView = view.findViewById(R.id.gift_random_item);
        // Kept disabled until onGiftResourceReady reports success.
        giftItemView.setEnabled(false);
        giftItemView.setOnClickListener(this);

        borderView = (GridBorderView) view.findViewById(R.id.gift_border);
        giftAnimView = (BigGiftAnimView) view.findViewById(R.id.gift_icon);

        giftDescView = (GiftDesView) view.findViewById(R.id.gift_desc);
        ViewGroup.LayoutParams layoutParams = giftDescView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = DisplayUtils.dpToPxDefault(6);
        }

        progressBar = (ProgressBar) view.findViewById(R.id.gift_progress);

        timeLabelLeft = view.findViewById(R.id.gift_random_time_label_left);
        timeLabelRight = view.findViewById(R.id.gift_random_time_label_right);
        timeText = (TextView) view.findViewById(R.id.gift_random_time_tv);

        senderImage = (SimpleDraweeView) view.findViewById(R.id.gift_random_sender_iv);
        senderText = (TextView) view.findViewById(R.id.gift_random_sender_tv);

        receiverImage = (SimpleDraweeView) view.findViewById(R.id.gift_random_receiver_iv);
        receiverText = (TextView) view.findViewById(R.id.gift_random_receiver_tv);
        placeholderView = view.findViewById(R.id.gift_random_placeholder);
        emptyText = (TextView) view.findViewById(R.id.gift_random_result_empty_tv);
        emptyText.setText(defaultHitMessage);

        dayLabel = getString(R.string.randomgift_lastprize_day);
        hourLabel = getString(R.string.randomgift_lastprize_hour);
        minuteLabel = getString(R.string.randomgift_lastprize_minute);
        secondLabel = getString(R.string.randomgift_lastprize_second);

        // A missing key reads as -1, meaning nothing to restore; otherwise the item and its group
        // come from GiftCache and the log records whether it was found.
        if (savedState != null) {
            long savePrimaryGiftId = savedState.getLong(KEY_PRIMARY_GIFT_ID, -1);

            LogBuilder logBuilder = LogBuilder.create("RandomGift");
            logBuilder.putTag("sub-flow", "saved-instance");
            logBuilder.putDetail("giftId", savePrimaryGiftId);
            if (savePrimaryGiftId != -1) {
                primaryId = savePrimaryGiftId;
                IGiftItem item = GiftCache.getInstance().getItem(savePrimaryGiftId);
                if (item != null) {
                    try {
                        this.giftItem = item;
                        this.groupGifts = item.getGroupGifts();
                        logBuilder.putDetail("find-gift", true);
                    } catch (Exception ex) {
                        Log.w(TAG, "onViewCreated: ", ex);
                        logBuilder.putException(ex);
                    }
                } else {
                    logBuilder.putDetail("find-gift", false);
                }
            }
            logBuilder.send();
        }

        // Puts the primary id first when absent: group [7, 8] with primaryId 5 becomes [5, 7, 8];
        // an id already present keeps its place. With no group, nothing is fetched and the tile
        // stays disabled.
        if (groupGifts != null) {
            if (!groupGifts.contains(primaryId)) {
                groupGifts.add(0, primaryId);
            }
            presenter.fetchRandomGifts(groupGifts);
        }


        // Applies hit info that was set before the view existed.
        refreshLastPrize();

        giftVm.getItemLiveData().observe(this, this);

    }

    /**
     * A checked tile shows the preview URL animated, through the image loader for WebP and through
     * the APNG loader otherwise, and keeps the resulting Animatable for setUserVisibleHint; an
     * unchecked tile shows the static show URL. While the item isn't ready, the WebP and static
     * paths fall back to the item's own preview or show URL.
     */
    void loadGiftImage(boolean checked) {
        if (giftItem == null) {
            return;
        }

        String previewUrl = GiftUrls.previewUrl(giftItem);
        if (checked) {
            if (GiftUrls.isWebpUrl(previewUrl)) {
                final ImageLoader imageLoader = ImageLoader.with(giftAnimView);
                imageLoader.setCornerRadius(0);
                imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        GiftRandomFragment.this.animatable = animatable;
                    }
                });

                imageLoader.setDefaultImage(R.drawable.ic_gift_n);
                previewUrl = giftItem.isReady() ? previewUrl : giftItem.getShowPreviewUrl();
                imageLoader.load(previewUrl);
            } else {
                com.github.sahasbhop.apngview.ApngImageLoader.getInstance()
                        .displayApng(previewUrl, giftAnimView, new com.github.sahasbhop.apngview.assist.ApngImageLoadingListener(getContext(), Integer.MAX_VALUE) {
                            protected void onApngLoaded(ApngDrawable apngDrawable) {
                                super.onApngLoaded(apngDrawable);
                                // Leaves the last frame visible when setUserVisibleHint stops the
                                // animation.
                                apngDrawable.setShowLastFrameOnStop(true);
                                GiftRandomFragment.this.animatable = apngDrawable;
                            }
                        });
            }
        } else {
            previewUrl = GiftUrls.showUrl(giftItem);
            final ImageLoader imageLoader = ImageLoader.with(giftAnimView);
            imageLoader.setCornerRadius(0);
            imageLoader.setDefaultImage(R.drawable.ic_gift_n);
            previewUrl = giftItem.isReady() ? previewUrl : giftItem.getShowUrl();
            imageLoader.load(previewUrl);
        }
    }

    /**
     * Stored so onViewCreated can apply it if the view isn't built yet.
     */
    public void setDefaultHitMessage(String defaultHitMessage) {
        this.defaultHitMessage = defaultHitMessage;
        if (emptyText != null) {
            emptyText.setText(defaultHitMessage);
        }
    }

    public void setHitGiftInfo(RandomGiftResp.HitGiftInfo hitGiftInfo) {
        this.hitGiftInfo = hitGiftInfo;
        refreshLastPrize();
    }

    /**
     * Only a checked tile with a loaded Animatable reacts, starting the animation when shown and
     * stopping it when hidden.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (borderView != null && borderView.isChecked() && animatable != null) {
            if (isVisibleToUser) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
    }
}
