/*
 * Drives the prompts that nudge a viewer to follow the host of a live room while they do not
 * follow yet. Each incoming RTM message shows a banner naming the sender for five seconds. A paid
 * gift, the third entry into the same room on one day, or a five-minute timer slides in a separate
 * follow hint, and when the viewer tries to leave, a follow-or-exit dialog may take over the
 * close. onLiveReady marks the entry time and starts the timer and entry count, onViewReady binds
 * views and registers with EventBus, and onLeaveRoom and onDestroy stop the pending work.
 */
package chat.meme.inke.live.guide;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.event.ExpireEvent;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.live.core.layer.BaseRtmBizLayer;
import chat.meme.inke.live.core.layer.CloseInterceptor;
import chat.meme.inke.live.core.layer.FloatLayer;
import chat.meme.inke.live.core.layer.RemovableLayer;
import chat.meme.inke.party.live.PartyUserFollowGuideDialog;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.user.UserFollowGuideDialog;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.view.LevelView;

import com.google.gson.reflect.TypeToken;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

/**
 * 直播间关注引导
 */
public class FollowGuideBizLayer extends BaseRtmBizLayer<RTMMessage>
        implements FloatLayer, RemovableLayer, CloseInterceptor {

    private TypeToken<RTMMessage> typeToken = TypeToken.get(RTMMessage.class);
    private Subscription timerSubscription;  // 定时器订阅者

    private View guideView, animLayout;
    private ViewStub plusStub;
    private LevelView levelView;
    private TextView msgView, bottomText;
    private View followBtn, bottomLayout, handImg, giftIcon, followIcon;
    /**
     * Sender of the latest RTM message shown in the banner; a click on the banner posts an
     * ExpireEvent for this uid.
     */
    private long fromUid;
    /**
     * hideRunnable auto-hides the banner and is removed whenever the banner is shown again or
     * hidden early. closeRunnable is the delayed showGuide posted by checkEnterTimes, and
     * onLeaveRoom nulls it so that run does nothing.
     */
    private Runnable hideRunnable, closeRunnable;
    private boolean isInvisible; //是否隐身

    /**
     * SystemClock.uptimeMillis() taken in onLiveReady; onInterceptCloseDialog compares against it
     * so the exit dialog only appears after a long enough stay.
     */
    private long lastShownTime; //进入直播间的时间
    /**
     * Only one dialog is kept: the previous one is dismissed before a new one is built, and
     * dismiss() closes it.
     */
    private UserFollowGuideDialog guideDialog;

    public FollowGuideBizLayer(FragmentActivity activity) {
        super(activity, 62, "ANY_ACTION");
    }

    /**
     * onViewReady may run more than once, and the isRegistered check keeps this layer from
     * registering twice.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Inflates the banner only once: after inflation guideView is set and the ViewStub has left
     * its parent, and with no stub bound nothing happens.
     */
    private void inflateGuideView() {
        if (plusStub == null
                || plusStub.getParent() == null
                || guideView != null) {
            return;
        }

        guideView = plusStub.inflate();

        levelView = guideView.findViewById(R.id.user_level);
        msgView = guideView.findViewById(R.id.follow_guide_msg_tv);
        followBtn = guideView.findViewById(R.id.follow_guide_btn);
        followBtn.setOnClickListener(v -> {
            // No follow is sent without a room or while the sender is invisible.
            if (streamFeed == null || isInvisible) return;
            FollowParams params = new FollowParams(streamFeed.getUid(), 1);
            PersonalInfoHandler.followByParams(params,
                    (anim, follow) -> {
                        // On a successful follow the banner is hidden and its pending auto-hide
                        // dropped; otherwise the banner stays visible.
                        if (guideView != null) {
                            guideView.removeCallbacks(hideRunnable);
                            guideView.setVisibility(follow ? View.GONE : View.VISIBLE);
                        }
                    }, "live_room", null);
        });
        guideView.setOnClickListener(v ->{
            if (!isInvisible) {
                EventBus.getDefault().post(new ExpireEvent(fromUid, -1L, null));
            }
        });
    }

    /**
     * Keeps a per-host entry count stored as count_timestamp in PrefsManager and shows the hint
     * two seconds after the third entry of a day. With nothing stored the default 1_now is read,
     * so the first entry saves 2 and the second saves 3. The third sees 3, posts the delayed
     * showGuide and saves 4. When the stored time is from another day the count restarts at 2, so
     * that entry counts as the first of the new day.
     */
    private void checkEnterTimes() {
        String key = "room_times_of_";
        key += streamFeed.getUid();
        String value = PrefsManager.getInstance().getString(key, 1 + "_" + System.currentTimeMillis()); //enter room times, default is 1

        if (!TextUtils.isEmpty(value)) {
            String[] values = value.split("_");
            if (values.length == 2) {
                int count = Integer.parseInt(values[0]);
                long time = Long.parseLong(values[1]);
                Log.w(className, "enterTimes: " + count);
                //当天第三次进入时，2秒后显示关注引导
                if (DateUtils2.isSameDay(time, System.currentTimeMillis())) {
                    if (count == 3) {
                        closeRunnable = new Runnable() {
                            @Override public void run() {
                                // Only the runnable still held in closeRunnable shows the guide,
                                // so a run posted before leaving the room does nothing.
                                if (closeRunnable == this) {
                                    showGuide();
                                }
                            }
                        };
                        postDelayed(closeRunnable, 2000L);
                    }
                    count++;
                } else {
                    //新的一天重新计数
                    count = 2;
                }
                PrefsManager.getInstance().putString(key, count + "_" + System.currentTimeMillis());
            }
        }
    }

    @Override public void onReceiveRtmObj(RTMMessage message,
                                          String action,
                                          int rtmType,
                                          long seq) {
        if (message == null){
            return;
        }
        // The banner is shown only to viewers, only while the activity is alive, and only when the
        // host is not already followed.
        if (!isActivityFinishing() && streamFeed != null && !isCasterRoom() && !PersonalInfoHandler.isFollowed(streamFeed.getUid())) {
            executeOnBackground(() -> {
                inflateGuideView();

                if (guideView != null) {
                    guideView.setVisibility(View.VISIBLE);
                    // Dropping the old hide callback before posting a new one restarts the
                    // five-second countdown for each message, so an earlier countdown cannot hide
                    // the new banner.
                    guideView.removeCallbacks(hideRunnable);
                    hideRunnable = () -> {
                        if (guideView != null) {
                            guideView.setVisibility(View.GONE);
                        }
                    };
                    guideView.postDelayed(hideRunnable, 5_000L); //5 秒后自动隐藏
                    fromUid = message.getFromUid();

                    // When NobleUtils.isBaron is true for the sender's invisible flag, the
                    // nickname is replaced with NobleUtils.getNicknameText, and clicks on the
                    // banner and its follow button are ignored.
                    isInvisible = NobleUtils.isBaron(message.invisible);
                    showFollowText(message.getFromLevel(), isInvisible ? NobleUtils.getNicknameText(getContext(), fromUid) : message.getFromNickName());
                }
            });
        }
    }

    @Override public TypeToken<RTMMessage> getTypeToken() {
        return typeToken;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftItemEvent event) {
        if (event == null || event.giftItem == null) {
            return;
        }

        // exclude free gift
        if (!event.giftItem.isFreeGift()
                && !"vcurrency".equals(event.giftItem.getCurrency())
                && event.giftItem.getPrice() > 0
                && streamFeed != null
                && !PersonalInfoHandler.isFollowed(streamFeed.getUid())) {
            showGuide();
        }
    }

    /**
     * Returns true when it shows a dialog and takes over the close. Both dialog buttons then run
     * onClose, and confirm follows the host first. Returning false lets the room close at once.
     */
    @Override public boolean onInterceptCloseDialog(Runnable onClose) {
        if (isCasterRoom()) {
            return false;
        }

        if (streamFeed == null || streamFeed.isRadioRoom()) {
            return false;
        }

        if (guideDialog != null) {
            guideDialog.dismissAllowingStateLoss();
        }

        // Rooms of the special type get a dialog built from the seat list held by ChatRoomVM; an
        // exception while reading that list is printed and treated as no seats.
        if (isSpecialRoomType()) {
            List<ChatRoomResp.ChatRoomData> users = null;
            try {
                users = ViewModelProviders.of(getActivity())
                        .get(ChatRoomVM.class)
                        .buildSeatList()
                        .getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Needs at least 5 × 60,000 = 300,000 ms since onLiveReady and at least one seated
            // user; this branch does not check whether the host is already followed.
            if (SystemClock.uptimeMillis() - lastShownTime < 5L * 60_000L
                    || users == null
                    || users.isEmpty()) {
                return false;
            }

            guideDialog = new PartyUserFollowGuideDialog(users);
            guideDialog.setClickListener(new UserFollowGuideDialog.DialogClickListener() {
                @Override public void onCancel() {
                    if (onClose != null) {
                        onClose.run();
                    }
                }
                @Override public void onConfirm() {
                    if (streamFeed != null) {
                        PersonalInfoHandler.followUser(streamFeed.getUid(), null, null, null);
                    }
                    if (onClose != null) {
                        onClose.run();
                    }
                }
            });
            guideDialog.show(getFragmentManager(), "follow_guide");
            return true;
        }

        // The plain dialog needs only 120,000 ms, two minutes, in the room and is skipped when the
        // host is already followed.
        if (SystemClock.uptimeMillis() - lastShownTime < 120_000L) {
            return false;
        }

        if (PersonalInfoHandler.isFollowed(streamFeed.getUid())) {
            return false;
        }

        guideDialog = new UserFollowGuideDialog();
        guideDialog.setButtonTexts(R.string.follow_and_exit, R.string.direct_exit);
        guideDialog.setSayTextRes(R.string.care_popup);

        guideDialog.setClickListener(new UserFollowGuideDialog.DialogClickListener() {
            @Override public void onCancel() {
                if (onClose != null) {
                    onClose.run();
                }
            }

            @Override public void onConfirm() {
                if (streamFeed != null) {
                    PersonalInfoHandler.followUser(streamFeed.getUid(), null, null, null);
                }
                if (onClose != null) {
                    onClose.run();
                }
            }
        });

        if (streamFeed != null) {
            guideDialog.setUser(streamFeed.getUid(), streamFeed.getPortraitUrl(), streamFeed.getNickname());
        }
        guideDialog.show(getFragmentManager(), "follow_guide");
        return true;
    }

    @Override public void onLeaveRoom() {
        super.onLeaveRoom();
        cancelTimer();
        closeRunnable = null;
    }

    /**
     * lastShownTime is reset on each entry, and any running timer is cancelled before a new one
     * may start, so at most one five-minute timer runs.
     */
    @Override public void onLiveReady(StreamFeed streamFeed, StreamInfo streamInfo) {
        super.onLiveReady(streamFeed, streamInfo);
        lastShownTime = SystemClock.uptimeMillis();

        cancelTimer();

        //have no attention guide
        if (PersonalInfoHandler.getUserInfo().getFollowed() == 0) {
            startTimer();
        }

        if (PersonalInfoHandler.isFollowed(streamFeed.getUid())) {
            return;
        }
        //统计进入房间次数，当天第三次进入时显示关注引导
        checkEnterTimes();
    }

    /**
     * Drops the auto-hide callback of a banner bound earlier, then looks up the views; the hint
     * views inside animLayout are looked up only when animLayout exists.
     */
    @Override public void onViewReady(View v) {
        if (guideView != null) {
            guideView.removeCallbacks(hideRunnable);
        }

        animLayout = v.findViewById(R.id.guid_follow_anim_view_layout);
        plusStub = v.findViewById(R.id.follow_guide_plus_stub);
        followIcon = v.findViewById(R.id.guide_follow_iv);
        if (animLayout != null) {
            bottomLayout = animLayout.findViewById(R.id.follow_guide_bottom_ll);
            handImg = animLayout.findViewById(R.id.follow_hand_img);
            bottomText = animLayout.findViewById(R.id.follow_bottom_text);
            giftIcon = animLayout.findViewById(R.id.follow_guide_gift_iv);
        }

        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeFlagEvent event) {
        // Hides the banner and stops the timer when the event's flag is set and its time field
        // equals the host uid.
        if (streamFeed != null && event.flag && event.time == streamFeed.getUid()) {
            hideGuide();
            cancelTimer();
        }
    }

    @Override public void remove() {
        if (animLayout != null) {
            animLayout.setVisibility(View.GONE);
        }
        hideGuide();
        if (followIcon != null) {
            followIcon.setVisibility(View.GONE);
        }
        AnimationHelper.getInstance().cancelAnimations();
    }

    @Override public void dismiss() {
        if (guideDialog != null) {
            guideDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 是否在连麦
     * @return true = 在连麦
     */
    public boolean isLandscapeWithGuest() {
        return streamFeed != null && streamFeed.isLandScreenRoom() && streamFeed.getGuestList16() > 0;
    }

    private void showGuide() {
        // Runs only while the hint is hidden, so repeated triggers do not replay the slide-in, and
        // never in a landscape room that has guests.
        if (animLayout != null && animLayout.getVisibility() == View.GONE && !isLandscapeWithGuest()) {
            animLayout.setVisibility(View.VISIBLE);
            bottomText.setText(R.string.follow_watch);
            giftIcon.setVisibility(View.GONE);
            followIcon.setVisibility(View.VISIBLE);
            AnimationHelper.getInstance().slideIn(handImg, bottomLayout);
        }
    }

    private void hideGuide() {
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
            guideView.removeCallbacks(hideRunnable);
        }
    }

    private void startTimer() {  // 定时5分钟关注
        // Emits once after five minutes, with delivery on the main thread, and shows the hint only
        // if the host is still not followed; errors are ignored.
        timerSubscription = Observable.just(null)
                .delay(5L, TimeUnit.MINUTES)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override public void onCompleted() { }
                    @Override public void onError(Throwable e) { }
                    @Override public void onNext(Object o) {
                        if (!PersonalInfoHandler.isFollowed(streamFeed.getUid())){
                            showGuide();
                        }
                    }
                });
    }

    private void showFollowText(long level, String nick) {
        if (levelView != null) {
            levelView.setLevel(level);
        }
        if (msgView != null && getContext() != null) {
            // The selected state is set once after the next layout pass; the listener removes
            // itself so it fires only once per call.
            msgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    msgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    msgView.setSelected(true);
                }
            });
            msgView.setText(getContext().getString(R.string.care_follow, nick));
        }
    }

    private void cancelTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}
