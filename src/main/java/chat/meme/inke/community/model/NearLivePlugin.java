/*
 * Plugin item wrapping a list of NearbyLive entries. It reports item type 700, while its origin
 * type stays at the base default of -1.
 */
package chat.meme.inke.community.model;

import androidx.annotation.Keep;

import chat.meme.inke.home.nearby.model.NearbyLive;

import java.util.List;

@Keep
public class NearLivePlugin extends BaseCmtyPlugin {

    private List<NearbyLive> list;

    public List<NearbyLive> getList() {
        return list;
    }

    public void setList(List<NearbyLive> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return 700;
    }
}
