/*
 * Tracks the single P2P call this client takes part in, keyed by a sequence id, and turns incoming
 * call operations into EventBus events or screen launches. A call is opened with startAsCaller or
 * startAsReceiver, which record the role in callState and store the seqId. onOperate and
 * onOperateWithSeq drop any operation whose seqId differs and pass the rest to handleOperate.
 * handleOperate filters out repeats and operations that do not fit the current role, clears the
 * shared CallState uid, and then either posts an event or, for an incoming start, opens the chat
 * screen. reset returns all fields to idle.
 */
package chat.meme.inke.p2pchat;

import android.content.Context;
import android.text.TextUtils;

import chat.meme.inke.game.h5_game.CloseGameEvent;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.SerializedName;
import com.fenvonor.meme.common.BaseApplication;

import util.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class CallChainManager {

    // 0: idle, 1: started as caller, 2: started as receiver
    private int callState;
    /**
     * Sequence id of the current call: null before any start and empty after reset. A non-empty
     * value makes startAsReceiverInner refuse a second incoming call.
     */
    private String seqId;
    private int freeMinutes;
    /**
     * Last operate value acted on; handleOperate uses it to ignore the same operation delivered
     * twice in a row.
     */
    private String lastOperation;

    /**
     * Accept and refuse are the operations a caller receives, so handleOperate maps them to role
     * 1.
     */
    private boolean isCallAction(String action) {
        return "refuseCall".equals(action) || "acceptCall".equals(action);
    }

    private void handleOperate(CallInfo info) {
        if (LoginSessionManager.getUid() <= 0) {
            return;
        }
        // A repeated delivery of the operation just handled is dropped. reset clears this value,
        // so a new call can act on the same operate again.
        if (TextUtils.equals(lastOperation, info.operate)) {
            return;
        }
        // cancelCall is honoured in either role. Every other operate must match the role:
        // acceptCall and refuseCall need callState 1, and anything else needs 2. For example, a
        // receiver (state 2) that gets acceptCall computes 1, finds a mismatch and returns.
        boolean isCancelCall = "cancelCall".equals(info.operate);
        int operateState = -1;
        if (!isCancelCall) {
            operateState = isCallAction(info.operate) ? 1 : 2;
            if (operateState != callState) {
                return;
            }
        }
        // Recorded only after the checks pass, so a rejected operation does not block a later
        // valid one.
        lastOperation = info.operate;
        CallState.clearCallUid();
        if (isCancelCall) {
            EventBus.getDefault().post(new CallCancelEvent(info));
            // Only a cancel with reason 0 marks the caller's uid as in a call in CallState; any
            // other reason leaves it cleared.
            if (info.reason == 0) {
                CallState.setCallUid(info.callUid);
            }
        } else if (operateState == 2) {
            if ("startp2pCall".equals(info.operate)) {
                CallState.clearCallUid();
                Context context = BaseApplication.getContext();
                if (context == null) {
                    return;
                }
                // If the local user had recorded a call to this uid, P2PCallManager accepts the
                // call automatically and no screen opens.
                if (P2PCallManager.getInstance().acceptCall(info.callUid)) {
                    return;
                }
                P2PUser user = new P2PUser();
                user.setUid(info.callUid);
                user.setNick(info.callNick);
                user.setAvatar(info.callPortrait);
                EventBus.getDefault().post(new CloseGameEvent());
                // callType 1 and 2 pick the two chat screens; any other value opens nothing.
                if (info.callType == 1) {
                    P2PChatNavigator.openChatScreenA(context, user);
                } else if (info.callType == 2) {
                    P2PChatNavigator.openChatScreenB(context, user);
                }
            }
        } else if ("acceptCall".equals(info.operate)) {
            EventBus.getDefault().post(new CallAcceptEvent(info));
        } else if ("refuseCall".equals(info.operate)) {
            EventBus.getDefault().post(new CallRefuseEvent(info));
        }
    }

    private CallChainManager() {
    }

    public static CallChainManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs inside the lock taken by startAsReceiver. A non-empty seqId means a call is already
     * tracked, so the new incoming call is ignored rather than replacing it.
     */
    private synchronized void startAsReceiverInner(String seqId, CallInfo info) {
        if (!TextUtils.isEmpty(this.seqId)) {
            Logger.d("P2P-Chat- CallChainHelper: startChanByReceiverInner: current seq is not empty ,Intercept!!" + seqId);
            return;
        }
        reset();
        this.callState = 2;
        this.seqId = seqId;
        if (info != null) {
            // Taken from the deprecated p2pFreeMinute field; setFreeMinutes can overwrite it
            // later.
            freeMinutes = info.freeMinute;
        }
    }

    public String getSeqId() {
        return seqId;
    }

    public synchronized int getFreeMinutes() {
        return freeMinutes;
    }

    public synchronized void onOperate(CallInfo info) {
        if (!TextUtils.equals(seqId, info.seqId)) {
            return;
        }
        handleOperate(info);
    }

    public synchronized void onOperateWithSeq(String seqId, CallInfo info) {
        if (!TextUtils.equals(this.seqId, seqId)) {
            return;
        }
        handleOperate(info);
    }

    public synchronized void setFreeMinutes(int freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    /**
     * Unlike the receiver path, starting as caller always replaces any tracked call.
     */
    public synchronized void startAsCaller(String seqId) {
        reset();
        callState = 1;
        this.seqId = seqId;
    }

    public synchronized void startAsReceiver(String seqId, CallInfo info) {
        // When the call is auto-accepted the state is left as it was. The push handler's following
        // onOperateWithSeq then usually finds a different seqId and does nothing.
        if (P2PCallManager.getInstance().acceptCall(info.callUid)) {
            return;
        }
        startAsReceiverInner(seqId, info);
    }

    public synchronized void reset() {
        this.seqId = "";
        this.lastOperation = "";
        this.callState = 0;
        freeMinutes = 0;
    }

    /**
     * Gson-mapped payload of a p2pchat push; each field is read from the JSON key named in its
     * annotation.
     */
    public static class CallInfo {
        @SerializedName("seqId")
        public String seqId;
        @SerializedName("operate")
        public String operate;
        @SerializedName("callUid")
        public long callUid;
        @SerializedName("callNick")
        public String callNick;
        @SerializedName("callPortait")
        public String callPortrait;
        @SerializedName("callType")
        public int callType;
        @SerializedName("reason")
        public int reason;
        @SerializedName("acceptType")
        public int acceptType;
        @SerializedName("p2pFreeMinute")
        @Deprecated
        public int freeMinute;
        @SerializedName("streamId")
        public long streamId;
        @SerializedName("performUid")
        public long performUid;
    }

    public static class CallCancelEvent {
        public CallInfo info;

        public CallCancelEvent(CallInfo info) {
            this.info = info;
        }
    }

    public static class CallEndEvent {
        public CallInfo info;

        public CallEndEvent(CallInfo info) {
            this.info = info;
        }
    }

    public static class CallRefuseEvent {
        public CallRefuseEvent(CallInfo info) {
        }
    }

    public static class CallAcceptEvent {
        public CallInfo info;

        public CallAcceptEvent(CallInfo info) {
            this.info = info;
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final CallChainManager instance = new CallChainManager();
    }
}
