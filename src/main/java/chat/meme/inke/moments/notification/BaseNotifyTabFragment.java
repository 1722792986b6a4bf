/*
 * Abstract list fragment for a notification tab, with an item count and a reset for subclasses to
 * implement.
 */
package chat.meme.inke.moments.notification;

import chat.meme.infrastructure.ui.BaseRefreshListFragment;

public abstract class BaseNotifyTabFragment extends BaseRefreshListFragment {

    public abstract int getCount();

    public abstract void reset();
}
