/*
 * A short-video recorder screen that returns its result to the caller. Once recording finishes, a
 * headless VideoCutCompressorFragment saves a thumbnail and cuts and compresses the clip. Its
 * callbacks set the result extras (path, thumbnail, pixel size) and finish the activity. If
 * compression fails, the raw recording is still returned when it lasts at most 15 seconds. The
 * chosen camera facing persists in preferences across sessions.
 */
package chat.meme.inke.video;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fenvonor.meme.common.utils.PrefsManager;

public class ShortVideoRecordActivity extends BaseRecordActivity implements VideoCutCompressorFragment.OnCompressCallback {

    private VideoCutCompressorFragment compressFragment;
    private String recordedPath;
    private String thumbPath;

    @Override
    protected void pausePlayer() {
        onBackPressed();
    }

    @Override
    protected void onRecordDone(String outputPath) {
        recordedPath = outputPath;
        if (compressFragment != null) {
            try {
                compressFragment.saveThumb(0, outputPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            compressFragment.cutAndCompress(outputPath, 0, 0);
        } else {
            Intent result = new Intent();
            result.putExtra("local_video_path", outputPath);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.pausePlayer();
        super.onBackPressed();
        deleteOutputFile();
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwitchCameraVisible(true);
        setHelpVisible(false);
        // Stored facings other than 0 or 1 fall back to 1. The compressor fragment has no view and
        // only serves its callbacks.
        int type = PrefsManager.getInstance().getInt("short_record_default_camera", 1);
        if (type != 1 && type != 0) {
            type = 1;
        }
        setCameraFacing(type);
        compressFragment = new VideoCutCompressorFragment();
        compressFragment.setOnCompressCallback(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(compressFragment, "compress");
        fragmentTransaction.show(compressFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCutAndCompressDone(String outputPath) {
        Intent result = new Intent();
        result.putExtra("local_video_path", outputPath);
        result.putExtra("local_image_path", thumbPath);
        result.putExtra("width_pixel", compressFragment.getVideoWidth());
        result.putExtra("height_pixel", compressFragment.getVideoHeight());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onCutOrCompressFailed() {
        // The metadata duration is in milliseconds; dividing by 1000 gives whole seconds, so 15900
        // ms counts as 15 and is accepted. Longer clips get no result here.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        long duration;
        try {
            mmr.setDataSource(recordedPath);
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000L;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        // fall back to the uncompressed recording if it is short enough
        if (duration <= 15L) {
            Intent result = new Intent();
            result.putExtra("local_video_path", recordedPath);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the current facing so the next session reopens it.
        super.onDestroy();
        PrefsManager.getInstance().putInt("short_record_default_camera", getCameraFacing());
    }

    @Override
    public void onSaveThumbSuccess(String path) {
        thumbPath = path;
    }

    @Override
    protected String getLogType() {
        return "short-video";
    }
}
