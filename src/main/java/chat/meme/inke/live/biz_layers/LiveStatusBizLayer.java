/*
 * Shows the paused, ended, banned or connection-failed state over the live room and drives the
 * finish flow. RTM pause, resume and finish actions arrive in onReceiveRtmObj and are handled
 * through executeOnBackground. A pause goes through updateLiveStatus, which inflates the status
 * panel once from its ViewStub and fills its texts. A finish dispatches a layer event and calls
 * finishLiveView, and the same two paths are reachable from other layers through handleEvent types
 * 5 and 6. The inBackground flag, kept by the background listener, decides whether a caster's
 * finish opens LiveFinishActivity or only releases the manager. The follow button hides while a
 * follow is in flight and comes back if it fails.
 */
package chat.meme.inke.live.biz_layers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.event.TextCountEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.live.core.layer.BaseRtmBizLayer;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.finish_page.LiveFinishActivity;
import chat.meme.inke.pip.BackgroundDetectManager;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.google.gson.reflect.TypeToken;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class LiveStatusBizLayer extends BaseRtmBizLayer<LiveStatusMessage> implements
        View.OnClickListener, BackgroundDetectManager.OnBackgroundListener {

    public static final String RTM_STREAM_PAUSE    = "streamPause";
    public static final String RTM_STREAM_RESUME   = "streamResume";
    public static final String RTM_STREAM_FINISH   = "streamFinish";
    /**
     * Not one of the registered RTM actions; when passed to updateLiveStatus it selects the
     * connection failure text.
     */
    public static final String STREAM_CDN_ERROR    = "cdn_error";

    /**
     * Inflated lazily; it and the child view fields below stay null until the first status update
     * inflates the stub.
     */
    private ViewStub  performerStatusStub;
    private View      performerStatusView;
    private ImageView performerAvatar;
    private TextView  performerFollowButton;
    private TextView performerBackButton;
    private TextView  totalAudienceView;
    private TextView  performerEndButton;
    @Deprecated
    private boolean         inBackground;

    private TypeToken<LiveStatusMessage> rtmTypeToken = TypeToken.get(LiveStatusMessage.class);

    // Registers for the stream pause, resume and finish RTM actions.
    public LiveStatusBizLayer(FragmentActivity activity) {
        super(activity, new Pair[]{
                Pair.create(120, RTM_STREAM_PAUSE),
                Pair.create(120, RTM_STREAM_RESUME),
                Pair.create(120, RTM_STREAM_FINISH)});
        // Registered here and unregistered in onReleaseResource; the background listener is
        // removed in unregisterFromGlobalVar.
        EventBus.getDefault().register(this);
        BackgroundDetectManager.getInstance().addListener(this);
    }

    /**
     * A pause is ignored in the caster's own room and while isPking reports a PK for the live id.
     * Any other status also hides the bottom buttons and exits the live. For example, "ban" shows
     * the ban text and exits, while an unrecognised status hides the audience text and exits.
     */
    private void   updateLiveStatus(String liveStatus, long liveId) {
        if (isActivityFinishing()) return;
        boolean isPause = RTM_STREAM_PAUSE.equals(liveStatus);
        if (isPause && isCasterRoom()) return;

        if (isPause && liveRoomCommunication.isPking(isPause, liveId)) {
            return;
        }

        inflateStatusView();

        // Null when the stub was never found, so the steps below only touch views that exist.
        if (performerStatusView != null) {
            performerStatusView.setVisibility(View.VISIBLE);
            updateFollowVisibility();
        }

        // Only a pause swaps the avatar for the stopped-live image.
        if (performerAvatar != null && isPause) {
            performerAvatar.setImageResource(R.drawable.image_empty_livestop);
        }

        if (performerEndButton != null) {
            performerEndButton.setText(isPause ? R.string.live_pause : R.string.live_end);
        }
        if (totalAudienceView != null) {
            if (isPause) {
                totalAudienceView.setText(R.string.performer_pause);
            } else if ("ban".equals(liveStatus)) {
                totalAudienceView.setText(R.string.performer_ban);
            } else if (STREAM_CDN_ERROR.equals(liveStatus)) {
                totalAudienceView.setText(R.string.connection_fail);
            } else {
                totalAudienceView.setVisibility(View.GONE);
            }
        }
        if (performerBackButton != null) {
            performerBackButton.setVisibility(View.VISIBLE);
        }

        if (!isPause) {
            liveRoomCommunication.setBottomButtons(false);
            liveRoomCommunication.exitLive();
        }
        // In the caster's room the bottom buttons are hidden even for a pause.
        if (!isCasterRoom()) {
            updateFollowVisibility();
        } else {
            liveRoomCommunication.setBottomButtons(false);
        }
    }

    private void updateFollowVisibility() {
        if (performerFollowButton == null) {
            return;
        }
        if (isCasterRoom()) {
            performerFollowButton.setVisibility(View.GONE);
        }
        // The final visibility comes from shouldHideFollow.
        performerFollowButton.setVisibility(shouldHideFollow() ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the button before the request so it cannot be tapped again meanwhile; the callback
     * shows it again when the follow fails.
     */
    private void followPerformer() {
        if (performerFollowButton != null) {
            performerFollowButton.setVisibility(View.GONE);
        }

        FollowParams params = new FollowParams(streamFeed.getUid(), 1);
        PersonalInfoHandler.followByParams(params, (view, aBoolean) -> {
            if (aBoolean) {
                // 横屏成功关注后，不显示提醒
                if (!isLandScreenRoom()) {
                    // The pop notification receives the performer portrait and whether the screen
                    // is landscape.
                    AppHelper.showPopNotification(!isPortrait(), streamFeed.getPortraitUrl());
                }
            } else {
                if (performerFollowButton != null) {
                    performerFollowButton.setVisibility(View.VISIBLE);
                }
            }
        }, "live_room", null);
    }

    private void inflateStatusView() {
        // Inflates at most once, because a ViewStub leaves its parent after inflate and
        // performerStatusView is then non-null, so later calls skip.
        if (performerStatusStub != null && performerStatusStub.getParent() != null && performerStatusView == null) {
            performerStatusView = performerStatusStub.inflate();
            performerAvatar = performerStatusView.findViewById(R.id.performer_view);
            performerFollowButton = performerStatusView.findViewById(R.id.performer_follow);
            performerBackButton = performerStatusView.findViewById(R.id.performer_back);
            totalAudienceView = performerStatusView.findViewById(R.id.total_audience);
            performerEndButton = performerStatusView.findViewById(R.id.performer_end);
            // Only back and follow are clickable; onClick routes them by view id.
            performerBackButton.setOnClickListener(this);
            performerFollowButton.setOnClickListener(this);
        }
    }

    private boolean shouldHideFollow() {
        // Follow is hidden when there is no feed or the uid is not positive, when the performer is
        // the logged-in user, or when PersonalInfoHandler already reports a follow.
        if (streamFeed == null || streamFeed.getUid() <= 0) {
            return true;
        }
        long uid = streamFeed.getUid();
        if (uid == LoginSessionManager.getUid()) {
            return true;
        }
        return PersonalInfoHandler.isFollowed(uid);
    }

    public void finishLiveView() {
        // A caster in the foreground gets LiveFinishActivity in mode 1 with their own cover, uid
        // and stream id, and this activity finishes. A caster in the background only has the
        // manager released, and a viewer gets the finish view from liveRoomCommunication.
        if (isCasterRoom()) {
            if (inBackground) {
                liveRoomCommunication.releaseManager();
            } else {
                Intent intent = new Intent(getActivity(), LiveFinishActivity.class);
                intent.putExtra("live_finish_mode", 1);
                intent.putExtra("portrait_url", PersonalInfoHandler.getUserInfo().getCoverUrl());
                intent.putExtra("anchor_uid", PersonalInfoHandler.getUserInfo().getUid());
                intent.putExtra("stream_id", getStreamId());
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else {
            liveRoomCommunication.openFinishView();
        }
    }

    @Override
    public TypeToken<LiveStatusMessage> getTypeToken() {
        return rtmTypeToken;
    }

    @Override
    public void handleEvent(int type, Object... objects) {
        switch (type) {
            case 5:
                // Note: objects[0] action objects[1] live_id
                if (objects == null || objects.length != 2) {
                    return;
                }
                updateLiveStatus((String) objects[0], (Long) objects[1]);
                break;
            case 6: {
                finishLiveView();
                break;
            }
        }
    }

    @Override
    public boolean isCareEvent(int type) {
        // Must match the cases that handleEvent acts on.
        return (type == 5 || type == 6);
    }

    @Override
    protected boolean isActivityFinishing() {
        // False when there is no activity, so status updates still go ahead.
        return activity != null && activity.isFinishing();
    }

    @Override
    public void unregisterFromGlobalVar() {
        super.unregisterFromGlobalVar();
        BackgroundDetectManager.getInstance().removeListener(this);
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        // A finish recorded while away is replayed on return, with inBackground cleared so the
        // caster reaches LiveFinishActivity instead of only releasing the manager.
        if (LiveFinishState.isFinishPending()) {
            inBackground = false;
            finishLiveView();
        }
    }

    @Override
    public void onBackground() {
        // Read by finishLiveView to choose between the finish screen and releasing the manager.
        inBackground = true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.performer_back: {
                // Back exits the live before finishing the activity.
                liveRoomCommunication.exitLive();
                getActivity().finish();
                break;
            }
            case R.id.performer_follow: {
                followPerformer();
                break;
            }
        }
    }

    @Override
    public void onForeground() {
        inBackground = false;
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        // Viewers lose the panel on leaving; in the caster's room it stays as it is.
        if (!isCasterRoom()) {
            if (performerStatusView != null && performerStatusView.getVisibility() == View.VISIBLE) {
                performerStatusView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextCountEvent event) {
        // A TextCountEvent carrying this count triggers the same follow as tapping the button.
        if (event.count == 100002) {
            followPerformer();
        }
    }

    @Override
    public void onLiveReady(StreamFeed feed, StreamInfo info) {
        super.onLiveReady(feed, info);
    }

    @Override
    public void onReleaseResource() {
        super.onReleaseResource();
        // Unregisters only while still registered, matching the registration made in the
        // constructor.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        // Only the stub is looked up here; inflation waits for the first status update.
        performerStatusStub = view.findViewById(R.id.performer_status_stub);
    }

    @Override
    public void onReceiveRtmObj(LiveStatusMessage liveStatusMessage, String action, int rtmType, long seq) {
        if (liveStatusMessage == null) {
            return;
        }

        final String liveStatus = liveStatusMessage.getAction();
        // Messages without an action are dropped.
        if (liveStatus == null) return;

        switch (liveStatus) {
            case RTM_STREAM_FINISH: {
                // Other layers learn of the finish, with the server reason code, before the finish
                // view runs.
                BizLayerManager.getInstance().dispatchEvent(4, "rtm-finish", liveStatusMessage.getReasonCode());
                executeOnBackground(() -> {
                    // The pending flag is set before finishLiveView so that onActivityStart can
                    // repeat the finish if the caster is away right now.
                    LiveFinishState.setFinishPending(true);
                    finishLiveView();
                });
                // The reason toast appears only when the message carries a reason, which is
                // inserted into the block_permission7 format string.
                if (!TextUtils.isEmpty(liveStatusMessage.getReason())) {
                    executeOnBackground(() ->
                            CustomToast.makeText(getContext(), String.format(getActivity().getResources().getString(R.string.block_permission7),
                                    liveStatusMessage.getReason()), Toast.LENGTH_LONG).show());
                }
                break;
            }
            case RTM_STREAM_PAUSE:
                executeOnBackground(() -> updateLiveStatus(liveStatus, liveStatusMessage.getLiveId()));
                break;
            case RTM_STREAM_RESUME: {
                executeOnBackground(() -> {
                    // During a PK for this live id the resume is ignored and the panel stays as it
                    // is.
                    if (liveRoomCommunication.isPking(false, liveStatusMessage.getLiveId())) {
                        return;
                    }
                    // A resume only hides the panel.
                    if (performerStatusView != null) {
                        performerStatusView.setVisibility(View.GONE);
                    }
                });
                break;
            }
        }
    }
}
