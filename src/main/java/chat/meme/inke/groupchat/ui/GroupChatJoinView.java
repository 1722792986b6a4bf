/*
 * Shows a panel where the user asks for a seat in a group chat or cancels the request, with the
 * list of pending join applications below it. setup stores the room identity, builds the list
 * adapter and asks the presenter for applications; the presenter answers through bindJoinList,
 * joinResult, cancelJoinResult and refuseJoinResult. joinState is shared by button clicks,
 * presenter results, GroupChatManager callbacks and PageIndexEvent posts, and updateJoinButton
 * draws it unless readOnly. Room callbacks and the EventBus subscription live only while the view
 * is attached, and setup should run before a join click because joinOrCancel sends the chatType,
 * groupId and sessionId it stores.
 */
package chat.meme.inke.groupchat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.down.DialogDownLoad;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.event.PageIndexEvent;
import chat.meme.inke.event.UserNameEvent;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.presenter.GroupChatJoinPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatListener$GroupChatJoinViewPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatListener$GroupChatPresenter;
import chat.meme.inke.groupchat.protocol.JoinApplyListResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.CustomToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatJoinView extends FrameLayout implements IGroupChatListener$GroupChatJoinViewPresenter {
    @BindView(R.id.view_group_chat_join_title_tv)
    TextView joinTitleTv;
    @BindView(R.id.view_group_chat_join_tv)
    TextView joinTv;
    @BindView(R.id.swipe_refresh_join_list)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_group_chat_join_list)
    RecyclerView joinListRv;
    @BindView(R.id.view_group_chat_root_container)
    ConstraintLayout rootView;
    @BindView(R.id.group_chat_join_empty_view)
    View emptyView;

    /**
     * Values held in joinState; WAITING_JOIN and INIT are also posted as PageIndexEvent page
     * indices, and onRefreshJoinButtonStatus copies any received index straight into joinState, so
     * senders and this view must share these numbers.
     */
    private static final int CHAT_JOIN_STATE_IN_CHAT = 1;
    private static final int CHAT_JOIN_STATE_INIT = 2;
    private static final int CHAT_JOIN_STATE_WAITING_JOIN = 3;

    int joinState = CHAT_JOIN_STATE_INIT;//默认是未上麦状态
    boolean readOnly = false;//是否是只读，默认为可上麦
    /**
     * Raised only when this user is accepted, lowered on any quit and kept at zero or above; its
     * only reader is the analytics event sent on a join click.
     */
    int memberCount = 0;
    long groupId = 0;
    long sessionId = 0;
    int chatType;

    /**
     * Runs from every constructor; the layout is inflated and bound before the presenter exists,
     * so bound views are ready for any presenter result.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_chat_join, this, true);
        ButterKnife.bind(this);
        presenter = new GroupChatJoinPresenter(getContext(), this);
    }

    GroupJoinListAdapter joinListAdapter;
    private IGroupChatListener$GroupChatPresenter presenter;

    /**
     * Registered with GroupChatManager in onAttachedToWindow and removed on detach or by
     * removeCallBack; only events about the current user change joinState.
     */
    GroupChatCallBack groupChatCallBack = new GroupChatCallBack() {

        @Override
        public void onQuit(long userId) {
            if (!readOnly && userId == PersonalInfoHandler.getUserInfo().getUid()) {
                joinState = CHAT_JOIN_STATE_INIT;
                updateJoinButton();
            }
            // Counts down for any user who quits, not only this one, and clamps at zero, so a quit
            // at 0 gives -1 and is reset to 0.
            memberCount--;
            if (memberCount < 0) {
                memberCount = 0;
            }
        }

        @Override
        public void onAccept(long userId, int number, String firstName, String lastName) {
            if (!readOnly && userId == PersonalInfoHandler.getUserInfo().getUid()) {
                joinState = CHAT_JOIN_STATE_IN_CHAT;
                updateJoinButton();

                memberCount++;
            }
        }

        @Override
        public void onApply(int applyCount) {
            // The count goes into the multi_list title in parentheses, so 3 applicants pass "(3)"
            // and zero passes an empty string; the list is then fetched again to match.
            if (applyCount == 0) {
                joinTitleTv.setText(getContext().getString(R.string.multi_list, ""));
            } else {
                joinTitleTv.setText(getContext().getString(R.string.multi_list, "(" + applyCount + ")"));
            }
            presenter.getJoinList();
        }

        @Override
        public void onBlock(long chatUid) {
            if (!readOnly && chatUid == PersonalInfoHandler.getUserInfo().getUid()) {
                joinState = CHAT_JOIN_STATE_INIT;
                updateJoinButton();
            }
        }

        @Override
        public void onRefuse(long uid) {
            // Unlike onQuit and onBlock this does not check readOnly; in a read-only view
            // updateJoinButton returns at once, but the toast still shows.
            if (uid == PersonalInfoHandler.getUserInfo().getUid()) {
                joinState = CHAT_JOIN_STATE_INIT;
                updateJoinButton();
                Toast.makeText(getContext(), R.string.multi_toast4, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Handed to the list adapter; accept posts the applicant's id and name with this chat's type
     * on the EventBus, while refuse goes through the presenter, which answers in refuseJoinResult.
     */
    OnJoinListener joinListener = new OnJoinListener() {
        @Override
        public void accept(long id, String name) {
            EventBus.getDefault().post(new UserNameEvent(id, name, chatType));
        }

        @Override
        public void refuse(long id) {
            presenter.refuseJoinChat(id);
        }
    };

    public GroupChatJoinView(Context context) {
        super(context);
        initView();
    }

    public GroupChatJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupChatJoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Read-only views never touch the button; IN_CHAT hides it and centers the title, while the
     * other two states show it with their label.
     */
    private void updateJoinButton() {
        if (readOnly) {
            return;
        }
        switch (joinState) {
            case CHAT_JOIN_STATE_INIT:
                joinTv.setText(R.string.multi_in);
                joinTv.setSelected(true);
                layoutTitle(false);
                break;
            case CHAT_JOIN_STATE_WAITING_JOIN:
                // In the waiting state the label only changes while the button is shown, so a
                // hidden button stays hidden.
                if (joinTv.getVisibility() == View.GONE) return;
                joinTv.setText(R.string.multi_cancel);
                joinTv.setSelected(false);
                layoutTitle(false);
                break;
            case CHAT_JOIN_STATE_IN_CHAT:
                layoutTitle(true);
                break;
        }
    }

    /**
     * Builds new RelativeLayout params each time: true centers the title and hides the button,
     * false shows the button and aligns the title left with a 15dp margin.
     */
    private void layoutTitle(boolean isTalking) {
        if (isTalking) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            joinTitleTv.setLayoutParams(params);
            joinTv.setVisibility(GONE);
        } else {
            joinTv.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = UIUtil.dip2px(getContext(), 15.0);
            joinTitleTv.setLayoutParams(params);
        }
    }

    @Override
    public void bindJoinList(JoinApplyListResp list) {
        // A null list or a count of zero swaps in the empty view and clears the count from the
        // title.
        if (list != null && list.number != 0) {

            emptyView.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
            joinTitleTv.setText(getContext().getString(R.string.multi_list, "(" + list.number + ")"));

            // Creates an adapter only if none exists yet; setup normally makes it and attaches it
            // to the RecyclerView.
            if (joinListAdapter == null) {
                joinListAdapter = new GroupJoinListAdapter();
                joinListAdapter.setJoinListener(joinListener);
            }
            joinListAdapter.updateData(readOnly, list.data);
        } else {
            emptyView.setVisibility(VISIBLE);
            refreshLayout.setVisibility(GONE);
            joinTitleTv.setText(getContext().getString(R.string.multi_list, ""));
        }
    }

    @Override
    public void joinResult(CodeFpnnResponse codeResponse) {
        // Code 0 is success, 1 shows the multi_video_enough toast, and any other code shows the
        // network failure toast.
        if (codeResponse.code == 0) {
            // The state moves to waiting only while the button is visible; the label is not
            // changed here but by the PageIndexEvent, which this view also receives in
            // onRefreshJoinButtonStatus and which calls updateJoinButton.
            if (joinTv.getVisibility() == View.VISIBLE) {
                joinState = CHAT_JOIN_STATE_WAITING_JOIN;
                EventBus.getDefault().post(new PageIndexEvent(CHAT_JOIN_STATE_WAITING_JOIN));
            }

            Toast.makeText(getContext(), R.string.multi_toast3, Toast.LENGTH_SHORT).show();
            presenter.getJoinList();
        } else if (codeResponse.code == 1) {
            Toast.makeText(getContext(), R.string.multi_video_enough, Toast.LENGTH_SHORT).show();
        } else {
            CustomToast.makeTextFromResource(getContext(), R.string.network_connection_failed).show();
        }
    }

    @Override
    public void cancelJoinResult(CodeFpnnResponse codeResponse) {
        // On success the posted PageIndexEvent returns the button to the join label through
        // onRefreshJoinButtonStatus, and the list is fetched again.
        if (codeResponse.code == 0) {
            joinState = CHAT_JOIN_STATE_INIT;
            EventBus.getDefault().post(new PageIndexEvent(CHAT_JOIN_STATE_INIT));
            presenter.getJoinList();
        } else {
            CustomToast.makeTextFromResource(getContext(), R.string.network_connection_failed).show();
        }
    }

    @Override
    public void refuseJoinResult(CodeFpnnResponse codeResponse, long userId) {
        // removeApplicant returns the remaining count, which sets the title, e.g. removing one of
        // 4 gives "(3)"; joinListAdapter must already exist, which setup or bindJoinList ensures.
        if (codeResponse != null && codeResponse.code == 0) {
            int count = joinListAdapter.removeApplicant(userId);
            if (count == 0) {
                joinTitleTv.setText(getContext().getString(R.string.multi_list, ""));
            } else {
                joinTitleTv.setText(getContext().getString(R.string.multi_list, "(" + count + ")"));
            }
        } else {
            CustomToast.makeTextFromResource(getContext(), R.string.network_connection_failed).show();
        }
    }

    @OnClick(R.id.view_group_chat_join_tv)
    public void onClickJoin() {
        // When chatType is 32 and resources still need downloading, the download dialog is shown
        // and the join or cancel runs only after it reports done.
        if (chatType == 32 && DownResourceManager.getInstance().needsDownload()) {
            final DialogDownLoad dialog = DialogDownLoad.newInstance();
            dialog.show(getContext());
            dialog.setOnDownloadFinished(() -> joinOrCancel());
            DownResourceManager.getInstance().startDownload("GroupChatJoinView");
        } else {
            joinOrCancel();
        }
    }

    /**
     * Only INIT and WAITING_JOIN act; in IN_CHAT a click does nothing, and the join request also
     * records an analytics event with groupId, sessionId and memberCount.
     */
    private void joinOrCancel() {
        switch (joinState) {
            case CHAT_JOIN_STATE_INIT:
                presenter.joinChat(chatType, groupId, sessionId);
                AnalyticsTracker.traceEventDetailed("Microphone_join_click", groupId, sessionId, "", "", memberCount, "");
                break;
            case CHAT_JOIN_STATE_WAITING_JOIN:
                presenter.cancelJoinChat();
                break;
        }
    }

    public void setJoinState(int state) {
        joinState = state;
        updateJoinButton();
    }

    /**
     * Sets the room identity, mode and list, then fetches applications; the title is left-aligned
     * without the margin layoutTitle adds.
     */
    public void setup(boolean readOnly, int chatType, long groupID, long sessionID) {
        this.readOnly = readOnly;
        this.chatType = chatType;
        this.groupId = groupID;
        this.sessionId = sessionID;
        if (!readOnly) {
            joinTv.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            joinTitleTv.setLayoutParams(params);
        }
        // A new adapter replaces any earlier one, so the list stays empty until the presenter
        // answers getJoinList.
        joinListAdapter = new GroupJoinListAdapter();
        joinListAdapter.setJoinListener(joinListener);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        joinListRv.setAdapter(joinListAdapter);
        joinListRv.setLayoutManager(manager);
        joinTitleTv.setText(getContext().getString(R.string.multi_list, ""));
        presenter.getJoinList();
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            hideWithAnimation();
        } else {
            setVisibility(VISIBLE);
            // The button is refreshed before the slide-in animation so it shows the current
            // joinState.
            updateJoinButton();
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.group_chat_in);
            rootView.startAnimation(animation);
        }
    }

    @OnClick(R.id.group_chat_back_view)
    public void onClickBack(View view) {
        if (getVisibility() != VISIBLE) return;
        hideWithAnimation();
    }

    /**
     * The exit animation is started on the inner container, then the view is hidden at once.
     */
    public void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.group_chat_out);
        rootView.startAnimation(animation);
        setVisibility(GONE);
    }

    /**
     * Resets to INIT and drops the room callback but leaves the EventBus subscription to
     * onDetachedFromWindow.
     */
    public void removeCallBack() {
        joinState = CHAT_JOIN_STATE_INIT;
        GroupChatManager.getInstance().removeCallback(groupChatCallBack);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps a second attach from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GroupChatManager.getInstance().addCallback(groupChatCallBack);
    }

    public void refreshJoinList() {
        presenter.getJoinList();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GroupChatManager.getInstance().removeCallback(groupChatCallBack);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 返回是否隐藏了弹出
     */
    public boolean hideIfShowing() {
        // True only when the view was visible and has just been hidden, so the caller can tell
        // whether the back action was handled here.
        boolean hidding = getVisibility() == VISIBLE;
        if (hidding) {
            hideWithAnimation();
        }
        return hidding;
    }

    /**
     * Runs on the main thread for every PageIndexEvent, including the ones this view posts itself
     * after a join or cancel result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshJoinButtonStatus(PageIndexEvent event) {
        if (event != null) {
            joinState = event.pageIndex;
            if (!readOnly) {
                updateJoinButton();
            }
        }
    }

    /**
     * Callbacks the application list adapter uses for its accept and refuse actions on one
     * applicant.
     */
    interface OnJoinListener {

        void accept(long id, String name);

        void refuse(long id);
    }
}
