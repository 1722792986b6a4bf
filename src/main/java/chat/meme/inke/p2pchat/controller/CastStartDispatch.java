/*
 * Drives an outgoing call. startCall sets the shared call state to 1, subscribes to EventBus and
 * shows the audio or video ringing fragment. A cancel event ends the screen, and a
 * WatchStreamEvent carrying a StartCastResponse replaces the ringing fragment with the chat
 * fragment, after a resource download when one is needed. After that swap, or on stopCall, the
 * subscription is dropped so later events are ignored.
 */
package chat.meme.inke.p2pchat.controller;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.down.DialogDownLoad;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.p2pchat.CallChainManager;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.p2pchat.ui.AudioCallFragment;
import chat.meme.inke.p2pchat.ui.BaseP2PChatFragment;
import chat.meme.inke.p2pchat.ui.P2PAudioChatFragment;
import chat.meme.inke.p2pchat.ui.P2PVideoChatFragment;
import chat.meme.inke.p2pchat.ui.VideoCallFragment;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CastStartDispatch extends BaseCallDispatch {

    public CastStartDispatch(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void startCall() {
        P2PCallState.getInstance().setState(1);
        if (user != null) {
            P2PCallState.getInstance().setUid(user.getUid());
        }

        // Registration must happen before any cancel or start event is posted, or the Subscribe
        // methods below never run; unregisterBus undoes it.
        EventBus.getDefault().register(this);

        FragmentTransaction transaction;

        if (isAudioCall()) {
            transaction = fragmentManager().beginTransaction();
            transaction.replace(containerId, AudioCallFragment.newInstance(user, false));
            transaction.commitAllowingStateLoss();
        } else {
            transaction = fragmentManager().beginTransaction();
            transaction.replace(containerId, VideoCallFragment.newInstance(user, false));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void stopCall() {
        unregisterBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelCallEvent(CallChainManager.CallCancelEvent event) {
        // Reason 0 shows the cancel message, which also finishes the activity through showToast;
        // any other reason finishes silently.
        if (event.info.reason == 0) {
            showToast(R.string.chat_prompt_callcancel1);
        } else {
            finishActivity();
        }
    }

    /**
     * Fills the chat fragment from the start response: the stream id becomes the chat id, the call
     * chain's sequence id the peer nick, the token the peer id and the bulletin the channel name.
     * Only the audio fragment also gets the free minutes.
     */
    private void showCallFragment(StartCastResponse response) {
        if (isAudioCall()) {
            BaseP2PChatFragment fragment = P2PAudioChatFragment.newInstance(false);
            fragment.setChatId(response.getStreamId());
            fragment.setPeerNick(CallChainManager.getInstance().getSeqId());
            fragment.setCallPrice(CallChainManager.getInstance().getFreeMinutes());
            fragment.setPeerId(response.agoraToken);
            fragment.setPeerUser(user);
            fragment.setChannelName(response.bulletin);
            FragmentTransaction transaction = fragmentManager().beginTransaction();
            transaction.replace(containerId, fragment);
            transaction.commitAllowingStateLoss();
        } else {
            BaseP2PChatFragment fragment = P2PVideoChatFragment.newInstance(false);
            fragment.setChatId(response.getStreamId());
            fragment.setPeerNick(CallChainManager.getInstance().getSeqId());
            fragment.setPeerId(response.agoraToken);
            fragment.setPeerUser(user);
            fragment.setChannelName(response.bulletin);
            FragmentTransaction transaction = fragmentManager().beginTransaction();
            transaction.replace(containerId, fragment);
            transaction.commitAllowingStateLoss();
        }
        // Unregistering here means a repeated start event cannot replace the chat fragment a
        // second time.
        unregisterBus();
        CallChainManager.getInstance().reset();
    }

    private void handleStartEvent(WatchStreamEvent event) {
        // Only ACTION_START with a StartCastResponse payload acts; any other action or payload
        // type is dropped.
        switch (event.action) {
            case ACTION_START:
                if (event.payload instanceof StartCastResponse) {
                    showCallFragment((StartCastResponse) event.payload);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEventResult(final WatchStreamEvent event) {
        if(isActivityFinishing()){
            return;
        }

        if (DownResourceManager.getInstance().needDownload()) {
            // the call UI is shown only after the download dialog reports completion
            DialogDownLoad dialogFragment = DialogDownLoad.newInstance();
            dialogFragment.show(activity);
            dialogFragment.setOnDownloadFinished(() -> handleStartEvent(event));
            DownResourceManager.getInstance().startDownload("P2PChatDispatch");
        } else {
            handleStartEvent(event);
        }
    }

    /**
     * Checks registration first, so a call from stopCall after showCallFragment has already
     * unregistered does nothing.
     */
    private void unregisterBus(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
