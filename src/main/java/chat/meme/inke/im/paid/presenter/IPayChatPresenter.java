/*
 * Declares the pay-chat requests and their result callbacks entirely as default methods. Each
 * request forwards to a static helper in IPayChatPresenterDefaults, and each result forwards to
 * one in ViewCallBackDefaults, passing this as the first argument. An implementer therefore
 * overrides only the requests or results it uses, and a caller hands a ViewCallBack into each
 * request to receive its answer.
 */
package chat.meme.inke.im.paid.presenter;

import chat.meme.inke.im.paid.model.PayChatCheckReq;
import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.model.PayChatConfigResp;

/**
 * Pay-chat requests (config, check, read, like). The default bodies are the no-ops of
 * IPayChatPresenterDefaults.
 */
public interface IPayChatPresenter {

    /**
     * price is varargs, so callers may leave it out; the helper then receives an empty array, not
     * null.
     */
    default void checkPayChat(int type, long roomId, String flowId, ViewCallBack callback, int... price) {
        IPayChatPresenterDefaults.checkPayChat(this, type, roomId, flowId, callback, price);
    }

    /**
     * Takes a ready request, for example one built with PayChatCheckReq's red-envelope
     * constructor.
     */
    default void checkPayChat(PayChatCheckReq req, ViewCallBack callback) {
        IPayChatPresenterDefaults.checkPayChat(this, req, callback);
    }

    default void getOtherPayChatConfig(long id, ViewCallBack callback) {
        IPayChatPresenterDefaults.getOtherPayChatConfig(this, id, callback);
    }

    default void getPayChatConfig(ViewCallBack callback) {
        IPayChatPresenterDefaults.getPayChatConfig(this, callback);
    }

    default void likeCommunity(long uid, long communityId, ViewCallBack callback) {
        IPayChatPresenterDefaults.likeCommunity(this, uid, communityId, callback);
    }

    default void modifyPayChatConfig(boolean openSwitch, int chooseIndex, int freeIndex, ViewCallBack callback) {
        IPayChatPresenterDefaults.modifyPayChatConfig(this, openSwitch, chooseIndex, freeIndex, callback);
    }

    default void readPayChat(long uid, long roomId, String flowId, ViewCallBack callback) {
        IPayChatPresenterDefaults.readPayChat(this, uid, roomId, flowId, callback);
    }

    /**
     * Results of the requests above; a caller overrides only the ones it needs (the defaults are
     * the no-ops of ViewCallBackDefaults).
     */
    interface ViewCallBack {
        /**
         * Passing this lets the shared static helper act on the callback object it was called for.
         */
        default void callBackConfig(PayChatConfigResp config) {
            ViewCallBackDefaults.callBackConfig(this, config);
        }

        default void callBackError(int errorCode) {
            ViewCallBackDefaults.callBackError(this, errorCode);
        }

        /**
         * Receives the full check answer, so the page reads code, payChat and freeChat itself.
         */
        default void callBackCheck(PayChatCheckResp resp) {
            ViewCallBackDefaults.callBackCheck(this, resp);
        }

        default void callBackLike() {
            ViewCallBackDefaults.callBackLike(this);
        }
    }
}
