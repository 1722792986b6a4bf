/*
 * Defines the contract between the party room view and its request presenter: four request
 * methods, each taking an OnViewCallBack that receives the result. Every callback method has a
 * default that forwards to PartyCallbackDefaults, so a view overrides only the results it uses.
 */
package chat.meme.inke.party.cast;

import chat.meme.inke.groupchat.protocol.CanGroupChatResp;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;

public interface IPartyPresenter {

    /**
     * CastPartyPresenter sends imgId as the request's streamId.
     */
    void doChangeLiveRoomBg(String bgUrl,boolean needAuth,long imgId,OnViewCallBack onViewCallBack);

    void doGetChatRoomInfo(boolean isCheckTopBar,OnViewCallBack onViewCallBack);

    void doRequestIsCanMutiChat(OnViewCallBack onViewCallBack);

    void mute(int type,int target,OnViewCallBack onViewCallBack);

    /**
     * Each default passes itself to a static helper, so the shared behaviour lives in one class.
     */
    interface OnViewCallBack{

        default void doCallBackCode(int code) {
            PartyCallbackDefaults.doCallBackCode(this, code);
        }

        default void doCallBackChatRoomInfo(boolean isCheckTopBar,ChatRoomResp chatRoomResp) {
            PartyCallbackDefaults.doCallBackChatRoomInfo(this, isCheckTopBar, chatRoomResp);
        }

        default void doCallBackIsCanMuti(CanGroupChatResp canGroupChatResp) {
            PartyCallbackDefaults.doCallBackIsCanMuti(this, canGroupChatResp);
        }

        default void doCallBackIsCanError() {
            PartyCallbackDefaults.doCallBackIsCanError(this);
        }

        /**
         * CastPartyPresenter.mute calls this with the server's code on success or -1 on failure.
         */
        default void onBarleyResult(long errCode) {//禁言结果
            PartyCallbackDefaults.onBarleyResult(this, errCode);
        }
    }
}
