/*
 * Gson model of a capsule-activity RTM payload. The top level holds activity and live ids plus
 * ActivityData, which carries the template key, display mode, link and a nested ResourceData with
 * the values that fill the template.
 */
package chat.meme.inke.operate_activity.capsule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 罐子活动 rtm 模型
 */
public class CapsuleActivityRTM {

    @SerializedName("activityId")
    public int activityId;
    @SerializedName("actData")
    public ActivityData actData;
    @SerializedName("liveId")
    public int liveId;

    public static class ActivityData {
        @SerializedName("resourceKey") public String resourceKey;
        @SerializedName("resourceData") public ResourceData resourceData;
        @SerializedName("playSeconds") public int playSeconds;
        /**
         * Selects how CapsuleActivityManager fills the template: 1 uses nick, item title and
         * score, while 2 and 3 use params.
         */
        @SerializedName("type") public int type;
        @SerializedName("raceLamp") public int raceLamp; // 1 wb消息，2.上方banner 3.1 & 2
        @SerializedName("broadcast") public int broadcast;
        @SerializedName("targetTitleKey") public String targetTitleKey;
        @SerializedName("target") public String target;

        @SerializedName("invisible") public int invisible; // 隐身开关
    }



    public static class ResourceData {

        /**
         * For type 1, picks the title lookup (1 gift, 2 big-fans entry, 3 badge); pid is the id
         * looked up.
         */
        @SerializedName("pType") public int pType;
        @SerializedName("pid") public int pid;
        @SerializedName("nick") public String nick;
        @SerializedName("portraitUrl") public String portraitUrl;
        @SerializedName("score") public int score;
        @SerializedName("uid") public long uid;

        @SerializedName("params") public List<String> params; // 用来填空的参数
    }

}
