/*
 * Gson model of a ceremony push: type, level, whether the ceremony is over, time remaining,
 * localized title and content, tag styles and extra content. getLocalizedContent picks the content
 * list for the device language.
 */
package chat.meme.inke.rtm;

import android.text.TextUtils;

import chat.meme.inke.bean.MultipleLanguageTextData;
import chat.meme.inke.operate_activity.room_view.hour_rank.HourRankStyle;
import chat.meme.inke.operate_activity.sports_meet.SportOpExtContent;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RtmCeremonyData {

    @SerializedName("type")
    public int type;

    @SerializedName("level")
    public int level;

    @SerializedName("isCeremonyOver")
    public boolean isCeremonyOver;

    @SerializedName("remainTime")
    public int remainTime;

    /**
     * The JSON keys end in Rtm, while the field names drop that suffix.
     */
    @SerializedName("activityTitleRtm")
    public MultipleLanguageTextData activityTitle;

    @SerializedName("activityContentRtm")
    public Map<String, List<String>> activityContent;

    @Expose
    @SerializedName("tagListRtm")
    public List<HourRankStyle> tagList;

    @Expose
    @SerializedName("extContentRtm")
    public SportOpExtContent extContent;

    /**
     * Returns null when there is no content map. An empty language tag becomes "en". The tag is
     * looked up as an exact key: for example, "zh-CN" missing from the map gives the "en" list,
     * which may itself be null.
     */
    public List<String> getLocalizedContent(){
        if (activityContent == null)
            return null;
        final String lang;
        final String languageTag = LocaleUtils.getLanguageTag();
        if (TextUtils.isEmpty(languageTag)) {
            lang = "en";
        } else {
            lang = languageTag;
        }
        List<String> res = activityContent.get(lang);
        return res == null ? activityContent.get("en") : res;
    }
}
