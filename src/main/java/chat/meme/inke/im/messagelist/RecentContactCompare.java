/*
 * Sorts recent contacts newest first: for times 200 and 100 the difference 100 is positive, so the
 * first contact sorts earlier.
 */
package chat.meme.inke.im.messagelist;

import chat.meme.inke.im.model.IRecentContact;

import java.io.Serializable;
import java.util.Comparator;

public class RecentContactCompare implements Comparator<IRecentContact>, Serializable {
    @Override
    public int compare(IRecentContact iRecentContact, IRecentContact iRecentContact2) {
        long time = iRecentContact.getTime() - iRecentContact2.getTime();
        // Equal times give 0, so stable sorts keep their original order.
        if (time == 0) {
            return 0;
        }
        return time > 0 ? -1 : 1;
    }
}
