/*
 * Fetches a fresh Agora token and passes it to the caller's OnTokenRefreshListener on the main
 * thread. requestGameNewToken asks for the token of a given channel through the FpnnClient
 * instance on the io scheduler. requestNewToken uses FpnnClient's static helper with no activity
 * and no channel id. Replies with a missing or empty token are ignored. Neither request's
 * Subscription is stored, so neither is cancelled when the lifecycle ends.
 */
package chat.meme.inke.groupchat.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;
import chat.meme.inke.groupchat.protocol.AgoraTokenResp;
import chat.meme.inke.groupchat.protocol.GroupChatReq;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TokenPresenter extends BaseLifecyclePresenter implements ITokenPresenter {

  public TokenPresenter(Lifecycle lifecycle) {
    super(lifecycle);
  }

  @Override public void requestGameNewToken(final OnTokenRefreshListener refreshListener,
      long channelId) {
    GroupChatReq req = new GroupChatReq(channelId);
    // The subscriber is built with a null context and held as a raw type, so its onNext is reached
    // through the generic ObjectReturn signature.
    SimpleSubscriber response =
        new SimpleSubscriber<ObjectReturn<AgoraTokenResp>>(null) {
          @Override public void onNext(ObjectReturn<AgoraTokenResp> resp) {
            super.onNext(resp);
            AgoraTokenResp token = resp.getReturnObject(AgoraTokenResp.class);
            // Only a non-empty agoraToken reaches the listener, and a null listener is tolerated,
            // so the request can complete with no one to notify.
            if (token != null && !TextUtils.isEmpty(token.agoraToken)) {
              if (refreshListener != null) refreshListener.onRefreshAgoraToken(token.agoraToken);
            }
          }

          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
          }
        };

    FpnnClient.getInstance()
        .getAgoraToken(new FpnnSecureRequest<GroupChatReq>(req))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response);
  }

  @Override public void requestNewToken(final OnTokenRefreshListener refreshListener) {
    // Same reply handling as requestGameNewToken: a null or empty token is dropped, and a null
    // listener is skipped.
    SimpleSubscriber response = new SimpleSubscriber<ObjectReturn<AgoraTokenResp>>(null) {
      @Override public void onNext(ObjectReturn<AgoraTokenResp> resp) {
        super.onNext(resp);
        AgoraTokenResp token = resp.getReturnObject(AgoraTokenResp.class);
        if (token != null && !TextUtils.isEmpty(token.agoraToken)) {
          if (refreshListener != null) refreshListener.onRefreshAgoraToken(token.agoraToken);
        }
      }

      @Override public void onError(Throwable throwable) {
        super.onError(throwable);
      }
    };
    // The first argument, which the join presenter's FpnnClient calls fill with an activity, is
    // null here, and no channel id is sent.
    FpnnClient.getAgoraToken(null, Schedulers.io(), AndroidSchedulers.mainThread(), response);
  }
}
