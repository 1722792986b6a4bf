package chat.meme.inke.community.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of community/index: one page of feeds, the plugin cards, and the user's join state.
 */
@Keep
public class CmtyResp {

    /** 0 while the user has not joined the community. */
    private int status;

    /** When the user joined. */
    private int addTime;

    private List<BaseCmtyFeed> list;

    private MePetRankPlugin meLikedTop;

    private NearLivePlugin nearLive;

    private GuideTipPlugin guideTipPlugin;

    private PublishPlugin publishTimeLine;

    public int getStatus() {
        return status;
    }

    public int getAddTime() {
        return addTime;
    }

    /**
     * A new list each call, so callers may add to it; null when the page holds none.
     */
    public List<CmtyItem> getList() {
        return list == null ? null : new ArrayList<CmtyItem>(list);
    }

    public MePetRankPlugin getMeLikedTop() {
        return meLikedTop;
    }

    public NearLivePlugin getNearLive() {
        return nearLive;
    }

    public GuideTipPlugin getGuideTipPlugin() {
        return guideTipPlugin;
    }

    public BaseCmtyPlugin getPublishTimeLine() {
        return publishTimeLine;
    }

    /** The card that invites the user to publish (item type 500). */
    @Keep
    static class PublishPlugin extends BaseCmtyPlugin {
        @Override
        public int getItemType() {
            return 500;
        }
    }
}
