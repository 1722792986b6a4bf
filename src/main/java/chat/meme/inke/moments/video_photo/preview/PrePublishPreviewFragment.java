/*
 * Preview step before publishing a local video. Done saves a thumbnail and cuts and compresses the
 * video through a VideoCutCompressorFragment. The compressor's callbacks then finish the activity
 * with the results in intent extras. Back finishes with RESULT_CANCELED. If compression fails, the
 * original file is returned only when it lasts at most 15 whole seconds; otherwise the activity
 * stays open.
 */
package chat.meme.inke.moments.video_photo.preview;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.video.VideoCutCompressorFragment;

/**
 * 本地视频预览编辑界面。
 */
public class PrePublishPreviewFragment extends BasePublishPreviewFragment implements VideoCutCompressorFragment.OnCompressCallback {

    private VideoCutCompressorFragment compressor;
    /**
     * Set by onSaveThumbSuccess. It stays null, and is sent as a null extra, if that callback has
     * not run before compression finishes.
     */
    private String thumbPath;

    private void finishWithVideo(String path) {
        // With no compressor, the raw path is returned as-is, without a thumbnail or pixel sizes.
        if (compressor != null) {
            // A failed thumbnail save is printed, and compression still runs.
            try {
                compressor.saveThumb(0, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            compressor.cutAndCompress(path, 0, 0);
        } else {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("local_video_path", path);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }

    }

    @Override
    protected void onDone() {
        super.onDone();

        finishWithVideo(videoPath);
    }

    @Override
    protected void onBack() {
        super.onBack();
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    public void onCutAndCompressDone(String savedPath) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("local_video_path", savedPath);
            intent.putExtra("local_image_path", thumbPath);

            int width = compressor.getVideoWidth();
            int height = compressor.getVideoHeight();
            intent.putExtra("width_pixel", width);
            intent.putExtra("height_pixel", height);

            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onCutOrCompressFailed() {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            long duration;
            try {
                media.setDataSource(videoPath);
                // Duration is in milliseconds. A missing value makes parseLong throw, and
                // sneakyThrow rethrows that exception unchanged.
                duration = Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                media.release();
            }
            if (getActivity() != null) {
                // Integer division rounds down. 15999 ms gives 15 and the original video is
                // returned, while 16000 ms gives 16 and nothing happens.
                if (duration / 1000 <= 15) {
                    Intent intent = new Intent();
                    intent.putExtra("local_video_path", videoPath);
                    int width = compressor.getVideoWidth();
                    int height = compressor.getVideoHeight();
                    intent.putExtra("width_pixel", width);
                    intent.putExtra("height_pixel", height);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onSaveThumbSuccess(String savePath) {
        thumbPath = savePath;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDoneButtonVisible(true);
        // The compressor is added without a container view and committed allowing state loss, so
        // the commit goes ahead even after state is saved.
        compressor = new VideoCutCompressorFragment();
        compressor.setOnCompressCallback(this);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(compressor, "compress");
        ft.show(compressor);
        ft.commitAllowingStateLoss();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
