/*
 * Picks the gift tab label from a per-language map: the current language first, then English, then
 * an empty string.
 */
package chat.meme.inke.operate_activity.vote;

import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GetVoteResp2 extends GetVoteResp {
    @Expose
    @SerializedName("giftTab")
    public Map<String, String> giftTab;

    @Override
    public String getGiftTab() {
        // A null map also gives an empty string, so callers never receive null.
        if (giftTab == null) return "";
        String curLang = LocaleUtils.getLanguageTag();
        String tab = giftTab.get(curLang);
        if (tab == null) tab = giftTab.get("en");
        return tab != null ? tab : "";
    }
}
