/*
 * Routes RTM pushes for a live room and holds the data source for the chat list. Each group or p2p
 * push goes first to the base handler, then to TextRTMProcessor, then, under a fair lock, to
 * receivers registered by type and action, and last to the room's own handler. Messages handed to
 * enqueueMessage pass an optional filter and are added to a capped CopyOnWriteArrayList. Each
 * addition is posted through a Handler, so the change listener hears of it on that Handler's
 * thread. Room questions from the Operator interface are answered by the LiveRoomListener, with
 * fixed defaults when none is set.
 */
package chat.meme.inke.rtm;

import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.live.guest.AnchorGuestInfo;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.rtm.core.BothReceiver;
import chat.meme.inke.rtm.core.P2PRTMReceiver;
import chat.meme.inke.rtm.core.RTMReceiver;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import com.obterex.NoOpPushHandler;

import com.facebook.thrift.TException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责文本rtm的接收、过滤、进行动画业务的分发，以及存储给rtm列表的数据源
 */
public class TextRTMManager extends NoOpPushHandler implements TextRTMProcessor.Operator {

    /**
     * Holds the manager weakly so that queued messages don't keep it reachable. For
     * ON_MESSAGE_CHANGED, arg1 and arg2 carry the absolute position and the count set by
     * postMessageChanged.
     */
    private static class MessageHandler extends Handler{

        private final WeakReference<TextRTMManager> managerRef;

        private MessageHandler(TextRTMManager manager) {
            managerRef  = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_MESSAGE_CHANGED:
                    try {
                        TextRTMManager manager = managerRef.get();
                        // An exception from the change listener is caught here so that it does not
                        // escape handleMessage.
                        if (manager != null) manager.notifyMessageChanged(msg.arg1, msg.arg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ON_KICKED_OUT:
                    TextRTMManager manager = managerRef.get();
                    if (manager != null) manager.notifyKickedOut();
                    break;
            }
        }
    }

    private static TextRTMManager instance;


    /**
     * Null until the first addKickoutListener. Because it is an ArrayList, a listener added twice
     * is notified twice.
     */
    private ArrayList<KickoutListener> kickoutListeners;

    /**
     * Copy-on-write lets the change listener iterate the list it was handed while pushes append to
     * it. Each add copies the whole array, and the 200-entry cap keeps that array small.
     */
    private final CopyOnWriteArrayList<RTMMessage> messages = new CopyOnWriteArrayList<>();
    /**
     * Entries dropped from the head by the cap so far. Posted positions include them, so a change
     * still queued when the head is dropped finds its message again.
     */
    private volatile int trimmedCount;
    /**
     * When set, any message it returns true for is dropped before it reaches the list.
     */
    private RTMFilter filter;
    private LiveRoomListener liveRoomListener;
    /**
     * Given this manager as its Operator. It gets every group push in push_group_msg and every p2p
     * push in push_msg.
     */
    private final TextRTMProcessor processor = new TextRTMProcessor(this);

    /**
     * The no-argument Handler binds to the looper of the thread that builds the manager, so change
     * and kick-out callbacks run on that thread.
     */
    private MessageHandler handler = new MessageHandler(this);
    private static final int ON_MESSAGE_CHANGED = 1;
    private static final int ON_KICKED_OUT = 2;
    private TextRtmChangedListener textRtmChangedListener;
    /** The live room's own handler; it gets every group and p2p push after the receivers. */
    private volatile NoOpPushHandler rtmMessageHandler;

    /**
     * Receivers
     */
    private final HashMap<Integer, ArrayMap<String, Set<RTMReceiver<?>>>> receivers = new HashMap<>();
    /**
     * Same shape as receivers (rtm type, then action, then a receiver set) but used only for p2p
     * pushes.
     */
    private final HashMap<Integer, ArrayMap<String, Set<RTMReceiver<?>>>> p2pReceivers = new HashMap<>();
    /**
     * Fair lock over both receiver maps. Registration, removal and dispatch all take it, and
     * dispatch holds it while receiver callbacks run.
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    private TextRTMManager() {
    }

    /**
     * Creates the per-type map and the per-action set on first use. Because the leaf is a HashSet,
     * registering the same receiver twice under one type and action leaves a single entry.
     */
    private void addReceiver(int rtmType, String action, RTMReceiver<?> receiver,
                             HashMap<Integer, ArrayMap<String, Set<RTMReceiver<?>>>> allRecivers) {
        ArrayMap<String, Set<RTMReceiver<?>>> actions = allRecivers.get(rtmType);
        if (actions == null) {
            actions = new ArrayMap<>();
            allRecivers.put(rtmType, actions);
        }
        Set<RTMReceiver<?>> receivers = actions.get(action);
        if (receivers == null) {
            receivers = new HashSet<>();
            actions.put(action, receivers);
        }
        receivers.add(receiver);
    }



    /**
     * Iterates over a copy, so a receiver can unregister itself during its callback (the lock is
     * reentrant) without breaking the loop. A failure in one receiver is logged and recorded, and
     * the others still run; each typed receiver parses the message on its own.
     */
    private void dispatchToReceivers(Collection<RTMReceiver<?>> receivers, String msg, String action, int rtmType, long seq) {
        if (receivers != null && receivers.size() > 0) {
            for (RTMReceiver<?> receiver : new ArrayList<>(receivers)) {
                try {
                    //对于使用TypeToken解析对象的Receiver在此处完成解析，并透传对象
                    TypeToken<?> typeToken = receiver.getTypeToken();
                    if (typeToken != null) {
                        Object data = JsonUtils.fromJsonType(msg, typeToken.getType());
                        ((RTMReceiver<Object>) receiver).onReceiveRtmObj(data, action, rtmType, seq);
                    } else {
                        //透传原始字符串文本
                        receiver.onReceiveRtmText(msg, action, rtmType, seq);
                    }

                } catch (Exception e) {
                    Log.w("TextRTMManager", "dispatchMsg: ", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    private void dispatchMessage(long seq, byte rtmType, String msg,
                                 HashMap<Integer, ArrayMap<String, Set<RTMReceiver<?>>>> allReceivers) {
        // The byte type is widened with its sign, so a type above 127 is looked up as a negative
        // key and must be registered with that same value.
        ArrayMap<String, Set<RTMReceiver<?>>> actions = allReceivers.get((int) rtmType);
        if (actions != null && actions.size() > 0) {
            try {
                // A message without a string action gives null (streaming path) or "" (fallback
                // path), and then matches only receivers registered under that key.
                String action = readAction(msg);
                Set<RTMReceiver<?>> receivers = actions.get(action);
                // ANY_ACTION receivers get every message of this type after the action-specific
                // receivers; a receiver in both sets gets the message twice.
                Set<RTMReceiver<?>> actionAny = actions.get("ANY_ACTION");

                dispatchToReceivers(receivers, msg, action, rtmType, seq);
                dispatchToReceivers(actionAny, msg, action, rtmType, seq);
            } catch (Exception e) {
                // The raw message text becomes the recorded exception's message, so the payload is
                // kept with the stack trace.
                FirebaseCrashlytics.getInstance().recordException(new RTMDispatchException(msg, e));
            }
        }
    }

    private static class RTMDispatchException extends Exception {
        public RTMDispatchException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }

    private void addMessage(RTMMessage message) {
        try {
            // At 200 entries the oldest 40 are dropped, leaving 160. The new message then sits at
            // index 160; the position reported also counts the dropped entries.
            if (messages.size() >= 200) {
                messages.subList(0, 40).clear();
                trimmedCount += 40;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        messages.add(message);
        // The first message ever posts position 0. Right after the first trim, the new message
        // posts 40 + 161 - 1 = 200, which notifyMessageChanged turns into 200 - 40 = 160.
        postMessageChanged(trimmedCount + messages.size() - 1, 1);
    }

    /**
     * Runs only for enqueueMessage(message, true). It masks sensitive words in chatContent for
     * type 61 messages from other users; if masking throws, the content is left unchanged.
     */
    private void prepareMessage(RTMMessage message) {
        try {
            if (message.fromUid != LoginSessionManager.getUid() && (message.getType() == 61)) {
                SensiWordManager sensiWordManager = SensiWordManager.getInstance();
                message.chatContent = sensiWordManager.replaceSensiWords(message.chatContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TextRTMManager getInstance() {
        if (instance == null)
            instance = new TextRTMManager();
        return instance;
    }

    private void notifyKickedOut(){
        if(kickoutListeners != null) {
            for(KickoutListener k :kickoutListeners){
                k.onKickMeOut();
            }
        }
    }

    /**
     * Subtracting the current trimmedCount turns the absolute position into an index of the list
     * as it is now, so trims between posting and delivery are taken into account. If the entry
     * itself was trimmed in the meantime, the index is negative.
     */
    private void notifyMessageChanged(int pos, int count) {
        if (textRtmChangedListener != null) textRtmChangedListener.onMessageChanged(messages, pos - trimmedCount, count);
    }

    /**
     * Streams the top-level object and returns the first string-valued action without building a
     * tree, skipping every other value. An action that is not a string is skipped too, and null is
     * returned when none is found.
     */
    private String readAction(String msg) throws JSONException {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(msg));
            reader.setLenient(true);
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                JsonToken token = reader.peek();
                if ("action".equals(name) && token == JsonToken.STRING) {
                    return reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
        } catch (Throwable e) {
            //如果解析失败地话，退回使用JSONObject的解析方法
            Log.e("RTM", "readAction: ", e);
            // Any streaming failure falls back to a full JSONObject parse, where a missing action
            // gives "". If that parse also fails, the JSONException goes to the caller.
            return new JSONObject(msg).optString("action");
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                Log.e("RTM", "readAction: ", e);
            }
        }
        return null;
    }

    /**
     * The caller passes only the receiver, so every type and action is scanned. Emptied sets and
     * emptied action maps are removed so that dispatch no longer finds them.
     */
    private void removeReceiver(RTMReceiver<?> receiver, HashMap<Integer, ArrayMap<String, Set<RTMReceiver<?>>>> allReceivers) {
        for (Iterator<ArrayMap<String, Set<RTMReceiver<?>>>> iterator = allReceivers.values().iterator(); iterator.hasNext();) {
            ArrayMap<String, Set<RTMReceiver<?>>> actions = iterator.next();
            if (actions == null) continue;
            for (Iterator<Set<RTMReceiver<?>>> _iterator = actions.values().iterator(); _iterator.hasNext();) {
                Set<RTMReceiver<?>> receivers = _iterator.next();
                if (receivers == null) continue;
                receivers.remove(receiver);
                if (receivers.isEmpty()) _iterator.remove();
            }
            if (actions.isEmpty()) iterator.remove();
        }
    }

    private void postMessageChanged(int pos, int count) {
        if (handler == null) handler = new MessageHandler(this);
        Message msg = handler.obtainMessage(ON_MESSAGE_CHANGED);
        msg.arg1 = pos;
        msg.arg2 = count;
        handler.sendMessage(msg);
    }

    public void addKickoutListener(KickoutListener listener) {
        if(kickoutListeners == null) kickoutListeners = new ArrayList<>();
        kickoutListeners.add(listener);
    }

    @Override
    public boolean dispatchGiftMessage(GiftSendMessage text) {
        // Without a room listener, the gift message is reported as not handled.
        if (liveRoomListener != null) return liveRoomListener.dispatchGiftMessage(text);
        return false;
    }

    @Override
    public void enqueueMessage(RTMMessage message) {
        enqueueMessage(message, false);
    }

    /**
     * Null is ignored. async decides whether sensitive-word masking runs first, and the filter
     * sees the message after masking.
     */
    @Override
    public void enqueueMessage(RTMMessage message, boolean async) {
        if (message == null) return;
        if (async) prepareMessage(message);
        if (filter == null || !filter.onFilter(message))
            addMessage(message);
    }

    /**
     * A P2P receiver goes only to the p2p map unless it is also a BothReceiver, in which case it
     * goes to both maps; any other receiver gets group pushes only.
     */
    public void registerReceiver(int type, String action, RTMReceiver<?> receiver) {
        try {
            lock.lock();
            if (receiver instanceof P2PRTMReceiver) {
                addReceiver(type, action, receiver, p2pReceivers);
                if (receiver instanceof BothReceiver) {
                    addReceiver(type, action, receiver, receivers);
                }
            } else {
                addReceiver(type, action, receiver, receivers);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * trimmedCount is kept, so positions posted later still convert to correct indexes of the
     * emptied list.
     */
    public void clearMessages() {
        messages.clear();
    }

    @Override
    public UserLiteInfo getCastUserInfo() {
        return liveRoomListener == null ? null : liveRoomListener.getCastUserInfo();
    }

    @Override
    public AnchorGuestInfo getGuestInfo() {
        return liveRoomListener == null ? null : liveRoomListener.getLandGuestInfo();
    }

    @Override
    public int getRoomType() {
        // -1 means no room listener is set.
        return liveRoomListener == null ? -1 : liveRoomListener.getRoomType();
    }

    @Override
    public void handleOnceGift(long type) {
        if (liveRoomListener != null) liveRoomListener.handleOnceGift(type);
    }

    @Override
    public boolean hasGreatGiftShowing() {
        return liveRoomListener != null && liveRoomListener.hasGreatGiftShowing();
    }

    @Override
    public boolean isCastRoom() {
        return liveRoomListener != null && liveRoomListener.isCastRoom();
    }

    @Override
    public boolean isShareAwardEnable() {
        return liveRoomListener != null && liveRoomListener.isShareAwardEnable();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<RTMMessage> getMessages() {
        return messages;
    }

    @Override
    public void onKickMeOut(){
        // Posting makes kick-out listeners run on the handler's thread, whatever thread reports
        // the kick.
        handler.sendEmptyMessage(ON_KICKED_OUT);
    }

    @Override
    public void push_group_msg(long group_id, long uid, byte rtm_type, String message, long time, int message_id) throws TException {
        super.push_group_msg(group_id, uid, rtm_type, message, time, message_id);
        // Order: base handler, then processor, then receiver dispatch under the lock with group_id
        // passed as the seq, then the room handler.
        if (processor != null) processor.dispatchMessage(group_id, rtm_type, message, uid);
        try {
            lock.lock();
            dispatchMessage(group_id, rtm_type, message, receivers);
        } finally {
            lock.unlock();
        }
        // Read once into a local, so a concurrent setRtmMessageHandler(null) between the check and
        // the call cannot cause a NullPointerException.
        NoOpPushHandler roomHandler = rtmMessageHandler;
        if (roomHandler != null) roomHandler.push_group_msg(group_id, uid, rtm_type, message, time, message_id);
    }

    @Override
    public void push_msg(long group_id, byte rtm_type, String message, long time, int message_id) throws TException {
        super.push_msg(group_id, rtm_type, message, time, message_id);
        if (processor != null) processor.handleP2PMessage(rtm_type, message);
        try {
            lock.lock();
            // P2P receivers get -1 as the seq; group_id reaches only the base handler and the room
            // handler.
            dispatchMessage(-1L, rtm_type, message, p2pReceivers);
        } finally {
            lock.unlock();
        }
        NoOpPushHandler roomHandler = rtmMessageHandler;
        if (roomHandler != null) roomHandler.push_msg(group_id, rtm_type, message, time, message_id);
    }

    public void release() {
        // Pending change and kick-out posts are removed first, so none is delivered against the
        // cleared list. Receivers, kick-out listeners, the filter and the room listener stay
        // registered.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        clearMessages();
        textRtmChangedListener = null;
    }

    public void removeKickoutListener(KickoutListener listener) {
        if(kickoutListeners != null) kickoutListeners.remove(listener);
    }

    /**
     * Follows the same routing as registerReceiver, so the receiver is removed from every map it
     * was added to.
     */
    public void unregisterReceiver(RTMReceiver<?> receiver) {
        try {
            lock.lock();
            if (receiver instanceof P2PRTMReceiver) {
                removeReceiver(receiver, p2pReceivers);
                if (receiver instanceof BothReceiver) removeReceiver(receiver, receivers);
            } else {
                removeReceiver(receiver, receivers);
            }
        } finally {
            lock.unlock();
        }
    }

    public void setLiveRoomListener(LiveRoomListener listener) {
        this.liveRoomListener = listener;
    }

    public void setFilter(RTMFilter rtmFilter) {
        this.filter = rtmFilter;
    }

    /** One room handler at a time; null detaches it. */
    public void setRtmMessageHandler(NoOpPushHandler handler) {
        this.rtmMessageHandler = handler;
    }

    public void setTextRtmChangedListener(TextRtmChangedListener textRtmChangedListener) {
        this.textRtmChangedListener = textRtmChangedListener;
    }


    /**
     * Backs the room queries of the Operator interface. While no listener is set, each query has a
     * fixed answer: null, -1, false or no action.
     */
    public interface LiveRoomListener{

        boolean dispatchGiftMessage(GiftSendMessage data);

        UserLiteInfo getCastUserInfo();

        AnchorGuestInfo getLandGuestInfo();

        int getRoomType();
        boolean isShareAwardEnable();
        void handleOnceGift(long type);
        boolean hasGreatGiftShowing();

        boolean isCastRoom();
    }

    /**
     * startPost is an index into the list passed in, already adjusted for trimmed entries.
     */
    public interface TextRtmChangedListener{

        void onMessageChanged(List<RTMMessage> messages, int startPost, int count);
    }

    public interface KickoutListener {
        void onKickMeOut();
    }

    public interface RTMFilter {
        boolean onFilter(RTMMessage message);
    }



}
