/*
 * Plays a full-screen animated WebP entrance effect, optionally with a nickname banner. It is
 * launched through start2, whose extras readIntentExtras reads back in onCreate. enterType 8 or 9
 * selects a layout that adds a second animated text background behind the nickname. When an
 * animation starts, WebpAnimListener hides the spinner and, unless isSingleWebp, shows the banner
 * and schedules message 123 on animHandler, which reloads the images and so loops the effect.
 * enterType is static and shared by every instance, so a generation counter decides which instance
 * may clear it.
 */
package chat.meme.inke.profile.pretty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.image.AnimationAdapter;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import ludoking.chat.R;

public class BigWebPActivity extends BaseActivity {

    @BindView(R.id.webp_show_view)
    MeMeDraweeView webpShowView;
    @BindView(R.id.webp_loading_view)
    ProgressBar webpLoadingView;

    @BindView(R.id.item_pretty_enter_act)
    View exclusiveView;

    String webpUrl;
    String bottomTextBgUrl;
    String nickName;
    boolean isSingleWebp;
    /**
     * Milliseconds from animation start until the replay (newcomer types) or the banner fade-out
     * (other types); the default is 5000.
     */
    long animTime;
    MeMeDraweeView textBgView;

    /** 8 and 9 are the newcomer entrance types */
    public static int enterType = 0;
    /**
     * Counts instances created; each takes the next value in readIntentExtras.
     */
    private static int enterTypeGeneration;
    /**
     * Example: screen A takes 1, then screen B takes 2; destroying A compares 1 with 2 and leaves
     * B's enterType in place.
     */
    private int ownGeneration;
    /**
     * Delay before the banner fades in for non-newcomer types; the default is 600 ms.
     */
    private int textDelayMs;

    private void readIntentExtras() {
        webpUrl = getIntent().getStringExtra("webpUrl");
        nickName = getIntent().getStringExtra("nickName");
        // Defaults to true, which skips the banner and the replay loop.
        isSingleWebp = getIntent().getBooleanExtra("isSingleWebp", true);
        animTime = getIntent().getLongExtra("animTime", 5000);

        enterType = getIntent().getIntExtra("enterType", 0);
        ownGeneration = ++enterTypeGeneration;
        bottomTextBgUrl = getIntent().getStringExtra("bottomTextBgUrl");
        textDelayMs = getIntent().getIntExtra("textDelayMs", 600);
    }

    private boolean isNewcomerType() {
        return enterType == 8 || enterType == 9;
    }

    /**
     * Every key written here must match a key in readIntentExtras, or the activity falls back to
     * that key's default.
     */
    public static void start2(Context context, String webpUrl, String nickName, boolean isSingleWebp, long animTime,
                              String bottomTextBgUrl, int enterType, int textDelayMs) {
        Intent intent = new Intent(context, BigWebPActivity.class);
        intent.putExtra("webpUrl", webpUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("isSingleWebp", isSingleWebp);
        intent.putExtra("animTime", animTime);

        intent.putExtra("enterType", enterType);
        intent.putExtra("bottomTextBgUrl", bottomTextBgUrl);
        intent.putExtra("textDelayMs", textDelayMs);
        context.startActivity(intent);
    }

    @OnClick(R.id.webp_close_view)
    public void onClickCloseWebp() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // The layout has to be chosen before ButterKnife.bind, because the bound views come from
        // it; outside types 8 and 9, textBgView stays null.
        if (isNewcomerType()) {
            setContentView(R.layout.activity_big_newcomer_webp);
            textBgView = findViewById(R.id.text_bg_webp);
        } else {
            setContentView(R.layout.activity_big_webp);
        }
        setTranslucentStatusBar();
        DisplayUtils.setImmersiveMode(this);
        setStatusBarPadding(false);
        ButterKnife.bind(this);

        loadWebp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // enterType is static and outlives this instance, so it is reset to 0 just below when no
        // later screen has set it.
        if (animHandler != null)
            animHandler.removeCallbacksAndMessages(null);
        //关掉
        if (ownGeneration == enterTypeGeneration)
            enterType = 0;
        // Cancels any banner fade still running, so it does not go on after the screen is gone.
        exclusiveView.clearAnimation();
        exclusiveView.animate().cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DisplayUtils.setImmersiveMode(this);
        }
    }

    public void loadWebp() {
        // With no URL nothing is loaded and no listener is set, so the banner and the loop never
        // start.
        if (TextUtils.isEmpty(webpUrl)) return;
        webpLoadingView.setVisibility(View.VISIBLE);
        if (!isSingleWebp) {
            // 168 dp is the width shared by the nickname and the "into room" label; 168 dp at
            // density 3 gives 504 px.
            setupNickView(exclusiveView, DisplayUtils.dpToPxDefault(168f));
        }

        ImageLoader webpLoader = ImageLoader.with(webpShowView);
        webpLoader.setControllerListener(new WebpAnimListener());
        webpLoader.load(webpUrl);

        // Without a text background only the main image is loaded, even for newcomer types.
        if (TextUtils.isEmpty(bottomTextBgUrl)) {
            return;
        }

        if (null != textBgView) {
            ImageLoader textBgLoader = ImageLoader.with(textBgView);
            textBgLoader.setControllerListener(new WebpAnimListener());
            textBgLoader.load(bottomTextBgUrl);

            // Repeats the banner setup so the nickname is filled in here even when isSingleWebp
            // skipped it above.
            setupNickView(exclusiveView, DisplayUtils.dpToPxDefault(168f));
        }

    }

    private class WebpAnimListener extends BaseControllerListener {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (animatable != null) {
                AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                // Fires again on every reload from message 123, so each loop gets a fresh start
                // callback.
                animatedDrawable.setAnimationListener(new AnimStartListener());
            }
        }

        private class AnimStartListener extends AnimationAdapter {
            @Override
            public void onAnimationStart(AnimatedDrawable2 drawable) {
                super.onAnimationStart(drawable);
                webpLoadingView.setVisibility(View.GONE);
                if (!isSingleWebp) {
                    if (isNewcomerType()) {
                        exclusiveView.setVisibility(View.VISIBLE);
                        // Both the main image and the text background can reach this line, queuing
                        // two messages 123 with the same delay; handleMessage drops the extra one.
                        animHandler.sendEmptyMessageDelayed(123, animTime);
                    } else {
                        exclusiveView.setAlpha(0f);
                        exclusiveView.setVisibility(View.VISIBLE);
                        exclusiveView.animate().cancel();
                        // Fades the banner in over 400 ms after textDelayMs, for example fully
                        // visible at 1000 ms with the 600 ms default.
                        exclusiveView.animate()
                                .alpha(1f)
                                .setDuration(400)
                                .setStartDelay(textDelayMs)
                                .start();
                        // Clears any earlier fade runnable or message 123, so at most one fade-out
                        // is pending.
                        animHandler.removeCallbacksAndMessages(null);
                        animHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Freezes the animation, fades the banner out over 200 ms, and
                                // only after that fade ends posts message 123 at once to reload
                                // and replay.
                                drawable.stop();
                                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                                aa.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        exclusiveView.setVisibility(View.GONE);
                                        exclusiveView.clearAnimation();
                                        exclusiveView.animate().cancel();
                                        animHandler.sendEmptyMessageDelayed(123, 0);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                aa.setDuration(200);
                                exclusiveView.startAnimation(aa);
                            }
                        }, animTime);
                    }
                }
            }
        }
    }

    /**
     * Measures the label at its natural size and caps the nickname at what is left, e.g. 504 px
     * minus a 150 px label leaves 354 px.
     */
    private void setupNickView(View exclusiveView, int width) {
        TextView nickTvel = exclusiveView.findViewById(R.id.item_enter_nick_tv);
        TextView intoWord = exclusiveView.findViewById(R.id.item_enter_inroom);
        // Under UNSPECIFIED the size argument is ignored, so the label reports its full
        // unconstrained width.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        intoWord.measure(w, w);
        nickTvel.setMaxWidth(width - intoWord.getMeasuredWidth());
        nickTvel.setText(nickName);
    }

    /**
     * Created with the constructing thread's looper, so handleMessage and the posted fade runnable
     * run on that thread.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123) {
                // Removes a second pending 123, so one cycle triggers only one reload.
                animHandler.removeMessages(123);
                if (!isSingleWebp) {
                    ImageLoader webpLoader = ImageLoader.with(webpShowView);
                    webpLoader.setControllerListener(new WebpAnimListener());
                    webpLoader.load(webpUrl);
                    if (isNewcomerType() && null != textBgView) {
                        ImageLoader textBgLoader = ImageLoader.with(textBgView);
                        textBgLoader.setControllerListener(new WebpAnimListener());
                        textBgLoader.load(bottomTextBgUrl);
                    }
                }
            }
        }
    };
}
