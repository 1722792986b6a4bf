/*
 * A lazily created singleton that owns at most one floating panel. show stores the room details,
 * builds a panel through PipFactory, wires its expand and lifecycle callbacks, and adds its view
 * as an overlay window. close and hide go through the panel and first copy the window's x and y
 * into screenX and screenY, so the next addToWindow places the window there. destroyWithIntercept
 * lets the panel refuse to close. reset clears only the room details.
 */
package chat.meme.inke.pip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;

public class PipManager {

    /**
     * -1 means no source is set; reset restores this value.
     */
    private int sourceType = -1;

    /**
     * The first value records whether a flag was set and the second holds its value. show always
     * sets both to TRUE.
     */
    private Pair<Boolean, Boolean> interceptFlags;

    /**
     * 悬浮窗回调.
     */
    private PipPanel.OnPipLifeCycleListener lifeCycleListener;

    /**
     * 直播间参数.
     */
    private String roomName;
    private String ownerName;
    private String coverUrl;
    private String subtitle;

    /**
     * 悬浮窗展开时打开的页面.
     */
    private Intent intent;
    private PipPanel panel;
    private PipContainer containerView;
    private int pipType;
    private long startTime;
    /**
     * -1 means no saved position yet, in which case addToWindow computes a default.
     */
    private int screenX = -1, screenY = -1;
    /**
     * The same object is handed to the container, and saveWindowPosition reads its x and y back
     * from it.
     */
    private WindowManager.LayoutParams layoutParams;

    private PipManager() {
        interceptFlags = Pair.create(Boolean.FALSE, Boolean.FALSE);
    }

    private void addToWindow(final Context context, PipContainer view) {
        int windowType;
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Default position: x is the full screen width and y is half the height, so a 1080x1920
        // screen gives (1080, 960) with top-left gravity.
        if (screenX == -1 || screenY == -1) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenX = metrics.widthPixels;
            screenY = metrics.heightPixels / 2;
        }
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                screenX, screenY, windowType,
                //  窗口不可聚焦, 悬浮窗外的区域接收事件
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                //  透明
                PixelFormat.TRANSPARENT);

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the view is not added but still receives the params.
        if (windowManager != null) {
            windowManager.addView(view, layoutParams);
        }

        // 将wm.Params传入view
        view.setWindowParams(layoutParams);
    }

    public static PipManager getInstance() {
        if (instance == null) {
            instance = new PipManager();
        }
        return instance;
    }

    private void saveWindowPosition() {
        if (layoutParams != null) {
            screenX = layoutParams.x;
            screenY = layoutParams.y;
        }
    }

    /**
     * Does nothing when there is no panel. The listener is told before the panel is destroyed; the
     * panel is then dropped and the room details cleared. Any exception is printed, not thrown.
     */
    public void close() {
        try {
            if (panel != null) {
                saveWindowPosition();

                if (lifeCycleListener != null) {
                    lifeCycleListener.onPipDestroy();
                }

                panel.destroyPanel();
                panel = null;
                reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 阻止销毁
     *
     * @return 是否拦截销毁
     */
    public boolean destroyWithIntercept(final Context context, final PipPanel.OnDestroyInterceptCallback callback) {
        //  销毁面板弹窗
        boolean intercepted = false;
        if (panel != null) {
            // Only an Activity context gives the panel a chance to intercept; any other context
            // closes directly.
            if (context instanceof Activity) {
                // If the panel later reports onDestroyed, the wrapper closes the manager before
                // forwarding the call.
                intercepted = panel.onInterceptDestroyEvent(context, new PipPanel.OnDestroyInterceptCallback() {
                    @Override
                    public void onDestroyed() {
                        close();

                        if (callback != null) {
                            callback.onDestroyed();
                        }
                    }

                    @Override
                    public void onIntercepted() {
                        if (callback != null) {
                            callback.onIntercepted();
                        }
                    }
                });
            }

            // A panel that does not intercept, or a context that is not an Activity, closes at
            // once.
            if (!intercepted) {
                close();
            }
        }

        return intercepted;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public View getContainerView() {
        return containerView;
    }

    public PipPanel getPanel() {
        return panel;
    }

    public int getPipType() {
        return pipType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Deprecated
    public Pair<Boolean, Boolean> getInterceptState() {
        return interceptFlags;
    }

    /**
     * The panel removes its window, but the manager keeps the reference. Afterwards isPanelShown
     * returns false while getPanel is still non-null.
     */
    public void hide() {
        if (panel != null) {
            saveWindowPosition();
            panel.hidePanel();

            if (lifeCycleListener != null) {
                lifeCycleListener.onPipHide();
            }
        }
    }

    public boolean isPanelShown() {
        return panel != null && panel.isShown();
    }

    public void setLifeCycleListener(PipPanel.OnPipLifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    /**
     * Leaves panel, containerView, pipType, interceptFlags and the saved position untouched.
     */
    public void reset() {
        startTime = 0;
        sourceType = -1;
        ownerName = null;
        roomName = null;
        coverUrl = null;
        subtitle = null;
        intent = null;
    }

    public void setSourceType(int type) {
        sourceType = type;
    }

    @Deprecated
    public void setInterceptFlag(boolean flag) {
        // The first value is always TRUE; only the second follows the argument.
        interceptFlags = Pair.create(Boolean.TRUE, flag);
    }

    /**
     * Group chat state of the current user: 1 (joined) makes leaving the room go straight to the
     * small window; any other state (blocked, quit, refused) asks the user again.
     */
    public void updateState(int state) {
        interceptFlags = state == 1 ? Pair.create(Boolean.TRUE, Boolean.TRUE) : Pair.create(Boolean.FALSE, Boolean.FALSE);
    }

    public void show(Context context, int type, long streamId, String name, String owner, String subtitle, String coverUrl, Intent target, HashMap extension) throws Exception {
        //  设置拦截状态
        setInterceptFlag(true);
        startTime = streamId;
        // 直播间参数
        roomName = name;
        ownerName = owner;
        this.coverUrl = coverUrl;
        this.subtitle = subtitle;
        intent = target;
        pipType = type;

        //  创建面板
        panel = PipFactory.create(context, type, streamId, name, extension);

        //  注册视图层事件监听器
        panel.setOnViewportListener(new PipPanel.OnViewportListener() {
            @Override
            public void onExpand() {
                try {
                    // NEW_TASK is needed because context may not be an Activity. Any failure to
                    // start the activity closes the window.
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(target);
                } catch (Exception e) {
                    e.printStackTrace();
                    close();
                }
            }
        });

        // 注册生命周期事件
        panel.setOnPipLifeCycleListener(new PipPanel.OnPipLifeCycleListener() {
            // The panel has already torn itself down before firing this, so only the manager's
            // state is cleared here.
            @Override
            public void onPipDestroy() {
                // Clears room data and drops the panel reference.
                saveWindowPosition();
                panel = null;
                reset();

                if (lifeCycleListener != null) {
                    lifeCycleListener.onPipDestroy();
                }
            }

            @Override
            public void onPipHide() {
                if (lifeCycleListener != null) {
                    lifeCycleListener.onPipHide();
                }
            }
        });

        //  将创建的视图添加到窗口管理器视图层次中
        PipContainer panelView = panel.getView((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        containerView = panelView;
        addToWindow(context, panelView);
    }

    public void setStartTime(long seconds) {
        startTime = seconds;
    }

    private static PipManager instance;
}
