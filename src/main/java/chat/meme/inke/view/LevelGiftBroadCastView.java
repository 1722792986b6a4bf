/*
 * Shows queued level-up gift notices one at a time as a banner with a portrait and a coloured
 * message. enqueue adds to a queue and, when the view is not visible, posts MSG_SHOW_NEXT to a
 * Handler on the constructing thread's looper; that message polls one entry, fades it in and
 * schedules MSG_FADE_OUT five seconds later. The fade-out animator's end listener posts
 * MSG_SHOW_NEXT again, so the cycle repeats until the queue is empty, when the view is hidden and
 * MSG_STOP clears pending messages. Visibility is the shared flag that tells enqueue whether the
 * cycle is already running.
 */
package chat.meme.inke.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import java.util.concurrent.LinkedBlockingQueue;

import ludoking.chat.R;

public class LevelGiftBroadCastView extends RelativeLayout {
  /**
   * Unbounded FIFO of pending notices, so offer never blocks.
   */
  private LinkedBlockingQueue<GiftSenderInfo> queue = new LinkedBlockingQueue<>();

  private MeMeDraweeView portraitView;
  private MarqueeTextView senderInfoView;

  private ValueAnimator fadeInAnimator;
  private ValueAnimator fadeOutAnimator;

  private int MSG_SHOW_NEXT = 111;
  private int MSG_STOP = 112;
  private int MSG_FADE_OUT = 113;

  private final int highlightColor;

  private Handler messageHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (msg.what == MSG_SHOW_NEXT) {
        messageHandler.removeMessages(MSG_FADE_OUT);
        // On an empty queue hideView posts MSG_STOP, which is handled before the delayed fade-out
        // posted below and removes it; poll then returns null and showGift returns at once.
        if (queue.isEmpty()) {
          hideView();
        }
        final GiftSenderInfo info = queue.poll();
        showGift(info);
        // Each notice stays 5000 ms before the 300 ms fade-out starts, so one takes about 5300 ms
        // before the next is shown.
        sendEmptyMessageDelayed(MSG_FADE_OUT, 5000L);
        return;
      }

      if (msg.what == MSG_FADE_OUT) {
        messageHandler.removeMessages(MSG_FADE_OUT);
        startFadeOut();
        return;
      }

      if (msg.what == MSG_STOP) {
        messageHandler.removeCallbacksAndMessages(null);
        return;
      }
    }
  };

  public LevelGiftBroadCastView(Context context) {
    this(context, null);
  }

  public LevelGiftBroadCastView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LevelGiftBroadCastView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setLayerType(LAYER_TYPE_SOFTWARE, null);

    // Colour for the sender-name and gift-title spans, except for invisible senders, whose name
    // uses the noble colour.
    highlightColor = Color.parseColor("#ffedbb");

    // Animates this view's alpha property; showGift sets alpha to 0 before starting it so every
    // notice begins fully transparent.
    fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1);
    fadeInAnimator.setDuration(400L);

    fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
    fadeOutAnimator.addListener(
        new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            // Ending the fade-out is what advances the queue; while the view is visible, nothing
            // else posts MSG_SHOW_NEXT.
            messageHandler.sendEmptyMessage(MSG_SHOW_NEXT);
          }
        }
    );
    fadeOutAnimator.setDuration(300L);
  }

  /**
   * Setting GONE lets the next enqueue restart the cycle, since enqueue posts only when the view
   * is not VISIBLE.
   */
  private synchronized void hideView() {
    setVisibility(GONE);
    messageHandler.sendEmptyMessage(MSG_STOP);
  }

  private synchronized void startFadeOut() {
    if (fadeOutAnimator != null) {
      fadeOutAnimator.start();
    }
  }

  private synchronized void showGift(GiftSenderInfo info) {
    if (info == null) {
      return;
    }
    if (getVisibility() != VISIBLE) {
      setVisibility(VISIBLE);
    }

    setAlpha(0f);

    // Portrait
    final boolean isBaron = NobleUtils.isInvisible(info.invisible);
    if (isBaron) {
      ImageLoader.with(portraitView).load(NobleUtils.getInvisibleAvatarUrl());
    } else {
      if (TextUtils.isEmpty(info.userPortrait)) {
        portraitView.setImageResource(R.drawable.default_cover);
      } else {
        ImageLoader loader = ImageLoader.with(portraitView);
        loader.placeholder(R.drawable.default_cover);
        loader.load(info.userPortrait);
      }
    }

    // Message
    SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getResources().getString(R.string.upgradegift_Congratulations));
    // The message is the congratulation text, a spaced name span, a connecting text, a spaced
    // gift-title span and a closing text; each span starts before its leading space, so the spaces
    // share its colour.
    int start = builder.length();
    if (isBaron) {
      builder.append(" ")
          .append(getContext().getResources().getString(R.string.noble_hidesetting_nickname))
          .append(" ");
      int end = builder.length();
      builder.setSpan(new ForegroundColorSpan(NobleUtils.getNobleNameColor(getContext())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      builder.append(" ")
          .append(info.userName)
          .append(" ");
      int end = builder.length();
      builder.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    builder.append(getContext().getResources().getString(R.string.upgradegift_de));
    start = builder.length();

    builder.append(" ")
        .append(info.giftTitle)
        .append(" ");
    int end = builder.length();
    builder.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    builder.append(getContext().getResources().getString(R.string.upgradegift_upgrade));
    senderInfoView.showTextWithDelay(SpannableString.valueOf(builder), MarqueeTextView.MarqueeAction.Marquee_While_Incomplete_Display, 1000L);

    // Begin fade in animation
    fadeInAnimator.start();
  }

  /**
   * Append animation info to the queue, start the display loop if not displayed.
   * @param info animation info
   */
  public synchronized void enqueue(GiftSenderInfo info) {
    // LinkedBlockingQueue.offer throws NullPointerException for a null entry.
    queue.offer(info);

    // While shown, the running loop picks up the queued item after the current one fades out
    if (getVisibility() == VISIBLE) return;
    messageHandler.sendEmptyMessage(MSG_SHOW_NEXT);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    messageHandler.sendEmptyMessage(MSG_STOP);
    // Clears any pending MSG_SHOW_NEXT and delayed MSG_FADE_OUT at once.
    messageHandler.removeCallbacksAndMessages(null);
    // The loop is stopped, so GONE lets the next enqueue start it again.
    setVisibility(GONE);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Children are inflated here rather than in the constructor, so portraitView and
    // senderInfoView stay null unless this view is inflated from XML.
    LayoutInflater.from(getContext()).inflate(R.layout.layout_level_gift_broadcast, this, true);

    portraitView = (MeMeDraweeView) findViewById(R.id.user_portrait);
    senderInfoView = (MarqueeTextView) findViewById(R.id.sender_info);

    // Max width is the value returned for getScreenDimension(true) less 46 dp and 20 dp; for 1080
    // px at density 3 that is 1080 − 138 − 60 = 882 px.
    int textViewMaxWidth = DisplayUtils.getScreenDimension(true)
        - DisplayUtils.dpToPx(getContext(), 46.0f)
        - DisplayUtils.dpToPx(getContext(), 20.0f);
    senderInfoView.setMaxWidth(textViewMaxWidth);
  }
}
