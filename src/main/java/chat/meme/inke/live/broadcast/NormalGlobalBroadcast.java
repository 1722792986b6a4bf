/*
 * Shows one GlobalBroadcastData as an animated banner inflated from a ViewStub on first use.
 * onDataPeek fills the marquee text and the detail button, from either a plain grabMessage or a
 * gift message built from cached gift data. It then sets the head icon and calls startAnimation
 * with playSeconds in milliseconds. startAnimation creates eight ObjectAnimators and one
 * AnimatorSet once and reuses them, later changing only the start delays that depend on duration.
 * When the set ends or is cancelled, it hides the root, clears running and notifies the callback,
 * which lets the manager dispatch the next item. Clicks on the root are forwarded with the root's
 * tag.
 */
package chat.meme.inke.live.broadcast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.rtm.GlobalBroadcastData;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class NormalGlobalBroadcast extends BroadcastBaseView implements BroadcastViewInterface<GlobalBroadcastData>, View.OnClickListener {

    // 进入到直播间后不会立即inflate
    private ViewStub viewStub;


    /**
     * Set at the start of startAnimation and cleared by the set's end or cancel listener or by
     * reset. The manager reads it through isRunning to decide whether it may dispatch.
     */
    private volatile boolean running;
    /**
     * Duration in ms of the last run, starting at 0; a change means the reused animators need new
     * start delays.
     */
    private long currentDuration;
    private BroadcastCallback callback;

    /**
     * Only keeps the stub; inflation waits for the first onDataPeek.
     */
    public NormalGlobalBroadcast(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.onBroadcastFinish();
        }
    }

    /**
     * Null until inflation. Afterwards it carries the click listener and the tag passed to the
     * callback.
     */
    private View rootView;
    /**
     * These fields are filled by ButterKnife.bind in inflateView and stay null until then.
     */
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.bg_broadcast)
    View bgBroadcast;
    @BindView(R.id.btn_detail)
    TextView btnDetail;
    @BindView(R.id.bg_broadcast_layout)
    View bgBroadcastLayout;
    @BindView(R.id.marquee_textview)
    MarqueeTextView marqueeTextView;


    /**
     * white colors the fixed text and hint colors the sender's nickname.
     */
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.new_reaction_username_color)
    int hint;

    /**
     * Created on the first startAnimation and reused for every later broadcast.
     */
    ObjectAnimator headScaleXAnimator;
    ObjectAnimator headScaleYAnimator;
    ObjectAnimator headTranslateAnimator;
    ObjectAnimator headAlphaAnimator;
    ObjectAnimator bgScaleAnimator;
    ObjectAnimator bgLayoutScaleAnimator;
    ObjectAnimator btnTranslateAnimator;
    ObjectAnimator btnAlphaAnimator;
    AnimatorSet animatorSet;

    /**
     * Does nothing once the stub has been cleared after inflation, or when the stub is detached or
     * has no layout. Inflation therefore happens at most once, and if it never happens, rootView
     * stays null and onDataPeek returns early. The marquee is configured here: at most 240dp wide,
     * a 20dp divider, speed 5, scrolling in from the right.
     */
    private void inflateView() {
        if (viewStub == null || viewStub.getParent() == null || viewStub.getLayoutResource() == 0) {
            return;
        }
        View inflateView = viewStub.inflate();
        viewStub = null;
        rootView = inflateView;
        ButterKnife.bind(this, inflateView);

        marqueeTextView.setMaxWidth(DisplayUtils.dpToPxDefault(240.0F));
        marqueeTextView.setDivider(DisplayUtils.dpToPxDefault(20.0F));
        marqueeTextView.setSpeed(5);
        marqueeTextView.setStartFromRight(true);

        rootView.setOnClickListener(this);
    }

    /**
     * duration is in ms. Example with 5000: the head scales over 0–500 and slides in over 0–1500.
     * The background grows over 500–1500, and the marquee text appears 500ms after that. The
     * button fades and slides in over 700–1500. The layout collapses over 3700–4200 (delay
     * 5000−1300), and the head fades over 4200–5000 (delay 5000−800), which is where the set ends.
     */
    private void startAnimation(long duration) {
        running = true;//设置开始动画的flag
        // Only the two duration-dependent delays need refreshing on reuse; new animators take
        // duration directly.
        boolean needUpdate = duration != currentDuration;
        currentDuration = duration;

        if (headScaleXAnimator == null) {

            headScaleXAnimator = ObjectAnimator.ofFloat(headIcon, "scaleX", 1.2f, 1.f);
            headScaleXAnimator.setDuration(500);
            headScaleYAnimator = ObjectAnimator.ofFloat(headIcon, "scaleY", 1.2f, 1.f);
            headScaleYAnimator.setDuration(500);

        }
        if (headTranslateAnimator == null) {
            // Computed once, so the offset from the first run is reused. For example, a 1080px
            // short side with 30dp at 90px gives 540−90=450px. A zero screen size falls back to
            // 360dp.
            int width = DisplayUtils.getScreenShortSide();
            if (width == 0) width = DisplayUtils.dpToPxDefault(360.0F);
            int offset = width / 2 - DisplayUtils.dpToPxDefault(30.0F);

            // The four values are spread evenly over the 1500ms: the icon holds at offset for the
            // first third, then moves to offset/2 and finally to 0.
            headTranslateAnimator = ObjectAnimator.ofFloat(headIcon, "translationX", offset, offset, offset / 2, 0);
            headTranslateAnimator.setDuration(1500);
        }

        if (headAlphaAnimator == null) {
            headAlphaAnimator = ObjectAnimator.ofFloat(headIcon, "alpha", 1f, 0f);
            headAlphaAnimator.setStartDelay(duration - 800);
            headAlphaAnimator.setDuration(800);
        } else if (needUpdate) {
            headAlphaAnimator.setStartDelay(duration - 800);
        }

        // The start listener restores bgBroadcastLayout to scale 1 and visible, undoing the
        // collapse left by the previous run. The end listener shows whatever text is in the
        // marquee tag. A SpanBuilder is built only at that point.
        if (bgScaleAnimator == null) {
            bgScaleAnimator = ObjectAnimator.ofFloat(bgBroadcast, "scaleX", 0f, 0.6f, 1f);
            bgScaleAnimator.setDuration(1000);
            bgScaleAnimator.setStartDelay(500);
            bgScaleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (marqueeTextView.getTag() != null) {
                        marqueeTextView.setVisibility(View.VISIBLE);
                        if (marqueeTextView.getTag() instanceof SpanBuilder) {
                            marqueeTextView.showTextWithDelay(((SpanBuilder) marqueeTextView.getTag()).build(), MarqueeTextView.MarqueeAction.Always_Marquee, 500);
                        } else if (marqueeTextView.getTag() instanceof CharSequence) {
                            marqueeTextView.showTextWithDelay((CharSequence) marqueeTextView.getTag(), MarqueeTextView.MarqueeAction.Always_Marquee, 500);
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    bgBroadcastLayout.setScaleX(1);
                    bgBroadcastLayout.setVisibility(View.VISIBLE);
                    bgBroadcast.setVisibility(View.VISIBLE);
                }
            });
        }

        // Pivot is set to 10dp at start, so the layout shrinks toward its left edge. The marquee
        // and button are hidden as the collapse begins.
        if (bgLayoutScaleAnimator == null) {
            bgLayoutScaleAnimator = ObjectAnimator.ofFloat(bgBroadcastLayout, "scaleX", 1f, .0f);

            bgLayoutScaleAnimator.setDuration(500);
            bgLayoutScaleAnimator.setStartDelay(duration - 500 - 800);
            bgLayoutScaleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    bgBroadcastLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    bgBroadcastLayout.setPivotX(0 + DisplayUtils.dpToPxDefault(10.0F));
                    super.onAnimationStart(animation);

                    marqueeTextView.setVisibility(View.INVISIBLE);
                    btnDetail.setVisibility(View.INVISIBLE);
                }
            });
        } else if (needUpdate) {
            bgLayoutScaleAnimator.setStartDelay(duration - 500 - 800);
        }

        // The button is made visible only if it has text; otherwise it is GONE, which keeps it
        // hidden for plain messages without a title.
        if (btnAlphaAnimator == null) {
            btnAlphaAnimator = ObjectAnimator.ofFloat(btnDetail, "alpha", 0f, 1f);
            btnAlphaAnimator.setStartDelay(700);
            btnAlphaAnimator.setDuration(800);
            btnAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (!TextUtils.isEmpty(btnDetail.getText())) {
                        btnDetail.setVisibility(View.VISIBLE);
                    } else {
                        btnDetail.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (btnTranslateAnimator == null) {
            btnTranslateAnimator = ObjectAnimator.ofFloat(btnDetail, "translationX", -DisplayUtils.dpToPxDefault(100.0F), 0);
            btnTranslateAnimator.setStartDelay(700);
            btnTranslateAnimator.setDuration(800);
        }

        // The children run in parallel, each with its own delay, so the set ends with the last
        // child. Both end and cancel hide the root, clear running and notify, so a reset also
        // wakes the manager.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(headScaleXAnimator, headScaleYAnimator, headTranslateAnimator, bgScaleAnimator, headAlphaAnimator, bgLayoutScaleAnimator, btnAlphaAnimator, btnTranslateAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    rootView.setVisibility(View.GONE);
                    running = false;//设置动画结束flag
                    notifyFinish();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rootView.setVisibility(View.GONE);
                    running = false;//设置动画结束flag
                    notifyFinish();
                }
            });

        }

        playAnimations();
    }


    /**
     * The schema may be null or empty. A null tag makes the manager ignore clicks on this banner.
     */
    private void applyPlainTag(CharSequence text, String schema) {
        rootView.setTag(schema);
        marqueeTextView.setTag(text);
    }

    /**
     * 创建 marquee TextView 里需要展示的
     */
    private void buildMarqueeText(GlobalBroadcastData data) {
        rootView.setTag(data.toUid);

        GiftItem bigGift = GiftCache.getInstance().getItem(data.giftId);
        SpanBuilder sb = new SpanBuilder();


        //拼装头部
        sb.openSpan(new ForegroundColorSpan(white));
        sb.appendString(StreamingApplication.getMultiLangContext().getString(R.string.act_ceremony_boradcast_to_title));
        sb.closeSpan();


        // Fight text needs the cached gift, its fight flag and a non-null fight result.
        boolean isFight = bigGift != null && bigGift.isFightGift() && bigGift.getFightRes() != null;

        if (isFight) {
            sb.openSpan(new ForegroundColorSpan(white));
            sb.appendString(StreamingApplication.getInstance().getString(R.string.bull_bro1_1));
            sb.appendString(" ");
            sb.closeSpan();
        }

        // 隐身时显示匿名昵称
        if (NobleUtils.isBaron(data.invisible)) {
            int starsColor = NobleUtils.getNobleNameColor(BaseApplication.getContext());
            String username = StreamingApplication.getMultiLangContext().getString(R.string.noble_hidesetting_nickname);
            sb.openSpan(new ForegroundColorSpan(starsColor));
            sb.appendString(username);
            sb.appendString(" ");
            sb.closeSpan();
        } else {
            sb.openSpan(new ForegroundColorSpan(hint));
            sb.appendString(data.fromNickname);
            sb.appendString(" ");
            sb.closeSpan();
        }


        if (data.extraFlag == 1) {
            sb.openSpan(new ForegroundColorSpan(white));
            sb.appendString(StreamingApplication.getMultiLangContext().getString(R.string.goldenegg_broadcast, "", "" + data.toNickname, bigGift == null ? StreamingApplication.getMultiLangContext().getString(R.string.no_name_gift) : bigGift.getTitle()));
            sb.closeSpan();
        } else if (isFight) {
            // The combo gift's title is empty when otherGiftId is not cached.
            GiftItem combo = GiftCache.getInstance().getItem(data.otherGiftId);
            String fightText = StreamingApplication.getInstance().getString(R.string.bull_bro1_2, bigGift.getFightRes() == null ? data.toNickname : bigGift.getFightRes().getOperationName(), bigGift.getTitle(), combo != null ? combo.getTitle() : "");
            sb.openSpan(new ForegroundColorSpan(white));
            sb.appendString(fightText);
            sb.closeSpan();
        } else {
            sb.openSpan(new ForegroundColorSpan(white));
            sb.appendString(StreamingApplication.getMultiLangContext().getString(R.string.act_ceremony_boradcast_to, data.toNickname, data.level + "", bigGift == null ? StreamingApplication.getMultiLangContext().getString(R.string.no_name_gift) : bigGift.getTitle()));
            sb.closeSpan();
        }

        marqueeTextView.setTag(sb);
    }

    /**
     * Resets the state left by the previous run (head alpha ended at 0; the parts ended hidden)
     * before showing the root and starting the set.
     */
    private void playAnimations() {
        if (animatorSet != null) {
            bgBroadcast.setVisibility(View.INVISIBLE);
            btnDetail.setVisibility(View.INVISIBLE);
            marqueeTextView.setVisibility(View.INVISIBLE);
            headIcon.setAlpha(1f);


            rootView.setVisibility(View.VISIBLE);
            animatorSet.start();
        }
    }


    /**
     * An empty grabMessage selects gift mode with a fixed button label. Otherwise the plain text
     * and schema are used, with targetTitleKey as the button label. If inflation failed, this
     * returns without setting running, so the manager sees nothing running. A cachedIndex of -1 or
     * 0 selects the default icon; any other value is used as a drawable id. Example: playSeconds 5
     * starts a 5000ms run.
     */
    @Override
    public void onDataPeek(GlobalBroadcastData data) {
        inflateView();
        if (rootView == null) return;

        // 如果有grabMessage，则优先展示此内容
        if (TextUtils.isEmpty(data.grabMessage)) {
            buildMarqueeText(data);
            if (data.extraFlag == 1) {
                btnDetail.setText(R.string.goldenegg_broadcast_button);
            } else {
                btnDetail.setText(R.string.act_ceremony_click);
            }
        } else {
            applyPlainTag(data.grabMessage, data.schema);
            if (TextUtils.isEmpty(data.targetTitleKey)) {
                btnDetail.setText("");
            } else {
                btnDetail.setText(data.targetTitleKey);
            }

        }

        headIcon.setImageResource(data.cachedIndex == -1 || data.cachedIndex == 0 ? R.drawable.ic_broadcast_head : data.cachedIndex);
        startAnimation(data.playSeconds * 1000);
    }

    @Override
    public void initCallback(BroadcastCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onBroadcastClick(v);
        }
    }

    /**
     * Clears running and hides the root. Cancelling the set then fires its listeners, which call
     * notifyFinish.
     */
    @Override
    public void reset() {
        running = false;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
