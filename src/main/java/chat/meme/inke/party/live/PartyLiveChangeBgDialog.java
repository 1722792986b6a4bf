/*
 * The list bgList is handed to the adapter in onCreateView, and bindPartyRoomBk later refills it
 * in place and notifies the adapter. onViewCreated asks the topic presenter for the server
 * backgrounds, whose answer arrives in bindPartyRoomBk. A tap on a grid item only moves the
 * selection. The confirm button, or an upload result, calls changeBg, which sends the URL through
 * CastPartyPresenter and closes the dialog once the result code comes back. The upload entry
 * builds one RadioRoomBgUpdateHelper on first use, and that helper only sees the activity results
 * forwarded to this fragment.
 */
package chat.meme.inke.party.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.groupchat.presenter.GroupChatTopicPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatTopicListener$IGroupChatTopicViewListener;
import chat.meme.inke.groupchat.protocol.CanGroupChatResp;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.party.cast.CastPartyPresenter;
import chat.meme.inke.party.cast.IPartyPresenter;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.adapter.PartyLiveChangeBgAdapter;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.party.store.model.RoomBkImgModel;
import chat.meme.inke.party.store.model.RoomBkImgResponse;
import chat.meme.inke.radio.live.RadioRoomBgUpdateHelper;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import ludoking.chat.R;

/**
 * The party host's background picker: the default background, an upload entry and the server's
 * backgrounds. Confirming (or finishing an upload, which needs audit) sets the room background and
 * tells the listener.
 */
public class PartyLiveChangeBgDialog extends DialogFragment
        implements IGroupChatTopicListener$IGroupChatTopicViewListener {

    /**
     * This is called only when the server answers code 0, with the URL that was sent (empty for
     * the default background); changed is always true from this dialog.
     */
    public interface OnRoomBgChangeListener {
        void onRoomBgChange(String bgUrl, boolean changed);
    }

    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_BG_URL = "bg_url";
    /**
     * This marker is the img of the local default entry and the starting selection when the room
     * has no background URL; confirm sends an empty string for the default type, not this marker.
     */
    private static final String DEFAULT_BG = "default";
    /**
     * These are type codes for the default and upload entries; bindPartyRoomBk adds a local entry
     * of each type only when the server list has none.
     */
    private static final int TYPE_DEFAULT = 1000;
    private static final int TYPE_UPLOAD = 1100;

    private final List<RoomBkImgModel> bgList = new ArrayList<>();
    private PartyLiveChangeBgAdapter adapter;
    private GroupChatTopicPresenter topicPresenter;
    private CastPartyPresenter partyPresenter;
    /**
     * The helper is created on the first tap of the upload entry and reused on later taps.
     */
    private RadioRoomBgUpdateHelper uploadHelper;
    private OnRoomBgChangeListener listener;

    /**
     * roomId is later sent with the background change, and roomBgUrl picks the item that starts
     * selected.
     */
    public static PartyLiveChangeBgDialog newInstance(long roomId, String roomBgUrl) {
        PartyLiveChangeBgDialog dialog = new PartyLiveChangeBgDialog();
        Bundle args = new Bundle();
        args.putLong(KEY_ROOM_ID, roomId);
        args.putString(KEY_BG_URL, roomBgUrl);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnRoomBgChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        adapter = new PartyLiveChangeBgAdapter();
        adapter.setBgImgList(bgList);
        // With no arguments, or an empty URL, the default marker starts selected.
        String current = getArguments() == null ? null : getArguments().getString(KEY_BG_URL);
        adapter.setSelectedImg(TextUtils.isEmpty(current) ? DEFAULT_BG : current);
        // A tap only moves the selection; nothing is sent until confirm.
        adapter.setItemClickListener((view, position, img) -> {
            adapter.setSelectedImg(img);
            adapter.notifyDataSetChanged();
        });
        // The adapter reports taps on the upload entry through this listener, and of its callbacks
        // only onUploadPartyChangeBg does anything.
        adapter.setPartyListener(uploadEntryListener);
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(inflater.getContext());
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> {
            RoomBkImgModel selected = adapter.getSelectedModel();
            // With nothing selected, the dialog just closes and the listener is not called.
            if (selected == null) {
                dismissAllowingStateLoss();
                return;
            }
            // Choosing the default entry sends changeBg("", false); a server image sends its img,
            // and neither asks for audit.
            changeBg(selected.getType() == TYPE_DEFAULT ? "" : selected.getImg(), false);
        });
        content.addView(confirm);
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are tied to this fragment's lifecycle and are created once the view
        // exists, before any confirm tap can reach changeBg.
        partyPresenter = new CastPartyPresenter(getLifecycle());
        topicPresenter = new GroupChatTopicPresenter(getLifecycle(), requireContext(), this);
        topicPresenter.getPartyRoomBkImgs();
    }

    /**
     * A failed request (null) still leaves the default and upload entries.
     */
    @Override
    public void bindPartyRoomBk(RoomBkImgResponse response) {
        if (adapter == null) {
            return;
        }
        // The list is rebuilt on every answer, so a repeated load does not stack duplicate
        // entries.
        bgList.clear();
        if (response != null && response.getList() != null) {
            bgList.addAll(response.getList());
        }
        // For example, a server list [A, B] holding neither type becomes [default, A, B] here and
        // then [default, upload, A, B] below.
        if (!hasType(TYPE_DEFAULT)) {
            bgList.add(0, new RoomBkImgModel(DEFAULT_BG, TYPE_DEFAULT, null));
        }
        if (!hasType(TYPE_UPLOAD)) {
            // Index 1 is always valid at this point, because either the server list or the
            // insertion above supplies a default entry.
            bgList.add(1, new RoomBkImgModel("", TYPE_UPLOAD, null));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Forwarded from the host activity: the picker, crop and upload screens answer there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is null until the upload entry is tapped, so any earlier result is ignored.
        if (uploadHelper != null) {
            uploadHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean hasType(int type) {
        for (RoomBkImgModel model : bgList) {
            if (model.getType() == type) {
                return true;
            }
        }
        return false;
    }

    private void changeBg(String url, boolean needAudit) {
        // Missing arguments send room id 0.
        long roomId = getArguments() == null ? 0 : getArguments().getLong(KEY_ROOM_ID);
        // needAudit is true only for uploaded images; confirm always passes false.
        partyPresenter.doChangeLiveRoomBg(url, needAudit, roomId, new IPartyPresenter.OnViewCallBack() {
            @Override
            public void doCallBackCode(int code) {
                // A non-zero code closes the dialog without telling the listener.
                if (code == 0 && listener != null) {
                    listener.onRoomBgChange(url, true);
                }
                // Allowing state loss lets a late callback close the dialog even after the
                // fragment's state was saved.
                dismissAllowingStateLoss();
            }

            // Only the result code matters for this request, so the other callbacks are left
            // empty.
            @Override
            public void doCallBackChatRoomInfo(boolean isCheckTopBar, ChatRoomResp chatRoomResp) {
            }

            @Override
            public void doCallBackIsCanMuti(CanGroupChatResp canGroupChatResp) {
            }

            @Override
            public void doCallBackIsCanError() {
            }

            @Override
            public void onBarleyResult(long errCode) {
            }
        });
    }

    /**
     * This is a field initializer, so the listener exists before onCreateView hands it to the
     * adapter.
     */
    private final OnPartyListener uploadEntryListener = new OnPartyListener() {
        @Override
        public void onUploadPartyChangeBg() {
            // A detached dialog has no activity to host the picker, so the tap is ignored.
            if (getActivity() == null) {
                return;
            }
            if (uploadHelper == null) {
                uploadHelper = new RadioRoomBgUpdateHelper(getActivity());
                uploadHelper.setPartyRoom(true);
                // An upload result goes straight to changeBg with audit requested, and the grid
                // selection is left as it was.
                uploadHelper.setUploadListener(url -> changeBg(url, true));
            }
            // Every tap opens the picker again with the same helper and upload listener.
            uploadHelper.showPickDialog();
        }

        // None of the other party callbacks matter to this picker.
        @Override
        public void onChooseSeatPosition(int position) {
        }

        @Override
        public void onStartCast(StartCastParams params, int position) {
        }

        @Override
        public void onPartyRoomInfoChange(int type) {
        }

        @Override
        public void onPartyRoomInfo(RadioRoomInfoResponse radioRoomInfoResponse) {
        }

        @Override
        public void onPartyEmojiClick(PartyEmojResListResp.EmojiPanelRes emoji) {
        }

        @Override
        public void onSelectGiftTopBarGuest() {
        }
    };
}
