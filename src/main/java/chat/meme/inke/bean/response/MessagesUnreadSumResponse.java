/*
 * Parses the unread-counter reply. Its data holds an unread letter sum from "sum" and a check-in
 * count from "checkin".
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesUnreadSumResponse extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    private LetterUnreadData data;

    public LetterUnreadData getData() {
        return data;
    }

    public void setData(LetterUnreadData data) {
        this.data = data;
    }

    public class LetterUnreadData {
        @Expose
        @SerializedName("sum")
        private long unreadNum;

        @Expose
        @SerializedName("checkin")
        private long checkinNum;

        public long getCheckinNum() {
            return checkinNum;
        }

        public long getUnreadNum() {
            return unreadNum;
        }

        /**
         * True when either counter is positive; for example, 0 unread with 1 check-in still
         * counts.
         */
        public boolean isUnreadInfo() {
            return unreadNum > 0 || checkinNum > 0;
        }

        /**
         * Compares against another reply and reports only increases. With this one at 2 unread and
         * 0 check-ins, a reply at 3 unread gives true, while 1 unread gives false. The argument
         * and its data must be non-null.
         */
        public boolean isChanged(MessagesUnreadSumResponse data) {
            return unreadNum < data.getData().getUnreadNum() || checkinNum < data.getData().getCheckinNum();
        }

        public void setCheckinNum(long checkinNum) {
            this.checkinNum = checkinNum;
        }

        public void setUnreadNum(long unreadNum) {
            this.unreadNum = unreadNum;
        }
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
