/*
 * Keeps one behavior row per user in the local DBFlow table and resets it once a day.
 * requestQueryBehavior reads the row for a uid and returns it. It creates the row if none exists,
 * or resets its flags when the stored date is not today's local date. requestUpdate copies every
 * field of a caller's object onto the existing row and saves it.
 */
package chat.meme.inke.im.database;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BehaviorPresenterImpl extends BaseLifecyclePresenter implements IBehaviorPresenter{
    public BehaviorPresenterImpl(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public UserBehavior requestQueryBehavior(long currentUser) {

        // Today's date in the device's default time zone, formatted the same way as the stored
        // date so the two can be compared as plain strings.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        UserBehavior userBehavior = SQLite.select().from(UserBehavior.class)
                .where(UserBehaviorAdapter.UID.eq(currentUser))
                .querySingle();
        if (userBehavior == null){
            userBehavior = new UserBehavior(currentUser, currentDate, 0, 0, 1);
            userBehavior.save();
        } else {
           // On a new day, closed and send go back to 0 and show to 1, the same values a fresh row
           // starts with; a row already dated today is returned untouched.
           if (!currentDate.equals(userBehavior.date)){
               userBehavior.date = currentDate;
               userBehavior.closed = 0;
               userBehavior.send = 0;
               userBehavior.show = 1;
               userBehavior.save();
           }
        }
        return userBehavior;
    }

    @Override
    public void requestUpdate(UserBehavior input) {
        UserBehavior userBehavior = SQLite.select().from(UserBehavior.class)
                .where(UserBehaviorAdapter.UID.eq(input.uid))
                .querySingle();
        // Only an existing row is updated; when no row exists for input.uid nothing is written, so
        // requestQueryBehavior must have created the row first.
        if (userBehavior != null){
            userBehavior.date = input.date;
            userBehavior.closed = input.closed;
            userBehavior.send = input.send;
            userBehavior.show = input.show;
            userBehavior.save();
        }
    }
}
