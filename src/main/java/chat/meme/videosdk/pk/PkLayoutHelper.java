/*
 * Lays out a side-by-side video split against one region: computePkRect puts a 4:3 area on the
 * right half of the short screen side, below a band proportional to the long side. addPkCover
 * shrinks the background GLSurfaceView to the left half and adds a tagged cover image plus three
 * colored bars. bindRemoteVideo places the remote layout over the right half and fills it with the
 * surface passed to its callback. clearPkLayout and removeNonSurfaceViews undo the split by
 * keeping only surfaces and refitting them with fitSurfaceTo720p. Every method reads screen size
 * from one shared static DisplayMetrics cache.
 */
package chat.meme.videosdk.pk;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ludoking.chat.R;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;

import com.bumptech.glide.Glide;

public class PkLayoutHelper {
    /**
     * Filled by the first getDisplayMetrics call and then reused, so later calls return that first
     * result whatever context they pass.
     */
    private static DisplayMetrics dm = null;

    /**
     * Treats the long side as height and the short side as width in any orientation. For a
     * 1080x1920 display: top = 1920*130/640 = 390, width = 1080/2 = 540, height = 540*4/3 = 720,
     * giving left 540, right 1080, top 390, bottom 1110.
     */
    public static Rect computePkRect(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        int screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        float yOffset = (screenWidth * 130) / 640.0f;
        float videoWidth = (float) (screenHeight / 2);
        float videoHeight = (videoWidth * 4.0f) / 3.0f;
        Rect rect = new Rect();
        rect.left = screenHeight / 2;
        rect.right = screenHeight;
        rect.top = (int) yOffset;
        rect.bottom = (int) (videoHeight + rect.top);
        return rect;
    }

    /**
     * Real metrics on API 17 and newer include the areas taken by system bars. If getSystemService
     * throws, dm stays null and null is returned. If a later step throws, the unfilled object
     * stays cached.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager;
        if (dm == null) {
            try {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                dm = new DisplayMetrics();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    windowManager.getDefaultDisplay().getRealMetrics(dm);
                } else {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                }
            } catch (Exception e) {
            }
        }
        return dm;
    }

    /**
     * Does nothing unless the layout has children, and splits only the first GLSurfaceView found.
     * The long screen side is passed on as the bottom edge for the bars.
     */
    public static void addPkCover(Context context, FrameLayout pkLayout, String picUrl) {
        if (pkLayout != null && pkLayout.getChildCount() > 0) {
            Rect pkRect = computePkRect(context);
            DisplayMetrics displayMetrics = getDisplayMetrics(context);
            int screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            for (int i = 0; i < pkLayout.getChildCount(); i++) {
                View view = pkLayout.getChildAt(i);
                if (view instanceof GLSurfaceView) {
                    addCoverAndDividers(context, pkLayout, picUrl, pkRect, screenHeight, (GLSurfaceView) view);
                    return;
                }
            }
        }
    }

    public static void restoreBackgroundCovers(FrameLayout backgroundLayout) {
        if (backgroundLayout != null && backgroundLayout.getChildCount() > 0) {
            // Refits surfaces to full screen and makes covers tagged by addCoverAndDividers
            // visible again. Other children are left as they are.
            for (int i = backgroundLayout.getChildCount() - 1; i >= 0; i--) {
                View child = backgroundLayout.getChildAt(i);
                if (child instanceof GLSurfaceView) {
                    fitSurfaceTo720p(backgroundLayout.getContext(), (GLSurfaceView) child);
                } else if (child.getTag(R.id.pk_lock_cover) != null && TextUtils.equals((CharSequence) child.getTag(R.id.pk_lock_cover), "bg_default_head")) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Keeps each GLSurfaceView and refits it to full screen, and removes every other child, such
     * as the cover and bars from addCoverAndDividers. Walking from the last index down means
     * removeViewAt(i) never shifts a child that is still to be visited.
     */
    public static void removeNonSurfaceViews(FrameLayout backgroundLayout) {
        if (backgroundLayout != null && backgroundLayout.getChildCount() > 0) {
            for (int i = backgroundLayout.getChildCount() - 1; i >= 0; i--) {
                View child = backgroundLayout.getChildAt(i);
                if (child instanceof GLSurfaceView) {
                    fitSurfaceTo720p(backgroundLayout.getContext(), (GLSurfaceView) child);
                } else {
                    backgroundLayout.removeViewAt(i);
                }
            }
        }
    }

    /**
     * Gives only the first GLSurfaceView the left-half 4:3 size that addCoverAndDividers uses,
     * without adding a cover or bars. With the 1080x1920 rect the surface becomes 540x720 at top
     * 390. The top margin centers the surface on the rect when rounding makes the two heights
     * differ.
     */
    public static void fitSurfaceToRect(Context context, FrameLayout backgroundLayout, String picUrl) {
        if (backgroundLayout != null && backgroundLayout.getChildCount() > 0) {
            Rect pkRect = computePkRect(context);
            for (int i = 0; i < backgroundLayout.getChildCount(); i++) {
                View view = backgroundLayout.getChildAt(i);
                if (view instanceof GLSurfaceView) {
                    FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    surfaceParams.width = pkRect.width();
                    surfaceParams.height = (int) (((surfaceParams.width * 4) * 1.0f) / 3.0f);
                    surfaceParams.leftMargin = 0;
                    surfaceParams.topMargin = pkRect.top - (surfaceParams.height - pkRect.height()) / 2;
                    view.setLayoutParams(surfaceParams);
                    return;
                }
            }
        }
    }

    /**
     * Sizes the surface so that a 16:9 frame turned upright covers the whole screen, with the
     * overflow cropped evenly on both sides. Both sides come from the long and short screen sides,
     * so the current orientation does not change the result.
     */
    public static void fitSurfaceTo720p(Context context, GLSurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics == null) {
            return;
        }
        int screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int newWidth = 1280;
        int newHeight = 720;
        double scal = (double) newWidth / newHeight;
        // For 1080x2340 the screen is narrower than 16:9, so the else branch runs: newHeight =
        // 2340/1.78 = 1316 and newWidth = 2340. For 1536x2048 the if branch gives newHeight 1536
        // and newWidth 1536*1.78 = 2730.
        if (scal > (double) screenWidth / screenHeight) {
            int scaledWidth = (int) (screenHeight * scal);
            newHeight = screenHeight;
            newWidth = scaledWidth;
        } else {
            newHeight = (int) (screenWidth / scal);
            newWidth = screenWidth;
        }
        // The view's width takes the smaller value and its height the larger. For 1080x2340 the
        // width of 1316 overflows by 236, so leftMargin = -118 and topMargin = 0. For 1536x2048,
        // topMargin = -(2730-2048)/2 = -341.
        int gainWidth = -((Math.min(newHeight, newWidth) - screenHeight) / 2);
        int gainHeight = -((Math.max(newHeight, newWidth) - screenWidth) / 2);
        try {
            FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            surfaceParams.width = newHeight;
            surfaceParams.height = newWidth;
            surfaceParams.leftMargin = gainWidth;
            surfaceParams.topMargin = gainHeight;
            surfaceView.setLayoutParams(surfaceParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the layout to computePkRect's right-half region with right gravity, then registers a
     * new callback with the engine on every call. Whenever that callback's attachSurfaceView runs,
     * the layout's old children are dropped, the given surface is added at index 0 to fill the
     * layout, and the layout is shown.
     */
    public static void bindRemoteVideo(final Context context, final FrameLayout layout) {
        Rect pkRect = computePkRect(context);
        // The existing params object is changed in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = pkRect.width();
        layoutParams.height = pkRect.height();
        layoutParams.topMargin = pkRect.top;
        layoutParams.leftMargin = pkRect.left;
        layoutParams.gravity = Gravity.RIGHT;
        AgoraVideoLiveEngine.getVideoLiveEngine(context).addVideoCallback(new NoOpGroupVideoViewCallback() {
            @Override
            public void attachSurfaceView(SurfaceView surfaceView, int uid) {
                super.attachSurfaceView(surfaceView, uid);
                layout.removeAllViews();
                layout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams surfaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.addView(surfaceView, 0, surfaceParams);
            }
        });
    }

    /**
     * Hides the remote layout, then strips covers and bars from the background and
     * refits its surface.
     */
    public static void clearPkLayout(FrameLayout layout, FrameLayout backgroundLayout) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
        removeNonSurfaceViews(backgroundLayout);
    }

    /**
     * The GLSurfaceView must already be inside backgroundLayout, because its FrameLayout params
     * are changed in place. Children added here come after the surface, so FrameLayout draws them
     * over it. The cover gets the tag that restoreBackgroundCovers looks for.
     */
    private static void addCoverAndDividers(Context context, FrameLayout backgroundLayout, String picUrl, Rect pkRect, int screenHeight, GLSurfaceView glSurfaceView) {
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(0, 0);
        coverParams.leftMargin = pkRect.left;
        coverParams.topMargin = pkRect.top;
        coverParams.width = pkRect.width();
        coverParams.height = pkRect.height();
        ImageView coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setTag(R.id.pk_lock_cover, "bg_default_head");
        // A null or empty URL shows the default drawable. Otherwise Glide loads the URL into the
        // cover and shows that same drawable as a placeholder until the image arrives.
        if (TextUtils.isEmpty(picUrl)) {
            coverView.setImageResource(R.drawable.bg_default_head);
        } else {
            com.bumptech.glide.DrawableRequestBuilder<String> stringRequestBuilder = Glide.with(context).load(picUrl);
            stringRequestBuilder.placeholder(R.drawable.bg_default_head);
            stringRequestBuilder.into(coverView);
        }
        backgroundLayout.addView(coverView, coverParams);
        // Uses the same sizing as fitSurfaceToRect: the surface moves to the left half, with width
        // pkRect.width() and height width*4/3, centered vertically on the rect.
        FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) glSurfaceView.getLayoutParams();
        surfaceParams.width = pkRect.width();
        surfaceParams.height = (int) ((surfaceParams.width * 4 * 1.0f) / 3.0f);
        surfaceParams.leftMargin = 0;
        surfaceParams.topMargin = pkRect.top - (surfaceParams.height - pkRect.height()) / 2;
        glSurfaceView.setLayoutParams(surfaceParams);
        // The top bar spans both halves above the rect; for 1080x1920 it is 1080 wide and 390
        // high.
        FrameLayout.LayoutParams topBarParams = new FrameLayout.LayoutParams(0, 0);
        topBarParams.leftMargin = 0;
        topBarParams.topMargin = 0;
        topBarParams.width = pkRect.width() * 2;
        topBarParams.height = pkRect.top;
        View topBar = new View(context);
        topBar.setBackgroundColor(-16379104);
        backgroundLayout.addView(topBar, topBarParams);
        // The left and right bars run from the rect's bottom to the long screen side. For
        // 1080x1920 each is 540 wide and 1920-1110 = 810 high, at x 0 and x 540.
        FrameLayout.LayoutParams leftBarParams = new FrameLayout.LayoutParams(0, 0);
        leftBarParams.leftMargin = 0;
        leftBarParams.topMargin = pkRect.top + pkRect.height();
        leftBarParams.width = pkRect.width();
        leftBarParams.height = screenHeight - leftBarParams.topMargin;
        View leftBar = new View(context);
        leftBar.setBackgroundColor(-15848375);
        backgroundLayout.addView(leftBar, leftBarParams);
        FrameLayout.LayoutParams rightBarParams = new FrameLayout.LayoutParams(0, 0);
        rightBarParams.leftMargin = pkRect.width();
        rightBarParams.topMargin = pkRect.top + pkRect.height();
        rightBarParams.width = pkRect.width();
        rightBarParams.height = screenHeight - rightBarParams.topMargin;
        View rightBar = new View(context);
        rightBar.setBackgroundColor(-12121311);
        backgroundLayout.addView(rightBar, rightBarParams);
    }
}
