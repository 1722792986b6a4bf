/*
 * Event carrying a fixed int index and a separately assigned GetLivePrevDateResp.Data field that
 * starts null.
 */
package chat.meme.inke.event;

import chat.meme.inke.operate_activity.cast_preview.GetLivePrevDateResp;

public class DataIndexEvent {
    public final int index;
    public GetLivePrevDateResp.Data data;

    public DataIndexEvent(int index) {
        this.index = index;
    }
}
