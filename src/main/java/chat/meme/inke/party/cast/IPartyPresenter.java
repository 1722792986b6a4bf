package chat.meme.inke.party.cast;

import chat.meme.inke.groupchat.protocol.CanGroupChatResp;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;

public interface IPartyPresenter {

    /**
     * CastPartyPresenter sends imgId as the stream id of the background update.
     */
    void doChangeLiveRoomBg(String bgUrl,boolean needAuth,long imgId,OnViewCallBack onViewCallBack);

    void doGetChatRoomInfo(boolean isCheckTopBar,OnViewCallBack onViewCallBack);

    void doRequestIsCanMutiChat(OnViewCallBack onViewCallBack);

    void mute(int type,int target,OnViewCallBack onViewCallBack);

    interface OnViewCallBack{

        void doCallBackCode(int code);

        void doCallBackChatRoomInfo(boolean isCheckTopBar,ChatRoomResp chatRoomResp);

        void doCallBackIsCanMuti(CanGroupChatResp canGroupChatResp);

        void doCallBackIsCanError();

        /**
         * CastPartyPresenter passes -1 here when the mute request itself fails.
         */
        void onBarleyResult(long errCode);//禁言结果
    }
}
