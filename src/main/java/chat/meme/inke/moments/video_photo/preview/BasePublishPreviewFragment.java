/*
 * Full-screen preview of a local video. It embeds a BaseMomentPlayerFragment for the path in its
 * arguments, moves the title bar below the status bar, and handles back and done buttons. As the
 * player's event interceptor, it always allows play and shows or hides the back button, and the
 * done button when enabled, together with the player's controls. Subclasses add behaviour through
 * onDone and onBack. The back button finishes the activity after onBack returns.
 */
package chat.meme.inke.moments.video_photo.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.video.PlayerFragment;

import ludoking.chat.R;

/**
 * 本地视频预览编辑界面。
 */
public class BasePublishPreviewFragment extends Fragment implements View.OnClickListener, PlayerFragment.OnPlayerEventInterceptor {

    protected String videoPath;
    private BaseMomentPlayerFragment playerFragment;
    private View backButton;
    private View doneButton;
    /**
     * Whether the done button is enabled. When false, control visibility changes leave the done
     * button alone.
     */
    private boolean controlsVisible;

    /**
     * Builds the bundle that onCreate reads, so the key must match the one read there.
     */
    public static Bundle createArguments(String videoPath) {
        Bundle args = new Bundle();
        args.putString("video_path", videoPath);
        return args;
    }

    protected void setDoneButtonVisible(boolean visible) {
        controlsVisible = visible;
        if (doneButton != null)
            doneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, videoPath stays null and the player is created with a null path.
            videoPath = args.getString("video_path", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_base_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View topStatusBar = view.findViewById(R.id.preview_title_bg);
        // Any failure here, such as a missing view or layout params of another type, is printed,
        // and the title bar keeps its layout margin.
        try {
            //noinspection ConstantConditions
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topStatusBar.getLayoutParams();
            lp.topMargin = statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerFragment = (BaseMomentPlayerFragment) PlayerFragment.createWithPath(getContext(), BaseMomentPlayerFragment.class, videoPath);
        playerFragment.setEventInterceptor(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.preview_player_root, playerFragment);
        transaction.commit();

        backButton = view.findViewById(R.id.preview_back);
        backButton.setOnClickListener(this);
        doneButton = view.findViewById(R.id.preview_done);
        doneButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_done:
                // Pauses the video so it does not keep running while a subclass processes or
                // returns it.
                if (playerFragment != null)
                    playerFragment.pausePlayback();
                onDone();
                break;
            case R.id.preview_back:
                // onBack runs before finish so that a subclass can set the activity result first.
                onBack();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    protected void onDone() {

    }

    protected void onBack() {

    }

    @Override
    public boolean isEnablePlay() {
        // The local video being previewed may always play.
        return true;
    }

    @Override
    public boolean onControlUiVisibleChanged(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (controlsVisible)
            doneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return false;
    }

    @Override
    public boolean onProgressChanged(SeekBar seekBar, long position, long duration, boolean fromUser) {
        return false;
    }

}
