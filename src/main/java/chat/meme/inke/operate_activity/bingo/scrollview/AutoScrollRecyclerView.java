/*
 * A RecyclerView that scrolls itself downward by 2 pixels every 16 ms while running, driven by one
 * self-reposting ScrollRunnable on the view's message queue. startAutoScroll and stopAutoScroll
 * set running and scrollEnabled together. While scrollEnabled is false the view intercepts and
 * consumes touch events; while it is true, both touch methods return false.
 */
package chat.meme.inke.operate_activity.bingo.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * desc ：单向自动滚动的RecyclerView
 */
public class AutoScrollRecyclerView extends RecyclerView {
    //定时回调
    private ScrollRunnable scrollRunnable;
    //运行状态标识
    private boolean running = false;
    //禁止滑动标识
    private boolean scrollEnabled = true;

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void createScrollRunnable() {
        scrollRunnable = new ScrollRunnable(this);
    }

    //开启滚动
    public void startAutoScroll() {
        // Restarting first removes the queued runnable, so two chains never run at once and double
        // the speed.
        if (running) {
            stopAutoScroll();
        }

        running = true;
        scrollEnabled = true;

        if (scrollRunnable == null) {
            createScrollRunnable();
        }

        // Posting instead of calling run directly makes the first step happen on a later pass of
        // the UI thread's loop.
        post(scrollRunnable);
    }

    //停止滚动
    public void stopAutoScroll() {
        running = false;
        // 把滚动设置为禁用，用来阻挡用户的滚动手势
        scrollEnabled = false;
        if (scrollRunnable != null) {
            // This drops only the queued next step; run also checks both flags, so a step that is
            // already dequeued stops without reposting.
            removeCallbacks(scrollRunnable);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled ? false : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollEnabled ? false : true;
    }

    /**
     * 滚动任务
     */
    public class ScrollRunnable implements Runnable {

        private WeakReference<AutoScrollRecyclerView> viewRef;

        public ScrollRunnable(AutoScrollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (!scrollEnabled) {
                return;
            }
            if (viewRef == null || viewRef.get() == null) {
                return;
            }

            AutoScrollRecyclerView view = viewRef.get();

            // At 2 px per 16 ms the list moves about 125 px per second, and the chain ends once
            // either flag turns false.
            if (view.scrollEnabled && view.running) {
                view.scrollBy(0, 2);
                //每隔16毫秒就滚动一次
                view.postDelayed(view.scrollRunnable, 16);
            }
        }
    }
}
