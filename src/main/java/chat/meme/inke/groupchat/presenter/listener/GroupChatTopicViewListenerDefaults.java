/*
 * Static no-op handlers for a topic view listener: each takes the listener plus a response (room
 * info, topic-change result, background image or topic list) and ignores all of them, so calls
 * routed here change nothing.
 */
package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.FetchConfigResponse;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.party.store.model.RoomBkImgResponse;

public final class GroupChatTopicViewListenerDefaults {

    public static void bindChatRoomInfo(IGroupChatTopicListener$IGroupChatTopicViewListener listener,
            ChatRoomResp resp) {

    }

    /**
     * targetIndex is dropped along with the response.
     */
    public static void changeTopicResult(
        IGroupChatTopicListener$IGroupChatTopicViewListener listener, CodeFpnnResponse codeFpnnResponse,
        int targetIndex) {

    }

    public static void bindPartyRoomBk(IGroupChatTopicListener$IGroupChatTopicViewListener listener,
            RoomBkImgResponse response) {

    }

    public static void bindTopicList(IGroupChatTopicListener$IGroupChatTopicViewListener listener,
            FetchConfigResponse response) {

    }
}
