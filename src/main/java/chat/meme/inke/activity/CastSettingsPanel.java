/*
 * Drives the pre-broadcast setup screen of a cast activity for three modes chosen by castType: 0
 * gets camera, filter, mirror, group-video and share controls; 1 gets a topic picker with share
 * controls; 2 hands its form to an embedded party fragment. The constructor binds views from the
 * activity's layout and adds the mode's fragments, and after that every button click is routed
 * through the single onClick. Starting a cast builds or receives a StartCastParams, fills in
 * location, stores it in castParams and sets castStarted, then dispatchShare runs the chosen share
 * channel. Subclasses implement onShareFinished, which dispatchShare calls when no channel was
 * chosen and when the LINE share fails or cannot run. Location lookup runs on an AsyncTask that
 * release() cancels.
 */
package chat.meme.inke.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.beauty.BeautyPanelDialog;
import chat.meme.inke.groupchat.listeners.OnGetTopicListener;
import chat.meme.inke.groupchat.model.TopicBean;
import chat.meme.inke.groupchat.ui.GroupChatTopicView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewDialog;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewManager;
import chat.meme.inke.operate_activity.pre_choose.ActChooseDoPresenter;
import chat.meme.inke.operate_activity.pre_choose.PreActivityChooseFragment;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.cast.PartyCastFragment;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.AlipayInstallUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.RandomStringPicker;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.util.UriUtil;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.zendesk.util.StringUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;

import ludoking.chat.R;

import rx.Observer;

import zendesk.commonui.UiConfig;
import zendesk.support.guide.ArticleUiConfig;
import zendesk.support.guide.ViewArticleActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;

/**
 * Base class for cast settings layout management.
 * Supports three cast modes: video, voice, and party.
 */
public abstract class CastSettingsPanel implements View.OnClickListener {

    /**
     * Owning activity: supplies views, resources, the fragment manager, the shared Facebook
     * callbackManager and the statusLoaded flag checked before any cast starts.
     */
    private final CastActivity castActivity;
    
    /**
     * Container found by R.id.set_cast_view; every other view here is looked up inside it, and
     * clicks on its empty area close the beauty panel.
     */
    ConstraintLayout rootView;
    
    View setCastButton;
    TextView locationText;
    View castCloseButton;
    TextView agreementView;
    EditText titleEdit;
    
    /**
     * Made visible only for castType 0 and 1; castPartyContainer is its counterpart for castType
     * 2.
     */
    public View castVideoContainer;
    View shareContainer;
    ImageButton wechatSessionShare, wechatTimelineShare, facebookShare, lineShare, twitterShare;
    
    /**
     * filterButton, cameraButton and mirrorButton are bound only for castType 0, and
     * castPreviewButton only for castType 0 and 2, so in the other modes they stay null.
     */
    ImageButton filterButton, cameraButton, mirrorButton, locationIcon;
    ImageButton castPreviewButton;

    public View castPartyContainer;
    View groupVideoView;
    TextView cbGroupVideo;
    ImageView ivGroupVideo;
    
    /**
     * Topic views are bound only for castType 1, the only mode whose startCast reads the selected
     * topic from here.
     */
    GroupChatTopicView topicView;
    private View topicTitleView;
    
    /**
     * Built once on the first camera switch and reused afterwards, only changing its text and
     * position.
     */
    BubblePopupWindow bubblePopup;
    /**
     * Auto-dismiss delay, in milliseconds, for the camera-facing bubble.
     */
    private final int bubbleDurationMs = 1000;
    
    /**
     * Null until a cast starts; once set, the forecast popup is no longer shown and dispatchShare
     * is allowed to run.
     */
    public StartCastParams castParams;
    /**
     * Set to true by both start paths; the LINE branch of dispatchShare resets it to false when
     * that share cannot be made.
     */
    public boolean castStarted = false;
    /**
     * Administrative-area text from the last location lookup; cleared to null when the user turns
     * location off, and fillLocation ignores it when empty.
     */
    public String location;
    public boolean locationEnabled;
    private AsyncTask<Void, Void, String> locationTask;
    /**
     * Room type for castType 0, set in initVoiceChatControls from the "PK" control payload or 1 <<
     * 6 = 64 as fallback; the other modes never assign it.
     */
    public int roomType;
    /**
     * Loaded from and written back to the "isGroupVideo" streaming preference; only has effect
     * when the "VideoChat" control is open.
     */
    public boolean groupVideoEnabled = false;
    
    /**
     * Mode selector fixed at construction: 0, 1 or 2, compared in most methods to pick a branch.
     */
    private int castType = 0;
    private PartyCastFragment partyFragment;
    private PreActivityChooseFragment actChooseFragment;
    private View setCastTitleLine;
    private View setCastActivityChooseRoot;
    private BeautyPanelDialog beautyDialog;
    public boolean mirrorEnabled;
    /**
     * Selected share channel: 0 none, 1 Facebook, 2 LINE, 3 Twitter, 4 WeChat session, 5 WeChat
     * timeline, 6 and 7 the channels traced as "weibo" and "qq"; the buttons toggle only 1 to 5.
     */
    private int shareType = 0;

    /**
     * Root views are bound first because every mode's setup reads rootView and the location views
     * it binds.
     */
    public CastSettingsPanel(CastActivity castActivity, int castType) {
        this.castActivity = castActivity;
        this.castType = castType;
        bindRootViews();
        // Party mode skips bindFormViews, so title, share and agreement views stay null and the
        // party fragment supplies the params instead.
        if (this.castType == 2) {
            initPreviewControls();
            restoreLocationState();
            castPreviewButton.setVisibility(View.VISIBLE);
            castPartyContainer.setVisibility(View.VISIBLE);
            partyFragment = PartyCastFragment.newInstance();
            // The fragment's start request bypasses startCast; its params and share channel go
            // straight to startCastWith.
            partyFragment.setPartyListener(new OnPartyListener() {
                @Override
                public void onStartCast(StartCastParams params, int shareFlag) {
                    // If the stream status has not loaded, the request is dropped after asking for
                    // a refetch; the user has to press start again.
                    if (!castActivity.statusLoaded) {
                        castActivity.refetchStreamStatus();
                        return;
                    }
                    startCastWith(params, shareFlag);
                }
            });
            // Replacing rather than adding keeps at most one fragment in the container if this
            // panel is built again for the same activity.
            FragmentTransaction transaction = castActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.cast_party_container, partyFragment);
            transaction.commit();
        } else {
            bindFormViews();
            // For castType 0, initVoiceChatControls must run before initChooseFragment, because
            // the chooser reads roomType and groupVideoEnabled that it sets.
            if (this.castType == 0) {
                initPreviewControls();
                bindFilterControls();
                initVoiceChatControls();
            } else if (this.castType == 1) {
                topicView = (GroupChatTopicView) rootView.findViewById(R.id.multi_topic_view);
                topicTitleView = rootView.findViewById(R.id.set_cast_topic_title_tv);
                initTopicPicker(FetchConfigRequest.ConfigKind.KIND_RADIO);
            }
            // The chooser and share setup run for both castType 0 and 1; initShareControls also
            // restores location state for these modes.
            initChooseFragment();
            initShareControls();
            castVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    /** Posts the live link to Facebook directly. */
    private void publishShare(Activity activity) {
        Timber.d("has publish permission, post directly");
        // The share link is the user's live URL plus common query parameters plus the liveRoomType
        // suffix from appendRoomType; shareWithDialog builds it the same way.
        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(LoginSessionManager.getUid());
        shareUrl = appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl));
        
        ShareUtil.shareFacebookLink(shareUrl, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                AnalyticsTracker.traceEventDetailed("live_room_share_success", LoginSessionManager.getUid(), 0L, "fb", "", 0L, "before_live");
                Timber.d("publish success");
            }

            @Override
            public void onCancel() {
                Timber.d("publish cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                // A failure while showing the toast is swallowed so the error callback never
                // throws back into the SDK.
                try {
                    Toast.makeText(activity, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    Timber.e("facebook post failed : %s", error.getMessage());
                } catch (Exception ignored) {
                }
            }
        });
        
        // Marks the cast as started after a direct post, in case this path runs before castStarted
        // was set.
        if (!castStarted) {
            castStarted = true;
        }
    }

    /**
     * Asks Facebook login for "publish_actions", then posts directly if it was granted and falls
     * back to the share dialog if not; cancel and error are only logged.
     */
    private void requestPublishPermission(Activity activity) {
        Timber.d("check publish permission, try to get it");
        Collection<String> permissions = new ArrayList<String>();
        // The shared callbackManager must exist before login, since it is passed to the login call
        // and receives its result.
        ensureShareSession();
        permissions.add("publish_actions");
        ShareUtil.loginWithFacebook(activity, permissions, castActivity.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Timber.d("request permission success");
                if (ShareUtil.hasFacebookPermission("publish_actions")) {
                    publishShare(activity);
                } else {
                    shareWithDialog(activity);
                }
            }

            @Override
            public void onCancel() {
                Timber.d("request permission cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Timber.d("request permission error = %s", error.getLocalizedMessage());
            }
        });
    }

    /** Restore mirror selection state. */
    private void refreshMirrorState() {
        // The back camera always shows the mirror button unselected without touching
        // mirrorEnabled; the front camera reloads the stored flag from the "MirrorInfo" prefs.
        if (isBackCamera()) {
            mirrorButton.setSelected(false);
        } else {
            mirrorEnabled = PrefsManager.getInstance("MirrorInfo").getBoolean("isMirror", false);
            mirrorButton.setSelected(mirrorEnabled);
        }
    }

    /**
     * Writes the current flag to the same "MirrorInfo" key that refreshMirrorState reads;
     * startCast calls it after dispatching the share.
     */
    private void saveMirrorState() {
        PrefsManager.getInstance("MirrorInfo").putBoolean("isMirror", mirrorEnabled);
    }

    private void setMirrorSelected(boolean selected) {
        mirrorButton.setSelected(selected);
    }

    /**
     * Sets all five share buttons to 30% opacity; updateShareButtons then restores full opacity on
     * the selected one.
     */
    private void dimShareButtons() {
        facebookShare.setAlpha(0.3f);
        lineShare.setAlpha(0.3f);
        twitterShare.setAlpha(0.3f);
        wechatSessionShare.setAlpha(0.3f);
        wechatTimelineShare.setAlpha(0.3f);
    }

    /** Shares the live link through the Facebook share dialog. */
    private void shareWithDialog(Activity activity) {
        Timber.d("has no publish permission, share with dialog");
        // Ensures the callbackManager exists, because the dialog share reports its result through
        // it.
        ensureShareSession();
        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(LoginSessionManager.getUid());
        shareUrl = appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl));
        
        ShareUtil.shareLinkToFacebook(activity, shareUrl, null, null, castActivity.callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result sharResult) {
                AnalyticsTracker.traceEventDetailed("live_room_share_success", LoginSessionManager.getUid(), 0L, "fb", "", 0L, "before_live");
                Timber.d("share success");
            }

            @Override
            public void onCancel() {
                Timber.d("share cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                try {
                    Toast.makeText(activity, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    Timber.e("facebook shared failed : %s", error.getMessage());
                } catch (Exception ignored) {
                }
            }
        });
    }

    /** Produce the room-type query suffix. */
    private String appendRoomType(String shareUrl) {
        // Appends the key and then a value chosen by castType: 2 gives "&liveRoomType=4", 0 gives
        // "&liveRoomType=64", and 1 leaves the key with no value.
        shareUrl += "&liveRoomType=";
        
        if (castType == 2) {
            shareUrl += "4";
        } else if (castType != 1) {
            shareUrl += "64";
        }
        return shareUrl;
    }

    /** Adds the pre-cast activity chooser fragment. */
    private void initChooseFragment() {
        // Room type passed to the chooser: 128 for castType 1; for castType 0, 32 when group video
        // is on and "VideoChat" is open, otherwise roomType; 64 for any other mode. These match
        // the values startCast puts in params.roomType.
        int roomTypeForChooser = 64;
        if (castType == 1) {
            roomTypeForChooser = 128;
        } else if (castType == 0) {
            if (groupVideoEnabled && ControlConfigManager.getInstance().isOpen("VideoChat")) {
                roomTypeForChooser = 32;
            } else {
                roomTypeForChooser = roomType;
            }
        }
        
        // The first argument is true for every mode except 0.
        actChooseFragment = PreActivityChooseFragment.newInstance(castType != 0,
                PersonalInfoHandler.getUserInfo().getUid(),
                roomTypeForChooser);
        
        FragmentTransaction t = castActivity.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.set_cast_activity_choose_root, actChooseFragment);
        t.commit();
    }

    /**
     * show=true opens a new BeautyPanelDialog and hides the form; show=false dismisses the current
     * dialog, if any, and brings the form back.
     */
    private void toggleBeautyPanel(boolean show) {
        if (show) {
            beautyDialog = new BeautyPanelDialog();
            beautyDialog.show(castActivity.getSupportFragmentManager(), null);
            // When the dialog is dismissed any other way, this listener runs the hide path so the
            // form controls reappear.
            beautyDialog.setOnDismissListener(di -> toggleBeautyPanel(false));
        } else if (beautyDialog != null) {
            beautyDialog.dismiss();
        }
        
        // The list holds views from every mode; some are null in the current mode, which is why
        // the loop checks for null.
        View[] hiddenWhenOpen = {castCloseButton, locationText, locationIcon,
                filterButton, setCastButton, titleEdit, setCastTitleLine,
                shareContainer, agreementView, groupVideoView, castPreviewButton,
                setCastActivityChooseRoot};
        
        // Fade out when the panel opens, fade in when it closes; the one loaded Animation is
        // started on every affected view.
        int animId = show ? R.anim.fade_out_center : R.anim.fade_in_center;
        Animation anim = AnimationUtils.loadAnimation(castActivity, animId);
        
        for (View view : hiddenWhenOpen) {
            // Views already GONE are left alone, so controls hidden for this mode or region are
            // not made visible when the panel closes.
            if (view != null && view.getVisibility() != View.GONE) {
                view.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                if (anim != null) {
                    view.startAnimation(anim);
                }
            }
        }
    }

    /**
     * Shows a bubble below the camera button naming the new facing: a non-zero facing shows the
     * front-camera text and 0 the back-camera text, the same rule isBackCamera uses.
     */
    private void updateCameraBubble(int cameraFacing) {
        Timber.d("updateCameraBubble facing %d", cameraFacing);
        int[] loc = new int[2];
        // The window position of the button plus its height puts the bubble's top arrow just under
        // the button's bottom edge.
        cameraButton.getLocationInWindow(loc);
        
        if (bubblePopup != null) {
            String text = castActivity.getResources().getString(
                    cameraFacing != 0 ? 
                    R.string.front_camera : R.string.back_camera);
            bubblePopup.setBubbleText(text);
            bubblePopup.showAtLocation(cameraButton, Gravity.NO_GRAVITY, loc[0], 
                    loc[1] + cameraButton.getHeight());
        } else {
            BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(castActivity, R.layout.item_bubble);
            builder.setArrowDirection(ArrowDirection.TOP);
            builder.setAutoDismissMillis(bubbleDurationMs);
            String text = castActivity.getResources().getString(
                    cameraFacing != 0 ? 
                    R.string.front_camera : R.string.back_camera);
            builder.setText(text);
            bubblePopup = builder.showAtLocation2(cameraButton, Gravity.NO_GRAVITY, loc[0], loc[1] + cameraButton.getHeight());
        }
    }

    /**
     * Binds the group-video toggle and shows the camera-side buttons for castType 0, then derives
     * roomType; bindFilterControls must have run first because this method makes those buttons
     * visible.
     */
    private void initVoiceChatControls() {
        groupVideoEnabled = SettingsHandler.getStreamingPreferences().getBoolean("isGroupVideo", false);
        cbGroupVideo = (TextView) rootView.findViewById(R.id.cb_group_video);
        ivGroupVideo = (ImageView) rootView.findViewById(R.id.iv_group_video);
        groupVideoView = rootView.findViewById(R.id.group_video);
        updateGroupVideoState();
        groupVideoView.setOnClickListener(this);
        
        cameraButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        mirrorButton.setVisibility(View.VISIBLE);
        castPreviewButton.setVisibility(View.VISIBLE);
        refreshMirrorState();
        
        // roomType comes from the "sdkVer" payload of the "PK" control, cast to double, formatted
        // and parsed as int. A missing payload, closed control, non-double value or unparsable
        // text all end at 1 << 6 = 64.
        try {
            if (ControlConfigManager.getInstance().isOpen("PK")) {
                Object sdkVersion = ControlConfigManager.getInstance().getPayloadValue("PK", "sdkVer");
                
                if (sdkVersion != null) {
                    roomType = Integer.parseInt(CommonUtils.formatDecimal((double) sdkVersion));
                } else {
                    roomType = 1 << 6;
                }
            } else {
                roomType = 1 << 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
            roomType = 1 << 6;
        }
    }

    /**
     * When "VideoChat" is closed, nothing changes and the preference is not written; when open,
     * the icon and text color follow the flag and the flag is saved.
     */
    private void updateGroupVideoState() {
        if (ControlConfigManager.getInstance().isOpen("VideoChat")) {
            groupVideoView.setVisibility(View.VISIBLE);
            ivGroupVideo.setImageResource(groupVideoEnabled ? 
                    R.drawable.icon_group_voice : R.drawable.icon_group_voice_n);
            // -1 is opaque white (0xFFFFFFFF) for the enabled state; 0x99FFFFFF is the same white
            // with alpha 0x99 for the disabled state.
            cbGroupVideo.setTextColor(groupVideoEnabled ? -1 : 0x99FFFFFF);
            SettingsHandler.getStreamingPreferences().edit().putBoolean("isGroupVideo", groupVideoEnabled).apply();
        }
    }

    /**
     * Reads the stored location switch, starts a lookup only when it is on, and syncs the icon's
     * selected state with it.
     */
    private void restoreLocationState() {
        locationEnabled = SettingsHandler.isLocationConfig();
        if (locationEnabled) {
            startLocating();
        }
        locationIcon.setSelected(locationEnabled);
    }

    /** Flags the cast preview entry as shown. */
    private void markCastPreviewShown() {
        CastPreviewManager.getInstance().setPreviewShown(true);
    }

    /** Shows the forecast hint bubble, at most three times. */
    private void showPreCastPopup() {
        // Skipped once a cast has params or a preview is active.
        if (castParams != null || CastPreviewManager.getInstance().isPreviewActive()) return;
        
        SharedPreferences prefs = SettingsHandler.getSharedPrefsAll();
        int popupCount = prefs.getInt("pre_cast_pop_cnt", 0);
        
        // The counter in "pre_cast_pop_cnt" is raised before showing, so stored counts 0, 1 and 2
        // each show the bubble once and from 3 on it stays hidden.
        if (popupCount < 3) {
            prefs.edit().putInt("pre_cast_pop_cnt", popupCount + 1).apply();
            int[] loc = new int[2];
            castPreviewButton.getLocationInWindow(loc);
            
            BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(castActivity, R.layout.item_bubble);
            builder.setArrowDirection(ArrowDirection.TOP);
            builder.setAutoDismissMillis(5000L);
            builder.setText(castActivity.getResources().getString(R.string.forecast_liveend));
            builder.showAtLocation2(castPreviewButton, 0, loc[0], 
                    loc[1] + castPreviewButton.getHeight());
        }
    }

    /**
     * Resets every icon, dims all five buttons, then restores full opacity only on the button
     * matching shareType.
     */
    private void updateShareButtons() {
        facebookShare.setImageResource(R.drawable.ic_share_facebook);
        lineShare.setImageResource(R.drawable.ic_share_line);
        twitterShare.setImageResource(R.drawable.live_ic_twitter);
        wechatSessionShare.setImageResource(R.drawable.live_ic_wechat_session);
        wechatTimelineShare.setImageResource(R.drawable.live_ic_wechat_timeline);
        
        dimShareButtons();
        
        if (shareType == 1) {
            facebookShare.setAlpha(1.0f);
        } else if (shareType == 2) {
            lineShare.setAlpha(1.0f);
        } else if (shareType == 3) {
            twitterShare.setAlpha(1.0f);
        } else if (shareType == 4) {
            wechatSessionShare.setAlpha(1.0f);
        } else if (shareType == 5) {
            wechatTimelineShare.setAlpha(1.0f);
        } else {
            // Any value outside 1 to 5 is reset to 0 here, so a stored 6 or 7 never survives this
            // method; only startCastWith can hand those channels to dispatchShare.
            shareType = 0;
        }
    }

    /**
     * Runs a lookup off the main thread: starts location updates and returns the administrative
     * area of the last known address, or "" when there is none or a lookup throws.
     */
    @SuppressLint("StaticFieldLeak")
    private void startLocating() {
        // Cancels any earlier unfinished lookup, so only the latest task writes location and
        // locationText.
        cancelLocating();
        locationTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    LocationUtils.startLocationUpdates(castActivity.getApplicationContext());
                    return LocationUtils.getLastAddress() != null ? 
                            LocationUtils.getLastAddress().getAdminArea() : "";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String thoroughfare) {
                super.onPostExecute(thoroughfare);
                Timber.tag("");
                Timber.d("location: %s", thoroughfare);
                // An empty result is stored too, and fillLocation treats an empty location as no
                // location.
                location = thoroughfare;
                locationText.setText(thoroughfare);
                locationText.setTextColor(castActivity.getResources().getColor(R.color.white));
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // While locating, the label shows the "locating" text in the unselected border
                // color and is made visible even if it was GONE.
                locationText.setText(castActivity.getResources().getString(R.string.locating));
                locationText.setTextColor(castActivity.getResources().getColor(R.color.grid_border_unselected));
                locationText.setVisibility(View.VISIBLE);
            }
        };
        locationTask.execute();
    }

    /**
     * Cancels only a task that exists, is not already cancelled and has not finished; after
     * cancel(true) the task's onPostExecute does not run, so a late result does not overwrite the
     * label.
     */
    private void cancelLocating() {
        if (locationTask != null && !locationTask.isCancelled() && 
                locationTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                locationTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Create the Facebook callback session if needed. */
    private void ensureShareSession() {
        // Creates the Facebook callbackManager on the activity only once, so login and share
        // dialog results use the same instance.
        if (castActivity.callbackManager == null) {
            castActivity.callbackManager = ShareUtil.createCallbackManager();
        }
    }

    /**
     * Loads the saved share channel, wires the share buttons and shows each optional channel only
     * when its conditions hold.
     */
    private void initShareControls() {
        setCastButton.setOnClickListener(this);
        shareType = SettingsHandler.getCastShareType();
        facebookShare.setOnClickListener(this);
        twitterShare.setOnClickListener(this);
        wechatSessionShare.setOnClickListener(this);
        wechatTimelineShare.setOnClickListener(this);
        
        // WeChat buttons are made visible only in the China region and when WeChat is installed.
        if (AppHelper.isChinaRegion() && ShareUtil.isWeChatInstalled()) {
            wechatTimelineShare.setVisibility(View.VISIBLE);
            wechatSessionShare.setVisibility(View.VISIBLE);
        }
        
        // LINE gets a click handler only when its package is installed and the region is not
        // China; otherwise its button is GONE.
        if (AlipayInstallUtils.isPackageInstalled(castActivity, "jp.naver.line.android") && 
                !AppHelper.isChinaRegion()) {
            lineShare.setOnClickListener(this);
        } else {
            lineShare.setVisibility(View.GONE);
        }
        
        updateShareButtons();
        restoreLocationState();
        setupAgreementLink();
    }

    /**
     * Loads topics for the user's country with the given config kind and keeps the chosen topic id
     * in settings.
     */
    private void initTopicPicker(FetchConfigRequest.ConfigKind configKind) {
        topicTitleView.setVisibility(View.VISIBLE);
        topicView.setVisibility(View.VISIBLE);
        topicView.loadTopics(PersonalInfoHandler.getUserInfo().country, true, true, configKind);
        topicView.setOnGetTopicListener(new OnGetTopicListener() {
            @Override
            public void onGetTopic(TopicBean topicBean) {
                // A null topic or a key that is not an integer stores topic id 0.
                if (topicBean != null) {
                    try {
                        SettingsHandler.setGroupChatTopicId(Integer.parseInt(topicBean.key));
                    } catch (NumberFormatException e) {
                        SettingsHandler.setGroupChatTopicId(0);
                    }
                } else {
                    SettingsHandler.setGroupChatTopicId(0);
                }
            }
        });
        // Preselects the topic id saved from an earlier choice.
        topicView.setSelectTopic(SettingsHandler.getGroupChatTopicId());
    }

    /** Runs the share flow of the selected channel. */
    private void dispatchShare() {
        // The channel is saved before any check, so the choice is remembered even when nothing is
        // shared.
        SettingsHandler.setCastShareType(shareType);
        
        // With no channel there is nothing to wait for, so onShareFinished runs right away.
        if (shareType == 0) {
            onShareFinished();
            return;
        }
        
        // Without params, or while the activity is finishing, it returns without sharing and
        // without calling onShareFinished.
        if (castParams == null || castActivity.isFinishing()) {
            return;
        }
        
        // The share calls launch UI and toasts, so they run on the main thread; any exception
        // inside is only logged.
        castActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = castActivity;
                try {
                    // Facebook goes through requestPublishPermission, which ends in either a
                    // direct post or the share dialog.
                    if (shareType == 1) {
                        AnalyticsTracker.traceEventDetailed("live_room_share", 0L, 0L, "fb", "", 0L, "before_live");
                        requestPublishPermission(activity);
                    } else if (shareType == 2) {
                        // For LINE, a missing app or a failed share resets castStarted and calls
                        // onShareFinished; a successful share only records the analytics event.
                        if (ShareUtil.isLineInstalled()) {
                            AnalyticsTracker.traceEventDetailed("live_room_share", 0L, 0L, "line", "", 0L, "before_live");
                            String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(LoginSessionManager.getUid());
                            shareUrl = appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl));
                            
                            boolean shared = ShareUtil.shareToLineWithText(castActivity, castActivity.shareText, shareUrl, "");
                            
                            if (!shared) {
                                castStarted = false;
                                onShareFinished();
                            } else {
                                AnalyticsTracker.traceEventDetailed("live_room_share_success", LoginSessionManager.getUid(), 0L, "line", "", 0L, "before_live");
                            }
                        } else {
                            castStarted = false;
                            onShareFinished();
                        }
                    } else if (shareType == 3) {
                        AnalyticsTracker.traceEventDetailed("live_room_share", 0L, 0L, "twitter", "", 0L, "before_live");
                        String shareText = castActivity.getResources().getString(
                                R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
                        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(LoginSessionManager.getUid());
                        String coverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
                        
                        // With a network cover URL the image is saved first and shared by its
                        // local Uri; with a non-network cover the string goes straight to the
                        // share call; with no cover the share carries no image.
                        if (!StringUtils.isEmpty(coverUrl)) {
                            if (UriUtil.isNetworkUri(UriUtil.parseUriOrNull(coverUrl))) {
                                ImageUtils.saveImageForShare(coverUrl, new Observer<Uri>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e);
                                    }

                                    @Override
                                    public void onNext(Uri uri) {
                                        ShareUtil.shareToTwitterByUri(activity, shareText, 
                                                appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), uri);
                                    }
                                });
                            } else {
                                ShareUtil.shareToTwitter(activity, shareText, 
                                        appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), coverUrl);
                            }
                        } else {
                            ShareUtil.shareToTwitter(castActivity, shareText, 
                                    appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), null);
                        }
                    } else if (shareType == 5) {
                        String shareText = castActivity.getResources().getString(
                                R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
                        // Both WeChat branches use the WeChat variant of the share URL and the
                        // current title text, and differ only in the scene.
                        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrlWeChat(LoginSessionManager.getUid());
                        String title = titleEdit.getText().toString();
                        String thumbUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
                        
                        ShareUtil.shareLinkToWeChatWithImageUrl(shareText, title, 
                                appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), thumbUrl, 
                                ShareUtil.WechatScene.TIMELINE);
                    } else if (shareType == 4) {
                        String shareText = castActivity.getResources().getString(
                                R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
                        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrlWeChat(LoginSessionManager.getUid());
                        String title = titleEdit.getText().toString();
                        String thumbUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
                        
                        ShareUtil.shareLinkToWeChatWithImageUrl(shareText, title, 
                                appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), thumbUrl, 
                                ShareUtil.WechatScene.SESSION);
                    } else if (shareType == 7) {
                        // The "qq" branch also uses the WeChat variant of the share URL, and the
                        // "weibo" branch the plain one.
                        AnalyticsTracker.traceEventDetailed("live_room_share", 0L, 0L, "qq", "", 0L, "before_live");
                        String shareText = castActivity.getResources().getString(
                                R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
                        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrlWeChat(LoginSessionManager.getUid());
                        String coverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
                        
                        ShareUtil.shareViaSocialPlatform(castActivity, 
                                appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), shareText, coverUrl, "");
                    } else if (shareType == 6) {
                        AnalyticsTracker.traceEventDetailed("live_room_share", 0L, 0L, "weibo", "", 0L, "before_live");
                        String shareText = castActivity.getResources().getString(
                                R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
                        String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(LoginSessionManager.getUid());
                        String coverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
                        
                        ShareUtil.shareImageToPlatform(castActivity, shareText, "", 
                                appendRoomType(ShareUrlUtils.appendCommonParams(shareUrl)), coverUrl);
                    }
                } catch (Exception e) {
                    Timber.e("doShare error: %s", e.toString());
                }
            }
        });
    }

    /**
     * Subclasses react here when the pre-cast share step is over with no share left in progress.
     */
    protected abstract void onShareFinished();

    /**
     * Location is attached only when it is switched on, the stored text is non-empty and the
     * coordinates are not both 0.0; otherwise location is set to null and the coordinates to 0.0.
     */
    private void fillLocation(StartCastParams params) {
        if (!locationEnabled || TextUtils.isEmpty(location) || 
                (LocationUtils.getLatitude() == 0.0d && LocationUtils.getLongitude() == 0.0d)) {
            params.setLocation(null);
            params.setLatitude(0.0d);
            params.setLongitude(0.0d);
        } else {
            params.setLocation(location);
            params.setLatitude(LocationUtils.getLatitude());
            params.setLongitude(LocationUtils.getLongitude());
        }
    }

    private void hideKeyboard(EditText editText) {
        CommonUtils.hideKeyboard(editText);
    }

    /**
     * Binds the filter, camera and mirror buttons and routes their clicks to onClick; only
     * castType 0 calls this.
     */
    private void bindFilterControls() {
        filterButton = (ImageButton) rootView.findViewById(R.id.btn_startlive_filter);
        cameraButton = (ImageButton) rootView.findViewById(R.id.btn_startlive_camera);
        mirrorButton = (ImageButton) rootView.findViewById(R.id.btn_mirror);
        filterButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
    }

    /**
     * Binds the preview button and marks the preview entry as shown.
     */
    private void initPreviewControls() {
        castPreviewButton = (ImageButton) rootView.findViewById(R.id.btn_cast_preview);
        castPreviewButton.setOnClickListener(this);
        markCastPreviewShown();
        // Waits one second, which lets the button be laid out before showPreCastPopup reads its
        // window position.
        rootView.postDelayed(() -> showPreCastPopup(), 1000L);
    }

    /**
     * Binds the views every mode uses; the root view and the location icon and label all route
     * clicks to onClick.
     */
    private void bindRootViews() {
        rootView = (ConstraintLayout) castActivity.findViewById(R.id.set_cast_view);
        castCloseButton = rootView.findViewById(R.id.cast_close);
        castPartyContainer = rootView.findViewById(R.id.cast_party_container);
        castVideoContainer = rootView.findViewById(R.id.cast_video_container);
        locationText = (TextView) rootView.findViewById(R.id.location);
        locationIcon = (ImageButton) rootView.findViewById(R.id.location_icon);
        rootView.setOnClickListener(this);
        castCloseButton.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        locationText.setOnClickListener(this);
    }

    /**
     * Binds the title and share form used by castType 0 and 1; initShareControls and dispatchShare
     * rely on these fields.
     */
    private void bindFormViews() {
        titleEdit = (EditText) rootView.findViewById(R.id.et_title);
        setCastTitleLine = rootView.findViewById(R.id.set_cast_title_line);
        shareContainer = rootView.findViewById(R.id.share_container);
        wechatSessionShare = (ImageButton) rootView.findViewById(R.id.wechat_session_share);
        wechatTimelineShare = (ImageButton) rootView.findViewById(R.id.wechat_timeline_share);
        facebookShare = (ImageButton) rootView.findViewById(R.id.facebook_share);
        lineShare = (ImageButton) rootView.findViewById(R.id.line_share);
        twitterShare = (ImageButton) rootView.findViewById(R.id.twitter_share);
        setCastButton = rootView.findViewById(R.id.set_cast_button);
        agreementView = (TextView) rootView.findViewById(R.id.agreement_view);
        // The title hint is drawn from the stream_title_hints array each time the form is bound.
        RandomStringPicker picker = new RandomStringPicker(castActivity, R.array.stream_title_hints);
        titleEdit.setHint(picker.pick());
        setCastActivityChooseRoot = rootView.findViewById(R.id.set_cast_activity_choose_root);
    }

    /**
     * Calls the fragment's onDestroy directly and drops the reference, so later back presses and
     * results skip it.
     */
    public void destroyPartyFragment() {
        if (partyFragment != null) {
            partyFragment.onDestroy();
            partyFragment = null;
        }
    }

    /**
     * Builds the legal hint followed by the agreement text in two colors; a tap opens a
     * help-center article with a contact-us button.
     */
    protected void setupAgreementLink() {
        if (agreementView == null) {
            return;
        }
        
        SpanBuilder builder = new SpanBuilder();
        builder.openSpan(new ForegroundColorSpan(
                castActivity.getResources().getColor(R.color.new_main_color)));
        builder.appendString(castActivity.getResources().getString(R.string.live_legal_hint));
        builder.closeSpan();
        builder.openSpan(new ForegroundColorSpan(
                castActivity.getResources().getColor(R.color.new_main_embellishment_color)));
        builder.appendString(castActivity.getResources().getString(R.string.fmt_cast_aggrement));
        builder.closeSpan();
        agreementView.setText(builder.build());
        
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonUtils.setZendeskIdentity();
                    
                    // The contact request is tagged with the platform, fixed values and the
                    // device's SDK level, model and manufacturer; any failure while opening is
                    // only printed.
                    RequestUiConfig.Builder requestBuilder = RequestActivity.builder();
                    requestBuilder.withFiles();
                    requestBuilder.withTags("Android", "1.0.1", "100002", 
                            "" + Build.VERSION.SDK_INT, Build.MODEL, Build.MANUFACTURER);
                    UiConfig requestConfig = requestBuilder.config();
                    
                    ArticleUiConfig.Builder articleBuilder = ViewArticleActivity.builder(
                            Long.valueOf("900000290503").longValue());
                    articleBuilder.withContactUsButtonVisible(true);
                    articleBuilder.withDeflectionEnabled(true);
                    articleBuilder.show(castActivity, requestConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Party mode restarts with the current castParams and shareType; startCastWith returns early
     * when castParams is still null.
     */
    public void startCast() {
        if (castType == 2) {
            startCastWith(castParams, shareType);
            return;
        }
        
        // When the chooser reports a valid selection, exactly one selected id is needed; zero or
        // several end the start attempt, and one id is submitted with the stream type and uid.
        if (actChooseFragment != null && actChooseFragment.validateSelection()) {
            Long[] selectedEvents = actChooseFragment.getSelectedIds();
            if (selectedEvents.length == 0 || selectedEvents.length > 1) {
                return;
            }
            
            new ActChooseDoPresenter(castActivity.getLifecycle()).doSelect(
                    actChooseFragment.getStreamType(),
                    PersonalInfoHandler.getUserInfo().getUid(),
                    actChooseFragment.getSelectedIds());
        }

        // The keyboard is closed before reading the title so the text is final.
        hideKeyboard(titleEdit);
        String title = titleEdit.getText().toString();
        final StartCastParams params = new StartCastParams();
        params.setTitle(title);
        fillLocation(params);
        
        // castType 0 saves the group-video flag and uses 1 << 5 = 32 with group video enabled and
        // "VideoChat" open, otherwise roomType, with topic 0; castType 1 uses 1 << 7 = 128 and the
        // selected topic.
        if (castType == 0) {
            SettingsHandler.getStreamingPreferences().edit()
                    .putBoolean("isGroupVideo", groupVideoEnabled).apply();
            if (groupVideoEnabled && ControlConfigManager.getInstance().isOpen("VideoChat")) {
                params.roomType = 1 << 5;
            } else {
                params.roomType = roomType;
            }
            params.topic = 0L;
        } else if (castType == 1) {
            params.roomType = 1 << 7;
            params.topic = topicView.getSelectTopicId();
            castActivity.castTopic = topicView.getSelectTopicId();
        }
        
        // castParams must be set before dispatchShare, which returns without sharing when it is
        // null.
        castParams = params;
        castStarted = true;
        dispatchShare();
        saveMirrorState();
    }

    /**
     * Entry point for prepared params, used by the party fragment and by startCast in party mode;
     * it takes the channel as given, so values 6 and 7 can reach dispatchShare here.
     */
    public void startCastWith(StartCastParams params, int shareChannel) {
        if (params == null || castActivity == null || castActivity.isFinishing()) {
            return;
        }
        
        castActivity.castTopic = params.topic;
        fillLocation(params);
        castParams = params;
        castStarted = true;
        shareType = shareChannel;
        dispatchShare();
    }

    /**
     * Returns true when the back press was used here: closing an open beauty panel, or when the
     * party fragment's onBackPressed returns false.
     */
    public boolean handleBackPress() {
        if (beautyDialog != null && beautyDialog.isDialogShowing()) {
            toggleBeautyPanel(false);
            return true;
        } else if (partyFragment != null) {
            if (partyFragment.onBackPressed()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Every bound button reaches this method; the location icon and label share the final branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        if (R.id.btn_cast_preview == id) {
            new CastPreviewDialog(castActivity, true).show();
        } else if (id == R.id.group_video) {
            groupVideoEnabled = !groupVideoEnabled;
            updateGroupVideoState();
        } else if (id == R.id.set_cast_button) {
            // Without a network, a toast is shown and nothing else happens.
            if (!NetworkUtils.isNetworkAvailable()) {
                new CustomToast(castActivity, castActivity.getString(R.string.cast_network_state),
                        Gravity.CENTER, 0, 0).show();
                return;
            }
            if (castType == 1) {
                AnalyticsTracker.traceEventDetailed("voice_live_start", 0L, 0L, "", "", 0L, "");
            }
            // If the stream status is not loaded, it is refetched and this press does not start
            // the cast.
            if (!castActivity.statusLoaded) {
                castActivity.refetchStreamStatus();
            } else {
                startCast();
            }
        } else if (id == R.id.facebook_share) {
            // Each share button toggles: pressing the selected channel clears it to 0, pressing
            // another selects it, so at most one channel is active.
            if (shareType == 1) {
                shareType = 0;
            } else {
                shareType = 1;
            }
            updateShareButtons();
        } else if (id == R.id.line_share) {
            if (shareType == 2) {
                shareType = 0;
            } else {
                shareType = 2;
            }
            updateShareButtons();
        } else if (id == R.id.twitter_share) {
            if (shareType == 3) {
                shareType = 0;
            } else {
                shareType = 3;
            }
            updateShareButtons();
        } else if (id == R.id.wechat_timeline_share) {
            if (shareType == 5) {
                shareType = 0;
            } else {
                shareType = 5;
            }
            updateShareButtons();
        } else if (id == R.id.wechat_session_share) {
            if (shareType == 4) {
                shareType = 0;
            } else {
                shareType = 4;
            }
            updateShareButtons();
        } else if (id == R.id.cast_close) {
            castActivity.finish();
        } else if (id != R.id.location_icon && id != R.id.location) {
            if (id == R.id.btn_startlive_filter) {
                hideKeyboard(titleEdit);
                toggleBeautyPanel(true);
                AnalyticsTracker.traceEventDetailed("pretty_face_click", PersonalInfoHandler.getUserInfo().getUid(), 
                        0L, "prelive", "", 0L, "");
            } else if (id == R.id.set_cast_view) {
                if (beautyDialog != null && beautyDialog.isDialogShowing()) {
                    toggleBeautyPanel(false);
                }
            } else if (id == R.id.btn_startlive_camera) {
                // The camera switch changes the stored facing, so the bubble and mirror state are
                // read from settings after it.
                castActivity.switchCamera();
                updateCameraBubble(SettingsHandler.getCameraFacing());
                if (isBackCamera()) {
                    setMirrorSelected(false);
                } else {
                    refreshMirrorState();
                }
            } else if (id == R.id.btn_mirror) {
                // The mirror cannot be toggled on the back camera; otherwise the flag flips, is
                // saved right away and a toast names the new state.
                if (isBackCamera()) {
                    CustomToast.makeText(castActivity, R.string.mirror_prepare_x, Toast.LENGTH_SHORT).show();
                    return;
                }
                
                mirrorEnabled = !mirrorEnabled;
                setMirrorSelected(mirrorEnabled);
                PrefsManager.getInstance("MirrorInfo").putBoolean("isMirror", mirrorEnabled);
                
                if (mirrorEnabled) {
                    CustomToast.makeText(castActivity, R.string.mirror_prepare_on, Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(castActivity, R.string.mirror_prepare_off, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // The new state is the opposite of the stored switch: turning off clears the label and
            // location, turning on starts a lookup, and the result is written back.
            locationEnabled = SettingsHandler.isLocationConfig();
            locationIcon.setSelected(!locationEnabled);
            Timber.tag("");
            Timber.d("locationEnable is : %b", locationEnabled);
            if (locationEnabled) {
                locationEnabled = false;
                locationText.setVisibility(View.GONE);
                locationText.setText("");
                location = null;
            } else {
                locationEnabled = true;
                startLocating();
            }
            SettingsHandler.setLocationConfig(locationEnabled);
        }
    }

    /** @return whether the back camera is active (state lives in settings). */
    public boolean isBackCamera() {
        // Facing 0 counts as the back camera; updateCameraBubble uses the same convention.
        return SettingsHandler.getCameraFacing() == 0;
    }

    /** @return whether the mirror switch is on for a front camera. */
    public boolean isMirrorActive() {
        // A stored mirror flag has no effect while the back camera is active.
        return isBackCamera() ? false : mirrorEnabled;
    }

    /**
     * Only party mode forwards results, and only while its fragment has not been destroyed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (castType == 2 && partyFragment != null) {
            partyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows the start-live form once the caster may go live. */
    public void show() {
        // Only toggles visibility; all views were bound and set up in the constructor.
        rootView.setVisibility(View.VISIBLE);
    }

    /** The form has left the screen: the camera hint anchored to it closes too. */
    public void onCastStarted() {
        // Closes the camera bubble if it is still showing.
        if (bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
        }
    }

    /** Cancels the pending location lookup. */
    public void release() {
        // Only the location task is released here; fragments and dialogs are handled by other
        // methods.
        cancelLocating();
    }
}
