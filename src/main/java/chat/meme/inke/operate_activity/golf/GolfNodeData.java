/*
 * Pairs a golf realtime message with the golf resource data so both travel together as one
 * NodeExtension; both references are final and set once.
 */
package chat.meme.inke.operate_activity.golf;

import chat.meme.inke.gift.show.NodeExtension;

public class GolfNodeData implements NodeExtension {
    public final RtmGolfBean.RtmGolfData rtmData;
    public final GolfResourceModel.GolfResouceData resourceData;

    public GolfNodeData(RtmGolfBean.RtmGolfData data, GolfResourceModel.GolfResouceData resouceData) {
        rtmData = data;
        resourceData = resouceData;
    }

}
