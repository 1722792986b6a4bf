/*
 * Shows the join button for a group chat and drives the join flow around it. The constructor
 * inflates the layout, binds the views and creates a join presenter; setupView must then be called
 * with the host flag and chat type. setupView styles the button and, for hosts, asks the presenter
 * for the waiting count, which comes back through bindJoinList; a cancel comes back through
 * cancelJoinResult. While attached, the view hears applications, accepts and quits from
 * GroupChatManager through callBack, and page index events from EventBus; both update the shared
 * joinStatus and the view's visibility. A tap checks permissions and an invisibility setting
 * before asking the listener to show the join list.
 */
package chat.meme.inke.groupchat.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.event.PageIndexEvent;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.presenter.GroupChatJoinPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatEntranceListener;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatListener$GroupChatJoinViewPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatListener$GroupChatPresenter;
import chat.meme.inke.groupchat.protocol.JoinApplyListResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatEntranceView extends FrameLayout
        implements IGroupChatListener$GroupChatJoinViewPresenter {
    // GroupChatType
    int chatType;
    // 是否是主播
    boolean isHost;
    /**
     * liveId and anchorId are only passed to the analytics event sent on quit, and both stay 0
     * until setupView sets them.
     */
    long liveId = 0;
    long anchorId = 0;
    @BindView(R.id.group_chat_join_wait_tv)
    public TextView groupChatJoinWaitTv;
    @BindView(R.id.join_chat_bg)
    ConstraintLayout joinChatBg;
    @BindView(R.id.join_chat_image)
    ImageView joinCHatImage;
    //当前连麦时间的起始时间
    long joinStartTime = 0;

    /**
     * Created in initView and never reassigned, which is why setupView can call it without a null
     * check.
     */
    private IGroupChatListener$GroupChatPresenter presenter;
    /**
     * Stays null until setupView runs, so taps and permission prompts reach no listener before
     * then.
     */
    private IGroupChatEntranceListener listener;
    // 当前连麦状态：1、上麦；2：下麦
    int joinStatus = 2;

    public GroupChatEntranceView(Context context) {
        super(context);
        initView();
    }

    public GroupChatEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupChatEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reacts to group chat events that GroupChatManager passes on while this view is attached.
     */
    GroupChatCallBack callBack = new GroupChatCallBack() {
        @Override
        public void onApply(int joinNumber) {
            // Only the host sees the live count of waiting applicants; a guest's button keeps its
            // label.
            if (isHost) {
                groupChatJoinWaitTv.setText(String.valueOf(joinNumber));
            }
        }

        @Override
        public void onAccept(long anchorId, int marketLeft, String avatar, String name) {
            // The anchorId parameter is the accepted user and shadows the field. Only a guest's
            // own acceptance sets status 1 and starts the timer.
            if (!isHost && anchorId == PersonalInfoHandler.getUserInfo().getUid()) {
                joinStatus = 1;
                joinStartTime = System.currentTimeMillis();
                // In mic and live rooms (types 32 and 128) the button is hidden while the user is
                // on mic, and onQuit shows it again.
                if (isMicRoom() || isLiveRoom()) {
                    setVisibility(GONE);
                }
            }
        }

        @Override
        public void onQuit(long anchorId) {
            if (!isHost && anchorId == PersonalInfoHandler.getUserInfo().getUid()) {
                long joinEndTime = System.currentTimeMillis();
                // Time on mic in whole seconds, truncated: joining at 10,000 ms and quitting at
                // 75,900 ms gives 65. The outer anchorId is named explicitly because the parameter
                // shadows it.
                long deviation = (joinEndTime - joinStartTime) / 1000;
                AnalyticsTracker.traceEventDetailed("many_voice_length", liveId, GroupChatEntranceView.this.anchorId, "", "", deviation, "");
                if (isMicRoom() || isLiveRoom()) {
                    setVisibility(VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        // Registering here and removing in onDetachedFromWindow ties both listeners to the window.
        // The isRegistered check keeps EventBus from rejecting a duplicate registration.
        super.onAttachedToWindow();
        GroupChatManager.getInstance().addCallback(callBack);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public int getNobleLimitResourceId() {
        // Status 3 selects a different noble message. That status is only set through
        // setJoinStatus or a page index event.
        if (joinStatus == 3) {
            return R.string.noble_live23;
        } else {
            return R.string.noble_hidesetting_live1;
        }
    }


    public void cancelJoin() {
        // Only party, mic and live room types can cancel, and the outcome arrives in
        // cancelJoinResult.
        if (isPartyRoom() || isMicRoom() || isLiveRoom()) {
            if (presenter != null) {
                presenter.cancelJoinChat();
            }
        }
    }

    @Override
    public void joinResult(CodeFpnnResponse response) {

    }

    @Override
    public void bindJoinList(JoinApplyListResp join) {
        if (join != null && isHost) {
            groupChatJoinWaitTv.setText(String.valueOf(join.number));
        }
    }

    @Override
    public void cancelJoinResult(CodeFpnnResponse response) {
        // A null response or a nonzero code leaves joinStatus unchanged and shows a network error
        // toast. Code 0 returns the user to status 2.
        if (null != response && response.code == 0) {
            joinStatus = 2;
        } else {
            CustomToast.makeTextFromResource(getContext(), R.string.network_connection_failed).show();
        }
    }

    @Override
    public void refuseJoinResult(CodeFpnnResponse response, long userId) {

    }

    /**
     * Must run after construction, because it uses the bound views and the presenter. It must also
     * run before any tap, because the permission check and listener calls depend on chatType and
     * listener.
     */
    public void setupView(boolean isHost, int chatType, long liveId, long anchorId, IGroupChatEntranceListener listener) {
        this.isHost = isHost;
        this.chatType = chatType;
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.listener = listener;
        // Type 8 gets a transparent container, a speak icon and a rounded badge. Every other type
        // gets the container background and a re-anchored layout.
        if (8 == chatType) {
            joinChatBg.setBackgroundColor(Color.TRANSPARENT);
            joinCHatImage.setBackgroundResource(R.drawable.live_icn_speak);
            groupChatJoinWaitTv.setBackgroundResource(R.drawable.bg_8dp_corner_15afde);
        } else {
            joinChatBg.setBackgroundResource(R.drawable.bg_group_chat_join_container);
            joinCHatImage.setBackgroundResource(R.drawable.live_ic_mt);
            groupChatJoinWaitTv.setBackgroundResource(R.color.transparent);
            // Cloning keeps the layout's existing constraints. The edits pin the count text to the
            // parent's bottom with a 5 dp bottom margin, and the image to the parent's top with a
            // 12 dp bottom margin; applyTo then writes them back.
            ConstraintSet item = new ConstraintSet();
            item.clone(joinChatBg);
            item.connect(R.id.group_chat_join_wait_tv, 4, ConstraintSet.PARENT_ID, 4);//设置控件位于父控件底部
            item.setMargin(R.id.group_chat_join_wait_tv, 4, DisplayUtils.dpToPxDefault(5));
            item.connect(R.id.join_chat_image, 3, ConstraintSet.PARENT_ID, 3);//设置控件位于父控件顶部
            item.setMargin(R.id.join_chat_image, 4, DisplayUtils.dpToPxDefault(12));
            item.applyTo(joinChatBg);
        }
        // Hosts start at "0" and request the pending list so that bindJoinList can fill in the
        // real count. Guests see a join label that depends on the chat type.
        if (isHost) {
            groupChatJoinWaitTv.setText("0");
            presenter.getJoinList();
        } else if (8 == chatType) {
            groupChatJoinWaitTv.setText(R.string.partyroom_join);
        } else {
            groupChatJoinWaitTv.setText(R.string.multi_video2);
        }
    }

    private boolean isPartyRoom() {
        return 4 == chatType || 8 == chatType;
    }

    private boolean isMicRoom() {
        return 32 == chatType;
    }

    public boolean isLiveRoom() {
        return 128 == chatType;
    }

    /**
     * Lets the owner stop the callbacks before the view detaches; onDetachedFromWindow removes
     * callBack as well.
     */
    public void unregisterCallBack() {
        if (callBack != null) {
            GroupChatManager.getInstance().removeCallback(callBack);
        }
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public boolean isJoinStatusChanged() {
        // Any status other than 2 counts as changed, including 3 or any copied page index.
        if (joinStatus == 2) {
            return false;
        }
        return true;
    }

    @OnClick
    public void onClickGroupChatJoinContainer() {
        if (checkPermissions()) {
            // A user whose invisibility setting passes NobleUtils.isBaron gets a toast and is not
            // shown the join list.
            if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())) {
                CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.noble_hidesetting_live1).show();
                return;
            }
            if (listener != null) {
                listener.onShowGroupChatJoinListView();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callBack != null) {
            GroupChatManager.getInstance().removeCallback(callBack);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshJoinButtonStatus(PageIndexEvent event) {
        if (event != null) {
            // The page index is copied into joinStatus without mapping, so it is read with the
            // same meanings as the status codes used elsewhere.
            joinStatus = event.pageIndex;
        }
    }

    private void initView() {
        // Inflates into this view itself so that ButterKnife can find the bound ids on it. The
        // presenter is created last and receives this view as its callback target.
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_chat_entrance, this, true);
        ButterKnife.bind(this);
        presenter = new GroupChatJoinPresenter(getContext(), this);
    }

    /**
     * Returns true only when no needed permission is denied. Otherwise the listener is asked to
     * show a permission dialog and the tap is dropped. Type 32 needs both audio and camera; every
     * other type needs audio only.
     */
    private boolean checkPermissions() {
        // Only chat type 32 also needs the camera
        boolean needCheckCammer = false;
        if (chatType == 32) {
            needCheckCammer = true;
        }
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (needCheckCammer) {
            permissions.add(Manifest.permission.CAMERA);
        }
        List<String> requestPermissions = PermissionUtils.getDeniedPermissions(getContext(), permissions);
        if (requestPermissions.isEmpty()) {
            return true;
        } else {
            if (listener != null) {
                listener.onShowPermissionDialog();
            }
            return false;
        }
    }
}
