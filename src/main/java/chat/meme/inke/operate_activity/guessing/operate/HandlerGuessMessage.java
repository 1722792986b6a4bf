/*
 * A lazily created singleton that fans out guessing socket events to registered listeners.
 * onMessage walks the listeners in registration order. For each one, dispatchMessage parses the
 * payload again into a NettyMsgBody whose data type is picked by the event name, then calls the
 * matching callback with that data. Event names outside the four handled cases parse nothing and
 * call nothing.
 */
package chat.meme.inke.operate_activity.guessing.operate;

import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.NettyPannelInit;
import chat.meme.inke.operate_activity.guessing.model.entity.PannelWin;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理竞猜message
 */
public class HandlerGuessMessage {
    private static HandlerGuessMessage instance;

    /**
     * Listeners are kept in registration order, and addListener refuses one that is already
     * present by equals. Each listener therefore gets each event once.
     */
    private List<NettyMessageGuessListener> listeners = new ArrayList<>();


    private HandlerGuessMessage() {
    }

    public static HandlerGuessMessage getInstance() {
        // The recheck inside the lock keeps two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (HandlerGuessMessage.class) {
                if (instance == null) {
                    instance = new HandlerGuessMessage();
                }
            }
        }
        return instance;
    }

    private void dispatchMessage(String eventName, String payload, NettyMessageGuessListener listener) {
        // Switching on a null eventName throws NullPointerException, so callers must pass a name.
        switch (eventName) {

            case "guess_pannel_init":
                // 竞猜面板数据
                NettyMsgBody<NettyPannelInit> pannelInitNettyMsgBody = JsonUtils.fromJsonType(payload, new TypeToken<NettyMsgBody<NettyPannelInit>>() {
                }.getType());
                // The payload must parse to a non-null body, because getData is called on it
                // directly.
                NettyPannelInit pannelInit = pannelInitNettyMsgBody.getData();
                // A null entry can be added once. It still costs a parse but receives no callback.
                if (listener != null) {
                    listener.pannelInit(pannelInit);
                }
                break;
            case "guess_pannel_win":
                // 竞猜结果通知
                NettyMsgBody<PannelWin> pannelBetResultNettyMsgBody = JsonUtils.fromJsonType(payload, new TypeToken<NettyMsgBody<PannelWin>>() {
                }.getType());
                PannelWin pannelWin = pannelBetResultNettyMsgBody.getData();
                if (listener != null) {
                    listener.pannelWin(pannelWin);
                }

                break;
            case "guess_pannel_bet":
                // 竞猜结果
                NettyMsgBody<CommitGuessResultEntity> guessResultNettyMsgBody = JsonUtils.fromJsonType(payload, new TypeToken<NettyMsgBody<CommitGuessResultEntity>>() {
                }.getType());
                CommitGuessResultEntity commitGuessResultEntity = guessResultNettyMsgBody.getData();
                if (listener != null) {
                    listener.pannelBet(commitGuessResultEntity);
                }
                break;
            case "guess_chat_status":
                //竞猜聊天状态消息
                NettyMsgBody<GuessChatStatusEntity> guessChatStatusNettyMsgBody = JsonUtils.fromJsonType(payload, new TypeToken<NettyMsgBody<GuessChatStatusEntity>>() {
                }.getType());
                GuessChatStatusEntity guessChatStatusEntity = guessChatStatusNettyMsgBody.getData();
                if (listener != null) {
                    listener.chatStatus(guessChatStatusEntity);
                }
                break;
        }
    }


    public void addListener(NettyMessageGuessListener listener) {
        if (null != listeners && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onMessage(String eventName, String payloadStr) {
        if (null != listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                NettyMessageGuessListener messageGuessListener = listeners.get(i);
                // Each listener causes its own parse of payloadStr, so n listeners mean n parses
                // and separate data objects.
                dispatchMessage(eventName, payloadStr, messageGuessListener);
            }
        }
    }

    public void removeListener(NettyMessageGuessListener listener) {
        // Duplicates are refused on add, so removing the first match clears the listener
        // completely.
        if (null != listeners && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Each callback receives the data field of one event: pannelInit for guess_pannel_init,
     * pannelBet for guess_pannel_bet, pannelWin for guess_pannel_win and chatStatus for
     * guess_chat_status.
     */
    public interface NettyMessageGuessListener {

        void pannelInit(NettyPannelInit pannelInit);

        void pannelBet(CommitGuessResultEntity commitGuessResultEntity);

        void pannelWin(PannelWin pannelWin);

        void chatStatus(GuessChatStatusEntity guessChatStatusEntity);

    }

}
