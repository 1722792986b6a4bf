package chat.meme.inke.moments.video_photo.cutter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes video frames at a fixed interval as thumbnails. Frame i of a run is taken at
 * startUs + i * intervalUs and kept in the bitmap cache under that time; a thumbnail already in
 * the cache is not taken again. extract() blocks; extractFrom starts a run on its own thread.
 */
public class ThumbExtractor {

    public interface ExtractorListener {
        /** A thumbnail for the time key (the cache key) is in the cache. */
        void onExtractedOne(long key);
    }

    private final int count;
    private final long intervalUs;
    private final boolean exactFrame;
    private final String outputDir;
    private final String videoPath;
    private final ConcurrentHashMap<Long, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    private volatile ExtractorListener listener;
    private volatile long startUs;
    private volatile boolean stopped;
    private final AtomicInteger stopCount = new AtomicInteger();
    private int thumbSize;

    /**
     * @param count      thumbnails taken by one run
     * @param intervalUs time between two thumbnails
     * @param exactFrame take the frame closest to each time (slow) instead of the nearest key frame
     * @param outputDir  when not null, each thumbnail is also written there as a JPEG named by its
     *                   time
     * @param listener   told of each thumbnail; may be set later
     * @param videoPath  the video file
     * @param startIndex index of the first thumbnail of the first run
     */
    public ThumbExtractor(int count, long intervalUs, boolean exactFrame, String outputDir,
                          ExtractorListener listener, String videoPath, int startIndex) {
        this.count = count;
        this.intervalUs = intervalUs;
        this.exactFrame = exactFrame;
        this.outputDir = outputDir;
        this.listener = listener;
        this.videoPath = videoPath;
        this.startUs = startIndex * intervalUs;
    }

    /** The longer side of a thumbnail in px; 0 keeps the frame size. */
    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
    }

    public ConcurrentHashMap<Long, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    public void setExtractorListener(ExtractorListener listener) {
        this.listener = listener;
    }

    /** Ends the running extraction after its current frame. */
    public void stop() {
        stopCount.incrementAndGet();
        stopped = true;
    }

    /** Starts a run at the time key on a new thread, ending any run in progress. */
    public void extractFrom(long key) {
        stopped = true;
        final long from = key;
        final int stops = stopCount.get();
        new Thread(new Runnable() {
            @Override
            public void run() {
                startUs = from;
                try {
                    extract(stops);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Takes up to count thumbnails from the current start; blocks until done or stopped. */
    public synchronized void extract() {
        extract(stopCount.get());
    }

    private synchronized void extract(int stops) {
        stopped = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long durationUs = -1;
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                durationUs = Long.parseLong(duration) * 1000L;
            }
            int option = exactFrame ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            long from = startUs;
            for (int i = 0; i < count && !stopped && stopCount.get() == stops; i++) {
                long key = from + i * intervalUs;
                if (durationUs >= 0 && key > durationUs) {
                    break;
                }
                Bitmap cached = bitmapCache.get(key);
                if (cached != null && !cached.isRecycled()) {
                    continue;
                }
                Bitmap frame = retriever.getFrameAtTime(key, option);
                if (frame == null) {
                    continue;
                }
                Bitmap thumb = scale(frame);
                bitmapCache.put(key, thumb);
                if (outputDir != null) {
                    save(thumb, new File(outputDir, key + ".jpg"));
                }
                ExtractorListener l = listener;
                if (l != null) {
                    l.onExtractedOne(key);
                }
            }
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap scale(Bitmap frame) {
        int longer = Math.max(frame.getWidth(), frame.getHeight());
        if (thumbSize <= 0 || longer <= thumbSize) {
            return frame;
        }
        float ratio = thumbSize / (float) longer;
        Bitmap thumb = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * ratio)),
                Math.max(1, Math.round(frame.getHeight() * ratio)), true);
        if (thumb != frame) {
            frame.recycle();
        }
        return thumb;
    }

    private static void save(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
