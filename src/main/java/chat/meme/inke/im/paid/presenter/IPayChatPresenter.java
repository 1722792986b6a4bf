package chat.meme.inke.im.paid.presenter;

import chat.meme.inke.im.paid.model.PayChatCheckReq;
import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.model.PayChatConfigResp;

/**
 * Pay-chat requests (config, check, read, like). The default bodies are the no-ops of
 * IPayChatPresenterDefaults.
 */
public interface IPayChatPresenter {

    default void checkPayChat(int type, long roomId, String flowId, ViewCallBack callback, int... price) {
        IPayChatPresenterDefaults.$default$checkPayChat(this, type, roomId, flowId, callback, price);
    }

    default void checkPayChat(PayChatCheckReq req, ViewCallBack callback) {
        IPayChatPresenterDefaults.$default$checkPayChat(this, req, callback);
    }

    default void getOtherPayChatConfig(long id, ViewCallBack callback) {
        IPayChatPresenterDefaults.$default$getOtherPayChatConfig(this, id, callback);
    }

    default void getPayChatConfig(ViewCallBack callback) {
        IPayChatPresenterDefaults.$default$getPayChatConfig(this, callback);
    }

    default void likeCommunity(long uid, long communityId, ViewCallBack callback) {
        IPayChatPresenterDefaults.$default$likeCommunity(this, uid, communityId, callback);
    }

    default void modifyPayChatConfig(boolean openSwitch, int chooseIndex, int freeIndex, ViewCallBack callback) {
        IPayChatPresenterDefaults.$default$modifyPayChatConfig(this, openSwitch, chooseIndex, freeIndex, callback);
    }

    default void readPayChat(long uid, long roomId, String flowId, ViewCallBack callback) {
        IPayChatPresenterDefaults.$default$readPayChat(this, uid, roomId, flowId, callback);
    }

    /**
     * Results of the requests above; a caller overrides only the ones it needs (the defaults are
     * the no-ops of ViewCallBackDefaults).
     */
    interface ViewCallBack {
        default void callBackConfig(PayChatConfigResp config) {
            ViewCallBackDefaults.$default$callBackConfig(this, config);
        }

        default void callBackError(int errorCode) {
            ViewCallBackDefaults.$default$callBackError(this, errorCode);
        }

        default void callBackCheck(PayChatCheckResp resp) {
            ViewCallBackDefaults.$default$callBackCheck(this, resp);
        }

        default void callBackLike() {
            ViewCallBackDefaults.$default$callBackLike(this);
        }
    }
}
