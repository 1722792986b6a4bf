package chat.meme.inke.operate_activity.caster_task.model.rtm;

import androidx.annotation.Keep;

/**
 * Act data of a streamer-task RTM message; msgType tells what the message carries.
 */
@Keep
public class BaseTaskRtmActData {
    private int msgType;

    public int getMsgType() {
        return msgType;
    }
}
