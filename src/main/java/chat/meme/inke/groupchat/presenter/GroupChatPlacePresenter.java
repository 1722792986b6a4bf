/*
 * Accepts a join application for a chat at a given seat index. It sends an AcceptChatReq through
 * FpnnClient off the main thread and reports the decoded reply to the view listener on the main
 * thread. Extending BaseLifecyclePresenter ties it to a Lifecycle: replies that arrive after
 * destruction are dropped, and onDestroy unsubscribes the last accept request.
 */
package chat.meme.inke.groupchat.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.groupchat.presenter.listener.BaseGroupChatViewListener;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatPlaceListener$GroupChatPlaceViewPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatPlaceListener$GroupChatPresenter;
import chat.meme.inke.groupchat.protocol.AcceptChatReq;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupChatPlacePresenter extends BaseLifecyclePresenter implements IGroupChatPlaceListener$GroupChatPresenter {

    private BaseGroupChatViewListener viewListener;

    private WeakReference<Context> contextRef;
    /**
     * Only the latest accept request is kept. A second call overwrites this field, so onDestroy
     * cancels just that one.
     */
    private Subscription joinSubscription;

    public GroupChatPlacePresenter(Context context, BaseGroupChatViewListener viewListener, Lifecycle lifecycle) {
        super(lifecycle);
        contextRef = new WeakReference<>(context);
        this.viewListener = viewListener;
    }

    @Override
    public void acceptJoinChat(final long chatId, int index) {
        // Nothing is sent once the context has been collected.
        if (contextRef != null && contextRef.get() != null) {
            SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(contextRef.get()) {
                @Override
                public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                    super.onNext(response);

                    // Checked before the listener is touched, so a reply that arrives after the
                    // owner is destroyed is ignored.
                    if (isDestroy()) {
                        return;
                    }

                    CodeFpnnResponse result = response.getReturnObject(CodeFpnnResponse.class);

                    // The listener must implement
                    // IGroupChatPlaceListener$GroupChatPlaceViewPresenter or this cast throws.
                    // chatId is passed back so the view can match the result to its request.
                    if (viewListener != null) {
                        ((IGroupChatPlaceListener$GroupChatPlaceViewPresenter) viewListener).acceptJoinResult(result, chatId);
                    }

                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }
            };
            AcceptChatReq req = new AcceptChatReq(chatId, index);
            joinSubscription = FpnnClient.getInstance().acceptChat(new FpnnSecureRequest<>(req)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Calling super first marks the presenter destroyed, so any reply already queued is also
     * skipped by the isDestroy check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joinSubscription != null) {
            joinSubscription.unsubscribe();
        }
    }
}
