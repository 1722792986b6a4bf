package chat.meme.inke.bean.response;

import chat.meme.inke.operate_activity.room_view.hour_rank.HourRankItem;
import chat.meme.inke.operate_activity.sports_meet.SportOpExtContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActRtmStatusResp extends JavaBaseResponse {

    @SerializedName("data")
    public DataBean data;

    public class DataBean {

        @SerializedName("activityTitle")
        public String activityTitle;

        @SerializedName("activityBackground")
        public String activityBackground;

        @SerializedName("actId")
        public long actId;

        @SerializedName("countdown")
        public ArrayList<CountdownBean> countdown;

        @SerializedName("activityContent")
        public List<String> activityContent;

        @Expose
        @SerializedName("tagList")
        public List<HourRankItem> tagList;

        @Expose
        @SerializedName("extContent")
        public SportOpExtContent extContent;

        public class CountdownBean {

            @SerializedName("begin")
            protected long begin;

            @SerializedName("end")
            protected long end;

            /**
             * Multiplies by a long 1000, so the result is computed in long arithmetic; a raw begin
             * of 60 returns 60000.
             */
            public long getBegin() {
                return begin * 1000l;
            }

            public long getEnd() {
                return end * 1000l;
            }

            /**
             * Two windows are equal when both raw fields match, so the comparison uses the
             * unscaled values rather than the getters.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj == null || !(obj instanceof CountdownBean))
                    return false;
                if (obj == this)
                    return true;
                CountdownBean other = (CountdownBean) obj;
                return other.begin == begin && other.end == end;

            }
        }
    }
}
