/*
 * Gson model for a sports meet operation payload. It holds three optional tasks (follow, share and
 * anchorTask) in the same `OpTaskData` shape. `OpFollowProgressView` reads these fields to draw
 * progress and to decide who should see a task.
 */
package chat.meme.inke.operate_activity.sports_meet;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SportOpExtContent {
    public static class OpTaskData {
        /*
         * title 任务名称
         * url 分享的地址
         * description 任务描述
         * icon 任务ICON
         * upLimit 任务上限
         * current 任务当前进度
         * channel 分享渠道
         * uids 不显示进度的用户
         * */
        @SerializedName("url")
        @Expose
        String url;
        @SerializedName("title")
        @Expose
        String title;
        @SerializedName("description")
        @Expose
        String description;
        /**
         * Together with `current`, this sets the progress label. The anchor view treats a value of
         * zero or less as finished.
         */
        @SerializedName("upLimit")
        @Expose
        public int upLimit;
        @SerializedName("current")
        @Expose
        public int current;
        @SerializedName("channel")
        @Expose
        public String channel;
        /**
         * The uids arrive as a JSON array inside a string, not as a list. They are parsed again on
         * every call to `getUidList`.
         */
        @SerializedName("uids")
        @Expose
        private String uids;
        @SerializedName("icon")
        @Expose
        public String icon;

        public List<Double> getUidList() {
            // The parse target is a raw `ArrayList`, so the element type is not checked here.
            // Callers compare the elements as `Double` values.
            List<Double> list = JsonUtils.fromJson(uids, ArrayList.class);
            return list;
        }
    }

    /*
     *follow 关注
     *share  分享
     *anchorTask 主播
     */

    @SerializedName("follow")
    @Expose
    public OpTaskData follow;
    @SerializedName("share")
    @Expose
    public OpTaskData share;
    /**
     * This maps the "anchorTask" key, while the view's `setTask` expects the type name "anchor".
     */
    @SerializedName("anchorTask")
    @Expose
    public OpTaskData anchorTask;

}
