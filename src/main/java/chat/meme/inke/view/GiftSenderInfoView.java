/*
 * A fading banner that shows either who sent a gift or a plain text message in a marquee text
 * view. showGiftSender fills the avatar, an optional border image and a coloured spannable line.
 * showSendInfo and its two wrappers show text with a notify icon instead of the avatar. Both paths
 * fade the view in with inAnimator, and startExitAnimation fades it out with outAnimator and hides
 * it. senderInfo is kept only for gift banners, so only they open the sender's user card on click.
 * The child views are found in onFinishInflate, so every show call needs the view to have been
 * inflated first.
 */
package chat.meme.inke.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class GiftSenderInfoView extends RelativeLayout implements View.OnClickListener {

    private MeMeDraweeView portraitView;
    // 粉丝标签
    private MeMeDraweeView borderView;
    private ImageView notifyIcon;
    private MarqueeTextView infoText;

    /**
     * Set by showGiftSender and cleared by showSendInfo; onClick reads it to pick the user whose
     * card to show.
     */
    private GiftSenderInfo senderInfo;

    /**
     * Right padding of the text, 10 dp in pixels, shared by both banner styles.
     */
    private int rightPadding;
    private final int nameColor;

    private ValueAnimator inAnimator;
    private ValueAnimator outAnimator;

    public GiftSenderInfoView(Context context) {
        this(context, null);
    }

    public GiftSenderInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSenderInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        nameColor = Color.parseColor("#feebb9");
        Color.parseColor("#b3ff3636");


        // Fade-in over 400 ms. It makes the view visible when it starts, since a finished fade-out
        // may have left the view GONE.
        inAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
            }
        });
        inAnimator.setDuration(400);


        outAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If a new banner started the fade-in before this fade-out ended, the view stays
                // visible instead of being set GONE.
                if (inAnimator.isRunning()) {
                    Log.i("SenderInfoView", "onAnimationEnd(): inAnimator.isRunning()");
                    return;
                }
                setVisibility(GONE);
            }
        });
        outAnimator.setDuration(300);

        setOnClickListener(this);

        rightPadding = DisplayUtils.dpToPxDefault(10);
    }

    /**
     * Cancels a running fade-in first, so the fade-out does not run against it. Like the show
     * methods, this is synchronized on the view.
     */
    public synchronized void startExitAnimation() {
        if (inAnimator != null) {
            inAnimator.cancel();
        }

        if (outAnimator != null) {
            outAnimator.start();
        }
    }

    public synchronized void showGiftSender(GiftSenderInfo sender) {
        if (sender == null) {
            return;
        }

        senderInfo = sender;

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // Alpha starts at 0 so that the fade-in starts from fully transparent.
        setAlpha(0);

        // For a hidden-identity sender, the noble placeholder avatar and nickname replace the
        // user's own.
        boolean isBaron = NobleUtils.isBaron(sender.invisible);

        // 头像
        if (isBaron) {
            ImageLoader.load(portraitView).setImageRes(NobleUtils.getInvisibleAvatarRes());
        } else {
            if (TextUtils.isEmpty(sender.userPortrait)) {
                portraitView.setImageResource(R.drawable.default_head);
            } else {
                ImageLoader.load(portraitView).placeholder(R.drawable.default_head).url(sender.userPortrait);
            }
        }

        portraitView.setVisibility(VISIBLE);

        notifyIcon.setVisibility(GONE);

        // 文字显示
        final SpannableStringBuilder senderText;

        // Length of the name part; the target and gift-text spans are placed after this offset.
        final int len;

        if (isBaron) {
            senderText = new SpannableStringBuilder(
                    getContext().getResources().getString(R.string.noble_hidesetting_nickname));

            len = senderText.length();
            senderText.setSpan(new ForegroundColorSpan(NobleUtils
                            .getNobleNameColor(getContext())),
                    0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            senderText = new SpannableStringBuilder(sender.userName);

            len = senderText.length();

            senderText.setSpan(new ForegroundColorSpan(nameColor),
                    0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(sender.targetName)) {
            // With a target, the text reads: the name, then the multi_gift3 phrase containing the
            // target name, then the gift title.
            String targetText = getContext().getString(R.string.multi_gift3, sender.targetName);

            senderText.append(targetText);

            // pos is relative to targetText, so it is shifted by len. For example, len 3, pos 5 and a
            // target name of 4 chars give the span 8..12. If pos is 0 or -1, the target is not
            // highlighted.
            int pos = targetText.indexOf(sender.targetName);
            if (pos > 0) {
                senderText.setSpan(new ForegroundColorSpan(0xFFFFC91A),
                        len + pos, len + pos + sender.targetName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            senderText.append(sender.giftTitle);

            int start = senderText.length();

            senderText.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                    start, senderText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {

            // Without a target, the line reads: the name, a space, the gift_sent text and the gift
            // title. Everything after the name is white.
            senderText.append(" ").append(getResources().getText(R.string.gift_sent)).append(sender.giftTitle);
            senderText.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                    len, senderText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // The gift banner passes a 1000 ms delay; the text banner in showSendInfo passes 200 ms.
        infoText.showTextWithDelay(SpannableString.valueOf(senderText),
                MarqueeTextView.MarqueeAction.Marquee_While_Incomplete_Display, 1000);

        infoText.setBackgroundResource(R.drawable.bg_gift_top_tip);


        // Left padding is 23 dp here and 43 dp in showSendInfo, with the same right padding.
        infoText.setPadding(DisplayUtils.dpToPxDefault(23), 0, rightPadding, 0);

        // 粉丝标签显示
        if (!isBaron) {
            // The border image is loaded only when the sender has a valid border; otherwise it is
            // hidden. Clearing the bitmap first drops the previous sender's image while the new
            // one loads.
            if ((sender.border != null) && sender.border.valid()) {
                borderView.setImageBitmap(null);
                ImageLoader.loadScaled(borderView, ScalingUtils.ScaleType.FIT_XY).url(sender.border.url2);
                borderView.setVisibility(VISIBLE);
            } else {
                borderView.setVisibility(GONE);
            }
        }

        inAnimator.start();
    }

    public synchronized void showMessage(CharSequence text) {
        showMessageWithListener(text, null);
    }

    /**
     * 显示一个文字消息
     */
    public synchronized void showMessageWithListener(CharSequence text, MarqueeTextView.MarqueeListener listener) {

        // Plain messages pass a marquee repeat count of 1 and the same marquee action as the gift
        // banner.
        showSendInfo(text, listener,
                1, MarqueeTextView.MarqueeAction.Marquee_While_Incomplete_Display);
    }

    public synchronized void showSendInfo(CharSequence text, MarqueeTextView.MarqueeListener listener,
                                          int marqueeRepeatLimit,
                                          MarqueeTextView.MarqueeAction action) {
        // Cancelling the fade-out still calls its end listener, which may set the view GONE while
        // no fade-in is running. The visibility check at the end of this method makes it visible
        // again.
        if (outAnimator != null) {
            outAnimator.cancel();
            Log.i("SenderInfoView", "showSendInfo: outAnimator.cancel()");
        }

        // No sender is kept, so clicks on a text banner do nothing.
        senderInfo = null;

        infoText.setMarqueeListener(listener);

        infoText.setMarqueeTextTimes(marqueeRepeatLimit);

        infoText.showTextWithDelay(text, action, 200);

        inAnimator.start();

        infoText.setPadding(DisplayUtils.dpToPxDefault(43), 0, rightPadding, 0);

        infoText.setBackgroundResource(R.drawable.bg_gift_top_tip3);

        portraitView.setVisibility(GONE);

        borderView.setVisibility(GONE);

        notifyIcon.setVisibility(VISIBLE);

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // Only gift banners have a sender; the posted event asks for that user's card.
        if (senderInfo != null) {
            ShowUserCardEvent ev = new ShowUserCardEvent(senderInfo.uid, true);
            EventBus.getDefault().post(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops both fades when the view leaves the window.
        if (inAnimator != null) {
            inAnimator.cancel();
        }

        if (outAnimator != null) {
            outAnimator.cancel();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the child layout and attaches it to this view, then looks up the parts the show
        // methods use.
        LayoutInflater.from(getContext()).inflate(R.layout.gift_sender_info_view, this, true);

        portraitView = (MeMeDraweeView) findViewById(R.id.user_portrait);
        // 粉丝标签
        borderView = (MeMeDraweeView) findViewById(R.id.iv_fans_border);
        infoText = (MarqueeTextView) findViewById(R.id.sender_info);
        notifyIcon = (ImageView) findViewById(R.id.icon_notify_iv);

        // Text width is capped at the screen's short side minus 2 × 84 dp and 53 dp. For example,
        // a 1080 px short side where 84 dp is 252 px and 53 dp is 159 px leaves 417 px.
        final int maxWidth = DisplayUtils.getScreenShortSide() -
                DisplayUtils.dpToPx(getContext(), 84) * 2 - DisplayUtils.dpToPx(getContext(), 53);
        infoText.setMaxWidth(maxWidth);

        // 跑马灯保持距离
        infoText.setDivider(DisplayUtils.dpToPx(getContext(), 40));
    }
}
