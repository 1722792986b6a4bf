/*
 * Declares the viewer list view contract, adding a per-user agent check.
 */
package chat.meme.inke.live.viewer;

import chat.meme.inke.foundation.BaseContract;

public interface ViewerConstract {

    interface IViewer<T> extends BaseContract.BaseListView<T> {
        boolean isAgent(long uid);
    }
}
