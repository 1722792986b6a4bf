package chat.meme.inke.party.cast;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;

/**
 * Every method is a one-way notice with no return value, so the listener cannot alter the action.
 */
public interface OnPartyListener {


    default void onChooseSeatPosition(int position) { PartyListenerDefaults.$default$onChooseSeatPosition(this, position); }

    default void onUploadPartyChangeBg() { PartyListenerDefaults.$default$onUploadPartyChangeBg(this); } //上传包厢背景

    default void onStartCast(StartCastParams params, int position) { PartyListenerDefaults.$default$onStartCast(this, params, position); }//开始直播

    default void onPartyRoomInfoChange(int type) { PartyListenerDefaults.$default$onPartyRoomInfoChange(this, type); }

    default void onPartyRoomInfo(RadioRoomInfoResponse radioRoomInfoResponse) { PartyListenerDefaults.$default$onPartyRoomInfo(this, radioRoomInfoResponse); }// 回传房间信息

    default void onPartyEmojiClick(PartyEmojResListResp.EmojiPanelRes emoji) { PartyListenerDefaults.$default$onPartyEmojiClick(this, emoji); }

    default void onSelectGiftTopBarGuest() { PartyListenerDefaults.$default$onSelectGiftTopBarGuest(this); }

}
