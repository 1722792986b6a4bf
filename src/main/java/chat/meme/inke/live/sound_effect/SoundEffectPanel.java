/*
 * Hosts the sound effect picker in a bottom sheet. Once its view exists, it builds a horizontal
 * list around the presenter's own list and asks the presenter to load effects. A load result
 * recomputes item spacing and refreshes the whole list, and a finished download refreshes one row.
 * Taps on effects whose file exists are passed to the external listener for playback, and
 * destroying the sheet cancels pending downloads.
 */
package chat.meme.inke.live.sound_effect;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.io.File;
import java.util.ArrayList;

import ludoking.chat.R;

public class SoundEffectPanel extends BaseBottomSheet
        implements SoundEffectContract.ISoundEffectView, SoundEffectAdapter.OnSoundEffectSelectListener {

    private static final String TAG = SoundEffectPanel.class.getSimpleName();

    /**
     * Created with the fragment, before any view exists; its callbacks rely on adapter having been
     * set in onViewCreated.
     */
    private final SoundEffectContract.ISoundEffectPresenter presenter = new SoundEffectPresenter(this);

    private SoundEffectAdapter adapter;

    public static SoundEffectPanel newInstance() {
        Bundle args = new Bundle();
        SoundEffectPanel fragment = new SoundEffectPanel();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBusinessSuccess(ArrayList<SoundEffectResponse.SoundEffect> data) {
        if (data != null && data.size() > 0) {
            int size = data.size();
            int margin, marginStart, marginEnd;
            margin = 0;

            final int screenWidth = DisplayUtils.getScreenShortSide();
            // With N ≤ 4 items, each side gets (screen − N·60dp)/N/2. For example, a 1080 px
            // screen at 3 px per dp with 4 items gives (1080 − 720)/4/2 = 45 px. More items get a
            // fixed 20 dp start margin and no end margin, so the row scrolls.
            boolean smallMargin = size <= 4;
            if (smallMargin) {
                // Spread up to four items evenly across the screen
                margin = (screenWidth - DisplayUtils.dpToPxDefault(60.0F) * size) / size / 2;
                marginStart = marginEnd = margin;
            } else {
                margin = DisplayUtils.dpToPxDefault(20.0F);
                marginStart = margin;
                marginEnd = 0;
            }

            // The even-spread formula turns negative when the items together are wider than the
            // screen, so both margins are clamped to zero.
            marginStart = marginStart < 0 ? 0 : marginStart;
            marginEnd = marginEnd >= 0 ? marginEnd : 0;

            adapter.setMargins(marginStart, marginEnd);
        }

        // The adapter's list is the presenter's own list, so a full refresh is enough to show the
        // new contents.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(SoundEffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBusinessFailed(String msg) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_effect_sheet_root, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels each download the presenter started that is not already cancelled.
        presenter.stopAllDownload();
    }

    @Override
    public void onDownloadSuccess(int id, int adapterPosition) {
        Log.i(TAG, "onDownloadSuccess: " + id);

        // -1 means the downloaded effect is no longer in the current list, so no row is refreshed.
        if (adapterPosition != -1) {
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    @Override
    public void onSoundEffectSelected(int id, boolean downloaded, String localPath) {
        if (listener != null) {
            // Playback depends only on the file being on disk, not on the downloaded flag, so
            // tapping an effect that is still downloading does nothing.
            final File localEffect = new File(localPath);
            if (localEffect.exists()) {
                listener.onPlayEffect(localPath);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.sound_effect_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter must share the presenter's list instance, because the presenter refills that
        // list in place before notifying this view.
        adapter = new SoundEffectAdapter(presenter.getBaseData());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        presenter.getSoundEffect();
    }

    private SoundEffectListener listener;
}
