/*
 * cutAndCompress names an output file, runs cut on a new thread and posts the outcome to the main
 * thread, deleting the file when the cut failed. cut opens the source with MediaExtractor, keeps
 * only audio and video tracks, maps each to a MediaMuxer track, and records the video size along
 * the way. It then copies samples from the sync point at or before the start time until a sample
 * lies past the end, shifting timestamps so the first written sample is at zero. saveThumb is
 * independent: it grabs one frame with MediaMetadataRetriever and writes it as JPEG. The size
 * getters report 0 until a cut has read a video track.
 */
package chat.meme.inke.video;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Headless fragment that cuts a range out of a local video into a new MP4 in the cache directory,
 * and saves single frames as JPEG thumbnails. Work runs on a background thread; results come back
 * on the main thread, to the overridable on* methods and then to the {@link OnCompressCallback}.
 * The cut copies the encoded samples (no re-encoding), so the output keeps the source's bitrate.
 */
public class VideoCutCompressorFragment extends Fragment {

    /**
     * Its methods are reached only through the protected on* hooks, on the main thread, and only
     * while a callback is set.
     */
    public interface OnCompressCallback {
        void onCutAndCompressDone(String outputPath);

        void onCutOrCompressFailed();

        void onSaveThumbSuccess(String path);
    }

    /**
     * Carries results from the worker threads back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCompressCallback callback;
    /**
     * Volatile because the cut thread writes these and other threads read them; swapped for 90/270
     * rotation so they give the displayed size.
     */
    private volatile int videoWidth;
    private volatile int videoHeight;

    public void setOnCompressCallback(OnCompressCallback callback) {
        this.callback = callback;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Cuts [startMs, endMs) of the video; an endMs of 0 or less keeps everything after startMs.
     */
    public void cutAndCompress(final String inputPath, final long startMs, final long endMs) {
        // The file is only named here; it is created by the muxer on the worker thread.
        final File out = new File(outputDir(), "cut_" + System.currentTimeMillis() + ".mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = cut(inputPath, out.getAbsolutePath(), startMs, endMs);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            onCutAndCompressDone(out.getAbsolutePath());
                        } else {
                            // Removes the partly written file so the cache does not keep an
                            // unusable MP4; the delete result is ignored.
                            out.delete();
                            onCutOrCompressFailed();
                        }
                    }
                });
            }
        }, "video-cut").start();
    }

    /**
     * Saves the frame at timeMs of the video as a JPEG; onSaveThumbSuccess follows on success.
     */
    public void saveThumb(final long timeMs, final String videoPath) {
        final File out = new File(outputDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    // Takes microseconds, so 1500 ms becomes 1,500,000. OPTION_CLOSEST_SYNC
                    // returns the nearest key frame, which can differ from the asked time.
                    Bitmap frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // With no frame nothing is posted; the same holds when an exception is caught.
                    if (frame == null) {
                        return;
                    }
                    FileOutputStream fos = new FileOutputStream(out);
                    try {
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    } finally {
                        // The stream is closed before the path is posted, so the JPEG is complete
                        // when the main thread receives it.
                        fos.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSaveThumbSuccess(out.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // In finally so the retriever is released on every path, including the
                        // early return.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "video-thumb").start();
    }

    /**
     * Runs on the main thread; subclasses can override these hooks, and the defaults forward to
     * the callback.
     */
    protected void onCutAndCompressDone(String outputPath) {
        if (callback != null) {
            callback.onCutAndCompressDone(outputPath);
        }
    }

    protected void onCutOrCompressFailed() {
        if (callback != null) {
            callback.onCutOrCompressFailed();
        }
    }

    protected void onSaveThumbSuccess(String path) {
        if (callback != null) {
            callback.onSaveThumbSuccess(path);
        }
    }

    private File outputDir() {
        // Uses the cache dir of the attached context, or the JVM temp dir when detached; an
        // existing directory leaves mkdirs a no-op.
        File dir = getContext() != null ? getContext().getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        dir.mkdirs();
        return dir;
    }

    /**
     * True only when the muxer stopped normally after at least one sample was written.
     */
    private boolean cut(String inputPath, String outputPath, long startMs, long endMs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        // Tracks whether stop is still owed, so finally stops a muxer that an exception left
        // running.
        boolean started = false;
        try {
            extractor.setDataSource(inputPath);
            int trackCount = extractor.getTrackCount();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps extractor track index to muxer track index; -1 marks a skipped track.
            int[] trackMap = new int[trackCount];
            // Grows to the largest KEY_MAX_INPUT_SIZE among kept tracks; a track declaring
            // 1,048,576 makes a 1 MiB buffer.
            int maxInput = 256 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    continue;
                }
                if (mime.startsWith("video/")) {
                    videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        int rotation = format.getInteger(MediaFormat.KEY_ROTATION);
                        // The muxer stores the rotation as a hint; sample data are not rotated.
                        muxer.setOrientationHint(rotation);
                        // For example 1920x1080 with rotation 90 is reported as 1080x1920.
                        if (rotation == 90 || rotation == 270) {
                            int w = videoWidth;
                            videoWidth = videoHeight;
                            videoHeight = w;
                        }
                    }
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxInput = Math.max(maxInput, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                extractor.selectTrack(i);
                trackMap[i] = muxer.addTrack(format);
            }
            // All addTrack calls must come before start, which is why tracks are added in the loop
            // above.
            muxer.start();
            started = true;
            long startUs = startMs * 1000L;
            // For startMs 2000 and endMs 5000 the window is 2,000,000 to 5,000,000 µs; endMs of 0
            // or less never stops the loop early.
            long endUs = endMs > 0 ? endMs * 1000L : Long.MAX_VALUE;
            // Seeking back to a sync sample keeps the first video frame decodable, so output may
            // begin slightly before startMs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(maxInput);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            int samples = 0;
            while (true) {
                // A negative size marks the end of the stream.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                // A sample stamped exactly endUs is still copied; the first later sample on any
                // track ends the copy.
                if (time > endUs) {
                    break;
                }
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    if (firstUs < 0) {
                        // One base for all tracks keeps audio and video aligned; sync at 1,800,000
                        // µs puts a sample at 1,850,000 at 50,000. Math.max turns earlier stamps
                        // into 0.
                        firstUs = time;
                    }
                    info.offset = 0;
                    info.presentationTimeUs = Math.max(0, time - firstUs);
                    // Only the sync flag is carried over, as the muxer's key-frame flag.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                    samples++;
                }
                extractor.advance();
            }
            // Cleared first so finally skips a second stop; if this stop throws, the catch returns
            // false.
            started = false;
            muxer.stop();
            return samples > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Separate try so a failed stop still lets release run.
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
