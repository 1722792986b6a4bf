/*
 * Loads and changes group-chat room settings: the topic, the room info, the topic and title config
 * lists, and party-room background images. Each method builds a request, runs it on the io
 * scheduler, delivers the reply on the main thread and stores the Subscription in its own field,
 * so that onDestroy can cancel all five kinds. Every reply except the background-image one is
 * dropped once the lifecycle is destroyed, and results go to the view listener. Room-info replies
 * also track the auto-queue flag, so the entrance toast appears only when that flag turns on.
 */
package chat.meme.inke.groupchat.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.FetchConfigResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatTopicListener$IGroupChatTopicViewListener;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatTopicListener$ITopicListener;
import chat.meme.inke.groupchat.protocol.ChangeTopicReq;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.protocol.GroupChatReq;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.party.store.model.RoomBkImgResponse;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupChatTopicPresenter extends BaseLifecyclePresenter implements IGroupChatTopicListener$ITopicListener {

    /**
     * There is one field per request kind, and a new call of the same kind replaces it, so
     * onDestroy cancels only the latest request of each kind.
     */
    Subscription changeTopicSubscription;
    Subscription topicSubscription;
    Subscription chatTitleSubscription;
    Subscription bkImgSubscription;
    Subscription chatRoomSubscription;

    /**
     * Holds the last auto-queue state seen in room info. It starts false, so the first reply with
     * auto-queue on shows the toast.
     */
    private boolean lastAutoQueue = false;
    /**
     * Held strongly for the presenter's lifetime. It is passed to each SimpleSubscriber, checked
     * for AudienceActivity, and used to build the entrance toast.
     */
    private Context context;
    private IGroupChatTopicListener$IGroupChatTopicViewListener viewListener;

    public GroupChatTopicPresenter(Lifecycle lifecycle, Context context, IGroupChatTopicListener$IGroupChatTopicViewListener viewListener) {
        super(lifecycle);
        this.context = context;
        this.viewListener = viewListener;
    }

    /**
     * Sends the new topic id. topicId is captured so changeTopicResult can report which topic the
     * reply is for.
     */
    @Override
    public void changeTopic(final int topicId) {
        SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(context) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                if (isDestroy()) {
                    return;
                }
                CodeFpnnResponse result = response.getReturnObject(CodeFpnnResponse.class);
                viewListener.changeTopicResult(result, topicId);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        ChangeTopicReq req = new ChangeTopicReq(topicId);
        changeTopicSubscription = FpnnClient.getInstance().changeTopic(new FpnnSecureRequest<ChangeTopicReq>(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Requests info for the current room using a GroupChatReq built with no arguments. It binds
     * the result to the view and, only inside an AudienceActivity, toasts when isAutoQueue changes
     * from false to true.
     */
    @Override
    public void getChatRoomInfo() {
        SimpleSubscriber<ObjectReturn<ChatRoomResp>> subscriber = new SimpleSubscriber<ObjectReturn<ChatRoomResp>>(context) {
            @Override
            public void onNext(ObjectReturn<ChatRoomResp> response) {
                super.onNext(response);

                if (isDestroy()) {
                    return;
                }
                ChatRoomResp result = response.getReturnObject(ChatRoomResp.class);
                viewListener.bindChatRoomInfo(result);

                if (context instanceof AudienceActivity) {
                    // 防止重复弹出Toast
                    boolean  curAutoQueue = result.isAutoQueue();
                    // Replies of false, true, true, false, true toast on the second and fifth
                    // only, because lastAutoQueue is updated on every change in either direction.
                    if(curAutoQueue != lastAutoQueue){
                        lastAutoQueue = curAutoQueue;
                        if(lastAutoQueue) {
                            new CustomToast(context, context.getString(R.string.chatroom_entrance_notice)).show();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        GroupChatReq req = new GroupChatReq();

        chatRoomSubscription = FpnnClient.getInstance().getChatRoomInfo(new FpnnSecureRequest<GroupChatReq>(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches config of the given kind for the device locale tag and the country code the caller
     * passes in.
     */
    @Override
    public void getChatTopic(String countryCode, FetchConfigRequest.ConfigKind kind) {
        SimpleSubscriber<FetchConfigResponse> subscriber = new SimpleSubscriber<FetchConfigResponse>(context) {
            @Override
            public void onNext(FetchConfigResponse configResponse) {
                super.onNext(configResponse);
                if (isDestroy()) {
                    return;
                }
                viewListener.bindTopicList(configResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };

        topicSubscription = FpnnClient.getInstance().fetchConfigs(new FetchConfigRequest(kind, 0L, LocaleUtils.getLocaleTag(), countryCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Works like getChatTopic but takes the country from the logged-in user's info. Its reply is
     * also delivered through bindTopicList.
     */
    @Override
    public void getChatTitle(FetchConfigRequest.ConfigKind kind) {
        SimpleSubscriber<FetchConfigResponse> subscriber = new SimpleSubscriber<FetchConfigResponse>(context) {
            @Override
            public void onNext(FetchConfigResponse configResponse) {
                super.onNext(configResponse);
                if (isDestroy()) {
                    return;
                }
                viewListener.bindTopicList(configResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };

        chatTitleSubscription = FpnnClient.getInstance().fetchConfigs(new FetchConfigRequest(kind, 0L, LocaleUtils.getLocaleTag(), PersonalInfoHandler.getUserInfo().country))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Goes through ConfigClient instead of FpnnClient and does not check isDestroy. On failure it
     * logs the code and message, and bindPartyRoomBk receives null.
     */
    @Override
    public void getPartyRoomBkImgs() {
        ResponseSubscriber<RoomBkImgResponse> subscriber = new ResponseSubscriber<RoomBkImgResponse>() {
            @Override
            public void onResponseSucceed(RoomBkImgResponse resp) {
                super.onResponseSucceed(resp);
                viewListener.bindPartyRoomBk(resp);
            }

            @Override
            public void onResponseFailed(int code, String msg) {
                super.onResponseFailed(code, msg);
                timber.log.Timber.d("getPartyRoomBkImgs: " + code + "  " + msg);
                viewListener.bindPartyRoomBk(null);
            }
        };

        bkImgSubscription = ConfigClient.getInstance().getPartyRoomBkImgs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Cancels every stored request; fields left null by methods that were never called are
     * skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatRoomSubscription != null) {
            chatRoomSubscription.unsubscribe();
        }
        if (changeTopicSubscription != null) {
            changeTopicSubscription.unsubscribe();
        }
        if (topicSubscription != null) {
            topicSubscription.unsubscribe();
        }
        if (chatTitleSubscription != null) {
            chatTitleSubscription.unsubscribe();
        }
        if (bkImgSubscription != null) {
            bkImgSubscription.unsubscribe();
        }
    }
}
