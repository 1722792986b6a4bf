/*
 * Shows the karaoke join queue as a paged list backed by a KaraokeQueuePresenter and lets the user
 * remove an entry after a confirm dialog. Once the view exists, becoming visible triggers a full
 * refresh from offset 0. Scrolling further appends pages from the adapter's current offset. The
 * presenter's push-driven reloads run only while this fragment reports itself visible.
 */
package chat.meme.inke.party.karaoke.media.queue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.party.karaoke.media.common.BaseMusicListFragment;
import chat.meme.inke.party.karaoke.media.common.IContract;
import chat.meme.inke.view.dialog.ConfirmDialog;

import ludoking.chat.R;

public class KaraokeQueueFragment extends BaseMusicListFragment<IContract.IQueuePresenter>
        implements IKaraokeQueueView {
    /**
     * Set once onViewCreated has run and never cleared, so a visibility change before the view
     * exists starts no fetch.
     */
    private boolean viewCreated;

    @Override
    protected void loadMoreData() {
        // False makes the presenter start at the current item offset and append rather than clear
        // the list.
        presenter.getKaraokeQueue(false);
    }

    @Override
    public boolean enableRefreshQueue() {
        // The presenter checks this before reloading on a queue-change push, so a page that is not
        // visible skips those reloads.
        return getUserVisibleHint();
    }

    @Override
    protected void showEmptyTip(int res) {
        // The passed resource is ignored, and this list always shows the no-person text.
        super.showEmptyTip(R.string.ktv_library_noperson);
    }

    @Override
    protected IContract.IQueuePresenter createPresenter() {
        return new KaraokeQueuePresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Each delete tap builds a new confirm dialog; songId is not used, and only joinId reaches
        // the listener.
        adapter.setOnDeleteListener((songId, joinId) -> {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), false, null,
                    getString(R.string.ktv_library_remove), getString(R.string.confirm), getString(R.string.cancel));
            dialog.setOnDialogClickListener(new QueueRemoveListener(this, joinId));
            dialog.show();
        });
    }

    @Override
    public void scrollToTop() {
        // When the view is gone or in the middle of a layout pass, the scroll is skipped, not
        // deferred.
        if (recyclerView != null && !recyclerView.isComputingLayout()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: a hint that arrives before the view is created would
        // otherwise fetch with no list to fill.
        if (isVisibleToUser && viewCreated) {
            presenter.getKaraokeQueue(true);
        }
    }

    @Override
    protected boolean isTopEnabled() {
        return true;
    }
}
