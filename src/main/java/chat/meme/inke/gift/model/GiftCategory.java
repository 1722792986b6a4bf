/*
 * Describes one gift panel tab as read by Gson: its gift ids, big gift positions, per-language
 * titles and an extension string. getTabByLocale looks up a title by the lowercased language tag
 * and falls back to the English entry. isHotTabEnabled parses the extension as a HotTab only when
 * the text is shaped like a JSON object or array, and reports true only for a hottab value of 1.
 */
package chat.meme.inke.gift.model;

import android.text.TextUtils;

import chat.meme.inke.gift.guide.HotTab;
import chat.meme.inke.gift.once.OnceGiftData;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class GiftCategory {
    @SerializedName("category")
    private String                      category;
    @Expose
    @SerializedName("gifts")
    private List<Long>                  gifts;
    @Expose
    @SerializedName("bigGiftPos")
    private List<Integer>               bigGiftPos;
    @Expose
    @SerializedName("tabTitles")
    private Map<String, GiftTabTitle>   tabTitles;
    @Expose
    @SerializedName("id")
    private int                         id;
    @Expose
    @SerializedName("mtime")
    private long                        mtime;
    @Expose
    @SerializedName("extension")
    private String                      extension;

    private List<OnceGiftData> onceGifts;

    @Deprecated
    public transient boolean legacyFlag = false;

    /**
     * This is a quick shape check, not a parse. After trimming, the text must start with { and end
     * with }, or start with [ and end with ]. For example " [1] " passes and "{]" fails.
     */
    private boolean isJsonString(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        s = s.trim();
        return s.startsWith("{") && s.endsWith("}") || s.startsWith("[") && s.endsWith("]");
    }

    public List<Integer> getBigGiftPos() {
        return bigGiftPos;
    }

    public String getCategory() {
        return category;
    }

    public List<Long> getGifts() {
        return gifts;
    }

    public int getId() {
        return id;
    }

    public List<OnceGiftData> getOnceGifts() {
        return onceGifts;
    }

    public GiftTabTitle getCurrentTab() {
        return getTabByLocale(LocaleUtils.getLanguageTag());
    }

    public GiftTabTitle getTabByLocale(String locale) {
        GiftTabTitle current;
        // Without any titles, a blank title object is returned, so this path never yields null.
        if (this.tabTitles == null) {
            return new GiftTabTitle();
        }
        if (TextUtils.isEmpty(locale)) {
            locale = LocaleUtils.getLanguageTag();
        }
        locale = locale.toLowerCase();
        current = this.tabTitles.get(locale);
        // For example "en-US" becomes "en-us". If that key is absent, the "en" entry is returned
        // instead, and that is null if there is no English entry either.
        return current == null ? this.tabTitles.get("en") : this.tabTitles.get(locale);
    }

    public boolean isHotTabEnabled() {
        boolean enabled = false;
        if (!TextUtils.isEmpty(extension) && isJsonString(extension)) {
            HotTab hotTab = JsonUtils.fromJson(extension, HotTab.class);
            if (hotTab.getHottab() == 1) {
                enabled = true;
            }
        }
        return enabled;
    }


    public void setCategory(String category) {
        this.category = category;
    }

    public void setGifts(List<Long> gifts) {
        this.gifts = gifts;
    }

    public void setOnceGifts(List<OnceGiftData> onceGifts) {
        this.onceGifts = onceGifts;
    }

    public void setTabTitles(Map<String, GiftTabTitle> tabTitles) {
        this.tabTitles = tabTitles;
    }
}
