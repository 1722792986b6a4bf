/*
 * Shows the audio chat screen at once, with no ringing stage. The setters here and the base
 * class's setUid, setUser and setContainerId fill the fields that startCall reads, so they must be
 * called first. startCall builds a picture-in-picture P2PAudioChatFragment and replaces the
 * container's content with it, while stopCall does nothing.
 */
package chat.meme.inke.p2pchat.controller;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.p2pchat.ui.BaseP2PChatFragment;
import chat.meme.inke.p2pchat.ui.P2PAudioChatFragment;

public class AudioCallDispatch extends BaseCallDispatch {

    private boolean isHost;

    private int sourceType;

    public AudioCallDispatch(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void startCall() {
        BaseP2PChatFragment fragment = P2PAudioChatFragment.newInstance(isHost);
        fragment.setChatId(uid);
        fragment.setPeerUser(user);
        fragment.setPipMode(true);
        // Receives whatever setSourceType stored, or 0 if it was never called.
        fragment.setCallPrice(sourceType);

        FragmentTransaction transaction = fragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void stopCall() {}

    public void setHost(boolean host){
        isHost = host;
    }

    public void setSourceType(int type){
        sourceType = type;
    }

}
