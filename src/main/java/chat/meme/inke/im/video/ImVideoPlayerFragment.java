/*
 * Shows a chat video in its own screen. onCreate reads the path, cover and aspect ratio from the
 * argument bundle. Once the layout is inflated and bound, the fragment embeds a player fragment in
 * the moment_player_root container. The arguments must come from buildArguments so that their keys
 * match the ones onCreate reads. The fragment is also the player's event interceptor, and its back
 * button finishes the hosting activity.
 */
package chat.meme.inke.im.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.moments.video_photo.preview.BaseMomentPlayerFragment;
import chat.meme.inke.video.PlayerFragment;

import ludoking.chat.R;

public class ImVideoPlayerFragment extends Fragment implements PlayerFragment.OnPlayerEventInterceptor {
    protected String videoPath;
    protected String videoCover;
    protected float videoRatio;
    PlayerFragment playerFragment;

    @BindView(R.id.im_player_back)
    ImageView backImageView;


    /**
     * The keys written here are the same strings that onCreate reads back, so a change to one side
     * must be made to both.
     */
    public static Bundle buildArguments(String videoPath, float videoRatio, String videoCover) {
        Bundle args = new Bundle();
        args.putString("video_path", videoPath);
        args.putString("video_cover", videoCover);
        args.putFloat("video_ratio", videoRatio);

        return args;
    }

    /**
     * This needs the fields from onCreate and the container from the inflated layout, so it runs
     * from onViewCreated. The start position 0L begins playback at the start of the video.
     */
    private void attachPlayer() {
        playerFragment = PlayerFragment.createWithPosition(getContext(), BaseMomentPlayerFragment.class, videoPath, 0L);
        // The interceptor and display settings are applied before the player is added to the
        // fragment manager.
        playerFragment.setEventInterceptor(this);

        playerFragment.setAspectRatio(videoRatio);
        playerFragment.setCoverUrl(videoCover);

        // The child fragment manager ties the player's lifecycle to this fragment. Using replace
        // means a second call swaps the player out instead of stacking a new one on top.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.moment_player_root, playerFragment);
        // The commit is asynchronous, so the player is attached on a later pass of the main
        // thread, not before this method returns.
        transaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Suppress the activity transition animation
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @OnClick(R.id.im_player_back)
    public void onClickBack() {
        // This guard avoids calling finish when the fragment is detached or the activity is
        // already closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If a key is missing, the path and cover stay null and getFloat yields 0f for the
            // ratio. If there are no arguments at all, all three fields keep their defaults.
            videoPath = args.getString("video_path", null);
            videoCover = args.getString("video_cover", null);
            videoRatio = args.getFloat("video_ratio");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_video_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before attachPlayer so that backImageView and its click handler are
        // set.
        ButterKnife.bind(this, view);
        attachPlayer();
    }

    @Override
    public boolean isEnablePlay() {
        // The chat video plays as soon as the player is attached.
        return true;
    }

    @Override
    public boolean onProgressChanged(SeekBar seekBar, long position, long bufferValue, boolean fromUser) {
        // Returning false here and true from onControlUiVisibleChanged is this fragment's answer
        // to the player's interceptor callbacks.
        return false;
    }

    @Override
    public boolean onControlUiVisibleChanged(boolean isVisible) {
        return true;
    }
}
