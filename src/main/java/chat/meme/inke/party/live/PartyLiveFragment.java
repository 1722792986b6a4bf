/*
 * Shows the seats of a party voice room: a host seat on top and a non-scrolling grid of eight
 * guest seats, with the shared room state kept in the activity-scoped ChatRoomVM. refreshChatRoom
 * asks the presenter for room info. updateRoomData then splits the reply into host, own and guest
 * data in the view model, and fillSeatList rebuilds the seat list that feeds PartyGuestAdapter.
 * GroupChatManager callbacks (accept, quit, mute, ticket, frame, emoji) patch the adapter and view
 * model in place between fetches. A cloud-control switch swaps the ConstraintSet between a karaoke
 * layout with a child KaraokeFragment and the default layout. VIP emoji are played one at a time
 * through a handler-driven queue. setGroupChatInitListener must be called before the view is
 * created, because onViewCreated hands the listener to the adapter and only then registers the
 * seat-position report.
 */
package chat.meme.inke.party.live;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.emoji.cache.EmojiResourceCache;
import chat.meme.inke.emoji.database.EmojiItem;
import chat.meme.inke.emoji.database.EmojiPoolManager;
import chat.meme.inke.emoji.enim.EmojiAnimView;
import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.emoji.model.EmojiItemPosition;
import chat.meme.inke.event.PageIndexEvent;
import chat.meme.inke.event.EnabledStateEvent;
import chat.meme.inke.event.TimeEvent;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatInitListener;
import chat.meme.inke.groupchat.presenter.listener.OnGroupChatClickListener;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.me_pet.model.MePetUpdateLiveRequest;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.party.cast.CastPartyPresenter;
import chat.meme.inke.party.cast.IPartyPresenter;
import chat.meme.inke.party.karaoke.KaraokeFragment;
import chat.meme.inke.party.karaoke.KtvRoomCOM;
import chat.meme.inke.party.live.adapter.PartyGuestAdapter;
import chat.meme.inke.party.live.model.PartyLiveRoomData;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.videosdk.audio.VoicerBean;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides laying out the seats, handles taps on the opera icon and the host seat. It also answers
 * the karaoke child's questions through hasJoin, isCast and onRequestToJoin.
 */
public class PartyLiveFragment extends Fragment implements View.OnClickListener, KtvRoomCOM {

    /**
     * Guest seat grid: four columns with scrolling turned off, and its height is forced to 200dp
     * on every rebuild.
     */
    @BindView(R.id.party_live_guest_view) RecyclerView guestRecyclerView;
    /**
     * Host seat: shows the host's data and score, and plays emoji sent from seat 0.
     */
    @BindView(R.id.party_live_host_view) PartyGuestView hostView;

    /**
     * Holds the KaraokeFragment; it is visible only while the karaoke layout is applied.
     */
    @BindView(R.id.party_live_karaoke_container) View karaokeContainer;
    /**
     * Overlay that plays emoji animations; switchLayout gives it the host and guest positions.
     */
    @BindView(R.id.emoji_anim_view) EmojiAnimView emojiAnim;

    /**
     * Last room reply. updateRoomData removes the host entry from its list, so fillSeatList only
     * places non-host seats.
     */
    private ChatRoomResp chatRoomResp;

    /**
     * Read from the "isCast" argument. It shows the opera menu, and it turns off the local audio
     * mute sync and guest-list JSON handling; reset sets it back to false.
     */
    public boolean castMode = false;
    /**
     * Own uid and room id, both filled in onViewCreated; setChannelName joins audio only when both
     * are non-zero.
     */
    private long myUid = 0;
    private long roomId = 0;

    /**
     * Number of guest seats; with four columns this gives two rows, and loops over view holders
     * stop here.
     */
    private int seatCount = 8;
    private ChatRoomVM viewModel;
    /**
     * Routes the guest id list to onSpeakersChanged; it is kept in a field so onDestroyView can
     * remove the same instance.
     */
    private Observer<List<Long>> speakerObserver;
    private ImageView operaIcon;
    private KaraokeFragment karaokeFragment;

    /**
     * Pending VIP emoji in arrival order; created on first enqueueEmoji and consumed by
     * emojiHandler.
     */
    private List<EmojiAnimModel> emojiQueue;

    /**
     * Current opera popup; a tap while it is showing dismisses it instead of opening another.
     */
    private BubblePopupWindow bubblePopup;
    /**
     * Whether the current user holds a seat; onAccept, onQuit and handleGuestListJson keep it
     * updated for the user's own uid.
     */
    public boolean joinedVoice = false;
    /**
     * Last auto-queue state seen from the server; a toast is shown only when it turns on.
     */
    private boolean autoQueue = false;
    private String channelName;
    /**
     * The popup arrow is adjusted in showGroupChatMenu only while this is false.
     */
    private boolean layoutDone = true;
    /**
     * Guest grid Y last sent to the emoji overlay, so an unchanged position is not sent again.
     */
    private float guestRecyclerY = 0;
    /**
     * False during the 1.5 s gap after each queued emoji starts; the queue check does nothing
     * until it is true.
     */
    private boolean emojiQueueReady = true;
    /**
     * Held while the head of emojiQueue is removed and played.
     */
    private final ReentrantLock queueLock = new ReentrantLock();


    /**
     * Registered in onViewCreated and removed in onDestroyView; every branch updates the seats
     * without a full rebuild, except onAccept.
     */
    GroupChatCallBack groupChatCallBack = new GroupChatCallBack() {
        @Override
        public void onAccept(long uid, int pos, String huanxin_name, String name) {
            // If the accepted user is the current user, mark the seat as joined and show the emoji
            // icon; every accept then refetches the room.
            if (uid == PersonalInfoHandler.getUserInfo().getUid()) {
                joinedVoice = true;
                if (groupChatInitListener != null) {
                    groupChatInitListener.onJoinVoice(true, uid);
                    groupChatInitListener.onShowEmojiIcon(true);
                }
            }
            refreshChatRoom(false);
        }

        @Override
        public void onQuit(long uid) {
            // Finds the departing user's seat, blanks it in place, and removes the user from the
            // view model's guest list.
            if (guestAdapter == null || guestAdapter.guests == null) return;
            for (ChatRoomResp.ChatRoomData guest : guestAdapter.guests) {
                if (guest.uid == uid) {
                    ChatRoomResp.ChatRoomData empty = new ChatRoomResp.ChatRoomData();
                    // The blank seat keeps the same slot; for example, a guest at real position 3
                    // is replaced by empty data with pos 3 at index 3.
                    empty.pos = guest.getRealPosition();
                    guestAdapter.guests.set(empty.pos, empty);
                    guestAdapter.notifyItemChanged(empty.pos);

                    PartyLiveRoomData roomData = viewModel.getPartyRoomData().getValue();
                    if (roomData != null) {
                        List<ChatRoomResp.ChatRoomData> guestList = roomData.guestList;
                        if (guestList != null && !guestList.isEmpty()) {
                            // The iterator's remove lets entries be dropped during the loop
                            // without a ConcurrentModificationException.
                            Iterator<ChatRoomResp.ChatRoomData> iterator = guestList.iterator();
                            while (iterator.hasNext()) {
                                ChatRoomResp.ChatRoomData next = iterator.next();
                                if (next.uid == uid) iterator.remove();
                            }
                        }
                    }
                    // 当自己下麦的时候，需要刷新myData
                    if (roomData != null && uid == myUid) {
                        roomData.isGuest = false;
                    }
                    // Published even when roomData is null, so observers always get a value after
                    // a quit.
                    viewModel.getPartyRoomData().setValue(roomData);
                    if (uid == LoginSessionManager.getUid()) {
                        joinedVoice = false;
                        if (groupChatInitListener != null) {
                            groupChatInitListener.onJoinVoice(false, uid);
                            groupChatInitListener.onShowEmojiIcon(false);
                        }
                    }
                    // Only the first seat holding that uid is cleared.
                    break;
                }
            }
        }

        @Override
        public void onMute(long uid, int muteStatus) {
            if (guestAdapter == null || guestAdapter.guests == null) return;
            if (uid == 0) {
                // mute all
                for (int i = 0; i < guestAdapter.guests.size(); i++) {
                    ChatRoomResp.ChatRoomData data = guestAdapter.guests.get(i);
                    applyMute(i, data, muteStatus);
                }
                // One full refresh covers every seat changed by the mute-all loop.
                guestAdapter.notifyDataSetChanged();
                return;
            }

            for (int i = 0; i < guestAdapter.guests.size(); i++) {
                ChatRoomResp.ChatRoomData data = guestAdapter.guests.get(i);
                if (data.uid == uid) {
                    applyMute(i, data, muteStatus);
                    // applyMute writes at list index i, while the redraw uses the seat's real
                    // position.
                    guestAdapter.notifyItemChanged(data.getRealPosition());
                    break;
                }
            }
        }

        @Override
        public void onTicketUpdate(long uid, long ticket) {
            // A ticket for the host updates the host score and the stored hostData; any other uid
            // is passed to the adapter.
            if (hostView != null && uid == RtmConnectionManager.getCurrentUid()) {
                hostView.setScore(ticket);
                // 保存这一份数据
                if (viewModel != null && viewModel.getPartyRoomData() != null && viewModel.getPartyRoomData().getValue() != null) {
                    PartyLiveRoomData partyLiveRoomData = viewModel.getPartyRoomData().getValue();
                    if (partyLiveRoomData.hostData != null) partyLiveRoomData.hostData.ticket = ticket;
                    viewModel.getPartyRoomData().setValue(partyLiveRoomData);
                }
            } else if (guestAdapter != null) {
                guestAdapter.updateTicket(uid, ticket);
            }

            // Emits null on the activity's ChatRoomVM refresh signal after every ticket update,
            // whether host or guest.
            ChatRoomVM viewModel = ViewModelProviders.of(ContextUtils.findActivity(getContext())).get(ChatRoomVM.class);
            if (viewModel != null) viewModel.getRefreshSignal().setValue(null);
        }

        @Override
        public void onChangeFrame(long uid, int index) {
            // For the host the index selects a frame; for a guest it scans the visible holders for
            // the uid and passes the index to setVolume.
            if (hostView != null && uid == RtmConnectionManager.getCurrentUid()) {
                hostView.loadFrame(index);
            } else if (guestAdapter != null) {
                PartyLiveRoomData partyLiveRoomData = viewModel.getPartyRoomData().getValue();
                if (partyLiveRoomData == null) return;
                // Only layout positions below seatCount are checked; positions without a bound
                // holder return null and are skipped.
                for (int i = 0; i < seatCount; i++) {
                    RecyclerView.ViewHolder holder = guestRecyclerView.findViewHolderForLayoutPosition(i);
                    if (holder instanceof PartyGuestAdapter.PartyGuestViewHolder) {
                        if (((PartyGuestAdapter.PartyGuestViewHolder) holder).getUid2() == uid) {
                            ((PartyGuestAdapter.PartyGuestViewHolder) holder).setVolume(index);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onEmoji(EmojiAnimModel emoji) {
            // VIP emoji go through the timed queue; all others appear at once on the sender's
            // seat.
            if (emoji == null) return;
            if (emoji.isVipEmoji()) {
                enqueueEmoji(emoji);
            } else {
                showEmojiOnSeat(emoji);
            }
        }
    };

    @Override
    public void onRequestToJoin() {
        // Asks for confirmation; OK first prepares the karaoke fragment, then forwards the join
        // request to the listener.
        ConfirmDialog dialog = new ConfirmDialog(getContext(), false, null, getString(R.string.ktv_tips_onlyuser), getString(R.string.ktv_tips_getseat), getString(R.string.cancel));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                if (karaokeFragment != null) karaokeFragment.prepareToJoin();
                groupChatInitListener.onRequestToJoin();
            }
        });
        dialog.show();
    }

    @Override
    public boolean hasJoin() {
        // Tells the karaoke fragment whether the current user holds a seat.
        return joinedVoice;
    }

    @Override
    public boolean isCast() {
        // Tells the karaoke fragment whether this room runs in cast mode.
        return castMode;
    }

    /**
     * Created when the fragment is constructed and bound to the fragment lifecycle.
     */
    private IPartyPresenter presenter = new CastPartyPresenter(getLifecycle());

    private IGroupChatInitListener groupChatInitListener;

    private PartyGuestAdapter guestAdapter;
    /**
     * Public so outer code can forward a seat tap by position to the adapter.
     */
    public OnGroupChatClickListener chatClickListener = new OnGroupChatClickListener() {
        @Override
        public void onChatClick(int pos) {
            if (guestAdapter != null) {
                guestAdapter.onItemClick(pos);
            }
        }
    };
    /**
     * Created once in switchLayout and kept so onDestroyView can remove it; it does not remove
     * itself, so it runs on every layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener guestLayoutListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must carry "isCast", as newInstance provides; a fragment built without
        // arguments fails here.
        castMode = getArguments().getBoolean("isCast");
        roomId = RtmConnectionManager.getGroupId();
        myUid = PersonalInfoHandler.getUserInfo().getUid();

        // Scrolling is disabled so all eight seats stay in a fixed 4x2 grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        };
        guestRecyclerView.setLayoutManager(layoutManager);

        guestAdapter = new PartyGuestAdapter();
        guestRecyclerView.setAdapter(guestAdapter);
        guestAdapter.setListener(groupChatInitListener);
        // Eight blank seats so the grid shows before the first server reply arrives.
        List<ChatRoomResp.ChatRoomData> guestInfoList = new ArrayList<>();
        for (int i = 0; i < seatCount; i++) {
            guestInfoList.add(i, new ChatRoomResp.ChatRoomData());
        }
        guestRecyclerView.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), 200);
        guestAdapter.setData(getContext(), guestInfoList);

        // The first fetch passes true; later refreshes from callbacks pass false.
        refreshChatRoom(true);

        // Callbacks are registered only after guestAdapter exists, because every callback reads
        // it.
        GroupChatManager.getInstance().addCallback(groupChatCallBack);
        // Guarded because onCreate already registers this instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        viewModel.getGuestIds().observe(this, speakerObserver);

        if (hostView != null) {
            hostView.setOnClickListener(this);
        }
        operaIcon = view.findViewById(R.id.party_opera_view);
        // The opera menu is offered only in cast mode.
        operaIcon.setVisibility(castMode ? View.VISIBLE : View.GONE);
        operaIcon.setOnClickListener(this);

        // Reports the grid's window Y once, after its first layout; skipped entirely if no
        // listener was set before view creation.
        if (groupChatInitListener != null) {
            guestRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    guestRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location = new int[2];
                    guestRecyclerView.getLocationInWindow(location);
                    if (groupChatInitListener != null) {
                        groupChatInitListener.onSeatViewLocationChange(location[1]);
                    }
                }
            });
        }

        // Runs last because switchLayout needs the bound views and operaIcon.
        observeCloudControl();
    }

    /** host、guest、关麦适配部分：Start **/
    private void fillSeatList(List<ChatRoomResp.ChatRoomData> guestInfoList) {
        // Server positions are 1-based and keyed here as pos-1. For example, entries with pos 1
        // and 3 get keys 0 and 2; the loop places those two at their real positions and inserts
        // blank seats with pos=i for the other six indices.
        if (guestInfoList == null) return;
        // put current data into a hashmap
        // put empty data in pos
        if (chatRoomResp != null && chatRoomResp.list != null) {
            Map<Integer, ChatRoomResp.ChatRoomData> posToData = new HashMap<>();
            for (ChatRoomResp.ChatRoomData data : chatRoomResp.list) posToData.put(data.pos - 1, data);
            // More distinct positions than seats returns with the list left empty, so the adapter
            // gets no seats.
            if (posToData.size() > seatCount) return;
            for (int i = 0; i < seatCount; i++) {
                if (posToData.get(i) == null) {
                    ChatRoomResp.ChatRoomData data = new ChatRoomResp.ChatRoomData();
                    data.pos = i;
                    guestInfoList.add(i, data);
                } else {
                    // Inserted at getRealPosition rather than i; List.add(index, ...) needs that
                    // index to be no larger than the current size.
                    guestInfoList.add(posToData.get(i).getRealPosition(), posToData.get(i));
                }
            }
        } else {
            // With no reply yet, eight blank seats.
            for (int i = 0; i < seatCount; i++) guestInfoList.add(i, new ChatRoomResp.ChatRoomData());
        }
    }

    /**
     * 更新麦位的禁麦状态；直播间模式下同步自己的本地音频
     */
    private void applyMute(int pos, ChatRoomResp.ChatRoomData data, int muteStatus) {
        // Does nothing unless the adapter has seats. It stores the mute status, writes the seat
        // back at index pos, and, outside cast mode, applies the status to the user's own audio
        // stream.
        if (data == null || guestAdapter == null || guestAdapter.guests == null || guestAdapter.guests.isEmpty()) return;
        data.mute = muteStatus;
        guestAdapter.guests.set(pos, data);
        long uid = PersonalInfoHandler.getUserInfo().getUid();
        if (!castMode && data.uid == uid) {
            // 只管直播间模式
            if (!AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).isLocalAudioMuted()) {
                // When the engine already reports local audio muted, the seat state is not pushed,
                // so that local mute is left as it is.
                AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteAudioStream(data.isMute());
            }
        }
    }

    public static PartyLiveFragment newInstance(boolean isCast) {
        // Stores the flag that onViewCreated reads back as castMode.
        PartyLiveFragment fragment = new PartyLiveFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCast", isCast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields here, before onViewCreated uses them.
        View view = inflater.inflate(R.layout.fragment_party_live, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The opera icon opens the menu; the host seat sends the host data to the listener
        // together with whether the host is the logged-in user.
        switch (v.getId()) {
            case R.id.party_opera_view:
                showGroupChatMenu(v);
                break;
            case R.id.party_live_host_view:
                PartyLiveRoomData roomData = viewModel.getPartyRoomData().getValue();
                if (groupChatInitListener != null && roomData != null) {
                    if (roomData.hostData != null) {
                        groupChatInitListener.onChatClick(roomData.hostData, roomData.hostData.uid == LoginSessionManager.getUid());
                    }
                }
                break;
            default:
                break;
        }
    }

    public List<ChatRoomResp.ChatRoomData> getGuestList() {
        // Returns the adapter's own list, so changes made by the caller reach the seats; null
        // before the view is created.
        if (guestAdapter == null) return null;
        return guestAdapter.guests;
    }

    @Deprecated
    public ChatRoomResp.ChatRoomData getGuestData(long uid) {
        // Looks up the seat by uid in the adapter; null before the view is created.
        if (guestAdapter == null) return null;
        return guestAdapter.findByUid(uid);
    }

    /**
     * 拉取群聊房间信息并刷新麦位
     */
    public void refreshChatRoom(boolean getInfo) {
        // The callback stores the reply, updates the view model, rebuilds the seat list and
        // adapter, and then reports layout and auto-queue changes.
        presenter.doGetChatRoomInfo(getInfo, new IPartyPresenter.OnViewCallBack() {
            @Override
            public void doCallBackChatRoomInfo(boolean reload, ChatRoomResp result) {
                if (result == null) return;
                chatRoomResp = result;
                // Must run before fillSeatList, because it removes the host entry from
                // chatRoomResp.list; otherwise the host would also occupy a guest seat.
                updateRoomData(result.list);
                ArrayList<ChatRoomResp.ChatRoomData> guestInfoList = new ArrayList<>();
                fillSeatList(guestInfoList);

                guestRecyclerView.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), 200);
                guestAdapter.setData(getContext(), guestInfoList);
                // Posted so it runs after the adapter has laid out, when
                // findViewHolderForLayoutPosition can return the new holders.
                guestRecyclerView.post(() -> refreshGuestStates());

                // Only on a reload does the listener get the grid height and its window Y.
                if (groupChatInitListener != null && reload) {
                    groupChatInitListener.onGetGroupChatHeight(guestRecyclerView.getLayoutParams().height);
                    int[] location = new int[2];
                    guestRecyclerView.getLocationInWindow(location);
                    groupChatInitListener.onSeatViewLocationChange(location[1]);
                }

                // Outside cast mode only; a change to true shows the notice, and a change to false
                // is silent. For example, false then true gives one toast, and true again gives
                // nothing.
                if (!castMode) {
                    boolean currentAutoQueue = result.isAutoQueue();
                    if (currentAutoQueue != autoQueue) {
                        autoQueue = currentAutoQueue;
                        if (autoQueue) {
                            new CustomToast(getContext(), getContext().getResources().getString(R
                                    .string.chatroom_entrance_notice)).show();
                        }
                    }
                }
            }
        });
    }

    private void showGroupChatMenu(View v) {
        // Works only in cast mode; a second tap on the icon closes the open popup.
        if (!castMode) return;
        if (bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
            return;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The popup is placed below the anchor and shifted left by half its width; an anchor at
        // x=900 with width 60 gives x=870 and y = its top plus its height.
        bubblePopup = new BubblePopupWindow.Builder(getContext(), R.layout.pop_bubble_group_chat).
                showAtLocation2(v, Gravity.NO_GRAVITY, location[0] - v.getWidth() / 2, location[1] + v.getHeight());
        bubblePopup.setOutsideTouchable(true);
        View contentView = bubblePopup.getContentView();
        // Waits until the content has a width, then places the arrow at width minus 8dp minus the
        // anchor centre's distance from the right screen edge. For example, width 300, 16dp=48px,
        // screen 1080, x 900, width 60: 300-24-150=126.
        if (contentView != null && !layoutDone) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = contentView.getWidth();
                    BubbleLayout layout = bubblePopup.getBubbleLayout();
                    layout.setArrowPosition(width - DisplayUtils.dpToPxDefault(16f) / 2f - (DisplayUtils.getScreenShortSide() - location[0] - v.getWidth() / 2f));
                    layout.postInvalidate();
                }
            });
        }
        TextView muteTextView = (TextView) contentView.findViewById(R.id.group_chat_opera_tv);
        // The label follows the current all-muted state of the seats.
        muteTextView.setText(isAllMuted() ? R.string.multi_cancelallforbid : R.string.multi_allforbid);
        muteTextView.setOnClickListener(v12 -> {
            // uid 0 targets every seat; it sends 1 when not all seats are muted and 0 otherwise,
            // so the button toggles.
            presenter.mute(0, !isAllMuted() ? 1 : 0, null);

            if (bubblePopup != null) bubblePopup.dismiss();
        });
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured with unspecified specs so the text view computes its natural size.
        muteTextView.measure(spec, spec);
        // The "auto_lineup" preference decides both the label and what a tap does.
        final boolean isAutoQueueQuit = PrefsManager.getInstance().getBoolean("auto_lineup");
        // The host activity must be a CastActivity; any other context fails this cast when the
        // menu opens.
        final CastActivity activity = (CastActivity) getContext();
        TextView autoQueueTextView = (TextView) contentView.findViewById(R.id.group_chat_auto_queue);
        autoQueueTextView.setText(isAutoQueueQuit ? R.string.chatroom_line_cancel : R.string.chatroom_line_no);
        autoQueueTextView.setOnClickListener(v1 -> {
            if (isAutoQueueQuit) {
                // When the setting is already on, it is turned off without asking.
                activity.setAutoQueue2(false, null);
            } else {
                AlertDialog.Builder beautyBuilder = new AlertDialog.Builder(activity);
                beautyBuilder.setMessage(R.string.chatroom_preview);
                // Turning it on needs confirmation; CastExitClickListener handles the OK.
                beautyBuilder.setPositiveButton(android.R.string.ok, new CastExitClickListener(PartyLiveFragment.this, activity));
                beautyBuilder.setNegativeButton(android.R.string.cancel, null);
                beautyBuilder.show();
            }
            if (bubblePopup != null) bubblePopup.dismiss();
        });
    }

    public boolean isAllMuted() {
        // False before the adapter exists; otherwise the adapter decides.
        if (guestAdapter == null) return false;
        return guestAdapter.isAllMuted();
    }

    public boolean isSeatsFull() {
        // Any empty seat (uid 0) means not full; with no seats at all it returns true.
        if (guestAdapter == null) return false;
        for (int i = 0; i < guestAdapter.guests.size(); i++) {
            ChatRoomResp.ChatRoomData data = guestAdapter.guests.get(i);
            if (data.uid == 0) return false;
        }
        return true;
    }

    /** host、guest、关麦适配部分：End **/

    private List<Long> speakerUids;

    private void refreshGuestStates() {
        // For each bound seat: when the speaker list is non-empty, the gift icon follows the
        // enabled state and setMuted gets whether the seat's uid is in the list; otherwise
        // setMuted(false).
        for (int i = 0; i < seatCount; i++) {
            RecyclerView.ViewHolder holder = guestRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof PartyGuestAdapter.PartyGuestViewHolder) {
                if (speakerUids != null && !speakerUids.isEmpty()) {
                    // The enabled state is unboxed, so it must hold a value whenever speakers are
                    // present.
                    if (viewModel.getEnabledState().getValue()) {
                        ((PartyGuestAdapter.PartyGuestViewHolder) holder).setGiftIconRes(R.drawable.party_ic_emoji);
                    } else {
                        ((PartyGuestAdapter.PartyGuestViewHolder) holder).setGiftIconRes(R.drawable.party_ic_gift);
                    }

                    ((PartyGuestAdapter.PartyGuestViewHolder) holder).setMuted(speakerUids.contains(((PartyGuestAdapter.PartyGuestViewHolder) holder).getUid2()));
                } else {
                    ((PartyGuestAdapter.PartyGuestViewHolder) holder).setMuted(false);
                }
            }
        }
    }

    public void updateVoicers(List<VoicerBean> voicersMap) {
        // Passes the voice list to the adapter; ignored before the view is created.
        if (guestAdapter != null) guestAdapter.updateVoicers(voicersMap);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus is registered this early so events can arrive before the view exists.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Activity-scoped, so the activity and other fragments share the same room state.
        viewModel = ViewModelProviders.of(getActivity()).get(ChatRoomVM.class);
        // Kept in a field so onDestroyView can remove this exact observer.
        speakerObserver = this::onSpeakersChanged;
        viewModel.getGuestIds().observe(this, speakerObserver);

        // Seeds an empty room so getValue is non-null before the first fetch.
        PartyLiveRoomData partyRoomData = new PartyLiveRoomData();
        viewModel.getPartyRoomData().setValue(partyRoomData);
    }

    public void onSpeakersChanged(List<Long> uids) {
        // Stores the list that refreshGuestStates checks, then redraws every seat.
        this.speakerUids = uids;
        refreshSeatStates();
    }

    /**
     * The host gift icon follows the enabled state; the host icon is visible only when the host
     * uid is in the speaker list, and guest seats are refreshed in both cases.
     */
    private void refreshSeatStates() {

        // host views
        if (viewModel.getEnabledState().getValue()) {
            hostView.setGiftIcon(R.drawable.party_ic_emoji);
        } else {
            hostView.setGiftIcon(R.drawable.party_ic_gift);
        }

        if (speakerUids != null && !speakerUids.isEmpty()) {
            if (speakerUids.contains(RtmConnectionManager.getCurrentUid())) {
                hostView.setGiftIconVisible(true);
            } else {
                hostView.setGiftIconVisible(false);
            }
            // guest views
            refreshGuestStates();
        } else {
            hostView.setGiftIconVisible(false);
            refreshGuestStates();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onCreate, onViewCreated and switchLayout, so no
        // callback reaches views that no longer exist.
        super.onDestroyView();
        if (viewModel != null) viewModel.getGuestIds().removeObserver(speakerObserver);
        GroupChatManager.getInstance().removeCallback(groupChatCallBack);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (guestRecyclerView != null && guestLayoutListener != null)
            guestRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(guestLayoutListener);
    }

    /** =============================================== ktv ====================================================== **/

    public void reset() {
        // 重置所有内部变量
        if (karaokeFragment != null) {
            // Releases karaoke, restores the host score background, clears the room fields and the
            // listener, and empties the adapter.
            karaokeFragment.release();
        }
        if (hostView != null) {
            hostView.resetScoreBackground();
        }

        // After a reset, setChannelName no longer joins until roomId is set again; myUid is kept.
        roomId = 0;
        // The listener must be set again before it is used.
        groupChatInitListener = null;
        joinedVoice = false;
        castMode = false;
        channelName = null;
        chatRoomResp = null;
        // Any exception from clearing the adapter is printed and ignored.
        try {
            if (guestAdapter != null) guestAdapter.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChannelName(String channelName) {
        // The stored name is used later when handleGuestListJson joins after the user gets a seat.
        this.channelName = channelName;
        // Joins at once only when both room and user are known.
        if (roomId != 0 && myUid != 0) AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).joinChannel(channelName, String.valueOf(roomId), (int) myUid);
    }

    public void setGroupChatInitListener(IGroupChatInitListener listener) {
        // Must be called before onViewCreated for the adapter and the seat-position report to
        // receive it.
        groupChatInitListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onReceiveMuteEvent(TimeEvent event) {
        // Compares the event's time value with the seat uids; if a seat holds that uid, its voice
        // view is hidden.
        if (event == null) return;
        if (guestAdapter == null || guestAdapter.guests == null) return;
        for (int i = 0; i < guestAdapter.guests.size(); i++) {
            if (guestAdapter.guests.get(i).uid == event.time) {
                if (guestAdapter != null) guestAdapter.hideVoiceView(event.time);
                break;
            }
        }
    }

    private void showKaraoke() {
        // A new KaraokeFragment replaces whatever the container holds; commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        karaokeFragment = new KaraokeFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.party_live_karaoke_container, karaokeFragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (karaokeContainer != null) karaokeContainer.setVisibility(View.VISIBLE);
    }

    private void removeKaraoke() {
        // The field keeps its reference after removal, so reset can still release it.
        if (karaokeFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(karaokeFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (karaokeContainer != null) karaokeContainer.setVisibility(View.GONE);
    }

    private void observeCloudControl() {
        // If the switch is already on, the karaoke layout is applied at once and the switch is not
        // observed.
        CloudControlVM controlVM = ViewModelProviders.of(getActivity()).get(CloudControlVM.class);
        if (controlVM.isGuestSwitchOn()) {
            switchLayout(true);
            return;
        }
        // Tied to the view lifecycle; each change is posted so the layout switch runs after the
        // current frame.
        controlVM.getGuestSwitch().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override public void onChanged(Boolean cast) {
                if (cast != null && getView() != null)
                    getView().post(() -> switchLayout(cast));
            }
        });
    }

    private void switchLayout(boolean cast) {
        View layout = getView();
        // Skipped once the view is gone or the fragment is detached.
        if (layout == null || isDetached()) return;
        // The transition animates the constraint change made by applyTo below.
        TransitionManager.beginDelayedTransition((ConstraintLayout) layout);

        ConstraintSet helper = new ConstraintSet();
        // Starts from the current constraints, so only the cleared and reconnected edges change.
        helper.clone((ConstraintLayout) layout);
        if (cast) {
            applyKaraokeConstraints(layout, helper);
        } else {
            applyDefaultConstraints(layout, helper);
        }
        if (guestRecyclerView != null) {
            if (guestLayoutListener == null) {
                // On every layout it reports the grid's window Y, and it updates the emoji
                // overlay's guest position only when the grid's Y has changed.
                guestLayoutListener = () -> {
                    if (groupChatInitListener != null) {
                        int[] location = new int[2];
                        guestRecyclerView.getLocationInWindow(location);
                        groupChatInitListener.onSeatViewLocationChange(location[1]);

                        if (guestRecyclerY != guestRecyclerView.getY()) {
                            emojiAnim.setGuestPosition(
                                    new EmojiItemPosition((int) guestRecyclerView.getX(), (int) guestRecyclerView.getY()),
                                    guestRecyclerView.getHeight());
                            guestRecyclerY = guestRecyclerView.getY();
                        }
                    }
                };
            }
            guestRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(guestLayoutListener);
        }
        // Applied after the listener is attached, so the layout pass caused by the change reaches
        // it.
        helper.applyTo((ConstraintLayout) layout);
        if (cast) {
            showKaraoke();
        } else {
            removeKaraoke();
        }

        // Waits for a non-zero width, then centres an 82dp emoji area on the host seat; with
        // x=100, width 300 and 82dp=246px, the result is 100+27=127.
        hostView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (hostView.getWidth() == 0) return;
                hostView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                hostView.getLocationInWindow(location);
                int hostX = (int) (hostView.getX() + (hostView.getWidth() - DisplayUtils.dpToPxDefault(82f)) / 2);
                emojiAnim.setHostViewPosition(new EmojiItemPosition(hostX, (int) hostView.getY()));
            }
        });
        // Called at the end of every layout switch.
        EmojiResourceCache.INSTANCE.refreshPending();
    }

    private void applyKaraokeConstraints(View layout, ConstraintSet helper) {
        // Karaoke layout: the guest grid sits under the top-background guide, the host narrows to
        // 82dp inside the left guide, and the opera icon goes to that guide's top-end corner with
        // a 2dp margin.
        ImageView leftBg = (ImageView) layout.findViewById(R.id.party_live_background_top);
        leftBg.setBackgroundResource(R.drawable.party_k_bg_guest_top);

        helper.clear(R.id.party_live_guest_view, ConstraintSet.TOP);
        helper.connect(R.id.party_live_guest_view, ConstraintSet.TOP, R.id.party_live_top_bg_bottom_guide, ConstraintSet.BOTTOM);

        helper.clear(R.id.party_live_host_view, ConstraintSet.END);
        helper.clear(R.id.party_live_host_view, ConstraintSet.START);
        helper.clear(R.id.party_live_host_view, ConstraintSet.BOTTOM);

        helper.connect(R.id.party_live_host_view, ConstraintSet.START, R.id.party_live_karaoke_left_guide, ConstraintSet.START);
        helper.connect(R.id.party_live_host_view, ConstraintSet.END, R.id.party_live_karaoke_left_guide, ConstraintSet.END);
        helper.connect(R.id.party_live_host_view, ConstraintSet.BOTTOM, R.id.party_live_top_bg_bottom_guide, ConstraintSet.BOTTOM);
        helper.constrainWidth(R.id.party_live_host_view, DisplayUtils.dpToPxDefault(82f));

        helper.clear(R.id.party_opera_view, ConstraintSet.END);
        helper.clear(R.id.party_opera_view, ConstraintSet.TOP);
        int margin = DisplayUtils.dpToPxDefault(2f);
        helper.connect(R.id.party_opera_view, ConstraintSet.END, R.id.party_live_karaoke_left_guide, ConstraintSet.END, margin);
        helper.connect(R.id.party_opera_view, ConstraintSet.TOP, R.id.party_live_karaoke_left_guide, ConstraintSet.TOP, margin);
        operaIcon.setImageResource(R.drawable.party_live_ic_more_for_karaoke);
    }

    private void applyDefaultConstraints(View layout, ConstraintSet helper) {
        // Default layout: the guest grid sits below the host, the host spans the parent (width 0
        // means match constraints), and the opera icon sits 10dp from the right edge and 14dp
        // below the portrait space.
        ImageView leftBg = (ImageView) layout.findViewById(R.id.party_live_background_top);
        leftBg.setBackgroundResource(R.drawable.party_live_guest_bg_top);

        helper.clear(R.id.party_live_guest_view, ConstraintSet.TOP);
        helper.connect(R.id.party_live_guest_view, ConstraintSet.TOP, R.id.party_live_host_view, ConstraintSet.BOTTOM);

        helper.clear(R.id.party_live_host_view, ConstraintSet.END);
        helper.clear(R.id.party_live_host_view, ConstraintSet.START);
        helper.clear(R.id.party_live_host_view, ConstraintSet.BOTTOM);
        helper.connect(R.id.party_live_host_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        helper.connect(R.id.party_live_host_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        helper.constrainWidth(R.id.party_live_host_view, 0);

        helper.clear(R.id.party_opera_view, ConstraintSet.END);
        helper.clear(R.id.party_opera_view, ConstraintSet.TOP);
        helper.connect(R.id.party_opera_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DisplayUtils.dpToPxDefault(10f));
        helper.connect(R.id.party_opera_view, ConstraintSet.TOP, R.id.party_live_host_portrait_space, ConstraintSet.TOP, DisplayUtils.dpToPxDefault(14f));
        operaIcon.setImageResource(R.drawable.mg_live_ic_more);
    }

    /** =============================================== emoji ====================================================== **/

    private void showEmojiOnSeat(EmojiAnimModel emoji) {
        // The image URL comes from the local emoji pool when it has the id, and from the model
        // otherwise.
        EmojiItem emojiItem = EmojiPoolManager.getInstance().getEmojiItem(emoji.getEmojiId());
        String url = "";
        if (emojiItem == null) {
            url = emoji.getEmojiUrl2();
        } else {
            url = emojiItem.getPic2();
        }
        // fromPosition 0 is the host; guest seat n maps to layout position n-1, so seat 3 uses
        // holder 2.
        if (hostView != null && emoji.getFromPosition() == 0) {
            hostView.enqueueEmoji(url);
        } else if (guestAdapter != null) {
            RecyclerView.ViewHolder holder = guestRecyclerView.findViewHolderForLayoutPosition(emoji.getFromPosition() - 1);
            if (holder instanceof PartyGuestAdapter.PartyGuestViewHolder) {
                ((PartyGuestAdapter.PartyGuestViewHolder) holder).setStatusText(url);
            }
        }
    }

    Handler emojiHandler = new Handler() {
        // Two message codes: 4096 checks whether to play, and 4097 plays the head of the queue.
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4096) {
                // Drops any duplicate checks queued by a burst of enqueueEmoji calls.
                removeMessages(4096);
                if (emojiQueue.isEmpty()) return;
                // Nothing is played during the gap after the previous emoji; the delayed runnable
                // in playEmoji checks again.
                if (!emojiQueueReady) return;
                sendEmptyMessage(4097);
            } else if (msg.what == 4097) {
                try {
                    queueLock.lock();
                    // First in, first out.
                    EmojiAnimModel emojiAnimModel = emojiQueue.remove(0);
                    playEmoji(emojiAnimModel);
                } finally {
                    queueLock.unlock();
                }
            }
        }
    };

    private void playEmoji(EmojiAnimModel emojiAnimModel) {
        // When the animation is not ready, the model is already off the queue, so it is skipped
        // and the next check moves on.
        if (!EmojiResourceCache.INSTANCE.prefetchAnim(emojiAnimModel.getEmojiId())) {
            emojiHandler.sendEmptyMessage(4096);
            return;
        }

        boolean self = false;
        // Counts as self only with exactly one target equal to the sender; for example, from 2 to
        // [2].
        if (emojiAnimModel.getToPositions() != null && emojiAnimModel.getToPositions().size() == 1) {
            self = emojiAnimModel.getFromPosition() == emojiAnimModel.getToPositions().get(0);
        }
        // 如果自己给自己打赏
        if (self || emojiAnimModel.getMePetCharm() <= 0) {
            emojiAnim.playEmoji(emojiAnimModel);
        } else {
            // With pet charm and another target, the sender's seat animates first (host pet zoom
            // or guest holder reset), and the emoji plays 1 s later.
            if (hostView != null && emojiAnimModel.getFromPosition() == 0) {
                hostView.zoomPetIn();
            } else if (guestAdapter != null) {
                RecyclerView.ViewHolder holder = guestRecyclerView.findViewHolderForLayoutPosition(emojiAnimModel.getFromPosition() - 1);
                if (holder instanceof PartyGuestAdapter.PartyGuestViewHolder) {
                    ((PartyGuestAdapter.PartyGuestViewHolder) holder).reset();
                }
            }

            emojiAnim.postDelayed(new Runnable() {
                @Override public void run() {
                    emojiAnim.playEmoji(emojiAnimModel);
                }
            }, 1000);
        }
        // 播放完成后，发送另外一个点
        emojiQueueReady = false;
        // Keeps a 1.5 s gap between queued emoji, then checks the queue again; the delayed 1 s
        // play still falls inside this gap.
        emojiHandler.postDelayed(new Runnable() {
            @Override public void run() {
                emojiQueueReady = true;
                emojiHandler.sendEmptyMessage(4096);
            }
        }, 1500);
    }

    public void enqueueEmoji(EmojiAnimModel emoji) {
        // Appends to the queue and sends a check; playback starts at once if no gap is running.
        if (emoji == null) return;
        if (emojiQueue == null) emojiQueue = new ArrayList<>();
        emojiQueue.add(emoji);
        // 如果播完了，那继续播
        emojiHandler.sendEmptyMessage(4096);
    }

    /** =============================================== 上麦列表 ================================================= **/

    public void handleGuestListJson(String msg) {
        // Outside cast mode only. An absent or empty guestList array changes nothing; otherwise
        // the state changes only when the user's presence differs from joinedVoice.
        if (castMode) return;
        try {
            JSONObject obj = new JSONObject(msg);
            JSONArray array = obj.optJSONArray("guestList");
            if (array == null || array.length() <= 0) return;

            boolean isInGroupChat = false;
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                long uid = jsonObject.optLong("uid");
                if (uid == myUid) isInGroupChat = true;
            }

            // Leaving refetches, posts PageIndexEvent(2) and leaves the channel; joining
            // refetches, posts PageIndexEvent(1), joins with the stored channel name and tells the
            // listener.
            if (joinedVoice) {
                if (!isInGroupChat) {
                    // 下麦
                    joinedVoice = false;
                    refreshChatRoom(false);
                    EventBus.getDefault().post(new PageIndexEvent(2));
                    AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).leaveChannel(String.valueOf(roomId));
                }
            } else {
                if (isInGroupChat) {
                    // 上麦
                    joinedVoice = true;
                    refreshChatRoom(false);
                    EventBus.getDefault().post(new PageIndexEvent(1));
                    AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).joinChannel(channelName, String.valueOf(roomId), (int) myUid);
                    if (groupChatInitListener != null) groupChatInitListener.onJoinVoice(true, myUid);
                }
            }
        } catch (JSONException jsonException) {
            // Malformed JSON is printed; the seat state stays as it was.
            jsonException.printStackTrace();
        }
    }

    /** ============================================== Mepet ================================================= **/

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMepetChangeEvent(EnabledStateEvent event) {
        // 更新直播间的pet信息
        if (roomId <= 0) return;
        // Runs only once a room id is known; it sends the pet update request for the room, and
        // errors go to the base subscriber.
        SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override public void onError(Throwable e) {
                super.onError(e);
            }
        };
        MePetUpdateLiveRequest request = new MePetUpdateLiveRequest(roomId);
        FpnnSecureRequest<MePetUpdateLiveRequest> fpnnRequest = new FpnnSecureRequest<>(request);
        // The request runs on the io scheduler and its result arrives on the main thread.
        FpnnClient.getInstance().updateUserLiveMePet(fpnnRequest).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void updateRoomData(List<ChatRoomResp.ChatRoomData> dataList) {
        // Builds a fresh room object on each call, replacing the old one. The host (current RTM
        // uid) binds the host view, the current user becomes myData, and everyone else goes to
        // guestList; uidToRoomData holds all entries.
        if (dataList == null) return;
        ChatRoomVM viewModel = ViewModelProviders.of(ContextUtils.findActivity(getContext())).get(ChatRoomVM.class);
        PartyLiveRoomData roomData = new PartyLiveRoomData();
        roomData.guestList = new ArrayList<>();
        roomData.uidToRoomData = new HashMap<>();
        int hostIndex = -1;
        for (int i = 0; i < dataList.size(); i++) {
            ChatRoomResp.ChatRoomData data = dataList.get(i);
            roomData.uidToRoomData.put(data.uid, data);
            if (data.uid == RtmConnectionManager.getCurrentUid()) {
                hostView.bindGuest(true, data);
                data.isHost = true;
                roomData.hostData = data;
                if (guestAdapter != null) guestAdapter.putVoiceView(data.uid, hostView.getVoiceAnimView());
                hostIndex = i;
            } else if (data.uid == LoginSessionManager.getUid()) {
                roomData.myData = data;
                roomData.isGuest = true;
                if (groupChatInitListener != null) groupChatInitListener.onShowEmojiIcon(true);
            } else {
                roomData.guestList.add(data);
            }
        }
        // Removed after the loop, so the iteration is not disturbed; for example, [host, A, B]
        // with hostIndex 0 leaves [A, B] for fillSeatList.
        if (chatRoomResp != null && chatRoomResp.list != null && hostIndex > -1 && hostIndex < chatRoomResp.list.size()) {
            // 去除主播数据
            chatRoomResp.list.remove(hostIndex);
        }
        // Replaces the whole room state, so fields set by earlier callbacks are not carried over.
        viewModel.getPartyRoomData().setValue(roomData);
    }
}
