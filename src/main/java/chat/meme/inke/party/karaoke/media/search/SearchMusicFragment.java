/*
 * Shows music search results through a MediaListPresenter. search stores the keyword, clears the
 * presenter's list and requests the first page, and loadMoreData asks for later pages with the
 * same keyword. Empty results show the empty view with a search icon beside its text, while a
 * failure or a non-empty result hides it.
 */
package chat.meme.inke.party.karaoke.media.search;

import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import chat.meme.inke.party.karaoke.media.common.BaseMusicListFragment;
import chat.meme.inke.party.karaoke.media.common.IContract;
import chat.meme.inke.party.karaoke.media.index.MediaListPresenter;
import chat.meme.inke.party.karaoke.media.model.IMusic;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

public class SearchMusicFragment extends BaseMusicListFragment<IContract.IMediaListPresenter> {
    /**
     * The keyword is null until the first search, so loading more before any search passes null to
     * the presenter.
     */
    private String keyword;

    @Override
    protected void loadMoreData() {
        presenter.getMusicList(false, keyword);
    }

    @Override
    protected void showEmptyText(String text) {
        super.showEmptyText(text);
        // The icon is added only if the empty view and its text view exist.
        if (emptyView != null && emptyView.getEmptyTv() != null) {
            Drawable d = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.live_song_icon_search, null);
            emptyView.getEmptyTv().setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            // Puts a 4dp gap between the icon and the text.
            emptyView.getEmptyTv().setCompoundDrawablePadding(DisplayUtils.dpToPxDefault(4.0F));
        }
    }

    public void search(String keyword) {
        // A detached fragment ignores the search and keeps the old keyword.
        if (isDetached()) {
            return;
        }
        this.keyword = keyword;
        // Clearing the list before the request keeps results for the old keyword from mixing with
        // the new ones.
        presenter.getBaseData().clear();
        presenter.getMusicList(true, keyword);
    }

    @Override
    protected IContract.IMediaListPresenter createPresenter() {
        return new MediaListPresenter(this);
    }

    @Override
    public void onBusinessFailed(String tip) {
        super.onBusinessFailed(tip);
        // After the base failure handling, the empty view is hidden, so a failed search shows no
        // empty-result tip.
        hideEmptyView();
    }

    @Override
    public void onBusinessSuccess(List<IMusic> data) {
        super.onBusinessSuccess(data);
        if (data == null || data.isEmpty()) {
            showEmptyTip(R.string.ktv_library_search_result);
        } else {
            hideEmptyView();
        }
    }
}
