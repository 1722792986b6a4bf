/*
 * Sends the party room's network requests (room background change, chat room info, group chat
 * eligibility, mute) and reports each result to the view through an
 * IPartyPresenter.OnViewCallBack. Each method wraps its parameters in an FpnnSecureRequest, calls
 * FpnnClient, runs the call on the io scheduler and delivers the result on the Android main
 * thread. Every result handler first checks isDestroy() and drops the result if the presenter is
 * already destroyed. Each request's Subscription is kept in a field so that onDestroy can cancel
 * any request still in flight.
 */
package chat.meme.inke.party.cast;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.groupchat.protocol.CanGroupChatResp;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.protocol.GroupChatReq;
import chat.meme.inke.groupchat.protocol.MuteChatReq;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.party.live.model.PartyRoomBkUpdateParams;

import rx.Subscription;

/**
 * 派对房间各种请求 presenter
 */
public class CastPartyPresenter extends BaseLifecyclePresenter implements IPartyPresenter {
    /**
     * One field per request kind; calling the same method again overwrites the field, so onDestroy
     * cancels only the most recent request of that kind.
     */
    private Subscription canMultiChatSubscription;
    private Subscription chatRoomInfoSubscription;
    private Subscription muteChatSubscription;
    private Subscription roomBkSubscription;
    private Subscription spareSubscription;


    /**
     * The Lifecycle goes to BaseLifecyclePresenter, which supplies the isDestroy() check that
     * every handler below relies on.
     */
    public CastPartyPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    /**
     * 设置房间背景图
     */
    @Override
    public void doChangeLiveRoomBg(String bkImageUrl, boolean needAudit, long selectedId, final OnViewCallBack callBack) {
        PartyRoomBkUpdateParams params = new PartyRoomBkUpdateParams();
        params.bkImageUrl = bkImageUrl;
        // The selected id is sent as the request's streamId field.
        params.streamId = selectedId;
        params.needAudit = needAudit;
        FpnnSecureRequest<PartyRoomBkUpdateParams> request = new FpnnSecureRequest<>(params);
        // Subscribing on io and observing on the main thread means the callback runs on the UI
        // thread.
        roomBkSubscription = FpnnClient.getInstance().setRoomBkImage((FpnnSecureRequest) request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> resp) {
                        super.onNext(resp);
                        // The view may already be gone, so a late result is dropped instead of
                        // being passed to the callback.
                        if (CastPartyPresenter.this.isDestroy()) {
                            return;
                        }
                        if (callBack != null) {
                            CodeFpnnResponse stateResponse = resp.getReturnObject(CodeFpnnResponse.class);
                            // The view receives getRetCode() here, whereas mute passes the
                            // response's code field.
                            callBack.doCallBackCode(stateResponse.getRetCode());
                        }
                    }
                });

    }


    /**
     * 获取群聊信息
     */
    @Override
    public void doGetChatRoomInfo(final boolean isRadioList_Guest, final OnViewCallBack callBack) {
        // The subscriber is built before the request is sent; its onError only defers to super, so
        // a failure gives the view no callback.
        SimpleSubscriber<ObjectReturn<ChatRoomResp>> subscriber = new SimpleSubscriber<ObjectReturn<ChatRoomResp>>(null) {
            @Override
            public void onNext(ObjectReturn<ChatRoomResp> resp) {
                super.onNext(resp);
                if (CastPartyPresenter.this.isDestroy()) {
                    return;
                }

                ChatRoomResp chatRoomResp = resp.getReturnObject(ChatRoomResp.class);
                if (callBack != null) {
                    // The flag is passed back unchanged so the caller can tell which request this
                    // result answers; the interface names it isCheckTopBar.
                    callBack.doCallBackChatRoomInfo(isRadioList_Guest,chatRoomResp);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // The request is sent with a freshly built GroupChatReq; no fields are set on it here.
        GroupChatReq groupChatReq = new GroupChatReq();
        chatRoomInfoSubscription = FpnnClient.getInstance().getChatRoomInfo(new FpnnSecureRequest<>(groupChatReq))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 是否可群聊
     */
    @Override
    public void doRequestIsCanMutiChat(final OnViewCallBack callBack) {
        SecureParams params = new SecureParams();
        canMultiChatSubscription = FpnnClient.getInstance().canMultiChat(new FpnnSecureRequest<>(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CanGroupChatResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CanGroupChatResp> resp) {
                        super.onNext(resp);
                        if (CastPartyPresenter.this.isDestroy()) {
                            return;
                        }
                        CanGroupChatResp groupChatResp = resp.getReturnObject(CanGroupChatResp.class);
                        if (callBack != null) {
                            callBack.doCallBackIsCanMuti(groupChatResp);
                        }
                    }

                    // On failure the view gets the separate doCallBackIsCanError signal, provided
                    // the presenter has not been destroyed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (CastPartyPresenter.this.isDestroy()) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.doCallBackIsCanError();
                        }
                    }
                });
    }

    /**
     * 禁言，出错时回传 -1
     */
    @Override
    public void mute(int muteChatType, int bodyType, final OnViewCallBack callback) {
        // Both paths report through onBarleyResult: the server's code on success and -1 on
        // failure.
        SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> resp) {
                super.onNext(resp);
                if (CastPartyPresenter.this.isDestroy()) {
                    return;
                }
                CodeFpnnResponse response = resp.getReturnObject(CodeFpnnResponse.class);
                if (callback != null) {
                    callback.onBarleyResult(response.code);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (CastPartyPresenter.this.isDestroy()) {
                    return;
                }
                if (callback != null) {
                    // A transport failure reports the fixed value -1, which the view can tell
                    // apart from a code returned by the server.
                    callback.onBarleyResult(-1L);
                }
            }
        };

        // The constructor receives the mute type first and the body type second.
        MuteChatReq muteChatReq = new MuteChatReq(muteChatType, bodyType);
        muteChatSubscription = FpnnClient.getInstance().muteChat(new FpnnSecureRequest<>(muteChatReq))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onDestroy() {
        // The null checks cover request kinds that were never issued while this presenter was
        // alive.
        super.onDestroy();

        if (canMultiChatSubscription != null) {
            canMultiChatSubscription.unsubscribe();
        }

        if (chatRoomInfoSubscription != null) {
            chatRoomInfoSubscription.unsubscribe();
        }

        if (muteChatSubscription != null) {
            muteChatSubscription.unsubscribe();
        }

        if (roomBkSubscription != null) {
            roomBkSubscription.unsubscribe();
        }

        if (spareSubscription != null) {
            spareSubscription.unsubscribe();
        }
    }


}
