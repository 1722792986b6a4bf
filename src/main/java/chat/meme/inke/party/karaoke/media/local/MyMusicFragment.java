/*
 * Shows the user's locally stored songs, loading pages from a MyMusicPresenter. When songs change,
 * it asks the parent media center to reload its list. Deleting a row goes through a confirmation
 * dialog, and that dialog's DeleteConfirmListener performs the delete and the parent reload.
 */
package chat.meme.inke.party.karaoke.media.local;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.party.karaoke.media.KtvMediaCenterFragment;
import chat.meme.inke.party.karaoke.media.common.BaseMusicListFragment;
import chat.meme.inke.party.karaoke.model.KaraokeVM;
import chat.meme.inke.view.dialog.ConfirmDialog;

import ludoking.chat.R;

public class MyMusicFragment extends BaseMusicListFragment<MyMusicPresenter> implements ILocalMusicView {

    /**
     * Does nothing unless this fragment sits inside a KtvMediaCenterFragment, so standalone use
     * simply skips the reload.
     */
    final void notifyParentReload() {
        if (getParentFragment() instanceof KtvMediaCenterFragment) {
            ((KtvMediaCenterFragment) getParentFragment()).reloadMusicList();
        }
    }

    @Override
    protected void loadMoreData() {
        presenter.loadLocalSongs();
    }

    @Override
    protected void showEmptyTip(int resId) {
        // The passed resId is ignored; this list always shows its own no-song text.
        super.showEmptyTip(R.string.ktv_library_nosong);
    }

    @Override
    protected MyMusicPresenter createPresenter() {
        return new MyMusicPresenter(this);
    }

    @Override
    public void onReload() {
        // The presenter calls this from onFinish when a download finishes, so the parent's list is
        // refreshed.
        notifyParentReload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KaraokeVM vm = ViewModelProviders.of(getActivity()).get(KaraokeVM.class);
        // Loads the first page of local songs once the view exists.
        loadMoreData();
        adapter.setOnDeleteListener((songId, position) -> {

            ConfirmDialog dialog = new ConfirmDialog(getContext(),false, null,
                    getString(R.string.ktv_library_remove),
                    getString(R.string.confirm),
                    getString(R.string.cancel));
            // A new listener is made for each tap and bound to the tapped songId, so each dialog
            // deletes only the song it was opened for.
            dialog.setOnDialogClickListener(new DeleteConfirmListener(this, songId));
            dialog.show();
        });
    }
}
