/*
 * Hosts the live-room message overlay as a stack of fragments in main_container. A
 * LiveMessageListFragment sits at the base, and chats, interaction notifications and the
 * unfollowed list are pushed above it on the back stack. The list calls back through
 * MessageListItemClick to push pages, and back presses pop them. The activity closes on a touch
 * that reaches the root view, on a JoinLinkMicEvent or LeaveEvent from the EventBus, or on a
 * container click, and finish posts an ImPageClosedEvent. onCreate sets fragmentManager, which the
 * navigation, key and result methods all rely on.
 */
package chat.meme.inke.im.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.event.JoinLinkMicEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.chat.ChatFragment;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.messagelist.MessageListFragment;
import chat.meme.inke.im.messagelist.MessageListItemClick;
import chat.meme.inke.im.messagelist.NotificationFollowFragment;
import chat.meme.inke.im.messagelist.UnFollowMessageListFragment;
import chat.meme.inke.moments.notification.BaseNotifyTabFragment;
import chat.meme.inke.moments.notification.NotificationCommentsFragment;
import chat.meme.inke.moments.notification.NotificationFragment;
import chat.meme.inke.moments.notification.NotificationGiftFragment;
import chat.meme.inke.moments.notification.NotificationLikeFragment;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomIMActivity extends BaseActivity implements MessageListItemClick {
    /**
     * The base list page: either the one restored by tag after recreation, or a new one created in
     * onCreate.
     */
    private MessageListFragment messageListFragment;
    @BindView(R.id.main_container)
    FrameLayout mainContainerView;
    /**
     * 根部局
     */
    @BindView(R.id.rootview)
    View rootView;
    /**
     * chat页的fragment
     */
    private ChatFragment chatFragment;
    /**
     * Set in onCreate and used by every navigation method, by the key handler and by
     * onActivityResult.
     */
    private FragmentManager fragmentManager;


    /**
     * Opens the overlay straight into a chat with fromUserInfo. The value 1 under
     * "which_fragment_you_want_go" makes onCreate push that chat above the list.
     */
    public static void start(Context context, MeMeUserInfo fromUserInfo) {
        Intent intent = new Intent(context, LiveRoomIMActivity.class);
        intent.putExtra("which_fragment_you_want_go", 1);
        intent.putExtra("userinfo", fromUserInfo);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(JoinLinkMicEvent event) {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fragment f = fragmentManager.findFragmentByTag(LiveMessageChatFragment.class.getName());
        if (f instanceof ChatFragment) {
            ChatFragment chatFragment = (ChatFragment) f;
            if (chatFragment.isVisible() && chatFragment.handleBackKey(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // The ImPageClosedEvent is created through ImReflectionUtils and posted after the normal
        // finish, so listeners hear of every close that goes through this method.
        super.finish();
        EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(ImReflectionUtils.ImPageClosedEvent.class));
    }

    @Override
    public void gotoChatFragment(MeMeUserInfo userInfo, int messageUserType) {
        timber.log.Timber.e("gotoChatFragment");
        boolean jump = true;
        chatFragment = LiveMessageChatFragment.newInstance(null, jump, userInfo, messageUserType);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_container, chatFragment, LiveMessageChatFragment.class.getName());
        transaction.addToBackStack(LiveMessageChatFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void gotoNotifyMessageListFragment(String pageName) {
        LiveInRoomInteractNotificationListFragment messageListFragment = new LiveInRoomInteractNotificationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_page_name", pageName);
        messageListFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_container, messageListFragment, LiveInRoomInteractNotificationListFragment.class.getName());
        transaction.addToBackStack(LiveInRoomInteractNotificationListFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void gotoUnFollowMessageListFragment() {
        LiveInRoomUnFollowMessageListFragment messageListFragment = new LiveInRoomUnFollowMessageListFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_container, messageListFragment, LiveInRoomUnFollowMessageListFragment.class.getName());
        transaction.addToBackStack(LiveInRoomUnFollowMessageListFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        timber.log.Timber.e("onActivityResult requestCode: " + requestCode);
        if (requestCode == 10001) {
            Fragment target = chatFragment != null ? chatFragment
                    : fragmentManager.findFragmentByTag(LiveMessageChatFragment.class.getName());
            if (target != null) {
                target.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The base list is added without addToBackStack, so one entry means one pushed page. Pages
        // are popped here only while more than one is stacked: a chat over notifications pops back
        // to notifications, while a single pushed page is left to the superclass.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent event) {
        finish();
    }

    @OnClick
    void onContainerClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTranslucentStatusBar();
        setContentView(R.layout.im_room_im_activity);
        ButterKnife.bind(this);
        // Any touch that reaches the root view closes the overlay; touches consumed inside a page
        // never get here. Returning true consumes the gesture.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                finish();
                return true;
            }
        });
        fragmentManager = getSupportFragmentManager();
        // After recreation the list is already restored under its tag, so it is reused instead of
        // adding a second copy.
        Fragment restoredList = fragmentManager.findFragmentByTag(LiveMessageListFragment.class.getName());
        messageListFragment = restoredList instanceof MessageListFragment
                ? (MessageListFragment) restoredList : new LiveMessageListFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment found under the "message_list" tag is removed in the same transaction that
        // adds the list.
        if (fragmentManager.findFragmentByTag("message_list") != null) {
            transaction.remove(
                    fragmentManager.findFragmentByTag("message_list"));
        }
        // The list is added only when it was newly created, not when it was restored.
        if (messageListFragment != restoredList) {
            transaction.add(R.id.main_container, messageListFragment, LiveMessageListFragment.class.getName());
        }
        transaction.commitAllowingStateLoss();
        // An intent value of 0 (the default) shows only the list; 1 with "userinfo" also pushes a
        // chat on top of it, once: a recreated activity gets its chat back from the saved state.
        if (getIntent() != null && savedInstanceState == null) {
            int logic = getIntent().getIntExtra("which_fragment_you_want_go", 0);
            if (logic == 0) {
                return;
            } else if (logic == 1) {
                if(getIntent().hasExtra("userinfo")) {
                    timber.log.Timber.e("GO_TO_CHAT");
                    MeMeUserInfo userInfo = (MeMeUserInfo) getIntent().getSerializableExtra("userinfo");
                    gotoChatFragment(userInfo, 0);
                    // Logged as "live_room_minicard", or as "live_room_streamer" when
                    // accumulatedBeansEnabled is set. userInfo must be non-null here for
                    // getAccount.
                    AnalyticsTracker.traceEventDetailed("direct_message_conversation_entry",
                            userInfo.getAccount(), 0, LiveShowActivity.accumulatedBeansEnabled?"live_room_streamer":"live_room_minicard", "", 0, "");
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events posted after destruction from reaching this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same slide pair is set on both start and pause, so entering and leaving the overlay
        // use the same animation.
        overridePendingTransition(R.anim.im_slide_in_from_bottom, R.anim.im_slide_top_to_bottom);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.im_slide_in_from_bottom, R.anim.im_slide_top_to_bottom);
    }

    /**
     * Comment tab for the overlay. setTitle2 receives the tab title, and the empty tips move 40 dp
     * down but stay INVISIBLE, so they keep their space without showing.
     */
    public static class LiveInRomeNotificationCommentsFragment extends NotificationCommentsFragment {

        public static BaseNotifyTabFragment newInstance(String verifyStatus) {
            LiveInRomeNotificationCommentsFragment f = new LiveInRomeNotificationCommentsFragment();
            f.setTitle2(verifyStatus);
            return f;
        }

        @Override
        protected void onViewReady() {
            super.onViewReady();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getEmptyTipsLayout().getLayoutParams();
            marginLayoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 40);
            getEmptyTipsLayout().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fans tab: the same as the comment tab, except that it writes the changed params back with
     * setLayoutParams, which requests a new layout pass.
     */
    public static class LiveInRomeNotificationFollowFragment extends NotificationFollowFragment {

        public static BaseNotifyTabFragment newInstance(String verifyStatus) {
            LiveInRomeNotificationFollowFragment f = new LiveInRomeNotificationFollowFragment();
            f.setTitle2(verifyStatus);
            return f;
        }

        @Override
        public void onViewReady() {
            super.onViewReady();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getEmptyTipsLayout().getLayoutParams();
            marginLayoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 40);
            getEmptyTipsLayout().setLayoutParams(marginLayoutParams);

            getEmptyTipsLayout().setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Gift tab, with the same 40 dp margin and invisible empty tips.
     */
    public static class LiveInRomeNotificationNotificationGiftFragment extends NotificationGiftFragment {

        public static BaseNotifyTabFragment newInstance(String verifyStatus) {
            LiveInRomeNotificationNotificationGiftFragment f = new LiveInRomeNotificationNotificationGiftFragment();
            f.setTitle2(verifyStatus);
            return f;
        }

        @Override
        protected void onViewReady() {
            super.onViewReady();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getEmptyTipsLayout().getLayoutParams();
            marginLayoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 40);
            getEmptyTipsLayout().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like tab, with the same 40 dp margin and invisible empty tips.
     */
    public static class LiveInRomeNotificationNotificationLikeFragment extends NotificationLikeFragment {

        public static BaseNotifyTabFragment newInstance(String verifyStatus) {
            LiveInRomeNotificationNotificationLikeFragment f = new LiveInRomeNotificationNotificationLikeFragment();
            f.setTitle2(verifyStatus);
            return f;
        }

        @Override
        protected void onViewReady() {
            super.onViewReady();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getEmptyTipsLayout().getLayoutParams();
            marginLayoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 40);
            getEmptyTipsLayout().setVisibility(View.INVISIBLE);
        }
    }

    public static class LiveInRoomInteractNotificationListFragment extends NotificationFragment {

        @Override
        protected List<BaseNotifyTabFragment> createTabFragments() {
            Activity activity = getActivity();
            List<BaseNotifyTabFragment> fragments = new ArrayList<>();
            fragments.add(LiveInRomeNotificationCommentsFragment.newInstance(activity.getString(R.string.comment)));
            fragments.add(LiveInRomeNotificationNotificationLikeFragment
                    .newInstance(activity.getString(R.string.like)));
            fragments.add(LiveInRomeNotificationFollowFragment.newInstance(activity.getString(R.string.fans)));
            fragments.add(LiveInRomeNotificationNotificationGiftFragment.newInstance(activity.getString(R.string
                    .gift_offline_moment_gift)));
            return fragments;
        }

        @Override
        public void onViewReady() {
            super.onViewReady();
            if (getView() != null) {
                LiveViewHelper.adjustLayout(getContext(), getView());
            }
            getContainerLayout().setBackgroundResource(R.color.new_background_color);
        }

        @Override
        public void onBackClicked() {
            if(getActivity() instanceof MessageListItemClick){
                ((MessageListItemClick)getActivity()).onBackClick();
            }else {
                super.onBackClicked();
            }
        }
    }

    /**
     * Unfollowed-conversations page for the overlay, with the shared layout adjustment and empty
     * tips 50 dp from the top.
     */
    public static class LiveInRoomUnFollowMessageListFragment extends UnFollowMessageListFragment {
        @Override
        protected void onViewReady() {
            super.onViewReady();
            if (getView() != null) {
                LiveViewHelper.adjustLayout(getContext(), getView());
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getEmptyTipsLayout().getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 50);
        }
    }
}
