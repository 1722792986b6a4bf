/*
 * Sends group-chat join, cancel, refuse and join-list requests through FpnnClient on the io
 * scheduler, and hands each decoded reply to the view listener on the main thread. joinChat is the
 * entry point for joining. For room type 32 it first fetches a "VideoChat" control entry from
 * ConfigClient and joins only when that entry's payload allows it; for any other type it joins
 * directly. The context is held weakly, and each public method returns without sending anything
 * once it has been collected. Join and cancel replies with code 0 or 2 record a source type in
 * PipManager: 3 for a join, 2 for a cancel.
 */
package chat.meme.inke.groupchat.presenter;

import android.content.Context;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.groupchat.presenter.listener.BaseGroupChatViewListener;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatListener$GroupChatJoinViewPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatListener$GroupChatPresenter;
import chat.meme.inke.groupchat.protocol.JoinApplyListResp;
import chat.meme.inke.groupchat.protocol.RefuseChatReq;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.view.CustomToast;

import java.lang.ref.WeakReference;
import java.util.Map;

import ludoking.chat.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupChatJoinPresenter implements IGroupChatListener$GroupChatPresenter {

  /**
   * Every callback casts this to IGroupChatListener$GroupChatJoinViewPresenter, so callers must
   * pass an implementation of that interface or the cast throws.
   */
  private BaseGroupChatViewListener viewListener;

  /**
   * The context can be collected while requests are pending, which is why each public method
   * checks get() before building a request.
   */
  private WeakReference<Context> contextRef;

  public GroupChatJoinPresenter(Context context, BaseGroupChatViewListener viewListener) {
    contextRef = new WeakReference<>(context);
    this.viewListener = viewListener;
  }

  /**
   * Asks the config service for the VideoChat control entry for this user and room. The reply
   * decides whether sendJoinGroupChat runs or a toast shows the server's joinLang text.
   */
  private void checkVideoChatControl(long chatRoomId, long uid) {
    ConfigClient.getInstance()
        .getControlInfo("VideoChat", uid, chatRoomId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new OldResponseSubscriber<ControlInfo>() {
          @Override public void onResponseSucceed(ControlInfo resp) {
            super.onResponseSucceed(resp);
            if (resp == null) {
              return;
            }
            // Any exception while reading the reply is caught and shown as a network-failure
            // toast. Examples are a null data object, or a canJoin value that is missing or not a
            // Boolean.
            try {
              ControlInfo.ControlDataList controlDataList = resp.getData();
              if (controlDataList.list == null || controlDataList.list.isEmpty()) return;

              // only the first "VideoChat" entry is considered
              for (ControlInfo.ControlData controlData : controlDataList.list) {
                // If no entry carries this code, the loop ends with neither a join nor a toast.
                if (controlData.getCode().equals("VideoChat")) {
                  Map<String, Object> payload = controlData.getPayload();
                  // A null or empty payload on the matching entry returns without joining or
                  // toasting.
                  if (payload == null || payload.size() <= 0) return;

                  // Unboxing a missing canJoin key throws a NullPointerException here, which the
                  // catch turns into the failure toast.
                  boolean canJoin = (Boolean) payload.get("canJoin");

                  if (canJoin) {
                    sendJoinGroupChat();
                  } else {
                    String message = (String) payload.get("joinLang");
                    CustomToast.makeShortText(StreamingApplication.getMultiLangContext(), message).show();
                  }
                  return;
                }
              }
            } catch (Throwable throwable) {
              timber.log.Timber.e(throwable);
              CustomToast.makeTextFromResource(StreamingApplication.getMultiLangContext(),
                  R.string.network_connection_failed).show();
            }
          }

          @Override
          public void onResponseFailed(int code, String msg) {
            super.onResponseFailed(code, msg);
            CustomToast.makeTextFromResource(StreamingApplication.getMultiLangContext(),
                R.string.network_connection_failed).show();
          }
        });
  }

  /**
   * Issues the join request and sends the reply to joinResult, then to reportJoinResult with
   * source 3. Both the subscriber and FpnnClient take contextRef.get() with no null check, so the
   * context must still be alive when this runs.
   */
  private void sendJoinGroupChat() {

    SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber =
        new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(contextRef.get()) {
          @Override public void onNext(ObjectReturn<CodeFpnnResponse> response) {
            super.onNext(response);

            CodeFpnnResponse fpnnResp = response.getReturnObject(CodeFpnnResponse.class);

            if (viewListener != null) {
              ((IGroupChatListener$GroupChatJoinViewPresenter) viewListener).joinResult(fpnnResp);
            }

            reportJoinResult(fpnnResp, 3);
          }

          // Errors are handled only by SimpleSubscriber; the view listener is not called.
          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
          }
        };

    FpnnClient.joinGroupChat(((BaseActivity) contextRef.get()), Schedulers.io(),
        AndroidSchedulers.mainThread(), subscriber);
  }

  /**
   * Only codes 0 and 2 change PipManager's source type; a null reply or any other code leaves it
   * as it was. For example, a join reply with code 2 sets 3, and a cancel reply with code 0 sets
   * 2.
   */
  private void reportJoinResult(CodeFpnnResponse fpnnCode, int src) {
    if (fpnnCode != null) {
      if (fpnnCode.code == 0L || fpnnCode.code == 2L) {
        PipManager.getInstance().setSourceType(src);
      }
    }
  }

  /**
   * Withdraws a pending join request. The reply reaches cancelJoinResult and then reportJoinResult
   * with source 2.
   */
  @Override public void cancelJoinChat() {
    if (contextRef != null && contextRef.get() != null) {
      SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber =
          new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(contextRef.get()) {
            @Override public void onNext(ObjectReturn<CodeFpnnResponse> response) {
              super.onNext(response);
              CodeFpnnResponse fpnnResp = response.getReturnObject(CodeFpnnResponse.class);
              if (viewListener != null) {
                ((IGroupChatListener$GroupChatJoinViewPresenter) viewListener).cancelJoinResult(
                    fpnnResp);
              }
              reportJoinResult(fpnnResp, 2);
            }

            @Override public void onError(Throwable throwable) {
              super.onError(throwable);
            }
          };

      FpnnClient.cancelJoinGroupChat(((BaseActivity) contextRef.get()), Schedulers.io(),
          AndroidSchedulers.mainThread(), subscriber);
    }
  }

  /**
   * Fetches the pending join applications and passes the decoded JoinApplyListResp to
   * bindJoinList. PipManager is not updated here.
   */
  @Override public void getJoinList() {
    if (contextRef != null && contextRef.get() != null) {
      SimpleSubscriber<ObjectReturn<JoinApplyListResp>> subscriber =
          new SimpleSubscriber<ObjectReturn<JoinApplyListResp>>(contextRef.get()) {
            @Override public void onNext(ObjectReturn<JoinApplyListResp> response) {
              super.onNext(response);
              JoinApplyListResp result = response.getReturnObject(JoinApplyListResp.class);

              if (viewListener != null) {
                ((IGroupChatListener$GroupChatJoinViewPresenter) viewListener).bindJoinList(result);
              }
            }

            @Override public void onError(Throwable throwable) {
              super.onError(throwable);
            }
          };

      FpnnClient.getGroupChatJoinList((BaseActivity) contextRef.get(), Schedulers.io(),
          AndroidSchedulers.mainThread(), subscriber);
    }
  }

  /**
   * Type 32 goes through the VideoChat control check, and any other type joins at once. channelId
   * and uid are used only by that check.
   */
  @Override public void joinChat(int curGroupChatType, final long channelId, final long uid) {
    if (contextRef == null || contextRef.get() == null) {
      return;
    }

    if (curGroupChatType == 32) {
      checkVideoChatControl(channelId, uid);
    } else {
      sendJoinGroupChat();
    }
  }

  /**
   * channelId is captured so that refuseJoinResult can tell which application the reply belongs
   * to. The reply does not touch PipManager.
   */
  @Override public void refuseJoinChat(final long channelId) {
    if (contextRef != null && contextRef.get() != null) {
      SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber =
          new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(contextRef.get()) {
            @Override public void onNext(ObjectReturn<CodeFpnnResponse> response) {
              super.onNext(response);

              CodeFpnnResponse result = response.getReturnObject(CodeFpnnResponse.class);

              if (viewListener != null) {
                ((IGroupChatListener$GroupChatJoinViewPresenter) viewListener).refuseJoinResult(
                    result, channelId);
              }
            }

            @Override public void onError(Throwable throwable) {
              super.onError(throwable);
            }
          };
      RefuseChatReq req = new RefuseChatReq(channelId);
      FpnnClient.refuseJoinGroupChat(((BaseActivity) contextRef.get()), Schedulers.io(),
          AndroidSchedulers.mainThread(), req, subscriber);
    }
  }
}
