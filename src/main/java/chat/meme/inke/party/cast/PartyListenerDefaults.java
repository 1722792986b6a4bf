package chat.meme.inke.party.cast;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;

/**
 * No-op bodies for OnPartyListener methods, with the listener passed as $this. Seat positions,
 * start parameters, share ids, room info and online counts are all ignored, so nothing happens
 * here.
 */
public final class PartyListenerDefaults {
    public static void $default$onChooseSeatPosition(OnPartyListener $this, int seatPosition) {

    }

    public static void $default$onUploadPartyChangeBg(OnPartyListener $this) {
    }

    public static void $default$onPartyEmojiClick(OnPartyListener $this, PartyEmojResListResp.EmojiPanelRes emojiPanelRes) {
    }

    public static void $default$onStartCast(OnPartyListener $this, StartCastParams castParameters, int shareId) {

    }

    public static void $default$onPartyRoomInfo(OnPartyListener $this, RadioRoomInfoResponse radioRoomInfoResponse) {
    }

    public static void $default$onPartyRoomInfoChange(OnPartyListener $this, int onlineCount) {
    }

    public static void $default$onSelectGiftTopBarGuest(OnPartyListener $this) {
    }
}
