// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), not served: shows a bitmap fitted
// into the view with a crop window over it (optionally at a fixed aspect ratio, with rule-of-thirds
// guidelines). Dragging inside moves the window, dragging near a corner resizes it; the area outside is
// dimmed. getCropRect() is the window in the bitmap's pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's CropImageView, which is a FrameLayout holding an image view and a separate
 * crop overlay, this is a single plain View that draws both the image and the window itself.
 */
public class CropImageView extends View {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum ScaleType {
        FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE
    }

    public enum RequestSizeOptions {
        NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT
    }

    /** A finished crop: the source image and the saved cropped image. */
    public static class CropResult {
        private final Uri originalUri;
        private final Uri uri;

        CropResult(Uri originalUri, Uri uri) {
            this.originalUri = originalUri;
            this.uri = uri;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guide = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private final float touchSlop;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int aspectX;
    private int aspectY;
    private float lastX;
    private float lastY;
    /** -1 none, 0 move, 1..4 corners (top-left, top-right, bottom-right, bottom-left). */
    private int dragging = -1;

    /**
     * Only a Context constructor is given, so this view cannot be inflated from layout XML; the
     * library's view can, through its Context and AttributeSet constructor.
     */
    public CropImageView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * dp;
        dim.setColor(0xAA000000);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * dp);
        border.setColor(0xFFFFFFFF);
        guide.setStyle(Paint.Style.STROKE);
        guide.setStrokeWidth(dp);
        guide.setColor(0x99FFFFFF);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the bitmap inside the view (never enlarged past its size) and starts with the largest window. */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is capped at 1, so a bitmap smaller than the view stays at its own size,
        // whereas the library's default FIT_CENTER scales it up to fill the view.
        float scale = Math.min(1f, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        matrix.setScale(scale, scale);
        matrix.postTranslate(imageRect.left, imageRect.top);
        float ww = w;
        float wh = h;
        if (aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / (float) aspectY;
            if (ww / wh > ratio) {
                ww = wh * ratio;
            } else {
                wh = ww / ratio;
            }
        }
        window.set(imageRect.centerX() - ww / 2, imageRect.centerY() - wh / 2, imageRect.centerX() + ww / 2, imageRect.centerY() + wh / 2);
    }

    /** The crop window in the bitmap's pixels. */
    public Rect getCropRect() {
        // With no bitmap this returns an empty Rect, whereas the library returns null.
        if (bitmap == null || imageRect.width() == 0) {
            return new Rect();
        }
        float scale = bitmap.getWidth() / imageRect.width();
        Rect r = new Rect(Math.round((window.left - imageRect.left) * scale), Math.round((window.top - imageRect.top) * scale),
                Math.round((window.right - imageRect.left) * scale), Math.round((window.bottom - imageRect.top) * scale));
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, dim);
        canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, dim);
        canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, dim);
        canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, dim);
        canvas.drawRect(window, border);
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && dragging >= 0) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, guide);
                canvas.drawLine(window.left, y, window.right, y, guide);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the four corners and the inside of the window respond to a touch; the
                // library also resizes the window when its edges are dragged.
                dragging = corner(x, y);
                if (dragging < 0 && window.contains(x, y)) {
                    dragging = 0;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    float dx = Math.max(imageRect.left - window.left, Math.min(imageRect.right - window.right, x - lastX));
                    float dy = Math.max(imageRect.top - window.top, Math.min(imageRect.bottom - window.bottom, y - lastY));
                    window.offset(dx, dy);
                } else if (dragging > 0) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragging = -1;
                invalidate();
                return true;
        }
    }

    private int corner(float x, float y) {
        float[][] corners = {{window.left, window.top}, {window.right, window.top}, {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) < touchSlop && Math.abs(y - corners[i][1]) < touchSlop) {
                return i + 1;
            }
        }
        return -1;
    }

    /** Moves the dragged corner (the opposite one stays), keeping the aspect ratio and the image bounds. */
    private void resize(float x, float y) {
        float min = touchSlop * 2;
        float ax = dragging == 1 || dragging == 4 ? window.right : window.left;
        float ay = dragging == 1 || dragging == 2 ? window.bottom : window.top;
        float bx = Math.max(imageRect.left, Math.min(imageRect.right, x));
        float by = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        float w = Math.max(min, Math.abs(bx - ax));
        float h = Math.max(min, Math.abs(by - ay));
        if (aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / (float) aspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float maxW = bx < ax ? ax - imageRect.left : imageRect.right - ax;
        float maxH = by < ay ? ay - imageRect.top : imageRect.bottom - ay;
        if (w > maxW || h > maxH) {
            float f = Math.min(maxW / w, maxH / h);
            w *= f;
            h *= f;
        }
        float left = (dragging == 1 || dragging == 4) ? ax - w : ax;
        float top = (dragging == 1 || dragging == 2) ? ay - h : ay;
        window.set(left, top, left + w, top + h);
    }
}
