/*
 * Call-history entry for answered calls; read state comes from the integer field isReaded, and it
 * never reports an online status.
 */
package chat.meme.inke.p2pchat.history.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AnswerHistory extends BaseHistory {

    @SerializedName("isReaded")
    private int isReaded;

    @Override
    public boolean isRead() {
        // Only the value 1 counts as read; 0 or any other number reads as unread.
        return isReaded == 1;
    }

    @Override
    public int getOnlineStatus() {
        return -1;
    }

    public void setIsRead(int isRead) {
        isReaded = isRead;
    }
}
