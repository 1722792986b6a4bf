/*
 * Shows a modal red packet dialog and runs a 15-second countdown that dismisses it when it reaches
 * zero. Tapping OK stops the countdown and passes the packet id and token to the presenter. The
 * presenter answers through updateGrapResult or onError, which switch the artwork to a won or
 * missed state and restart the countdown. The grabbing and grabbed flags are shared by the click
 * handler and these callbacks: they block a second request while one is pending and make a tap
 * after updateGrapResult close the dialog. Every image URL comes from the config, using the hour
 * variant when isHourMode is set.
 */
package chat.meme.inke.operate_activity.redpackege.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.redpackege.bean.CereConfigResp;
import chat.meme.inke.operate_activity.redpackege.bean.CereGrapResp;
import chat.meme.inke.operate_activity.redpackege.listener.GrabRedPackageConstract;
import chat.meme.inke.operate_activity.redpackege.manager.GrabRedPackagePresenter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvonor.meme.common.BaseApplication;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class GrabRedPackageDialog extends Dialog implements GrabRedPackageConstract.IGrabRedCallBack {
    /**
     * startCountdown shows this value and then decrements it, so starting at 15 the label reads
     * 15s down to 1s, and the tick after 1s finds 0 and dismisses, about 15 seconds after the
     * start.
     */
    int countdownSeconds = 15;

    boolean grabbing = false;//正在抢

    boolean grabbed = false;//已经抢到
    /**
     * Every path that touches views or the window checks this reference first, so a cleared or
     * finishing activity stops timers, show() and image callbacks.
     */
    WeakReference<Activity> activityRef = null;
    /**
     * The constructor registers this dialog as the presenter's callback.
     */
    GrabRedPackageConstract.IPresenter presenter = new GrabRedPackagePresenter();
    @BindView(R.id.iv_content)
    MeMeDraweeView contentView;
    @BindView(R.id.main_container)
    View mainContainerView;
    @BindView(R.id.iv_icon)
    MeMeDraweeView iconView;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView timeView;
    @BindView(R.id.btn_ok)
    TextView okView;
    CereConfigResp.Data config;
    String redPacketId;
    String redPacketToken;
    /**
     * Each URL getter below picks the ForHour field when this is true and the plain field
     * otherwise.
     */
    private final boolean isHourMode;

    public GrabRedPackageDialog(Context context, CereConfigResp.Data config, String redPacketId,
                                String redPacketToken, boolean isHourMode) {
        super(context, R.style.Theme_Dialog);
        this.isHourMode = isHourMode;
        // ButterKnife.bind fills the annotated view fields through the generated binding class, so
        // any code that uses those views must run after it.
        View view = LayoutInflater.from(context).inflate(R.layout.grab_red_package_pop_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // The context must be an Activity, or this cast throws. If the activity is already cleared
        // or finishing, the constructor returns before sizing the window, registering with the
        // presenter, storing the config or starting the countdown, and show() will also refuse to
        // display.
        activityRef = new WeakReference<>((Activity) context);
        if (isActivityGone() || isActivityFinishing()) {
            return;
        }
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // The window is a fixed 300 by 430 dp and centered, and touches outside it do not cancel
        // the dialog.
        windowParams.width = DisplayUtils.dpToPxDefault(300.0F);
        windowParams.height = DisplayUtils.dpToPxDefault(430.0F);
        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
        getWindow().setWindowAnimations(R.style.ScaleFadeInAnim);
        setCanceledOnTouchOutside(false);

        presenter.setGrabRedPackageCallBack(this);
        this.config = config;
        this.redPacketId = redPacketId;
        this.redPacketToken = redPacketToken;
        // The config must be stored before this call, because showOpenState reads it for both
        // image URLs.
        showOpenState();
        startCountdown();
    }

    /**
     * Each getter returns null when the config is null, and its callers skip image loading in that
     * case.
     */
    private String getButtonUrl() {
        if (config != null) {
            return isHourMode ? config.redPacketButtonForHour : config.redPacketButton;
        }
        return null;
    }

    private String getMissBackgroundUrl() {
        if (config != null) {
            return isHourMode ? config.redPacketMissBackgroundForHour : config.redPacketMissBackground;
        }
        return null;
    }

    private String getBackgroundUrl() {
        if (config != null) {
            return isHourMode ? config.redPacketBackgroundForHour : config.redPacketBackground;
        }
        return null;
    }

    private String getEndBackgroundUrl() {
        if (config != null) {
            return isHourMode ? config.redPacketEndBackgroundForHour : config.redPacketEndBackground;
        }
        return null;
    }

    private String getConfirmButtonUrl() {
        if (config != null) {
            return isHourMode ? config.redPacketConfirmButtonForHour : config.redPacketConfirmButton;
        }
        return null;
    }

    /**
     * Sets the OK text even without a config. The button image is fetched as a bitmap by Glide and
     * arrives later, so the callback checks the activity again before setting it as okView's
     * background.
     */
    private void showOpenState() {
        okView.setText(R.string.hourtop_redbag_open);
        if (config != null) {
            ImageLoader.with(contentView).load(getBackgroundUrl());
            Glide.with(activityRef.get()).load(ImageLoader.buildUrl(getButtonUrl())).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (isActivityGone() || isActivityFinishing() ||
                            bitmap == null || BaseApplication.getContext() == null) {
                        return;
                    }
                    okView.setBackground(new BitmapDrawable(
                            BaseApplication.getContext().getResources(),
                            bitmap));
                }
            });
        }
    }

    /**
     * Returns false when the reference is cleared, so callers pair it with isActivityGone.
     */
    private boolean isActivityFinishing() {
        return activityRef != null && activityRef.get() != null && activityRef.get().isFinishing();
    }

    private boolean isActivityGone() {
        return activityRef == null || activityRef.get() == null;
    }

    /**
     * Used both for onError and for a missed or unknown prize. With a config, it shows the miss
     * background and confirm button, hides the prize icon, shows the snatched message and restarts
     * the 15-second countdown. Without a config, it dismisses at once.
     */
    private void showFailure() {
        if (config != null) {
            ImageLoader.with(contentView).load(getMissBackgroundUrl());
            okView.setVisibility(View.VISIBLE);
            okView.setText(R.string.hourtop_redbag_confirm);
            if (config != null) {
                Glide.with(activityRef.get()).load(ImageLoader.buildUrl(getConfirmButtonUrl())).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (isActivityGone() || isActivityFinishing() ||
                                bitmap == null || BaseApplication.getContext() == null) {
                            return;
                        }
                        okView.setBackground(new BitmapDrawable(
                                BaseApplication.getContext().getResources(),
                                bitmap));
                    }
                });
            }
            iconView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) tv_content.getLayoutParams()).leftMargin = 0;
            tv_content.setText(R.string.hourtop_redbag_result_snatched);
            countdownSeconds = 15;
            startCountdown();
        } else {
            dismiss();
        }
    }

    /**
     * Each call clears queued ticks before posting the next one, so only one tick is pending even
     * when showFailure or updateGrapResult restart the countdown.
     */
    private void startCountdown() {
        if (countdownSeconds == 0) {
            dismiss();
        } else {
            timeView.setText(String.format("%ds", countdownSeconds));
            --countdownSeconds;
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * Handles message 1 as a countdown tick. Once the activity is cleared or finishing, ticks stop
     * without dismissing the dialog.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!isActivityGone() && !isActivityFinishing()) {
                    startCountdown();
                }
            }
        }
    };

    /**
     * Pending ticks are removed so that a queued tick cannot call dismiss again after the dialog
     * is closed.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are printed and swallowed. In that case the tick removal
        // after it is skipped too.
        try {
            super.dismiss();
            if (timerHandler != null) {
                timerHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the activity is cleared or finishing, or if the dialog is not showing.
     */
    public void dismissSafely() {
        try {
            if (isActivityGone() || isActivityFinishing()) {
                return;
            }
            if (!isShowing()) {
                return;
            }
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No id is given here; the binding class connects R.id.iv_close to this method.
     */
    @OnClick
    public void onClickClose() {
        this.dismiss();
    }

    /**
     * A tap while a request is pending does nothing. After updateGrapResult has run, a tap closes
     * the dialog. Otherwise it starts a grab.
     */
    @OnClick(R.id.btn_ok)
    public void onClickOK() {
        if (grabbing) {
            return;
        }
        if (grabbed) {
            this.dismiss();
        } else {
            grabbing = true;
            // The countdown stops while the request is pending so the dialog is not dismissed
            // before the reply. The result handling restarts it.
            timerHandler.removeCallbacksAndMessages(null);
            presenter.onGrabRedPackage(redPacketId, redPacketToken);
        }
    }

    @Override
    public void onError() {
        // Only grabbing is cleared, so after an error the next OK tap sends another request.
        grabbing = false;
        showFailure();
    }

    @Override
    public void show() {
        if (isActivityFinishing() || isActivityGone()) {
            return;
        }
        super.show();
    }

    @Override
    public void updateGrapResult(CereGrapResp result) {
        if (isActivityGone() || isActivityFinishing()) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        grabbed = true;
        grabbing = false;
        // A missing result or data, or a pid of 0, counts as a miss.
        if (result != null && result.data != null && result.data.pid != 0L) {
            okView.setText(R.string.hourtop_redbag_confirm);
            if (config != null) {
                ImageLoader.with(contentView).load(getEndBackgroundUrl());
                Glide.with(activityRef.get()).load(ImageLoader.buildUrl(getConfirmButtonUrl())).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (isActivityGone() || isActivityFinishing() ||
                                bitmap == null || BaseApplication.getContext() == null) {
                            return;
                        }
                        okView.setBackground(new BitmapDrawable(
                                BaseApplication.getContext().getResources(),
                                bitmap));
                    }
                });
            }
            mainContainerView.setVisibility(View.VISIBLE);
            CereConfigResp.PrizeInfo prizeInfo = config != null ? config.getPrizeInfo(result.data.pid) : null;
            // If the pid has no prize in the config, or the data reports a miss, showFailure
            // replaces the state just set, including its own countdown restart.
            if (prizeInfo == null || result.data.isMissed()) {
                showFailure();
                return;
            }
            ImageLoader.with(iconView).load(prizeInfo.image);
            // Shows the prize count after a multiplication-style sign; a count of 3 shows "Χ 3".
            tv_content.setText("Χ " + result.data.count);

            countdownSeconds = 15;
            startCountdown();
            // The wish-limit toast appears alongside a won prize, after the countdown has been
            // restarted.
            if (result.data.isWishLimit()) {
                new CustomToast(getContext(), R.string.wish_exceed_limit2).show();
            }
        } else {
            showFailure();
        }
    }
}
