/*
 * Static empty bodies for optional OnPartyListener callbacks: each method takes the listener as
 * $this plus the event's data, ignores both and returns, so a caller routing an event here gets no
 * effect.
 */
package chat.meme.inke.party.cast;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;

public final class PartyListenerDefaults {
    public static void onChooseSeatPosition(OnPartyListener $this, int seatPosition) {

    }

    public static void onUploadPartyChangeBg(OnPartyListener $this) {
    }

    public static void onPartyEmojiClick(OnPartyListener $this, PartyEmojResListResp.EmojiPanelRes emojiPanelRes) {
    }

    /**
     * castParameters and shareId are dropped too, so starting a cast through this default does
     * nothing.
     */
    public static void onStartCast(OnPartyListener $this, StartCastParams castParameters, int shareId) {

    }

    public static void onPartyRoomInfo(OnPartyListener $this, RadioRoomInfoResponse radioRoomInfoResponse) {
    }

    public static void onPartyRoomInfoChange(OnPartyListener $this, int onlineCount) {
    }

    public static void onSelectGiftTopBarGuest(OnPartyListener $this) {
    }
}
