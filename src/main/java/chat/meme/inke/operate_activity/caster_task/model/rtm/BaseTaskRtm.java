package chat.meme.inke.operate_activity.caster_task.model.rtm;

import androidx.annotation.Keep;

/**
 * Envelope of a streamer-task RTM message: an action plus its act data.
 */
@Keep
public class BaseTaskRtm<T extends BaseTaskRtmActData> {
    private String action;
    private T actData;

    public String getAction() {
        return action;
    }

    public T getActData() {
        return actData;
    }
}
