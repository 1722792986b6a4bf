/*
 * Routes real-time boxing PK push messages to a single registered callback. onReceiveMsg ignores
 * any message whose type is not -1, parses the body into a model, and picks a branch by its action
 * string. Init, update and end events are posted to the app's main executor for the callback. User
 * awards become a text message queued on the text RTM manager. The shared instance holds the
 * callback only weakly, so a collected listener stops receiving events.
 */
package chat.meme.inke.pk.boxing;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.pk.boxing.model.BoxPkInitModel;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;

import com.obterex.NoOpPushHandler;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class BoxingPkRtmProcessor extends NoOpPushHandler implements NettyMessageListener {

    private static BoxingPkRtmProcessor instance;
    /**
     * The callback is held weakly so this long-lived instance does not keep its owner reachable.
     * Calling setCallback(null) clears it.
     */
    private WeakReference<IBoxingPkRtmCallback> callbackRef;

    private BoxingPkRtmProcessor() {
    }

    private boolean hasCallback() {
        return callbackRef != null && callbackRef.get() != null;
    }

    private void runOnExecutor(Runnable r) {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(r);
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static BoxingPkRtmProcessor getInstance() {
        if (instance == null) {
            synchronized (BoxingPkRtmProcessor.class) {
                if (instance == null) {
                    instance = new BoxingPkRtmProcessor();
                }
            }
        }
        return instance;
    }

    /*
     * 发送一条发币信息
     * */
    private void sendCoinMessage(BoxPkInitModel model) {
        if (model == null) {
            return;
        }
        // Builds the award text from the punch_massage_1 string with the formatted coin count,
        // then queues it on the text RTM manager.
        RTMMessage<String> msg = new RTMMessage<>(2, StreamingApplication.getInstance().getResources().getString(R.string
                .punch_massage_1, CommonUtils.formatInt(model.getCoin())));
        TextRTMManager.getInstance().enqueueMessage(msg);
    }

    /*
     * 注册回调
     * */
    public void setCallback(IBoxingPkRtmCallback callback) {
        if (callback == null) {
            callbackRef = null;
        } else {
            callbackRef = new WeakReference<>(callback);
        }
    }

    /*
     * 收到实时消息
     * */
    @Override
    public void onReceiveMsg(DownLinkDatagram msg) {
        String body = msg.getBodyString();
        String action = ActionParser.parseAction(body);
        // Only messages of type -1 go further. The action is parsed before this check but is used
        // only after the model has been read.
        if (msg.getMType() != -1) {
            return;
        }
        // The TypeToken keeps the full generic type, so Gson builds the nested data field as a
        // BoxPkInitModel.
        NettyMsgBody<BoxPkInitModel> handleModel = JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<BoxPkInitModel>>() {
        }.getType());
        if (handleModel == null) {
            return;
        }
        BoxPkInitModel modelData = handleModel.getData();
        if (modelData == null) {
            return;
        }
        switch (action) {
            //拳击pk初始化
            case "boxpk_init":
                // The callback is checked inside the task, when the executor runs it, because the
                // weak reference may be cleared between posting and running.
                runOnExecutor(() -> {
                    if (hasCallback()) {
                        callbackRef.get().onPKInit(modelData);
                    }
                });
                break;
            //拳击pk结果信息
            case "boxpk_end":
                runOnExecutor(() -> {
                    if (hasCallback()) {
                        callbackRef.get().onPkResult(modelData);
                    }
                });
                break;
            //拳击pk数据更新
            case "boxpk_update":
                runOnExecutor(() -> {
                    if (hasCallback()) {
                        callbackRef.get().onPKUpdate(modelData);
                    }
                });
                break;
            // Award notices skip both the callback and the executor, and are handled on the thread
            // that delivered the message.
            case "boxpk_user_award":
                //发币通知
                sendCoinMessage(modelData);
                break;
            default:
                break;
        }
    }


    /*
     * 拳击pk消息回调
     * */
    public interface IBoxingPkRtmCallback {
        //回调开始pk
        void onPKInit(BoxPkInitModel model);

        //回调更新pk数据
        void onPKUpdate(BoxPkInitModel model);

        //回调结束
        void onPkResult(BoxPkInitModel model);
    }
}
