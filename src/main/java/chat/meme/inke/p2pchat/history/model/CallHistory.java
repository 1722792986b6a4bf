/*
 * Call-log entry whose online status is the parsed status field and which is never treated as
 * read.
 */
package chat.meme.inke.p2pchat.history.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CallHistory extends BaseHistory {

    @SerializedName("status")
    private int status;

    @Override
    public int getOnlineStatus() {
        return status;
    }

    @Override
    public boolean isRead() {
        // Always unread, whatever the parsed data holds.
        return false;
    }

    public void setOnlineStatus(int status) {
        this.status = status;
    }

}
