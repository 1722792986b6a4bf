/*
 * Plays a frame-by-frame animation into an ImageView from an animation-list XML resource.
 * loadFrames parses each item into a FrameInfo, and either the auto-start flag or startAnimation
 * sets running and posts frame 0. showFrame then displays a frame, asks a background HandlerThread
 * to cache the next frame's drawable in a SoftReference, and reschedules itself for the next
 * index, wrapping to 0, so the loop repeats until stopAnimation clears running. A second path
 * plays a queue of pre-decoded PendingFrames and runs the completion callback at a frame marked
 * last. Both paths run on the main-thread handler and share the running flag and the frame
 * timestamp.
 */
package chat.meme.inke.utils;

import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import timber.log.Timber;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimationDrawableUtil {

    /**
     * Used on the main thread to display frames and on the worker thread to reach resources in
     * loadFrame.
     */
    private ImageView imageView;

    private Runnable completionCallback;

    /**
     * Consumed head first by displayPendingFrame; a Vector so removal is synchronized per call.
     */
    private Vector<PendingFrame> pendingFrames = new Vector<PendingFrame>();

    /**
     * Filled in XML order by loadFrames; showFrame cycles through it by index.
     */
    private Vector<FrameInfo> frames = new Vector<FrameInfo>();

    /**
     * Time a frame was shown, used by displayPendingFrame to subtract time already spent from the
     * next delay.
     */
    private long lastFrameTime = 0;

    /**
     * Started lazily by postFrameMessage and quit by release; it runs loadFrame off the main
     * thread.
     */
    private HandlerThread handlerThread;

    /**
     * Gate for both playback paths: hasFrame and hasPendingFrame return false when it is cleared,
     * so queued messages become no-ops after a stop.
     */
    private boolean running = false;

    private MainHandler mainHandler;

    private BitmapDrawable currentDrawable;

    /**
     * The drawable most recently shown by showFrame, from the cache or loaded on demand.
     */
    private Drawable tempDrawable;

    private WorkerHandler workerHandler;

    /**
     * A pre-decoded frame; a frame with last set is a sentinel that runs the completion callback
     * instead of being shown, and delay is in milliseconds.
     */
    public static class PendingFrame {
        BitmapDrawable drawable;
        boolean last = false;
        int delay;
    }

    /**
     * The SoftReference lets the garbage collector drop a cached drawable under memory pressure,
     * in which case it is loaded again; duration is in milliseconds.
     */
    public static class FrameInfo {
        int resId;
        SoftReference<Drawable> cachedDrawable;
        int duration;
    }

    public FrameAnimationDrawableUtil(ImageView imageView, Runnable callback, Runnable completionCallback, final OnDrawableLoadedListener onDrawableLoadedListener) {
        this.imageView = imageView;
        this.completionCallback = completionCallback;
    }

    private void runCompletionCallback() {
        if (completionCallback != null) {
            completionCallback.run();
        }
    }

    private boolean hasPendingFrame(int index) {
        if (!running || pendingFrames == null || pendingFrames.size() <= index) {
            return false;
        }
        return true;
    }

    /**
     * Also false when stopped, which is what makes pending loads and frame messages exit early.
     */
    private boolean hasFrame(int index) {
        if (!running || frames == null || frames.size() <= index) {
            return false;
        }
        return true;
    }

    /**
     * Synchronized so the remove of the head and its display happen as one step per instance.
     */
    private synchronized void displayPendingFrame() {
        if (!hasPendingFrame(0)) {
            return;
        }

        PendingFrame frame = pendingFrames.get(0);
        if (frame != null) {
            pendingFrames.remove(0);

            if (frame.last) {
                runCompletionCallback();
            } else {
                setCurrentDrawable(frame);
                // If the frame's delay is 80 ms and 20 ms have passed since the last frame
                // message, the next one is posted in 60 ms; once more time has passed it is posted
                // at once.
                long delay = System.currentTimeMillis() - lastFrameTime;
                mainHandler.sendEmptyMessageDelayed(MainHandler.MSG_NEXT_FRAME, delay < frame.delay ? (frame.delay - delay) : 0);
            }
        }
    }

    private void setCurrentDrawable(PendingFrame frame) {
        currentDrawable = frame.drawable;
        imageView.setImageDrawable(currentDrawable);
    }

    private class MainHandler extends Handler {
        /**
         * MSG_NEXT_FRAME and MSG_LAST_FRAME drive the pending-frame path; MSG_NEXT__RR_FRAME
         * carries the index to show in arg1 for the resource-frame loop.
         */
        public static final int MSG_LAST_FRAME = 1;

        public static final int MSG_NEXT_FRAME = 0;

        public static final int MSG_NEXT__RR_FRAME = 3;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_NEXT_FRAME:// next frame
                // Stamped before display so the delay computed in displayPendingFrame counts the
                // time spent showing this frame.
                lastFrameTime = System.currentTimeMillis();
                displayPendingFrame();
                break;

            case MSG_LAST_FRAME:// animation finished
                runCompletionCallback();
                break;
            case MSG_NEXT__RR_FRAME:
                showFrame(msg.arg1);
                break;
            }
        }
    }

    private class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Handles only what == 0, a request to cache the frame at arg1 on this background thread.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:// load frame
                loadFrame(msg.arg1);
                break;
            }
        }
    }

    /**
     * showFrame passes index + 1, so for the last frame the index equals the size and frame 0 is
     * cached instead, ready for the wrap back to the start.
     */
    public void loadFrame(int index) {
        try {
            if (!hasFrame(0)) {
                return;
            }
            if (frames.size() > index) {
                // Loads only when there is no cache or the soft reference was cleared, so a cached
                // frame is not decoded twice.
                if ((frames.get(index).cachedDrawable == null) || (frames.get(index).cachedDrawable.get() == null)) {
                    frames.get(index).cachedDrawable = new SoftReference<Drawable>(imageView.getContext().getResources().getDrawable(frames.get(index).resId));
                }
            } else {
                if ((frames.get(0).cachedDrawable == null) || (frames.get(0).cachedDrawable.get() == null)) {
                    frames.get(0).cachedDrawable = new SoftReference<Drawable>(imageView.getContext().getResources().getDrawable(frames.get(0).resId));
                }
            }
        } catch (Exception e) {
            Timber.tag("start").e(e);
        }
    }

    public interface OnDrawableLoadedListener {
        void onDrawableLoaded();
    }

    /**
     * stopAnimation runs first so queued frame messages are removed, and loadFrame sees running
     * false and returns before touching the nulled view; failures during teardown are swallowed.
     */
    public void release() {
        try {
            stopAnimation();
            completionCallback = null;
            pendingFrames = new Vector<PendingFrame>();
            frames = new Vector<FrameInfo>();
            mainHandler = null;
            currentDrawable = null;
            imageView = null;
            workerHandler = null;
            handlerThread.quit();
            handlerThread = null;
        } catch (Exception e) {

        }
    }

    /**
     * The MainHandler is bound to the calling thread's Looper, so this must be called on a thread
     * with a Looper, normally the main one, since frames are set on the view from it.
     */
    public void loadFrames(final int xmlID, final int animType, final boolean autoStart) {
        mainHandler = new MainHandler();
        // The Runnable is invoked with run(), not start(), so parsing happens on the calling
        // thread and frames are filled before loadFrames returns.
        new Thread(new Runnable() {
            public void run() {
                XmlResourceParser xmlResource = imageView.getContext().getResources().getXml(xmlID);
                try {
                    int nextType = xmlResource.getEventType();
                    while (nextType != XmlResourceParser.END_DOCUMENT) {
                        switch (nextType) {
                        case XmlResourceParser.START_DOCUMENT:
                            break;
                        case XmlResourceParser.START_TAG:
                            FrameInfo info = null;
                            if (xmlResource.getName().equals("item")) {
                                info = new FrameInfo();
                                for (int i = 0; i < xmlResource.getAttributeCount(); i++) {
                                    if (xmlResource.getAttributeName(i).equals("drawable")) {
                                        // The attribute value's first character is dropped and the
                                        // rest is parsed as the integer resource id.
                                        int id = Integer.parseInt(xmlResource.getAttributeValue(i).substring(1));
                                        info.resId = id;
                                    } else if (xmlResource.getAttributeName(i).equals("duration")) {
                                        // A duration that is not an integer falls back to 1000 ms.
                                        info.duration = xmlResource.getAttributeIntValue(i, 1000);
                                    }
                                }
                                frames.add(info);
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            break;

                        case XmlResourceParser.TEXT:
                            break;
                        }
                        nextType = xmlResource.next();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    xmlResource.close();
                }
                // Only animType 1 with autoStart begins playback here; otherwise startAnimation
                // must be called.
                if (animType == 1 && autoStart) {
                    running = true;
                    postFrameMessage();
                }

            }
        }).run();
    }

    /**
     * Does nothing when no frames were loaded; creates the handler only if loadFrames did not.
     */
    public void startAnimation() {
        if (frames != null && frames.size() > 0) {
            running = true;
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            postFrameMessage();
        }
    }

    public void showFrame(int index) {
        try {
            if (!hasFrame(index)) {
                return;
            }
            long frameStart = System.currentTimeMillis();
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = index + 1;
            // Asks the worker thread to cache the next frame while this one is on screen.
            workerHandler.sendMessage(msg);
            // Prefers the cached drawable and loads synchronously on this thread when it was never
            // cached or has been collected.
            if (frames.get(index).cachedDrawable != null) {
                if ((tempDrawable = frames.get(index).cachedDrawable.get()) == null) {
                    tempDrawable = imageView.getContext().getResources().getDrawable(frames.get(index).resId);
                }
            } else {
                tempDrawable = imageView.getContext().getResources().getDrawable(frames.get(index).resId);
            }
            imageView.setImageDrawable(tempDrawable);

            msg = new Message();
            msg.arg1 = index + 1;
            // Past the last frame the index wraps to 0, which keeps the loop going until stopped.
            if (index + 1 >= frames.size()) {
                msg.arg1 = 0;
            }
            msg.what = MainHandler.MSG_NEXT__RR_FRAME;
            // The wait is the frame duration minus the time spent showing this frame, floored at
            // 0. The timestamp is reset only after scheduling.
            long delay = System.currentTimeMillis() - frameStart;
            mainHandler.sendMessageDelayed(msg, delay < frames.get(index).duration ? (frames.get(index).duration - delay) : 0);
            // Stamped after scheduling, so it is not part of the delay just computed.
            lastFrameTime = System.currentTimeMillis();
        } catch (Exception e) {
            Timber.tag("start").e(e);
        }
    }

    /**
     * Starts the worker thread on first use, then posts frame 0; mainHandler must already exist,
     * otherwise the exception is only logged.
     */
    public void postFrameMessage() {
        try {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("createBitmapHandlerThread");
                handlerThread.start();
            }
            if (workerHandler == null) {
                workerHandler = new WorkerHandler(handlerThread.getLooper());
            }
            Message msg = new Message();
            msg.arg1 = 0;
            msg.what = MainHandler.MSG_NEXT__RR_FRAME;
            mainHandler.sendMessage(msg);
        } catch (Exception e) {
            Timber.tag("start").e(e);
        }
    }

    /**
     * Removes only the resource-loop message; worker load requests already queued exit because
     * running is false.
     */
    public void stopAnimation() {
        running = false;
        if (mainHandler != null) {
            mainHandler.removeMessages(MainHandler.MSG_NEXT__RR_FRAME);
        }
    }
}
