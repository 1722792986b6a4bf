/*
 * Holds empty static bodies for optional OnViewCallBack methods: each takes the callback as $this
 * plus the event's data and returns without touching either, so routing a result here discards it.
 */
package chat.meme.inke.party.cast;

import chat.meme.inke.groupchat.protocol.CanGroupChatResp;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;

public final class PartyCallbackDefaults {
    public static void doCallBackCode(IPartyPresenter.OnViewCallBack $this, int type) {
    }

    public static void onBarleyResult(IPartyPresenter.OnViewCallBack $this, long receiveUid) {
    }

    public static void doCallBackIsCanMuti(IPartyPresenter.OnViewCallBack $this, CanGroupChatResp result) {
    }

    public static void doCallBackIsCanError(IPartyPresenter.OnViewCallBack $this) {
    }

    public static void doCallBackChatRoomInfo(IPartyPresenter.OnViewCallBack $this, boolean isFormSR, ChatRoomResp result) {
    }
}
