/*
 * Shows one operation task (anchor, follow or share) as a progress bar with a "current/upLimit"
 * label and a clickable icon. `setTask` chooses the bar drawable, the default icon and the
 * visibility, then fills in the progress. `updateProgress` can refresh the progress later. A click
 * on the icon either follows the uid returned by `RtmConnectionManager` or starts a share. For
 * Facebook it first asks for publish permission, then posts directly or falls back to the share
 * dialog. While attached to a window the view listens on EventBus and hides the follow task once
 * that uid is followed.
 */
package chat.meme.inke.operate_activity.sports_meet;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.fenvonor.meme.common.BaseApplication;

import util.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view acts as its own click handler, wrapped in a throttle on the right icon.
 */
public class OpFollowProgressView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.op_follow_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.op_follow_progress_text_view)
    TextView progressTxt;
    @BindView(R.id.op_follow_right_icon)
    MeMeDraweeView rightIcon;

    /**
     * Holds "anchor", "follow" or "share" once set. While it is null or empty, `updateProgress`
     * and `setVisibilityByUids` do nothing.
     */
    private String type;
    /**
     * Set by `setTask` and reset to null by `onFollowedChanged`. `shareTask` and the follow event
     * handler return early while it is null.
     */
    private SportOpExtContent.OpTaskData taskData;

    public OpFollowProgressView(Context context) {
        super(context);
        initView();
    }

    public OpFollowProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.op_follow_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only the Facebook, Wechat and Moments channels do anything. For any other channel, only the
     * Facebook flag is set.
     */
    private void shareTask() {
        if(taskData == null){
            return;
        }
        String shareType = taskData.channel;
        // This flag is set before any channel is checked and is reset to false in
        // `onDetachedFromWindow`.
        ShareUtil.facebookActive = true;

        if("Facebook".equalsIgnoreCase(shareType)) {
            checkPublishPermission();
        } else if("Wechat".equalsIgnoreCase(shareType) || "Moments".equalsIgnoreCase(shareType)) {
            WebShareBean shareBean = new WebShareBean();
            // The WeChat share reuses the task's url, title and description, with an empty fourth
            // argument.
            shareBean.wxshare = new WebShareBean.WxShareInfo(taskData.url, taskData.title, taskData.description, "");
            shareBean.url = taskData.url;
            ShareUtil.shareWebContent(null, shareType, shareBean);
        }
    }

    private void postToFacebook() {
        Logger.debug("has publish permission, post directly");
        // Common query parameters are appended to the task url before it is posted. The dialog
        // path in `shareViaDialog` does the same.
        String link = ShareUrlUtils.appendCommonParams(taskData.url);
        ShareUtil.shareFacebookLink(link, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.debug("publish success");
                // If the toast throws, the share is reported as failed and reportShareOk is
                // skipped.
                try {
                    CustomToast customToast = new CustomToast(getContext(), BaseApplication.getContext().getString(R.string.share_success));
                    customToast.show();
                    ShareUtil.reportShareOk();
                } catch (Exception e) {
                    ShareUtil.resetShareState();
                }
            }

            @Override
            public void onCancel() {
                Logger.debug("publish cancelled");
                ShareUtil.resetShareState();
            }

            @Override
            public void onError(FacebookException error) {
                // The share state is reset first, so it is cleared even if building or showing the
                // toast throws. That exception is swallowed.
                try {
                    ShareUtil.resetShareState();
                    CustomToast customToast = new CustomToast(getContext(), error.getLocalizedMessage());
                    customToast.show();
                    Logger.error("facebook post failed : %s", error.getMessage());
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * The view's context is cast to `Activity`, so this path requires the view to be hosted
     * directly in an `Activity`.
     */
    private void checkPublishPermission() {
        Logger.debug("check publish permission, try to get it");
        CallbackManager callbackManager = ShareUtil.getCallbackManager();
        Collection<String> permissions = new ArrayList<>();
        permissions.add("publish_actions");
        ShareUtil.loginWithFacebook((Activity) getContext(), permissions, callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.debug("request permission returned");
                // The permission check runs only after the login flow returns. If publish rights
                // were not granted, the user gets the interactive share dialog instead of a direct
                // post.
                if (ShareUtil.hasFacebookPermission("publish_actions")) {
                    postToFacebook();
                } else {
                    shareViaDialog();
                }
            }

            @Override
            public void onCancel() {
                Logger.debug("request permission cancelled");
                ShareUtil.resetShareState();
            }

            @Override
            public void onError(FacebookException error) {
                Logger.debug("request permission error = %s", error.getLocalizedMessage());
                ShareUtil.resetShareState();
            }
        });
    }

    private void shareViaDialog() {
        CallbackManager callbackManager = ShareUtil.getCallbackManager();
        String link = ShareUrlUtils.appendCommonParams(taskData.url);
        ShareUtil.shareLinkToFacebook((Activity) getContext(), link, null, null, callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                try {
                    CustomToast customToast = new CustomToast(getContext(), BaseApplication.getContext().getString(R.string.share_success));
                    customToast.show();
                    ShareUtil.reportShareOk();
                } catch (Exception e) {
                    ShareUtil.resetShareState();
                }
            }

            @Override
            public void onCancel() {
                Logger.debug("share cancelled");
                ShareUtil.resetShareState();
            }

            @Override
            public void onError(FacebookException error) {
                try {
                    ShareUtil.resetShareState();
                    CustomToast customToast = new CustomToast(getContext(), error.getLocalizedMessage());
                    customToast.show();
                    Logger.error("facebook shared failed : %s", error.getMessage());
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * The type and task are stored before the null check, so a later event or click still sees the
     * type even when the view is hidden.
     */
    public void setTask(String type, SportOpExtContent.OpTaskData taskData) {
        this.type = type;
        this.taskData = taskData;
        if (taskData == null) {
            setVisibility(View.GONE);
            return;
        }
        if ("anchor".equals(type)) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.op_anchor_progress_horizontal));
            // A bundled default icon is loaded only when the task has no icon url. A non-empty url
            // is loaded further down, after the progress update.
            if (TextUtils.isEmpty(taskData.icon)) {
                ImageLoader.with(rightIcon, ScalingUtils.ScaleType.CENTER_CROP)
                    .loadResource(R.drawable.op_anchor_icon);
            }
            // The anchor task stays visible unless the current user's uid is in the task's uid
            // list.
            setVisibilityByUids(taskData.getUidList());
        } else if ("follow".equals(type)) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.op_follow_progress_horizontal));
            if (TextUtils.isEmpty(taskData.icon)) {
                ImageLoader.with(rightIcon, ScalingUtils.ScaleType.CENTER_CROP)
                    .loadResource(R.drawable.op_follow_icon);
            }
            // The follow task is always shown and ignores the uid list.
            setVisibility(View.VISIBLE);
        } else if ("share".equals(type)) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.op_share_progress_horizontal));
            if (TextUtils.isEmpty(taskData.icon)) {
                ImageLoader.with(rightIcon, ScalingUtils.ScaleType.CENTER_CROP)
                    .loadResource(R.drawable.op_share_icon);
            }
            String shareType = taskData.channel;
            // The channel is compared without case. A WeChat or Moments share is hidden entirely
            // when WeChat is not installed.
            if(("Wechat".equalsIgnoreCase(shareType) || "Moments".equalsIgnoreCase(shareType))) {
                if (!ShareUtil.isWeChatInstalled()){
                    setVisibility(View.GONE);
                    return;
                }
            }
            setVisibilityByUids(taskData.getUidList());
        } else {
            setVisibility(View.GONE);
            return;
        }
        // This has to run after visibility is decided, because `updateProgress` returns early
        // unless the view is `VISIBLE`.
        updateProgress(taskData);
        if (!TextUtils.isEmpty(taskData.icon)) {
            ImageLoader.with(rightIcon, ScalingUtils.ScaleType.CENTER_CROP)
                .loadUrl(taskData.icon);
        }
        rightIcon.setOnClickListener(new ClickThrottleListener(this));
    }

    /**
     * This method returns without change when there is no type, no task, or the view is not
     * visible. An anchor task with `upLimit` ≤ 0 shows the finished text and a full bar.
     */
    public void updateProgress(SportOpExtContent.OpTaskData taskData) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if(taskData == null) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if ("anchor".equals(type) && taskData.upLimit <= 0) {
            progressTxt.setText(BaseApplication.getContext().getString(R.string.act_finish));
            progressBar.setMax(100);
            progressBar.setProgress(100);
        } else {
            int max = taskData.upLimit;
            if (taskData.current < max) {
                // Until the goal is reached, the bar maximum is stretched so the bar looks short
                // of full. For example, upLimit 10 and current 4 give max (int) 15.5 = 15, so the
                // bar is about 27% full while the label reads "4/10". Once current ≥ upLimit, the
                // max is upLimit and the bar is full.
                max = (int) (max * 1.55);
            }
            progressBar.setMax(max);
            progressBar.setProgress(taskData.current);
            progressTxt.setText(taskData.current + "/" + taskData.upLimit);
        }
    }

    /**
     * A null or empty list makes the view visible. Otherwise the view is hidden only when the
     * current user's uid appears in the list.
     */
    public void setVisibilityByUids(List<Double> uids) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (uids == null || uids.isEmpty()) {
            setVisibility(View.VISIBLE);
            return;
        }
        // The list holds `Double` elements, so the uid is cast to double before `contains`. A
        // boxed `Long` is never equal to a `Double`.
        if (uids.contains((double)PersonalInfoHandler.getUserInfo().getUid())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This guard prevents a second registration if the view is attached again without being
        // detached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        if("follow".equals(type)) {
            // Follows the uid returned by `RtmConnectionManager.getCurrentUid()`, with source
            // "live_room" and no callbacks.
            PersonalInfoHandler.followByParams(new FollowParams(RtmConnectionManager.getCurrentUid(), 1), null, "live_room", null);
        } else if("share".equals(type)) {
            shareTask();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // The Facebook flag set in `shareTask` is cleared, and the EventBus subscription is
        // dropped before the base detach runs.
        ShareUtil.facebookActive = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent flag) {
        // Events are ignored unless this is a visible follow task that still has its task data.
        if (getVisibility() != View.VISIBLE || taskData == null || flag == null) {
            return;
        }
        if (!"follow".equals(type)) {
            return;
        }
        // The event's `time` field is compared with the uid this view follows. Only a confirmed
        // follow of that uid hides the task for good and saves an empty value to the first-follow
        // ids setting.
        if (flag.time == RtmConnectionManager.getCurrentUid()) {
            if (PersonalInfoHandler.isFollowed(flag.time)) {
                taskData = null;
                setVisibility(View.GONE);
                SettingsHandler.saveFirstFollowIds("");
            }
        }
    }
}
