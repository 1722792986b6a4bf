/*
 * setImageUrl builds a Fresco request and keeps its data source as the only live one. The
 * subscriber, running on the UI thread, rotates the decoded bitmap into a copy that the view
 * shows. Touches go first to a gesture detector: its double tap flips the zoomed flag and scales
 * the whole view around the tap point. The data source is closed when a new URL is set or when the
 * view is detached.
 */
package chat.meme.inke.image.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Full-screen photo view: loads a URL or file path through Fresco at a bounded size, turns it by
 * the given orientation and shows it centred. A double tap zooms in around the tapped point (the
 * zoom is the screen density over the double-tap dpi, kept within 2x..4x) and another one zooms
 * back out; a single tap is a click.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    /**
     * This is read when the bitmap arrives, not when the request starts, so a change made in
     * between still applies.
     */
    private int orientation;
    /**
     * Divisor of the screen density in toggleZoom. It stays positive because setDoubleTapZoomDpi
     * ignores values of zero or less.
     */
    private int doubleTapZoomDpi = 160;
    private boolean zoomed;
    /**
     * Holds only the newest request. The subscriber drops any result whose source no longer
     * matches this field.
     */
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    private final GestureDetector gestureDetector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The detector confirms a single tap only after the double-tap timeout, so a
                // double tap never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Degrees, a multiple of 90, applied to the next image shown.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDoubleTapZoomDpi(int dpi) {
        if (dpi > 0) {
            doubleTapZoomDpi = dpi;
        }
    }

    public void setImageUrl(String url, int maxWidth, int maxHeight) {
        // Closing the earlier request first keeps a slow earlier result from replacing the new
        // one.
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
        // On an empty URL, or before Fresco is initialized, the view keeps its current bitmap, but
        // the earlier load has already been cancelled.
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return;
        }
        // A leading slash marks a local file path. Anything else is parsed as a URI.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // A resize is requested only when both bounds are positive; otherwise the image is decoded
        // at full size.
        if (maxWidth > 0 && maxHeight > 0) {
            builder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
        }
        ImageRequest request = builder.build();
        final DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource = source;
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A mismatch means the request was replaced, or closed on detach (field null),
                // after this subscription.
                if (bitmap == null || dataSource != source) {
                    return;
                }
                // The pipeline recycles its bitmap after this call, so the view keeps its own copy.
                Matrix matrix = new Matrix();
                // Rotating by 90 turns a 400x300 bitmap into 300x400; the last argument, true,
                // filters the result.
                matrix.postRotate(orientation);
                setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> failed) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void toggleZoom(float x, float y) {
        zoomed = !zoomed;
        // At a density of 480 dpi and the default 160, the scale is 3. At 240 dpi, 1.5 is raised
        // to 2; at 800 dpi, 5 is cut to 4.
        float scale = getResources().getDisplayMetrics().densityDpi / (float) doubleTapZoomDpi;
        scale = Math.max(2f, Math.min(scale, 4f));
        // The pivot is the tap point, so the tapped spot stays put while the view grows. At scale
        // 1 the pivot has no effect.
        setPivotX(x);
        setPivotY(y);
        setScaleX(zoomed ? scale : 1f);
        setScaleY(zoomed ? scale : 1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, and super handles only the events the detector does not
        // consume.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view does not reload on reattach; setImageUrl has to be called again.
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
        super.onDetachedFromWindow();
    }
}
