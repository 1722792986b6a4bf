/*
 * Shows a panel listing the user's friends, from which a PK invitation can be sent, together with
 * a switch that blocks or allows incoming PK invitations. loadFriendList makes the panel visible,
 * requests the friend list and the current block state, and fills friendList, which the adapter
 * reads directly. Position 0 of that list is always an empty placeholder drawn as a hint row, so
 * real friends start at index 1. Each FriendHolder sends a start-PK request and records each sent
 * invite in the panel's invitedIds, so recycled rows keep their button disabled. hide empties the
 * list and the invite record.
 */
package chat.meme.inke.pk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.pk.PKReport;
import chat.meme.inke.pk.proto.FriendListResp;
import chat.meme.inke.pk.proto.PKBlockStateResp;
import chat.meme.inke.pk.proto.StartPKParams;
import chat.meme.inke.pk.proto.StartPKResp;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友列表（邀请PK）
 */
public class PKFriendListPanelView extends ConstraintLayout {
    @BindView(R.id.friend_rv) RecyclerView rvFriendList;
    @BindView(R.id.empty_view) View emptyView;
    @BindView(R.id.invite_block_switch) ImageView inviteBlockStateView;

    /**
     * Uids of friends whose invite the server took; only the keys matter, because markInvited
     * always stores true. It is null until the first load or mark, and loadFriendList replaces it,
     * so marks do not carry over to a later load.
     */
    private LongSparseArray<Boolean> invitedIds;
    /**
     * Backing list for the adapter. After a response it holds one placeholder at index 0 followed
     * by the server's friends; before any response it is empty.
     */
    private List<FriendListResp.FriendInfo> friendList;
    /**
     * Changes only on a confirmed toggle, on a state query result, or through the reset to false
     * at the start of loadFriendList.
     */
    private boolean blocked;

    private OnFriendCountChangeListener friendCountListener;

    private FriendListAdapter friendAdapter;

    public PKFriendListPanelView(Context context) {
        this(context, null);
    }

    public PKFriendListPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKFriendListPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot true so that its views become children of this
        // panel for ButterKnife.bind to find. setupList uses the bound rvFriendList, so it must
        // run after bind.
        LayoutInflater.from(context).inflate(R.layout.view_pk_friend_list, this, true);
        ButterKnife.bind(this);
        setupList();
    }

    private boolean isInvited(long uid) {
        // indexOfKey returns a negative index for a missing key, so only uids stored by
        // markInvited count. A null map, as before any load, means nobody is invited.
        return invitedIds != null && invitedIds.indexOfKey(uid) > -1;
    }

    private void setupList() {
        rvFriendList.setLayoutManager(new LinearLayoutManager(getContext()));
        friendList = new ArrayList<>();
        friendAdapter = new FriendListAdapter(getContext());
        rvFriendList.setAdapter(friendAdapter);
    }

    @OnClick void onBackClick() {
        hide();
    }

    @OnClick void onInviteBlockSwitch() {
        // Both the report and the request use the flipped value read now. blocked itself stays
        // unchanged until onNext, so a second tap before the reply arrives sends the same target
        // again.
        PKReport.reportFriendSet(!blocked);
        final boolean target = !blocked;
        FpnnClient.blockPK(rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), target, new SimpleSubscriber<Object>(getContext()) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Set only on success, so the field and the icon stay in step with the server.
                blocked = target;
                setBlockedIcon(blocked);
                if (blocked) {
                    CustomToast.makeTextFromResource(PKFriendListPanelView.this.getContext(), R.string.pk_unaccept).show();
                } else {
                    CustomToast.makeTextFromResource(PKFriendListPanelView.this.getContext(), R.string.pk_reaccept).show();
                }
            }
        });
    }

    private void markInvited(long uid) {
        if (invitedIds == null) invitedIds = new LongSparseArray<>();
        invitedIds.put(uid, true);
    }

    private void setBlockedIcon(boolean blocked) {
        inviteBlockStateView.setImageResource(blocked ? R.drawable.pk_btn_shield_s : R.drawable.pk_btn_shield_n);
    }

    public void setOnFriendCountChangeListener(OnFriendCountChangeListener listener) {
        this.friendCountListener = listener;
    }

    private int getSdkVer() {
        // Stays at 64 when the PK control switch is off, when there is no sdkVer payload, or when
        // anything in the lookup throws, including a payload that is not a Double.
        int sdkVer = 64;
        try {
            if (ControlConfigManager.getInstance().isOpen("PK")) {
                Object payloadValue = ControlConfigManager.getInstance().getPayloadValue("PK", "sdkVer");
                if (payloadValue != null) {
                    double wrap = (double) payloadValue;
                    // The double is turned into text by CommonUtils.formatDecimal and then parsed;
                    // if that text is not a plain integer, parseInt throws and the default is
                    // kept.
                    sdkVer = Integer.parseInt(CommonUtils.formatDecimal(wrap));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkVer;
    }

    private void clearData() {
        // The list is emptied in place, so the adapter shows no rows at all, not even the hint
        // row, until the next load swaps in a new list.
        if (friendList != null) friendList.clear();
        if (invitedIds != null) invitedIds.clear();
        if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
    }

    public void hide() {
        setVisibility(GONE);
        clearData();
    }

    public void notifyFriendCount(int count) {
        if (null != friendCountListener) {
            friendCountListener.OnFriendCountChange(count);
        }
    }

    public void loadFriendList() {
        if(getVisibility() != VISIBLE) setVisibility(VISIBLE);
        // A fresh map on every load drops the invite marks left from the previous showing.
        invitedIds = new LongSparseArray<>();
        // This friend request and the block-state query below are started together, and neither
        // waits for the other.
        ConfigClient.getInstance().getFriendList(getSdkVer())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OldResponseSubscriber<FriendListResp>() {
                    @Override
                    public void onResponseSucceed(FriendListResp resp) {
                        super.onResponseSucceed(resp);
                        friendList = new ArrayList<>();
                        // The blank FriendInfo at index 0 is what the adapter draws as the hint
                        // row, so it is added on success, on an empty result and on failure alike.
                        friendList.add(new FriendListResp.FriendInfo());
                        if (null != resp && null != resp.data && null != resp.data.list && resp.data.list.size() > 0) {
                            friendList.addAll(resp.data.list);
                            friendAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            // Reports the server's count, which leaves out the placeholder: three
                            // friends give a list of four items but a count of three.
                            notifyFriendCount(resp.data.list.size());
                        } else {
                            friendAdapter.notifyDataSetChanged();
                            notifyFriendCount(0);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        emptyView.setVisibility(View.VISIBLE);
                        // A failure is shown the same way as an empty result: hint row only, the
                        // empty view visible, and a count of 0.
                        friendList = new ArrayList<>();
                        friendList.add(new FriendListResp.FriendInfo());
                        friendAdapter.notifyDataSetChanged();
                        notifyFriendCount(0);
                    }
                });

        // Reset before the query so that a state from an earlier showing is not displayed; if the
        // query returns nothing usable, the panel stays showing unblocked.
        blocked = false;
        setBlockedIcon(false);
        FpnnClient.isPkBlocked(rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SimpleSubscriber<ObjectReturn<PKBlockStateResp>>(getContext()) {
            @Override
            public void onNext(ObjectReturn<PKBlockStateResp> response) {
                super.onNext(response);
                if (response != null) {
                    PKBlockStateResp returnObject = response.getReturnObject(PKBlockStateResp.class);
                    if (returnObject != null) {
                        blocked = returnObject.isBlocked();
                        setBlockedIcon(returnObject.isBlocked());
                    }
                }
            }
        });
    }

    /**
     * Row for one friend at position 1 or later. friend is the item bound last, which changes when
     * the RecyclerView reuses this holder for another position.
     */
    class FriendHolder extends BaseViewHolder<FriendListResp.FriendInfo> {

        @BindView(R.id.user_avatar) MeMeDraweeView meMeDraweeView;
        @BindView(R.id.user_name) TextView userNameView;
        @BindView(R.id.user_desc) TextView userDescView;
        @BindView(R.id.invite_view) Button inviteView;
        @BindView(R.id.levelView) LevelView levelView;

        private FriendListResp.FriendInfo friend;

        public FriendHolder(View view) {
            super(view);
        }

        @Override
        public void bind(FriendListResp.FriendInfo friendInfo, int position) {
            this.friend = friendInfo;
            levelView.setStreamerLevel(friendInfo.performerLv);
            userNameView.setText(friendInfo.nickName);
            userDescView.setText(friendInfo.description);
            ImageLoader.load(meMeDraweeView).url(friendInfo.portraitUrl);
            // The enabled state is rebuilt from invitedIds on every bind, because a reused holder
            // may still show the previous friend's disabled button.
            inviteView.setEnabled(!isInvited(friendInfo.uid));
        }

        @OnClick void OnInviteClick() {
            if (friend == null) {
                return;
            }
            PKReport.reportFriendChoose(friend.uid);
            // Disabled before the request so that a pending invite cannot be sent twice. Only a
            // null response or an error enables it again.
            inviteView.setEnabled(false);
            // The uid is copied now because friend may be replaced by a rebind before the response
            // arrives.
            final long invitedUid = friend.uid;
            StartPKParams startPKParams = new StartPKParams(invitedUid);
            FpnnClient.startLivePK(null, 2, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), startPKParams,
                    new SimpleSubscriber<ObjectReturn<StartPKResp>>(getContext()) {
                        @Override
                        public void onNext(ObjectReturn<StartPKResp> response) {
                            super.onNext(response);
                            if (response != null) {
                                StartPKResp startPKResp = response.getReturnObject(StartPKResp.class);
                                if (startPKResp == null) {
                                    CustomToast.makeTextFromResource(FriendHolder.this.getContext(), R.string.load_config_failed).show();
                                    return;
                                }
                                // Codes 1, 2 and 3 each show their own toast and leave the button
                                // disabled. Any other code is treated as a sent invite, and the
                                // uid is marked in the panel.
                                if (startPKResp.code == 1) {
                                    CustomToast.makeTextFromResource(FriendHolder.this.getContext(), R.string.pk_cut).show();
                                } else if (startPKResp.code == 3) {
                                    LiveShowActivity.reportEvent("pk_fail", "", "version", 0, "");
                                    CustomToast.makeTextFromResource(FriendHolder.this.getContext(), R.string.pk_version).show();
                                } else if (startPKResp.code == 2) {
                                    CustomToast.makeTextFromResource(FriendHolder.this.getContext(), R.string.pk_invite3).show();
                                } else {
                                    outerPanel().markInvited(invitedUid);
                                    // The button is touched only if this holder still shows the
                                    // invited friend; after reuse it may belong to someone else,
                                    // whose state bind already set from invitedIds.
                                    if (friend != null && friend.uid == invitedUid) {
                                        inviteView.setEnabled(false);
                                    }
                                }
                            } else {
                                CustomToast.makeTextFromResource(FriendHolder.this.getContext(), R.string.load_config_failed).show();
                                inviteView.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            CustomToast.makeTextFromResource(FriendHolder.this.getContext(), R.string.load_config_failed).show();
                            inviteView.setEnabled(true);
                        }
                    });
        }

        @OnClick void onUserAvatarClick() {
            if (friend != null) {
                // Posts the friend's uid as a DelayEvent on the default EventBus; nothing else
                // here depends on what the subscribers do with it.
                EventBus.getDefault().post(new DelayEvent(friend.uid));
            }
        }

        final PKFriendListPanelView outerPanel() {
            return PKFriendListPanelView.this;
        }
    }

    /**
     * Draws the fixed hint layout at position 0. bind has nothing to fill, so the placeholder item
     * there is never read.
     */
    class EmptyHintHolder extends BaseViewHolder<Object> {
        public EmptyHintHolder(View view) {
            super(view);
        }

        @Override
        public void bind(Object o, int position) {
        }
    }
    //--------------- adapter ---------------

    class FriendListAdapter extends BaseRecyclerViewAdapter<FriendListResp.FriendInfo> {
        public FriendListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup container, int viewType) {
            // getItemViewType returns 0 only for position 0, so every other position gets a friend
            // row.
            if (viewType == 0) {
                return new EmptyHintHolder(inflater.inflate(R.layout.view_pk_friend_list_hint_text, container, false));
            }
            View item = inflater.inflate(R.layout.view_pk_friend_list_item, container, false);
            return new FriendHolder(item);
        }

        @Override
        public FriendListResp.FriendInfo getItem(int position) {
            // Reads the field at call time, so the new lists that the loadFriendList callbacks
            // assign are used without handing them to the adapter.
            return friendList.get(position);
        }

        @Override
        public List<?> getDataList() {
            return friendList;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on the position, never on the item, so index 0 is always the
            // hint row while the list is not empty.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }
    /**
     * Called with the number of real friends after each load, or 0 on an empty result or a
     * failure; hide does not call it.
     */
    public interface OnFriendCountChangeListener {
        void OnFriendCountChange(int count);
    }
}
