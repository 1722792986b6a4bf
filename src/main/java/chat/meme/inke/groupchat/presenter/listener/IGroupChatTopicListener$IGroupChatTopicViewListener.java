/*
 * Each default method hands off to the static helper of the same name in
 * GroupChatTopicViewListenerDefaults, passing this as the first argument. A view overrides only
 * the results it displays, and every other result goes to those helpers. The interface holds no
 * fields, so no state is shared between the callbacks and no call order is enforced here.
 */
package chat.meme.inke.groupchat.presenter.listener;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.FetchConfigResponse;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.party.store.model.RoomBkImgResponse;

/**
 * Results of IGroupChatTopicListener$ITopicListener; a view overrides the ones it shows (the
 * defaults are GroupChatTopicViewListenerDefaults).
 */
public interface IGroupChatTopicListener$IGroupChatTopicViewListener {

    default void bindChatRoomInfo(ChatRoomResp resp) {
        GroupChatTopicViewListenerDefaults.bindChatRoomInfo(this, resp);
    }

    default void changeTopicResult(CodeFpnnResponse codeFpnnResponse, int targetIndex) {
        GroupChatTopicViewListenerDefaults.changeTopicResult(this, codeFpnnResponse, targetIndex);
    }

    default void bindPartyRoomBk(RoomBkImgResponse response) {
        GroupChatTopicViewListenerDefaults.bindPartyRoomBk(this, response);
    }

    default void bindTopicList(FetchConfigResponse response) {
        GroupChatTopicViewListenerDefaults.bindTopicList(this, response);
    }
}
