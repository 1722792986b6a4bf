/*
 * Shows the recommended song list through a MediaListPresenter. The first page loads when the view
 * is created, later pages load through loadMoreData, and becoming visible again forces a reload
 * from the top.
 */
package chat.meme.inke.party.karaoke.media.index;

import android.os.Bundle;
import android.view.View;

import chat.meme.inke.party.karaoke.media.common.BaseMusicListFragment;
import chat.meme.inke.party.karaoke.media.common.IContract;

public class SuggestListFragment extends BaseMusicListFragment<IContract.IMediaListPresenter> {

    /**
     * Set once the view exists. setUserVisibleHint can run before that, and a forced reload must
     * not start yet at that point.
     */
    private boolean viewCreated;

    @Override
    protected void loadMoreData() {
        presenter.getMusicList(false, null);
    }

    @Override
    protected IContract.IMediaListPresenter createPresenter() {
        return new MediaListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadMoreData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            // Passing true resets the offset to 0 and empties the list; the null keyword is passed
            // through unchanged.
            presenter.getMusicList(true, null);
        }
    }
}
