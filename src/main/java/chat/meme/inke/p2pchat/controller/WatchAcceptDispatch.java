/*
 * Drives the answering side of a call. startCall sets the call state to 2, subscribes to EventBus
 * and shows the ringing screen, and for video it also adds the locked chat fragment. An accept
 * event stores the channel and stream ids and asks to watch the stream. The watch result then
 * swaps in the live chat and drops the subscription, while cancel and refuse events show a message
 * or just finish the activity.
 */
package chat.meme.inke.p2pchat.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.p2pchat.CallChainManager;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.p2pchat.ui.AudioCallFragment;
import chat.meme.inke.p2pchat.ui.BaseP2PChatFragment;
import chat.meme.inke.p2pchat.ui.P2PAudioChatFragment;
import chat.meme.inke.p2pchat.ui.P2PVideoChatFragment;
import chat.meme.inke.p2pchat.ui.VideoCallFragment;
import chat.meme.inke.schema.WatchStreamAction;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchAcceptDispatch extends BaseCallDispatch {

    /**
     * Set from the accept event's sequence id and passed to the chat fragment as its peer nick.
     */
    private String channelId;

    /**
     * Both are set only in the video branch of startCall, and showWatchedStream reads them in its
     * video branch, so startCall has to run before a watch result arrives.
     */
    private Fragment videoCallFragment;
    private P2PVideoChatFragment videoChatFragment;

    public WatchAcceptDispatch(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void startCall() {
        P2PCallState.getInstance().setState(2);

        if (user != null) {
            P2PCallState.getInstance().setUid(user.getUid());
        }

        EventBus.getDefault().register(this);

        FragmentTransaction transaction;

        if (isAudioCall()) {
            transaction = fragmentManager().beginTransaction();
            transaction.replace(containerId, AudioCallFragment.newInstance(user, true));
            transaction.commitAllowingStateLoss();
        } else {
            // the chat fragment is added beneath the calling screen, which is removed once the stream is ready
            videoCallFragment = VideoCallFragment.newInstance(user, true);
            videoChatFragment = P2PVideoChatFragment.newInstance(true);
            videoChatFragment.setPeerUser(user);
            // Stays locked until showWatchedStream unlocks it and starts the call.
            videoChatFragment.setInteractionLocked(true);

            transaction = fragmentManager().beginTransaction();
            transaction.add(containerId, videoChatFragment);
            transaction.add(containerId, videoCallFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void showWatchedStream(ViewLiveReponse liveReponse) {
        FragmentTransaction transaction;

        if (isAudioCall()) {
            BaseP2PChatFragment audioChatFragment = P2PAudioChatFragment.newInstance(true);
            audioChatFragment.setChatId(uid);
            audioChatFragment.setPeerNick(channelId);
            audioChatFragment.setCallPrice(CallChainManager.getInstance().getFreeMinutes());
            audioChatFragment.setPeerUser(user);
            audioChatFragment.setPeerId(liveReponse.agoraToken);
            audioChatFragment.setChannelName(liveReponse.bulletin);
            transaction = fragmentManager().beginTransaction();
            transaction.replace(containerId, audioChatFragment);
            transaction.commitAllowingStateLoss();
        } else {
            transaction = fragmentManager().beginTransaction();
            // Removing the ringing fragment uncovers the chat fragment added in startCall; that
            // fragment is reused rather than replaced, so it keeps the peer user set earlier.
            transaction.remove(videoCallFragment);
            transaction.commitAllowingStateLoss();

            videoChatFragment.setChatId(uid);
            videoChatFragment.setPeerNick(channelId);
            videoChatFragment.setPeerId(liveReponse.agoraToken);
            videoChatFragment.setInteractionLocked(false);
            videoChatFragment.setChannelName(liveReponse.bulletin);
            videoChatFragment.startCall();
        }
        // After this, further watch results and cancel or refuse events no longer reach this
        // object.
        unregisterBus();
        CallChainManager.getInstance().reset();
    }

    @Override
    public void stopCall() {
        unregisterBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptCallEvent(CallChainManager.CallAcceptEvent event) {
        // The accept event overwrites uid with the stream id, so the watch request and the chat
        // fragment's chat id both use the stream id rather than any uid set earlier.
        channelId = event.info.seqId;
        setUid(event.info.streamId);

        LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_WATCH, uid, activity.getApplicationContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelCallEvent(CallChainManager.CallCancelEvent event) {
        if (event.info.reason == 0) {
            showToast(R.string.chat_prompt_refused1);
        } else {
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefuseCallEvent(CallChainManager.CallRefuseEvent event) {
        // A refusal always shows the message and, through showToast, finishes the activity.
        showToast(R.string.chat_prompt_refused1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEventResult(WatchStreamEvent event) {
        if(isActivityFinishing()){
            return;
        }

        switch (event.action) {
            case ACTION_WATCH:
                // Only position 0 is handled; a null payload or one without a ViewLiveReponse
                // returns quietly and leaves the ringing screen up.
                if (event.position == 0) {
                    ObjectReturn objectReturn = (ObjectReturn) event.payload;

                    if (objectReturn == null) {
                        return;
                    }

                    ViewLiveReponse liveReponse = (ViewLiveReponse) objectReturn.getReturnObject(ViewLiveReponse.class);

                    if (liveReponse == null) {
                        return;
                    }

                    showWatchedStream(liveReponse);
                }
                break;
        }
    }

    private void unregisterBus(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
