// Stand-in for apng-view (com.github.sahasbhop.apngview), not served: an animated PNG as a Drawable.
// decode() splits the file into its frames (each frame becomes a small PNG of its own, decoded by
// BitmapFactory when shown); playing composes them on one canvas bitmap with the APNG dispose and blend
// rules and each frame's delay. A file without animation control is a one-frame animation.
package com.github.sahasbhop.apngview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class ApngDrawable extends Drawable implements Animatable {

    /** Told each time a frame is shown (index from 0). */
    public interface OnFrameListener {
        void onFrame(int frameIndex);
    }

    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final int DISPOSE_BACKGROUND = 1;
    private static final int DISPOSE_PREVIOUS = 2;
    private static final int BLEND_SOURCE = 0;

    private static final class Frame {
        int width, height, x, y, delayMs, dispose, blend;
        byte[] png;
    }

    private final int width;
    private final int height;
    private final List<Frame> frames;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint clear = new Paint();
    private final Rect src = new Rect();
    private Bitmap canvasBitmap;
    private Canvas canvas;
    private Bitmap saved;
    private int currentFrame = -1;
    private int numPlays = 0;
    private int playsDone;
    private boolean running;
    private boolean showLastFrameOnStop;
    private OnFrameListener frameListener;
    private Runnable endAction;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    private ApngDrawable(int width, int height, List<Frame> frames) {
        this.width = width;
        this.height = height;
        this.frames = frames;
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    // ---- decoding -----------------------------------------------------------------------------------

    public static ApngDrawable decode(byte[] data) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data);
        for (byte b : SIGNATURE) {
            if (in.remaining() == 0 || in.get() != b) {
                throw new IOException("not a PNG file");
            }
        }
        byte[] ihdr = null;
        List<byte[]> shared = new ArrayList<>();
        List<Frame> frames = new ArrayList<>();
        Frame current = null;
        ByteArrayOutputStream idat = null;
        ByteArrayOutputStream defaultImage = new ByteArrayOutputStream();
        boolean animated = false;
        boolean seenImageData = false;
        while (in.remaining() >= 12) {
            int length = in.getInt();
            byte[] typeBytes = new byte[4];
            in.get(typeBytes);
            String type = new String(typeBytes, "ISO-8859-1");
            if (length < 0 || length > in.remaining() - 4) {
                throw new IOException("broken chunk " + type);
            }
            byte[] body = new byte[length];
            in.get(body);
            in.getInt(); // crc
            ByteBuffer b = ByteBuffer.wrap(body);
            switch (type) {
                case "IHDR":
                    ihdr = body;
                    break;
                case "acTL":
                    animated = true;
                    break;
                case "fcTL":
                    if (current != null && idat != null) {
                        current.png = framePng(ihdr, shared, current, idat.toByteArray());
                        frames.add(current);
                    }
                    current = new Frame();
                    b.getInt(); // sequence
                    current.width = b.getInt();
                    current.height = b.getInt();
                    current.x = b.getInt();
                    current.y = b.getInt();
                    int num = b.getShort() & 0xffff;
                    int den = b.getShort() & 0xffff;
                    current.delayMs = num * 1000 / (den == 0 ? 100 : den);
                    current.dispose = b.get();
                    current.blend = b.get();
                    idat = new ByteArrayOutputStream();
                    break;
                case "IDAT":
                    seenImageData = true;
                    defaultImage.write(body, 0, body.length);
                    if (current != null && idat != null) {
                        idat.write(body, 0, body.length);
                    }
                    break;
                case "fdAT":
                    if (idat != null) {
                        idat.write(body, 4, body.length - 4);
                    }
                    break;
                case "IEND":
                    break;
                default:
                    if (!seenImageData) {
                        shared.add(chunk(type, body));
                    }
                    break;
            }
            if ("IEND".equals(type)) {
                break;
            }
        }
        if (ihdr == null) {
            throw new IOException("PNG without IHDR");
        }
        ByteBuffer header = ByteBuffer.wrap(ihdr);
        int width = header.getInt();
        int height = header.getInt();
        if (current != null && idat != null && idat.size() > 0) {
            current.png = framePng(ihdr, shared, current, idat.toByteArray());
            frames.add(current);
        }
        if (!animated || frames.isEmpty()) {
            Frame only = new Frame();
            only.width = width;
            only.height = height;
            only.png = data;
            frames.clear();
            frames.add(only);
        }
        return new ApngDrawable(width, height, frames);
    }

    private static byte[] chunk(String type, byte[] body) throws IOException {
        ByteBuffer out = ByteBuffer.allocate(12 + body.length);
        out.putInt(body.length);
        byte[] typeBytes = type.getBytes("ISO-8859-1");
        out.put(typeBytes);
        out.put(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.putInt((int) crc.getValue());
        return out.array();
    }

    /** A standalone PNG of one frame: the file's header at the frame's size, shared chunks, its data. */
    private static byte[] framePng(byte[] ihdr, List<byte[]> shared, Frame frame, byte[] data) throws IOException {
        if (ihdr == null) {
            throw new IOException("fcTL before IHDR");
        }
        byte[] header = ihdr.clone();
        ByteBuffer.wrap(header).putInt(frame.width).putInt(frame.height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SIGNATURE);
        out.write(chunk("IHDR", header));
        for (byte[] c : shared) {
            out.write(c);
        }
        out.write(chunk("IDAT", data));
        out.write(chunk("IEND", new byte[0]));
        return out.toByteArray();
    }

    // ---- playing ------------------------------------------------------------------------------------

    public int getNumFrames() {
        return frames.size();
    }

    /** Index of the frame shown; equals getNumFrames() once all plays are done. */
    public int getCurrentFrame() {
        return currentFrame;
    }

    /** 0 plays forever. */
    public void setNumPlays(int numPlays) {
        this.numPlays = numPlays;
    }

    /** Whether stop() keeps the frame shown (otherwise the first frame is shown again). */
    public void setShowLastFrameOnStop(boolean showLastFrameOnStop) {
        this.showLastFrameOnStop = showLastFrameOnStop;
    }

    public void setOnFrameListener(OnFrameListener listener) {
        frameListener = listener;
    }

    /** Run once each time the animation stops, by stop() or after its last play. */
    public void setOnEndAction(Runnable action) {
        endAction = action;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        playsDone = 0;
        currentFrame = -1;
        advance();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        unscheduleSelf(nextFrame);
        if (!showLastFrameOnStop) {
            currentFrame = -1;
            render(0);
            currentFrame = 0;
            invalidateSelf();
        }
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void advance() {
        if (!running) {
            return;
        }
        int next = currentFrame + 1;
        if (next >= frames.size()) {
            playsDone++;
            if (numPlays > 0 && playsDone >= numPlays) {
                running = false;
                currentFrame = frames.size();
                if (endAction != null) {
                    endAction.run();
                }
                return;
            }
            next = 0;
        }
        render(next);
        currentFrame = next;
        invalidateSelf();
        if (frameListener != null) {
            frameListener.onFrame(next);
        }
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + Math.max(10, frames.get(next).delayMs));
    }

    /** Applies the shown frame's dispose rule, then draws frame index onto the canvas bitmap. */
    private void render(int index) {
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
        }
        if (index == 0) {
            canvas.drawPaint(clear);
        } else if (currentFrame >= 0 && currentFrame < frames.size()) {
            Frame shown = frames.get(currentFrame);
            if (shown.dispose == DISPOSE_BACKGROUND) {
                canvas.drawRect(shown.x, shown.y, shown.x + shown.width, shown.y + shown.height, clear);
            } else if (shown.dispose == DISPOSE_PREVIOUS && saved != null) {
                canvas.drawPaint(clear);
                canvas.drawBitmap(saved, 0, 0, null);
            }
        }
        Frame frame = frames.get(index);
        if (frame.dispose == DISPOSE_PREVIOUS) {
            saved = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // The frame's PNG is decoded from memory only when the frame is shown, then recycled. The
        // apng-view library instead writes the extracted frames out as files in a cache folder and
        // decodes them from there.
        Bitmap bitmap = BitmapFactory.decodeByteArray(frame.png, 0, frame.png.length);
        if (bitmap == null) {
            return;
        }
        if (frame.blend == BLEND_SOURCE) {
            canvas.drawRect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height, clear);
        }
        canvas.drawBitmap(bitmap, frame.x, frame.y, null);
        bitmap.recycle();
    }

    // ---- drawable -----------------------------------------------------------------------------------

    @Override
    public void draw(Canvas target) {
        if (canvasBitmap == null) {
            render(0);
            currentFrame = Math.max(currentFrame, 0);
        }
        src.set(0, 0, width, height);
        target.drawBitmap(canvasBitmap, src, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
