/*
 * Runs the top bar of a group-chat gift panel, which shows either one chosen chat member or a
 * horizontal list of the host and guests, and passes the chosen gift targets to the
 * activity-scoped TargetVm. onViewCreated finds the views, registers with EventBus and
 * GroupChatManager, and observes ChatRoomVM's chat-room data, party-room data and refresh signal;
 * onDestroyView removes the same registrations. refreshTopBar picks the mode: with no current
 * chat-room value it shows the guest list through updateGuestList, otherwise updateChatRoom binds
 * the single member. Block and quit callbacks close the parent gift panel when the bound member or
 * the logged-in user leaves, and mute callbacks refresh the member's mute icon.
 */
package chat.meme.inke.gift.panel.group_chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.event.ExpireEvent;
import chat.meme.inke.gift.IGiftPanelCommunication;
import chat.meme.inke.gift.model.ChatRoomMemberHolder;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.protocol.MuteChatReq;
import chat.meme.inke.groupchat.protocol.RefuseChatReq;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.adapter.PartyGiftTopBarGuestAdapter;
import chat.meme.inke.party.live.model.PartyLiveRoomData;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

public class GroupChatTooBarFragment extends Fragment implements View.OnClickListener, GroupChatCallBack, OnPartyListener {
    /**
     * 选中单个连麦观众view
     */
    private ViewGroup pointGuestContainer;
    /**
     * 选中所有连麦观众view
     */
    private ViewGroup allGuestContainer;
    private RecyclerView guestRecyclerView;
    private PartyGiftTopBarGuestAdapter guestAdapter;
    /**
     * Holds the views of the single bound member; its member field decides whether
     * dismissIfUserLeft and onMute act.
     */
    private ChatRoomMemberHolder giftModel;
    private LiveShowInterface liveShowInterface;
    private ChatRoomVM chatRoomViewModel;
    private TargetVm targetViewModel;
    /**
     * Last member accepted by updateChatRoom, never the logged-in user; mute, block, profile and
     * follow actions all use its uid.
     */
    private ChatRoomResp.ChatRoomData chatRoomData;
    /**
     * These observers are kept in fields so that onDestroyView can remove the exact instances
     * added in onViewCreated. They are observed with the activity as owner, so they would
     * otherwise outlive this fragment's view.
     */
    private Observer<ChatRoomResp.ChatRoomData> chatRoomObserver;
    private Observer<PartyLiveRoomData> partyRoomObserver;
    private Observer<Void> refreshObserver;

    /**
     * Does nothing until a member is bound. On OK it hides the gift panel and sends a block
     * request for the member on the io scheduler; the response and any error only reach
     * SimpleSubscriber's default handling.
     */
    private void showCloseConfirmDialog() {
        if (chatRoomData == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The final setTitle(null) clears the app-name title set just before, so the dialog shows
        // only the message.
        builder.setTitle(R.string.app_name).setMessage(R.string.multi_hangout).setTitle(null);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    hideGiftPanel();
                    // chatRoomData is read when OK is pressed, not when the dialog opened, so an
                    // updateChatRoom call in between changes which uid is blocked.
                    RefuseChatReq r = new RefuseChatReq(chatRoomData.uid);
                    FpnnClient.getInstance()
                            .blockChat(new FpnnSecureRequest<>(r))
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                                @Override
                                public void onNext(ObjectReturn<CodeFpnnResponse> objectReturn) {
                                    super.onNext(objectReturn);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                }
            }
        };
        builder.setPositiveButton(android.R.string.ok, clickListener);
        builder.setNegativeButton(android.R.string.cancel, clickListener);
        builder.show();
    }

    /**
     * Hides the panel when uid is the logged-in user or the bound member. Example: logged in as 5
     * with member 9 bound, uid 5 or 9 hides the panel and uid 7 returns. With no member bound it
     * returns even for the user's own uid.
     */
    private void dismissIfUserLeft(long uid) {
        if (giftModel == null || giftModel.member == null) return;
        if (uid != LoginSessionManager.getUid()) {
            ChatRoomResp.ChatRoomData member = giftModel.member;
            if (member == null || member.uid != uid) return;
        }
        hideGiftPanel();
    }

    /**
     * Only a parent fragment implementing IGiftPanelCommunication can be hidden; otherwise nothing
     * happens.
     */
    private void hideGiftPanel() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof IGiftPanelCommunication) {
            ((IGiftPanelCommunication) fragment).hide();
        }
    }

    /**
     * 房间数据或主持人为空、适配器未创建或当前不可见时返回 true。
     *
     * @param partyLiveRoomData 房间数据
     * @return 无法刷新嘉宾列表时返回 true。
     */
    private boolean isRoomDataInvalid(PartyLiveRoomData partyLiveRoomData) {
        if (partyLiveRoomData == null) return true;
        if (partyLiveRoomData.hostData == null) return true;
        if (guestAdapter == null) return true;
        return !getUserVisibleHint();
    }

    private void toggleMute() {
        if (chatRoomData == null) return;
        // Mute value 1 requests 0, and any other value (0, 2, ...) requests 1. The local
        // chatRoomData.mute is not changed here; onMute updates the holder when the server reports
        // the change.
        long mute = chatRoomData.mute == 1 ? 0 : 1;
        MuteChatReq r = new MuteChatReq(chatRoomData.uid, mute);
        FpnnClient.getInstance().muteChat(new FpnnSecureRequest<>(r))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> objectReturn) {
                        super.onNext(objectReturn);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * A null chat-room value selects list mode. Each call builds a new adapter, so any earlier
     * guest selection is dropped and the list is refilled from the current party data.
     */
    private void refreshTopBar() {
        if (chatRoomViewModel == null) return;
        try {
            if (chatRoomViewModel.getChatRoomData().getValue() == null) {
                allGuestContainer.setVisibility(View.VISIBLE);
                pointGuestContainer.setVisibility(View.GONE);
                guestAdapter = new PartyGiftTopBarGuestAdapter();
                guestAdapter.setListener(this);
                guestRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                guestRecyclerView.setAdapter(guestAdapter);
                updateGuestList(chatRoomViewModel.getPartyRoomData().getValue());
            } else {
                allGuestContainer.setVisibility(View.GONE);
                pointGuestContainer.setVisibility(View.VISIBLE);
                updateChatRoom(chatRoomViewModel.getChatRoomData().getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refresh signal only redraws in single-member mode; while the guest list shows, the
     * signal is ignored.
     */
    private void refreshIfVisible() {
        if (pointGuestContainer.getVisibility() == View.VISIBLE) {
            refreshTopBar();
        }
    }

    /**
     * INITIALIZED counts as dead as well as DESTROYED, so group-chat callbacks that arrive before
     * onCreate or after destruction are ignored.
     */
    protected boolean isLifecycleDead() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED;
    }

    /**
     * Returns true, after a toast, only in list mode when no guest is selected. It returns false
     * when there is no adapter, in single-member mode, or when at least one uid is selected.
     */
    public boolean checkGuestSelected() {
        if (guestAdapter != null && (guestAdapter.getSelectedUids() == null || guestAdapter.getSelectedUids().isEmpty()) &&
                allGuestContainer.getVisibility() == View.VISIBLE) {
            CustomToast.makeText(getContext(), R.string.partyroom_gift_select, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * The host always comes first, followed by guests in ascending pos. Example: guests with pos
     * 3, 1, 2 give host, 1, 2, 3. The sort works in place on partyLiveRoomData.guestList, so the
     * caller's list is reordered too.
     */
    public void updateGuestList(PartyLiveRoomData partyLiveRoomData) {
        if (isRoomDataInvalid(partyLiveRoomData)) return;
        List<ChatRoomResp.ChatRoomData> guestlist = new ArrayList<>();
        guestlist.add(partyLiveRoomData.hostData);
        List<ChatRoomResp.ChatRoomData> mGuestList = partyLiveRoomData.guestList;
        if (mGuestList != null && !mGuestList.isEmpty()) {
            Collections.sort(partyLiveRoomData.guestList, new Comparator<ChatRoomResp.ChatRoomData>() {
                @Override
                public int compare(ChatRoomResp.ChatRoomData chatRoomData, ChatRoomResp.ChatRoomData t1) {
                    return chatRoomData.pos > t1.pos ? 1 : (chatRoomData.pos < t1.pos ? -1 : 0);
                }
            });
            guestlist.addAll(partyLiveRoomData.guestList);
        }
        // Resets the selection to the host alone on every update, then copies that selection into
        // the target view model.
        guestAdapter.clearSelection();
        guestAdapter.selectGuest(partyLiveRoomData.hostData.uid, partyLiveRoomData.hostData.nick);
        guestAdapter.setGuests(guestlist);
        guestAdapter.notifyDataSetChanged();
        targetViewModel.setTargets(guestAdapter.getSelectedUids(), guestAdapter.getSelectedNames());
    }

    /**
     * A non-null member other than the logged-in user becomes chatRoomData and the single gift
     * target. Null or the user's own data clears the targets but leaves the previous chatRoomData
     * in place for the buttons.
     */
    public void updateChatRoom(ChatRoomResp.ChatRoomData chatRoomBusinessStatusData) {
        if (giftModel == null) return;
        if (chatRoomBusinessStatusData != null && chatRoomBusinessStatusData.uid != LoginSessionManager.getUid()) {
            chatRoomData = chatRoomBusinessStatusData;
            giftModel.bind(chatRoomData);
            targetViewModel.setTarget(chatRoomData.uid, chatRoomData.nick);
        } else {
            targetViewModel.setTargets(null, null);
        }
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Becoming visible disables the shared enabled state and redraws; becoming hidden
            // clears the shared guest ids.
            chatRoomViewModel.getEnabledState().setValue(false);
            refreshTopBar();
        } else {
            if (chatRoomViewModel != null) {
                chatRoomViewModel.getGuestIds().setValue(null);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host only gets set when the activity implements LiveShowInterface; without it, the
        // mute and close buttons keep their layout visibility.
        if (context instanceof LiveShowInterface) {
            liveShowInterface = (LiveShowInterface) context;
        }
    }

    @Override
    public void onBlock(long sid) {
        if (isLifecycleDead()) return;
        dismissIfUserLeft(sid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_group_close:
                showCloseConfirmDialog();
                break;
            case R.id.btn_group_mute:
                toggleMute();
                break;
            case R.id.btn_group_user:
            // The portrait and user button share this branch and post the same ExpireEvent for the
            // bound member.
            case R.id.iv_portrait:
                if (chatRoomData != null) {
                    EventBus.getDefault().post(new ExpireEvent(chatRoomData.uid, -1L, null));
                }
                break;
            case R.id.iv_follow:
                // Returning here has the same effect as break, since nothing follows the switch.
                if (chatRoomData == null) return;
                // The follow icon is not updated here; onFollowedChanged refreshes its visibility
                // when a TimeFlagEvent arrives.
                PersonalInfoHandler.followByParams(new FollowParams(chatRoomData.uid, 1), null, "", null);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_top_group_chat, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration in onViewCreated is conditional, so unregistering is checked the same way
        // to avoid unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (chatRoomViewModel != null) {
            chatRoomViewModel.getChatRoomData().removeObserver(chatRoomObserver);
            chatRoomViewModel.getPartyRoomData().removeObserver(partyRoomObserver);
            chatRoomViewModel.getRefreshSignal().removeObserver(refreshObserver);
        }
        // Stops onBlock, onMute and onQuit from reaching this fragment after its view is gone.
        GroupChatManager.getInstance().removeCallback(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent event) {
        // Only refreshes once a member has been bound.
        if (giftModel != null && chatRoomData != null) {
            giftModel.updateFollowVisibility();
        }
    }

    @Override
    public void onMute(long sid, int status) {
        if (isLifecycleDead()) return;
        // Only the bound member's mute state is written and redrawn; callbacks for other uids are
        // ignored.
        if (giftModel != null && giftModel.member != null && giftModel.member.uid == sid) {
            giftModel.member.mute = status;
            giftModel.updateMuteIcon();
        }
    }

    @Override
    public void onQuit(long sid) {
        if (isLifecycleDead()) return;
        dismissIfUserLeft(sid);
    }

    @Override
    public void onSelectGiftTopBarGuest() {
        // Only reached from the adapter listener set in refreshTopBar, so the adapter exists here.
        // The selection goes to the shared guest ids, not to the target view model.
        List<Long> guestIds = guestAdapter.getSelectedUids();
        if (chatRoomViewModel != null) {
            chatRoomViewModel.getGuestIds().setValue(guestIds);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pointGuestContainer = view.findViewById(R.id.party_top_bar_point_guest_container);
        allGuestContainer = view.findViewById(R.id.party_top_bar_all_guest_container);
        guestRecyclerView = view.findViewById(R.id.party_gift_top_bar_recycler_view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both view models are scoped to the activity, so their state is shared with other
        // fragments of the same activity.
        chatRoomViewModel = ViewModelProviders.of(getActivity()).get(ChatRoomVM.class);
        targetViewModel = ViewModelProviders.of(getActivity()).get(TargetVm.class);
        giftModel = new ChatRoomMemberHolder(view);
        view.findViewById(R.id.btn_group_user).setOnClickListener(this);
        view.findViewById(R.id.iv_portrait).setOnClickListener(this);
        view.findViewById(R.id.iv_follow).setOnClickListener(this);
        View btn_mute = view.findViewById(R.id.btn_group_mute);
        View btn_close = view.findViewById(R.id.btn_group_close);
        btn_close.setOnClickListener(this);
        btn_mute.setOnClickListener(this);
        // Mute and close are shown only when the host reports isCast.
        if (liveShowInterface != null) {
            btn_mute.setVisibility(liveShowInterface.isCast() ? View.VISIBLE : View.GONE);
            btn_close.setVisibility(liveShowInterface.isCast() ? View.VISIBLE : View.GONE);
        }
        giftModel.updateMuteIcon();

        chatRoomObserver = this::updateChatRoom;
        partyRoomObserver = this::updateGuestList;
        // The observers are registered after giftModel and targetViewModel are assigned, because
        // LiveData may deliver its current value right away and updateChatRoom and updateGuestList
        // both need them.
        chatRoomViewModel.getChatRoomData().observe(getActivity(), chatRoomObserver);
        chatRoomViewModel.getPartyRoomData().observe(getActivity(), partyRoomObserver);
        refreshObserver = v -> refreshIfVisible();
        chatRoomViewModel.getRefreshSignal().observe(getActivity(), refreshObserver);
        chatRoomViewModel.getEnabledState().setValue(false);
        GroupChatManager.getInstance().addCallback(this);

        // Draws the initial state from whatever values the view model already holds.
        refreshTopBar();
    }
}
