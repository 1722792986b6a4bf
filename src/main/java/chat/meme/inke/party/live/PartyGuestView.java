/*
 * Renders one party-room guest seat: nickname, host label, compact score, a gender-coloured score
 * badge and voice animation background, mute overlay, pet, avatar frame and gift icon, filled by
 * bindGuest or by the smaller setters. Emojis play one at a time through a queue. enqueueEmoji
 * appends to pendingEmojis and posts a message to emojiHandler, which starts the next URL only
 * while emojiView is hidden. The end of each emoji (animation stop, load failure or a two-second
 * timer) posts the same message again. The view fields are injected during init by the ButterKnife
 * binding class.
 */
package chat.meme.inke.party.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.emoji.database.FrameItem;
import chat.meme.inke.emoji.database.EmojiPoolManager;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.image.AnimatedDrawableCallback;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.party.live.ui.PartyPortraitView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvonor.meme.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

public class PartyGuestView extends FrameLayout {

    /**
     * Held while the head of pendingEmojis is removed in MSG_DISPLAY_EMOJI.
     */
    private final ReentrantLock emojiLock = new ReentrantLock();
    
    /**
     * Message codes for emojiHandler. MSG_HIDE_EMOJI also acts as the "advance the queue" signal,
     * sent after enqueuing and after each emoji ends.
     */
    private static final int MSG_HIDE_EMOJI = 4096;
    private static final int MSG_DISPLAY_EMOJI = 4097;
    private static final int MSG_HIDE_WEB_EMOJI = 4098;

    @BindView(R.id.party_live_voice_anim_view)
    View animView;
    @BindView(R.id.party_live_host_portrait_view)
    PartyPortraitView portraitView;
    @BindView(R.id.party_live_mute_background_view)
    MeMeDraweeView muteBgView;
    @BindView(R.id.party_live_mute_icon_view)
    ImageView muteIconView;

    @BindView(R.id.party_live_score_container)
    LinearLayout scoreLayout;

    @BindView(R.id.party_live_score_view)
    TextView scoreView;
    @BindView(R.id.party_live_host_label_view)
    TextView hostLabelView;
    @BindView(R.id.party_live_nick_view)
    TextView nickView;
    @BindView(R.id.party_live_gift_icon_view)
    ImageView giftIconView;
    @BindView(R.id.party_live_emoji_view)
    MeMeDraweeView emojiView;
    @BindView(R.id.me_pet_view)
    MePetView mePetView;
    @BindView(R.id.party_live_frame_view)
    MeMeDraweeView frameView;

    /**
     * URLs waiting to be shown, in arrival order. The head is removed when it starts playing, so
     * the emoji on screen is no longer in the list.
     */
    private List<String> pendingEmojis;

    public PartyGuestView(Context context) {
        super(context);
        init();
    }

    public PartyGuestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PartyGuestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Scores under 1000 go through CommonUtils.formatLong. Larger ones become thousands with one
     * decimal: for 12345, the long division gives 12 and the float remainder gives 0.345, and the
     * sum is formatted as "12.3K".
     */
    private String formatScore(long score) {
        if (score < 1000) {
            return CommonUtils.formatLong(score);
        }
        return String.format("%.1f", (double) (score / 1000 + ((float) score % 1000) / 1000)) + "K";
    }

    /**
     * When muted, shows the overlay and icon and hides the voice animation. If the seat belongs to
     * the logged-in user, local audio sending is also muted in the Agora engine. The unmuted
     * branch only hides the two overlay views.
     */
    private void updateMuteState(boolean isMute, long uid) {
        if (isMute) {
            muteBgView.setVisibility(View.VISIBLE);
            muteIconView.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            ImageLoader.with(muteBgView).loadColor(R.color.black_60);
            if (uid == LoginSessionManager.getUid()) {
                AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteAudioStream(true);
            }
        } else {
            muteBgView.setVisibility(View.GONE);
            muteIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout into this view and binds the fields. Every constructor calls it, so the
     * fields are set before any public method runs. The list created here is recreated by
     * enqueueEmoji if it is null.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_party_people, this, true);
        ButterKnife.bind(this);

        pendingEmojis = new ArrayList<>();

    }


    /**
     * Attached to animated WebP emojis. A drawable that reports a loop count of 0 is stopped at
     * its first repeat, so it plays a single pass. The stop then hides emojiView and posts
     * MSG_HIDE_EMOJI, which starts the next queued emoji.
     */
    private AnimatedDrawableCallback emojiAnimationListener = new AnimatedDrawableCallback() {
        @Override
        public void onAnimationRepeat(AnimatedDrawable2 drawable) {
            super.onAnimationRepeat(drawable);
            if (drawable.getLoopCount() == 0) {
                drawable.stop();
            }
        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {
            super.onAnimationStop(drawable);
            if (emojiView == null) {
                return;
            }
            emojiView.setVisibility(GONE);
            emojiHandler.sendEmptyMessage(MSG_HIDE_EMOJI);
        }
    };


    /**
     * Making emojiView visible first marks it busy for MSG_HIDE_EMOJI until it is hidden again.
     * WebP URLs end through the animation listener or a failure callback. Other URLs are hidden by
     * a MSG_HIDE_WEB_EMOJI sent 2000 ms later.
     */
    private void showEmoji(String url) {
        emojiView.setVisibility(VISIBLE);

        ImageLoader imageLoader = ImageLoader.with(emojiView);

        if (url.endsWith(".webp")) {
            imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (animatable != null) {
                        ((AnimatedDrawable2) animatable).setAnimationListener(emojiAnimationListener);
                    }
                }

                // A failed final load hides the view and advances the queue, so later emojis are
                // not held back.
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    emojiView.setVisibility(GONE);
                    emojiHandler.sendEmptyMessage(MSG_HIDE_EMOJI);
                }

                // An intermediate failure only hides the view; it does not post MSG_HIDE_EMOJI.
                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                    emojiView.setVisibility(GONE);
                }
            });
        }

        imageLoader.load(url);

        if (!url.endsWith(".webp")) {
            emojiHandler.sendEmptyMessageDelayed(MSG_HIDE_WEB_EMOJI, 2000);
        }

    }

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that created the view.
     */
    Handler emojiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_EMOJI:
                    // Drops any other queued MSG_HIDE_EMOJI, so several enqueues in a row collapse
                    // into one check.
                    removeMessages(MSG_HIDE_EMOJI);
                    if (emojiView == null) {
                        return;
                    }
                    if (pendingEmojis.isEmpty()) {
                        emojiView.setVisibility(GONE);
                        break;
                    }

                    // A visible emojiView means an emoji is still playing. Its end will post
                    // MSG_HIDE_EMOJI again.
                    if (emojiView.getVisibility() == VISIBLE) {
                        break;
                    }
                    sendEmptyMessage(MSG_DISPLAY_EMOJI);
                    break;
                case MSG_DISPLAY_EMOJI:
                    try {
                        emojiLock.lock();
                        // Takes the head of the queue and starts it. showEmoji makes emojiView
                        // visible, which holds back further displays.
                        String url = pendingEmojis.remove(0);
                        showEmoji(url);
                    } finally {
                        emojiLock.unlock();
                    }
                    break;
                // Timer end for non-WebP emojis: hides the view and posts MSG_HIDE_EMOJI to move
                // to the next one.
                case MSG_HIDE_WEB_EMOJI:
                    removeMessages(MSG_HIDE_WEB_EMOJI);
                    emojiView.setVisibility(GONE);
                    sendEmptyMessage(MSG_HIDE_EMOJI);
                    break;

            }
        }
    };

    /**
     * Empty or null URLs are ignored. Any other URL, duplicates included, is appended and a queue
     * check is posted, so it plays at once if nothing is showing and later otherwise.
     */
    public void enqueueEmoji(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }


        if (pendingEmojis == null) {
            pendingEmojis = new ArrayList<>();
        }

        pendingEmojis.add(url);

        emojiHandler.sendEmptyMessage(MSG_HIDE_EMOJI);
    }


    /**
     * Fills the whole seat from one room entry, showing the ticket value as the score. A gender
     * code of 2, of 1, or any other value selects one of three badge colours and voice animation
     * backgrounds, each badge with an 8 dp corner radius.
     */
    public void bindGuest(boolean isHost, ChatRoomResp.ChatRoomData data) {
        hostLabelView.setVisibility(isHost ? VISIBLE : GONE);
        nickView.setText(data.nick);
        scoreView.setText(formatScore(data.ticket));

        int radius = DisplayUtils.dpToPx(getContext(), 8.0f);
        switch (data.gender) {
            case 2:
                scoreLayout.setBackground(AppUtils.createRoundRectDrawable(getResources().getColor(R.color.color_e5ff42bb), radius));
                animView.setBackgroundResource(R.drawable.bg_party_guest_voice_anim_girl);
                break;
            case 1:
                scoreLayout.setBackground(AppUtils.createRoundRectDrawable(getResources().getColor(R.color.color_e638c0ff), radius));
                animView.setBackgroundResource(R.drawable.bg_party_guest_voice_anim_boy);
                break;
            default:
                scoreLayout.setBackground(AppUtils.createRoundRectDrawable(getResources().getColor(R.color.color_e69d9dc1), radius));
                animView.setBackgroundResource(R.drawable.bg_party_guest_voice_anim_unknow);
                break;
        }
        portraitView.setPortrait(data.gender, data.portrait);
        updateMuteState(data.isMute(), data.uid);
        if (data.mePetCharm > 0) {
            mePetView.setVisibility(VISIBLE);
            mePetView.setData(false, data.petDressList);
        } else {
            mePetView.setVisibility(GONE);
        }

        // Uses the same frame rule as loadFrame: the frame is shown only for a positive frameId
        // whose frame item exists and has a non-empty pic2; otherwise it is hidden.
        if (data.frameId > 0) {
            FrameItem frameItem = EmojiPoolManager.getInstance().getFrameItem(data.frameId);
            if (frameItem != null && !TextUtils.isEmpty(frameItem.getPic2())) {
                ImageLoader.with(frameView).load(frameItem.getPic2());
                frameView.setVisibility(VISIBLE);
            } else {
                frameView.setVisibility(GONE);
            }
        } else {
            frameView.setVisibility(GONE);
        }
    }

    public View getVoiceAnimView() {
        return animView;
    }

    /**
     * Scales the pet 2.16 times and shifts it by half its width on both X and Y over 300 ms; a 100
     * px wide pet moves by -50 px on each axis. zoomPetOut is posted for 700 ms later, which
     * leaves the enlarged pet still for about 400 ms.
     */
    public void zoomPetIn() {
        if (mePetView != null) {
            float x = -mePetView.getWidth() * 0.5f;
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mePetView, "scaleX", 1.0f, 2.16f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mePetView, "scaleY", 1.0f, 2.16f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mePetView, "translationX", 0, x);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(mePetView, "translationY", 0, x);
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.play(animator1).with(animator3).with(animator2).with(animator4);
            animationSet.setDuration(300);
            animationSet.start();
            mePetView.postDelayed(()->zoomPetOut(),700);
        }
    }

    /**
     * Animates back to scale 1 and zero offset. It starts from the current translationX for both
     * axes and from the 2.16 scale that zoomPetIn sets.
     */
    public void zoomPetOut() {
        if (mePetView != null) {
            float x = mePetView.getTranslationX();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mePetView, "scaleX", 2.16f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mePetView, "scaleY", 2.16f, 1.0f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mePetView, "translationX", x, 0);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(mePetView, "translationY", x, 0);
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.play(animator1).with(animator2).with(animator3).with(animator4);
            animationSet.setDuration(300);
            animationSet.start();
        }
    }

    /**
     * Restores the badge to the same colour as the default gender case in bindGuest and resets the
     * portrait. The null checks let this run after the bindings are cleared.
     */
    public void resetScoreBackground() {
        if (scoreLayout != null) {
            scoreLayout.setBackground(AppUtils.createRoundRectDrawable(getResources().getColor(R.color.color_e69d9dc1), DisplayUtils.dpToPx(getContext(), 8.0f)));
        }
        if (portraitView != null){
            portraitView.resetViews();
        }
    }

    public void setGiftIconVisible(boolean visible){
        giftIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Removing all handler messages stops pending displays and timers. The queue itself is kept,
     * so the next enqueueEmoji resumes from its head.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        emojiHandler.removeCallbacksAndMessages(null);
        emojiView.setVisibility(GONE);
    }

    /**
     * Updates only the frame, with the same rule that bindGuest applies.
     */
    public void loadFrame(int frameId) {
        if (frameId>0){
            FrameItem frameItem = EmojiPoolManager.getInstance().getFrameItem(frameId);
            if (frameItem!=null&&!TextUtils.isEmpty(frameItem.getPic2())){
                ImageLoader.with(frameView).load(frameItem.getPic2());
                frameView.setVisibility(VISIBLE);
            }else {
                frameView.setVisibility(GONE);
            }
        }else {
            frameView.setVisibility(GONE);
        }
    }

    /**
     * Skips the update when scoreView is null, as it is after the binding is cleared.
     */
    public void setScore(long score) {
        if (scoreView == null) {
            return;
        }
        scoreView.setText(formatScore(score));
    }

    public void setGiftIcon(int resId) {
        giftIconView.setBackgroundResource(resId);
    }
}
