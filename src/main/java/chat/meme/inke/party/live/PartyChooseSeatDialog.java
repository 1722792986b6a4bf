/*
 * Bottom sheet showing a four-column grid of party seats for the user whose uid is passed to
 * newInstance; picking a seat asks a GroupChatPlacePresenter to place that user there.
 * setChatRooms has to supply the seat list before the view is created, because onViewCreated hands
 * that list to a new adapter. Seat taps come back through OnPartyListener.onChooseSeatPosition,
 * and acceptJoinResult turns the response code into an event or a toast.
 */
package chat.meme.inke.party.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.event.GuestJoinEvent;
import chat.meme.inke.groupchat.presenter.GroupChatPlacePresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatPlaceListener$GroupChatPlaceViewPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatPlaceListener$GroupChatPresenter;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.adapter.PartyChooseSeatAdapter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择位置
 */
public class PartyChooseSeatDialog extends BaseBottomSheet implements IGroupChatPlaceListener$GroupChatPlaceViewPresenter, OnPartyListener {

	@BindView(R.id.party_choose_seat_title_tv)
	TextView placeTitleTv;
	@BindView(R.id.party_choose_seat_recyclerview)
	RecyclerView recyclerView;
	/**
	 * Taken from the uid argument in onViewCreated and sent with every join request.
	 */
	private long targetUid;

	private PartyChooseSeatAdapter seatAdapter;

	List<ChatRoomResp.ChatRoomData> chatRooms;

	private IGroupChatPlaceListener$GroupChatPresenter groupChatPresenter;

	/**
	 * Builds a fresh adapter each time the view is created and registers this dialog for seat
	 * taps.
	 */
	private void setupSeats(String nickName, long uid, List<ChatRoomResp.ChatRoomData> chatRooms) {
		targetUid = uid;
		seatAdapter = new PartyChooseSeatAdapter(chatRooms);
		seatAdapter.setPartyListener(this);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		recyclerView.setAdapter(seatAdapter);
		placeTitleTv.setText(R.string.partyroom_selectseat);
	}

	/**
	 * The arguments survive fragment recreation; the chat room list does not, since setChatRooms
	 * only keeps it in a field.
	 */
	public static PartyChooseSeatDialog newInstance(String nickName, long uid) {
		PartyChooseSeatDialog fragment = new PartyChooseSeatDialog();
		Bundle arguments = new Bundle();
		arguments.putString("nickName", nickName);
		arguments.putLong("uid", uid);
		fragment.setArguments(arguments);
		return fragment;
	}

	public void acceptJoinResult(CodeFpnnResponse response, long targetUid) {
		// Code 0 posts GuestJoinEvent on the default EventBus and closes; codes 3 and 1 show their
		// own messages and close; any other code shows a network failure and leaves the dialog
		// open.
		if (response.code == 0) {
			//success
			EventBus.getDefault().post(new GuestJoinEvent());
			dismiss();
		} else if (response.code == 3) {
			CustomToast.makeTextFromResource(getContext(), R.string.multi_toast5).show();
			dismiss();
		} else if (response.code == 1) {
			CustomToast.makeTextFromResource(getContext(), R.string.multi_video_applyfor_moreuser).show();
			dismiss();
		} else {
			CustomToast.makeTextFromResource(getContext(), R.string.network_connection_failed).show();
		}
	}

	@Override
	protected boolean shouldRemoveImmediately() {
		return true;
	}

	@Override
	protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
		behavior.setHideable(false);
		// Fixes the sheet at a 212dp peek and sizes the view to match; any exception, such as a
		// null getView(), is printed and ignored.
		try {
			behavior.setPeekHeight(DisplayUtils.dpToPxDefault(212.0F));
			int peekHeight = behavior.getPeekHeight();
			getView().getLayoutParams().height = peekHeight;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setChatRooms(List<ChatRoomResp.ChatRoomData> chatRooms) {
		this.chatRooms = chatRooms;
	}

	/**
	 * Called by the seat adapter; the position is forwarded unchanged together with targetUid.
	 */
	public void onChooseSeatPosition(int position) {
		groupChatPresenter.acceptJoinChat(targetUid, position);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate with this fragment's lifecycle, so it exists before any seat can be
		// tapped.
		groupChatPresenter = new GroupChatPlacePresenter(getContext(), PartyChooseSeatDialog.this, getLifecycle());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_party_choose_seat, container, false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills placeTitleTv and recyclerView, which setupSeats uses next.
		ButterKnife.bind(PartyChooseSeatDialog.this, view);
		setupSeats(getArguments().getString("nickName"), getArguments().getLong("uid"), chatRooms);
	}
}
