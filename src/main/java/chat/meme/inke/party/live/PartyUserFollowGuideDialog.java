/*
 * Non-cancelable dialog that lists the given chat-room users through a follow-guide adapter. On
 * confirm it follows each uid the adapter reports as followed and then notifies the listener.
 * setClickListener is routed to setListener, so a listener set through either method lands in
 * clickListener2 and is used by both buttons. The button handlers never dismiss the dialog
 * themselves, so closing it is left to the listener.
 */
package chat.meme.inke.party.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.party.live.adapter.PartyFollowGuideAdapter;
import chat.meme.inke.user.UserFollowGuideDialog;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

public class PartyUserFollowGuideDialog extends UserFollowGuideDialog {

    private List<ChatRoomResp.ChatRoomData> roomList;
    private DialogClickListener clickListener2;
    private PartyFollowGuideAdapter followGuideAdapter;

    public PartyUserFollowGuideDialog() {
    }

    /**
     * The list is kept by reference and read only when the view is created.
     */
    public PartyUserFollowGuideDialog(List<ChatRoomResp.ChatRoomData> roomList) {
        this.roomList = roomList;
    }

    /**
     * Overrides the base setter so the listener is stored in this class's own field, the one the
     * buttons read.
     */
    @Override
    public UserFollowGuideDialog setClickListener(DialogClickListener clickListener) {
        return this.setListener(clickListener);
    }

    public PartyUserFollowGuideDialog setListener(DialogClickListener clickListener) {
        this.clickListener2 = clickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog, so the buttons are the only way
        // out.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_follow_guide_party, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.getDialog() == null || this.getDialog().getWindow() == null)
            return;
        // Dims the content behind the dialog to 60%.
        this.getDialog().getWindow().setDimAmount(0.6f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Recreated by the system, the dialog has lost its rooms and listener, so it closes.
        if (roomList == null) {
            dismissAllowingStateLoss();
            return;
        }
        RecyclerView dialogRecyclerView = view.findViewById(R.id.dialogRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        dialogRecyclerView.setLayoutManager(manager);
        followGuideAdapter = new PartyFollowGuideAdapter(roomList);
        dialogRecyclerView.setAdapter(followGuideAdapter);

        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setColor(getResources().getColor(R.color.transparent));
        builder.setBackground(getResources().getColor(R.color.transparent));
        builder.setOrientation(DividerDecoration.Builder.Orientation.VERTICAL);
        // Transparent 4 dp dividers only add vertical spacing between rows, with none after the
        // last row.
        builder.setThicknessDp(4);
        builder.setIncludeLast(false);
        DividerDecoration divider = builder.build();
        dialogRecyclerView.addItemDecoration(divider);

        TextView confirmBtn = view.findViewById(R.id.dialog_follow_guide_confirm_btn);
        TextView cancelBtn = view.findViewById(R.id.dialog_follow_guide_cancel_btn);

        confirmBtn.setOnClickListener(v->{
            // Each uid is followed with every callback argument null. An empty selection follows
            // nobody, but onConfirm still runs.
            for(Long uid : followGuideAdapter.getFollowedUids()) {
                PersonalInfoHandler.followUser(uid, null, null, null);
            }
            if(clickListener2!=null) {
                clickListener2.onConfirm();
            }
        });

        cancelBtn.setOnClickListener(v->{
            if(clickListener2!=null) {
                clickListener2.onCancel();
            }
        });

    }
}
