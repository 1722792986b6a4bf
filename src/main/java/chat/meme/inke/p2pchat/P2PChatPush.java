/*
 * Push handlers for P2P chat messages. P2PChatPushHandler picks out messages of type 106 whose
 * JSON action is p2pchat, and forwards their operate, raw body and parsed object to onP2PMessage
 * on the main thread. CallQuitPushHandler reacts to quitCall, and P2PCallPushHandler feeds call
 * operations into CallChainManager.
 */
package chat.meme.inke.p2pchat;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;

import org.json.JSONException;
import org.json.JSONObject;

public interface P2PChatPush {
    abstract class P2PChatPushHandler extends NoOpPushHandler {
        @Override
        public void push_msg(final long uid, byte msgType, final String msgBody, long msgId, int timestamp) throws TException {
            super.push_msg(uid, msgType, msgBody, msgId, timestamp);
            // Other message types get only the base handler's processing. A body that is not JSON,
            // or that lacks operate, raises JSONException; the exception is printed and the
            // message dropped.
            if (msgType == 106) {
                try {
                    final JSONObject data = new JSONObject(msgBody);
                    String action = data.optString("action");
                    if ("p2pchat".equals(action)) {
                        String operate = data.getString("operate");
                        final String finalOperate = operate;
                        // If no main handler exists yet, the message is dropped.
                        if (StreamingApplication.mainHandler != null) {
                            StreamingApplication.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onP2PMessage(finalOperate, msgBody, data);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public abstract void onP2PMessage(String operate, String msgBody, JSONObject data);
    }


    abstract class CallQuitPushHandler extends P2PChatPushHandler {
        @Override
        public void onP2PMessage(String operate, String msgBody, JSONObject data) {
            if ("quitCall".equals(operate)) {
                // optLong yields 0 when callUid is absent.
                onCallQuit(data.optLong("callUid"));
            }
        }

        public abstract void onCallQuit(long callUid);
    }

    class P2PCallPushHandler extends P2PChatPushHandler {

        @Override
        public void onP2PMessage(String operate, String msgBody, JSONObject data) {
            long selfUid = LoginSessionManager.getUid();
            if (selfUid <= 0) {
                return;
            }
            // The seqId read from the raw JSON is the one matched against the tracked call. The
            // parsed info must also carry a non-empty seqId to be handled.
            String seqId = data.optString("seqId");
            if (TextUtils.isEmpty(seqId)) {
                return;
            }
            CallChainManager.CallInfo info = JsonUtils.fromJson(msgBody, CallChainManager.CallInfo.class);
            if (info == null || TextUtils.isEmpty(info.seqId)) {
                return;
            }
            // Starting the receiver chain first sets callState to 2 and stores the seqId, so the
            // onOperateWithSeq call below passes its seq check and handleOperate opens the chat
            // screen. Every other operate goes straight to that check against the call already
            // tracked.
            if ("startp2pCall".equals(info.operate)) {
                CallChainManager.getInstance().startAsReceiver(seqId,info);
            }
            CallChainManager.getInstance().onOperateWithSeq(seqId,info);
        }
    }
}
