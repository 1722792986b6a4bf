/*
 * Base class for live-room feed cells. It moves a shared preview SurfaceView into or out of a
 * cell's container, shows the newcomer guide, and draws holiday borders and corner icons.
 * Subclasses decide whether preview is allowed and which stream URL to play. They also implement
 * attaching the surface and reacting to a dismissed guide. The dismiss listener always hides the
 * guide before calling that reaction.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.Optional;

import chat.meme.inke.feedhot.OnDismissGuideListener;
import chat.meme.inke.feedhot.ui.NewerGuideHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import ludoking.chat.R;

public abstract class LiveRoomHolder extends BaseLiveRoomHolder {

    @BindView(R.id.iv_holiday_left_tag)
    MeMeDraweeView mLeftHolidayView;
    @BindView(R.id.iv_holiday_right_tag)
    MeMeDraweeView mRightHolidayView;

    public LiveRoomHolder(View itemView) {
        super(itemView);
    }

    /**
     * A view can have only one parent, so the surface is first detached from wherever it sits,
     * then added here filling the container and centered. A null surface empties the container
     * instead. Either way the container is left INVISIBLE.
     */
    protected void placeSurfaceView(@NonNull ViewGroup parent, @Nullable SurfaceView surfaceView) {
        if (surfaceView != null) {
            ViewParent pv = surfaceView.getParent();
            if (pv != null) {
                ((ViewGroup) pv).removeView(surfaceView);
            }
            parent.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            parent.addView(surfaceView, lp);
        } else {
            if (parent.getChildCount() > 0) parent.removeAllViews();
            parent.setVisibility(View.INVISIBLE);
        }
    }

    protected boolean isSurfaceViewInGroup(@NonNull ViewGroup parent, @Nullable SurfaceView surfaceView) {
        // True only when the surface is a direct child of this exact container; a null surface, or
        // one held by another cell, gives false.
        return surfaceView != null && surfaceView.getParent() != null && surfaceView.getParent() == parent;
    }

    // =========================== Child Implemented Methods ===========================
    public boolean enablePreview() {
        // By default there is no preview and no stream URL, so a subclass that doesn't override
        // these never gets a surface.
        return false;
    }

    public String getStreamUrl() {
        return null;
    }

    public abstract void onGuideDismissed();

    public abstract void attachSurfaceView(@Nullable SurfaceView view);

    public abstract boolean isAttachSurfaceView(@Nullable SurfaceView view);

    // =========================== General Methods ===========================

    public void releaseGuide() {
        NewerGuideHelper.getInstance().hideGuide();
    }

    public OnDismissGuideListener dismissGuideListener = new OnDismissGuideListener() {
        @Override
        public void onDismissGuide() {
            // Hides the guide first, then hands control to the subclass's own reaction.
            releaseGuide();
            onGuideDismissed();
        }
    };

    public void showGuide(ConstraintLayout rootLayout, Context context) {
        NewerGuideHelper.getInstance().showGuide(rootLayout, context);
    }

    // 加载背景框
    public void loadHolidayBorder(int boderId, MeMeDraweeView leftView, boolean left) {
        // Zero or negative ids, and ids with no border config, hide the view. Otherwise pic1 is
        // used for the left side and pic2 for the right; for example, left=false loads pic2.
        if (boderId > 0) {
            LiveRoomResourceHelper.BorderConfigResponse.BorderInfo boderInfo = LiveRoomResourceHelper.getInstance().getBorderInfo(boderId);
            if (boderInfo != null) {
                ImageLoader.with(leftView).load(left ? boderInfo.pic1 : boderInfo.pic2);
                leftView.setVisibility(View.VISIBLE);
            } else {
                leftView.setVisibility(View.GONE);
            }
        } else {
            leftView.setVisibility(View.GONE);
        }
    }

    // 显示背景view
    @Optional
    public void showHolidayView(int position, String holidayUrl) {
        // Position 0 hides both icons, 1 shows only the left one and 2 only the right one, loading
        // holidayUrl into it. Values below 0 or above 2 leave both icons as they were.
        if (position < 0 || position > 2) {
            // 都不显示
        } else {
            // These views may be absent from a layout, so each one is null-checked before use.
            if (mLeftHolidayView != null) {
                mLeftHolidayView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            if (mRightHolidayView != null) {
                mRightHolidayView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            if (position == 1) {
                if (mLeftHolidayView != null) {
                    ImageLoader.with(mLeftHolidayView).load(holidayUrl);
                }
            } else if (position == 2) {
                if (mRightHolidayView != null) {
                    ImageLoader.with(mRightHolidayView).load(holidayUrl);
                }
            }
        }
    }

    //隐藏节日控件
    @Optional
    public void hideHolidayView() {
        if (mLeftHolidayView != null) {
            mLeftHolidayView.setVisibility(View.GONE);
        }
        if (mRightHolidayView != null) {
            mRightHolidayView.setVisibility(View.GONE);
        }
    }
}
