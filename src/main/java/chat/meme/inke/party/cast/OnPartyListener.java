package chat.meme.inke.party.cast;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;

/**
 * Every method is a one-way notice with no return value, so the listener cannot alter the action.
 */
public interface OnPartyListener {


    void onChooseSeatPosition(int position);

    void onUploadPartyChangeBg(); //上传包厢背景

    void onStartCast(StartCastParams params, int position);//开始直播

    void onPartyRoomInfoChange(int type);

    void onPartyRoomInfo(RadioRoomInfoResponse radioRoomInfoResponse);// 回传房间信息

    void onPartyEmojiClick(PartyEmojResListResp.EmojiPanelRes emoji);

    void onSelectGiftTopBarGuest();

}
