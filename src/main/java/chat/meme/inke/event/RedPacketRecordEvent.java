package chat.meme.inke.event;

import chat.meme.inke.bean.RedEventRankData;

import java.util.List;

/**
 * Draw records of a red packet, to be shown in a dialog.
 */
public class RedPacketRecordEvent {
    public final List<RedEventRankData> records;

    public RedPacketRecordEvent(List<RedEventRankData> records) {
        this.records = records;
    }
}
