/*
 * Turns task RTM JSON into callbacks and chat messages. onRtmReceived parses the payload and picks
 * a callback type and an update object by msgType. For progress updates, buildMessage makes a
 * localized chat line from the task type. The callback's onTaskUpdate runs for every payload that
 * has act data, and a built message goes to TextRTMManager only when the act allows sending.
 * showBagToast, fixed at construction, decides whether broadcast payloads also show a bag-count
 * toast.
 */
package chat.meme.inke.operate_activity.caster_task;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.operate_activity.caster_task.model.rtm.BaseTaskRtm;
import chat.meme.inke.operate_activity.caster_task.model.rtm.TaskUpdateAct;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.view.CustomToast;

import com.google.gson.reflect.TypeToken;

import ludoking.chat.R;

public class TaskRtmProcessor {
    private final boolean showBagToast;
    private final TaskRtmCallback callback;

    public interface TaskRtmCallback {
        void onTaskUpdate(int type,TaskUpdateAct act);

        void onBroadCast(String msg);
    }

    public TaskRtmProcessor(boolean showBagToast, TaskRtmCallback callback) {
        this.showBagToast = showBagToast;
        this.callback = callback;
    }

    /**
     * Copies uid, invisibility, nickname and level, so the chat line is attributed to the acting
     * user.
     */
    private void copyActorInfo(TaskUpdateAct act,RTMMessage message){
        message.fromUid = act.getUid();
        message.invisible = act.getInvisible();
        message.fromNickName = act.getNick();
        message.fromLevel = act.getLevel();
    }

    @SuppressLint("DefaultLocale")
    private RTMMessage buildMessage(TaskUpdateAct act){
        Resources res = StreamingApplication.getInstance().getResources();
        RTMMessage message;
        switch (act.getTaskType()){
            case 2: // follow
                message = new RTMMessage(100008, null);
                message.chatContent = res.getString(R.string.follow_progress, act.getScore(), act.getTotalScore());
                copyActorInfo(act,message);
                break;
            case 0: // duration
                message = new RTMMessage(100008, null);
                // Float division, then truncation: a score of 30 out of 120 gives 0.25*100 = 25. A
                // total of 0 gives Integer.MAX_VALUE for a positive score and 0 for a score of 0.
                int percent = (int) ((float) act.getScore() / act.getTotalScore() * 100f);
                message.chatContent = res.getString(R.string.duration_progress, percent);
                copyActorInfo(act,message);
                break;
            case 1: // share
                message = new RTMMessage(100008,null);
                message.chatContent = res.getString(R.string.sharing_porgress,act.getScore(), act.getTotalScore());
                copyActorInfo(act,message);
                break;
            case 3: // gift
                // A positive luck gift id takes precedence over the plain gift id for the cache
                // lookup.
                GiftItem item = GiftCache.getInstance().getItem(act.getLuckGiftId() > 0 ? act.getLuckGiftId() : act.getGiftId());
                if (item != null){
                    GiftSendMessage giftSendMessage = new GiftSendMessage();
                    giftSendMessage.setGiftItem(item);
                    message = new RTMMessage(act.getUid(),
                            act.getNick(),
                            act.getLevel(),
                            res.getString(R.string.gift_progress,item.getTitle(),act.getScore(), act.getTotalScore()),
                            giftSendMessage);
                    // Set after construction so that gift progress has the same type as the other
                    // progress lines.
                    message.type = 100008;
                    message.invisible = act.getInvisible();
                } else {
                    message = new RTMMessage(100008,null);
                    copyActorInfo(act,message);
                    message.chatContent = res.getString(R.string.gift_progress,res.getString(R.string.gift), act.getScore(), act.getTotalScore());
                }
                break;
            default:
                message = new RTMMessage(100008,null);
        }
        return message;
    }

    public void onRtmReceived(String rtmJson) {
        // The TypeToken keeps the generic act type for parsing; a null result or missing act data
        // makes the call a no-op, with no callback.
        BaseTaskRtm<TaskUpdateAct> baseTaskRtm = (BaseTaskRtm<TaskUpdateAct>) JsonUtils.fromJsonType(rtmJson, new TypeToken<BaseTaskRtm<TaskUpdateAct>>(){}.getType());
        if (baseTaskRtm != null && baseTaskRtm.getActData() != null){
            TaskUpdateAct act = baseTaskRtm.getActData();
            RTMMessage message = null;
            TaskUpdateAct updateAct = null;
            int type = 0;
            switch (act.getMsgType()){
                // Progress update: the act is forwarded and a chat line is built for it.
                case 1:
                    updateAct = act;
                    type = 1;
                    message = buildMessage(act);
                    break;
                case 2:
                    type = 2;
                    // The toast appears only when it is enabled and the bag count is positive; the
                    // broadcast callback runs either way.
                    if (showBagToast){
                        int bagCount = act.getBagCount();
                        if (bagCount > 0){
                            String bagTemp = StreamingApplication.getInstance().getResources().getString(R.string.streamer_mission7, bagCount);
                            CustomToast.makeShortText(StreamingApplication.getInstance(), bagTemp).show();
                        }
                    }
                    if (callback != null){
                        callback.onBroadCast(StreamingApplication.getInstance().getResources().getString(R.string.streamer_mission6));
                    }
                    break;
                case 3:
                    type = 3;
                    message = new RTMMessage(100008, StreamingApplication.getInstance().getResources().getString(R.string.streamer_mission8));
                    break;
                // Reported as type 1 with a null act and no message.
                case 4:
                    message = null;
                    updateAct = null;
                    type = 1;
                    break;
                default:
            }
            // Unlisted msgType values still reach here, with type 0 and a null act.
            if (callback != null){
                callback.onTaskUpdate(type,updateAct);
            }

            // Types 2 and 4 never set a message, so only types 1 and 3 can enqueue one, and then
            // only when the act permits sending.
            if (message != null && act.enableSendMessage()){
                TextRTMManager.getInstance().enqueueMessage(message);
            }
        }

    }
}
