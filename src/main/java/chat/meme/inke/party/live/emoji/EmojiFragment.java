/*
 * Shows one page of emoji entries in a five-column grid and decides what a tap does. onViewCreated
 * builds an EmojiAdapter from the list given to setEmojiPanelList, so that list must be set before
 * the view is created. A tap goes to emojiSelectListener when one is set. Otherwise the fragment
 * builds an RTMMessage from the current user, hands a copy to GroupChatManager for local display,
 * and sends the message to the room's RTM group.
 */
package chat.meme.inke.party.live.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.SendBroadcastGroupCallback;

import com.obterex.RTMClient;
import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

import org.json.JSONObject;

public class EmojiFragment extends Fragment {
    private EmojiAdapter emojiAdapter;
    private List<PartyEmojResListResp.EmojiPanelRes> emojiPanelList;
    private OnMemeEmojiSelect emojiSelectListener;
    private RecyclerView recyclerView;

    public interface OnMemeEmojiSelect {
        void onMemetEmojiClick(PartyEmojResListResp.EmojiPanelRes emojiPanelRes);
    }

    /**
     * Fills the message from PersonalInfoHandler's current user and a localized content string,
     * and puts the emoji image URL in chatEmojiUrl.
     */
    private RTMMessage buildRtmMessage(String str) {
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        RTMMessage message = new RTMMessage(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(), BaseApplication.getContext().getString(R.string.partyroom_meme_upgraded));
        message.portraitUrl = userInfo.getPortraitUrl();
        message.chatEmojiUrl = str;
        // The same value is passed as the byte message type when sending, so the two must stay
        // equal.
        message.type = 61;
        message.extensionType = "msg_type_emoji";
        return message;
    }

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void setEmojiSelectListener(OnMemeEmojiSelect onMemeEmojiSelect) {
        this.emojiSelectListener = onMemeEmojiSelect;
    }

    public void setEmojiPanelList(List<PartyEmojResListResp.EmojiPanelRes> list) {
        this.emojiPanelList = list;
    }

    @Override
    // 创建视图
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_emoji_list, viewGroup, false);
    }

    @Override
    // 视图创建后
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.emoji_recycler_view);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        this.emojiAdapter = new EmojiAdapter(this.emojiPanelList);
        this.emojiAdapter.setPartyListener(new OnPartyListener() {
            @Override
            public void onPartyEmojiClick(PartyEmojResListResp.EmojiPanelRes emojiPanelRes) {
                if (emojiSelectListener != null) {
                    emojiSelectListener.onMemetEmojiClick(emojiPanelRes);
                    return;
                }
                // No outside handler: show the emoji locally and send it to the room
                try {
                    // pic2 is the image sent, not the pic1 shown in the grid. toString must yield
                    // JSON, or the parse below throws and nothing is sent.
                    String messageJson = buildRtmMessage(emojiPanelRes.pic2).toString();
                    JSONObject jsonObject = new JSONObject(messageJson);
                    // Only the local copy gets the operate field; the RTM send below uses the
                    // original messageJson without it.
                    jsonObject.put("operate", "emoji_client");
                    GroupChatManager.getInstance().dispatchAction("chat", jsonObject.toString());
                    // Goes to the current group id with a fresh request id. Any exception in this
                    // block, including a failed parse, is only printed, and the steps after it are
                    // skipped.
                    RtmConnectionManager.sendMessage(RtmConnectionManager.getGroupId(), RTMClient.RequestIdGenerator.nextId(), (byte) 61, messageJson, new SendBroadcastGroupCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.recyclerView.setAdapter(this.emojiAdapter);
    }
}
