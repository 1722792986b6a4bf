/*
 * Plain data holder with one long date value, curUserDateInt, read and written through a getter
 * and setter.
 */
package chat.meme.inke.operate_activity.user_task.bean;

import androidx.annotation.Keep;

@Keep
public class ReachChatResp {
    private long curUserDateInt;

    public long getCurUserDateInt() {
        return curUserDateInt;
    }

    public void setCurUserDateInt(long curUserDateInt) {
        this.curUserDateInt = curUserDateInt;
    }
}
