/*
 * Model for one row of the UserBehavior table, keyed by uid, holding a local date string and three
 * int flags that BehaviorPresenterImpl resets every day and overwrites on update.
 */
package chat.meme.inke.im.database;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.structure.BaseModel;

@Keep
public class UserBehavior extends BaseModel {

    public long uid;
    public String date; //本地日期,格式yyyy-MM-dd
    public int closed; //是否已经关闭了
    public int send; //是否已经发送了
    public int show; //是否已经弹出了

    /**
     * Empty constructor used by UserBehaviorAdapter.newInstance() before cursor values are filled in.
     */
    public UserBehavior(){
    }

    public UserBehavior(long uid, String date, int closed, int send , int show){
        this.uid = uid;
        this.date = date;
        this.closed = closed;
        this.send = send;
        this.show = show;
    }

    /**
     * Static factory that gives the same result as the five-argument constructor.
     */
    public static UserBehavior create(long uid, String date, int closed, int send , int show){
        return new UserBehavior(uid, date, closed, send, show);
    }
}
