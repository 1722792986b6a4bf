/*
 * Holds the state shared by the call dispatchers. Subclasses read uid, user, callType and
 * containerId, which are set through the setters here, when startCall runs. They use showToast and
 * finishActivity to end the screen.
 */
package chat.meme.inke.p2pchat.controller;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.view.CustomToast;

public abstract class BaseCallDispatch {

    protected long uid;
    protected int callType;
    protected int containerId;
    protected P2PUser user;
    protected FragmentActivity activity;

    public BaseCallDispatch(FragmentActivity activity) {
        this.activity = activity;
    }

    public abstract void startCall();

    public abstract void stopCall();

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    public FragmentManager fragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Only 1 counts as audio; the default 0 and any other value send subclasses down their video
     * branch.
     */
    public boolean isAudioCall() {
        return callType == 1;
    }

    public boolean isActivityFinishing(){
        return activity != null && activity.isFinishing();
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setUser(P2PUser user) {
        this.user = user;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Shows the message and then finishes the activity, so every caller of this ends the call
     * screen; nothing happens once the activity is already finishing.
     */
    public void showToast(int messageId) {
        if(isActivityFinishing()){
            return;
        }
        CustomToast.makeTextFromResource(activity, messageId).show();
        finishActivity();
    }

}
