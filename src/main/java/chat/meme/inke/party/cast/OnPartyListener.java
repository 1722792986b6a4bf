/*
 * Listener for party room UI events such as choosing a seat, changing the background, starting a
 * cast, room info updates and emoji or gift top bar selection. Every method defaults to a static
 * helper in PartyListenerDefaults and passes itself along, so an implementer overrides only the
 * events it handles.
 */
package chat.meme.inke.party.cast;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;

public interface OnPartyListener {


    default void onChooseSeatPosition(int position) { PartyListenerDefaults.onChooseSeatPosition(this, position); }

    default void onUploadPartyChangeBg() { PartyListenerDefaults.onUploadPartyChangeBg(this); } //上传包厢背景

    default void onStartCast(StartCastParams params, int position) { PartyListenerDefaults.onStartCast(this, params, position); }//开始直播

    default void onPartyRoomInfoChange(int type) { PartyListenerDefaults.onPartyRoomInfoChange(this, type); }

    default void onPartyRoomInfo(RadioRoomInfoResponse radioRoomInfoResponse) { PartyListenerDefaults.onPartyRoomInfo(this, radioRoomInfoResponse); }// 回传房间信息

    default void onPartyEmojiClick(PartyEmojResListResp.EmojiPanelRes emoji) { PartyListenerDefaults.onPartyEmojiClick(this, emoji); }

    default void onSelectGiftTopBarGuest() { PartyListenerDefaults.onSelectGiftTopBarGuest(this); }

}
