/*
 * Shows the moments of the user returned by PersonalInfoHandler in a fragment, starts new moments
 * through MomentsImagePicker, and mirrors MomentsPublishManager's progress in a banner view.
 * Sharing runs in two steps over EventBus: a MomentEvent opens the bottom share sheet and
 * remembers its moment, and a later ShareWithTextEvent sends that moment to the chosen platform
 * and closes the sheet. The publish listener is added in onCreate and removed in onDestroy.
 * EventBus registration is tied to onResume and onStop. Permission and activity results are
 * forwarded to the picker so it can finish flows it started.
 */
package chat.meme.inke.moments;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import util.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.MomentEvent;
import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.publish.MomentsImagePicker;
import chat.meme.inke.moments.publish.MomentsPublicProgressView;
import chat.meme.inke.moments.publish.MomentsPublishManager;
import chat.meme.inke.profile.usertab.UserMomentsFragment;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.ShareBottomView;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMomentsActivity extends BaseActivity implements MomentsPublishManager.MomentsPublishListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root_view)
    View root_view;
    @BindView(R.id.toolbar_right_image)
    ImageView rightImage;
    @BindView(R.id.moments_publish_task_view)
    MomentsPublicProgressView momentsPublishTaskView;
    @BindView(R.id.bottom_share_view)
    ShareBottomView shareBottomView;

    /**
     * Created in onCreate and given every permission and activity result. Released in onDestroy.
     */
    private MomentsImagePicker imagePicker;

    /**
     * Stays null if onCreate exits early. After a successful publish it is asked to set itself up
     * again.
     */
    private UserMomentsFragment momentsFragment;

    /**
     * Set by onClickShare and read by OnEvent. While null, share-destination events are ignored.
     */
    private UserMoment moment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_moments);
        ButterKnife.bind(this);
        imagePicker = new MomentsImagePicker(this);
        // Registered before the user check, so the early finish() path still pairs with
        // removeListener in onDestroy.
        MomentsPublishManager.getInstance().addListener(this);

        UserLiteInfo uinfo = PersonalInfoHandler.getUserInfo();
        // Without user info there is no uid to load moments for, so the activity closes before any
        // view or fragment is set up.
        if (uinfo == null) {
            finish();
            return;
        }
        setupToolbar(toolbar, getString(R.string.my_moments));
        rightImage.setImageResource(R.drawable.nav_ablum_add);
        rightImage.setVisibility(View.VISIBLE);

        momentsFragment = UserMomentsFragment.newInstance(getString(R.string.moment_title), uinfo.getUid(), uinfo.getNickName());
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, momentsFragment);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // state is saved, at the cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();

        // A touch anywhere on the root while the share sheet is open only dismisses the sheet and
        // is consumed. Otherwise the touch passes through.
        root_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shareBottomView.isShowing()) {
                    shareBottomView.hide(true);
                    return true;
                }
                return false;
            }
        });

        // Drops any existing subscription here; the activity subscribes in onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagePicker != null) {
            imagePicker.release();
        }
        MomentsPublishManager.getInstance().removeListener(this);
    }

    @OnClick(R.id.toolbar_right_image)
    public void onAddMoment() {
        // Videos are allowed from this entry point before the picker's publish flow starts.
        imagePicker.setAllowVideo(true);
        imagePicker.setMaxCount2(-1);
        imagePicker.startPublish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker may have requested these permissions itself, so it gets the result after the
        // base class.
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result first, including the share request code handled below.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        // result of a share request
        if (requestCode == 7001) {
            // RESULT_OK shows the success toast; any other code, including a cancel, shows the
            // failure toast.
            new CustomToast(this, getString(resultCode == RESULT_OK ? R.string.share_success : R.string.share_failure)).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPublishTaskStart(String desc) {
        momentsPublishTaskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPublishTaskProgress(int progress) {
        // Progress can arrive without a start callback, for example when the task was already
        // running, so the banner is re-shown if it is hidden.
        if (momentsPublishTaskView.getVisibility() != View.VISIBLE) {
            momentsPublishTaskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPublishTaskCompleted(UserMoment moment) {
        // The banner is hidden after 500 ms rather than at once. The fragment is re-set up
        // immediately so it can load the new moment.
        momentsPublishTaskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                momentsPublishTaskView.setVisibility(View.GONE);
            }
        }, 500);
        if (momentsFragment != null) {
            momentsFragment.onSetup();
        }
    }

    @Override
    public void onPublishTaskError(Throwable error) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared manager reports state 2, the banner is shown in its failed state each
        // time the activity resumes.
        if (MomentsPublishManager.getInstance().getState() == 2) {
            momentsPublishTaskView.setVisibility(View.VISIBLE);
            momentsPublishTaskView.showFailedState();
        }

        // Subscribed on every resume and unsubscribed in onStop, so events can still arrive
        // between onPause and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickShare(MomentEvent event) {
        Logger.d("onClickShare");
        // Gated on the inherited resumed flag, so a share click received while not resumed neither
        // opens the sheet nor replaces the stored moment.
        if (resumed) {
            showShareBottom(true);
            moment = event.moment;
        }
    }

    private void showShareBottom(boolean animate) {
        // Only opens a closed sheet, so repeated share clicks do not restart its animation.
        if (shareBottomView != null && !shareBottomView.isShowing()) shareBottomView.showPhotoAlbum(animate);
    }

    /**
     * Without a threadMode, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void OnEvent(ShareWithTextEvent event) {
        if (moment == null) return;

        try {
            // Defaults to an empty URL when the moment has no photos; otherwise the first photo is
            // used.
            String imageUrl = "";
            if (moment.getPhotoUrls() != null && !moment.getPhotoUrls().isEmpty()) imageUrl = moment.getPhotoUrls().get(0);
            // The destination picks the share call and the link each call receives. The WeChat
            // cases and QQ use wechatShareUrl; Facebook, Messenger and LINE use the shareUrl
            // field; WhatsApp and Twitter use getShareUrl().
            switch (event.destination) {
                case WeChatSession:
                    shareBottomView.shareToWechat(ShareUtil.WechatScene.SESSION, PersonalInfoHandler.getUserInfo().getUid(), moment.getContent(), imageUrl, moment.wechatShareUrl, this);
                    break;
                case WeChatTimeline:
                    shareBottomView.shareToWechat(ShareUtil.WechatScene.TIMELINE, PersonalInfoHandler.getUserInfo().getUid(), moment.getContent(), imageUrl, moment.wechatShareUrl, this);
                    break;
                case Facebook:
                    shareBottomView.shareToFacebook(PersonalInfoHandler.getUserInfo().getUid(), moment.shareUrl, this);
                    break;
                case Messenger:
                    shareBottomView.shareToMessenger(PersonalInfoHandler.getUserInfo().getUid(), "", moment.shareUrl, this);
                    break;
                case Whatsapp:
                    shareBottomView.shareToWhatsApp(this, imageUrl, "", moment.getShareUrl(), true);
                    break;
                case Instagram:
                    shareBottomView.shareToInstagram(PersonalInfoHandler.getUserInfo().getUid(), imageUrl, this);
                    break;
                case Twitter:
                    // The tweet text comes from a string resource filled with the user's nickname,
                    // an empty string and the moment's share URL.
                    String rej = BaseApplication.getContext().getResources().getString(R.string.twitter_live_share, PersonalInfoHandler.getUserInfo().getNickName(),
                            "", moment.getShareUrl());
                    shareBottomView.shareToTwitter(this, rej, "", moment.getPhotoUrls().get(0));
                    break;
                case WeiBo:
                    String topic = AppHelper.getAppName();
                    String des = moment.getContent();
                    String url = moment.shareUrl;
                    String imgPath = moment.getPhotoUrls().get(0);
                    shareBottomView.shareToWeibo(this, topic, des, url, imgPath, true);
                    break;
                case QQ:
                    topic = AppHelper.getAppName();
                    des = moment.getContent();
                    url = moment.wechatShareUrl;
                    imgPath = imageUrl;
                    shareBottomView.shareToQq(this, url, topic, imgPath, des, true);
                    break;
                case LINE:
                    shareBottomView.shareToLine(PersonalInfoHandler.getUserInfo().getUid(), moment.shareUrl, this, moment.getContent());
                    break;
            }

        } catch (Exception e) {
            // Any exception from building or sending the share is only logged, so the code below
            // still runs.
            Logger.e(e);
        }

        // The sheet closes after each event that had a stored moment, whether the share succeeded
        // or threw.
        hideShareBottom(true);
    }

    void hideShareBottom(boolean animate) {
        if (shareBottomView != null && shareBottomView.isShowing()) shareBottomView.hide(animate);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open share sheet first, and only leaves the activity when the sheet is
        // already closed.
        if (shareBottomView.isShowing()) {
            shareBottomView.hide(true);
        } else {
            super.onBackPressed();
        }
    }
}
