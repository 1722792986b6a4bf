/*
 * Top-level gift configuration as read by Gson: the list of panel tabs, a list of gift ids, the
 * once-only gift list, red envelope data and a config object. Nothing here sets the fields, so
 * their values come from deserialization.
 */
package chat.meme.inke.gift.model;

import chat.meme.inke.gift.once.OnceGiftData;
import chat.meme.inke.im.envelope.RedEnvelopeModel;
import chat.meme.inke.operate_activity.fomo_3d.model.Cow6GiftConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftData {
    @Expose
    @SerializedName("mtime")
    private long mtime;
    @Expose
    @SerializedName("id")
    private int dataId;
    /**
     * Each tab is a GiftCategory that carries its own gift ids and titles.
     */
    @Expose
    @SerializedName("tabs")
    private List<GiftCategory> tabs;
    @Expose
    @SerializedName("preloadGifts")
    private List<Long> preloadGifts;
    @Expose
    @SerializedName("sendOnceGifts")
    private List<OnceGiftData> sendOnceGifts;
    @Expose
    @SerializedName("redBag")
    private RedEnvelopeModel redBag;

    @Expose
    @SerializedName("cow6Config")
    private Cow6GiftConfig cow6Config;

    public Cow6GiftConfig getCow6Config() {
        return cow6Config;
    }

    public List<Long> getPreloadGifts() {
        return preloadGifts;
    }

    public RedEnvelopeModel getRedBag() {
        return redBag;
    }

    public List<OnceGiftData> getSendOnceGifts() {
        return sendOnceGifts;
    }

    public List<GiftCategory> getTabs() {
        return tabs;
    }
}
