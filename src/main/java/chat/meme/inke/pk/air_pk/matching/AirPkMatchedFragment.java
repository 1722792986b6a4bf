/*
 * Shows a "matched" card with both players' avatars, names and win counts, then flies that card
 * toward an anchor view while shrinking and fading it, and dismisses it. Callers set both players'
 * info, the anchor id and the listener before the view is created, because onViewCreated reads
 * them only once. onViewCreated fills the views, starts the slide-in and posts exitRunnable for
 * 2500 ms later. That runnable notifies the listener and then starts two 1000 ms animators on
 * getContainer(): one moves it along a path and the other scales and fades it. Only the end of the
 * move animator calls dismiss(), and onDestroyView cancels the pending exit and both animators.
 */
package chat.meme.inke.pk.air_pk.matching;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.pk.air_pk.AirPkBaseFragment;
import chat.meme.inke.utils.DynamicAnimUtils;

import ludoking.chat.R;

public class AirPkMatchedFragment extends AirPkBaseFragment {

    /**
     * Fired once the 2500 ms display time is up, before the exit animation starts, not when the
     * fragment is dismissed.
     */
    private OnRemovableListener removableListener;

    private String selfAvatarUrl;
    private String selfName;
    private int selfWinCount;

    private String oppositeAvatarUrl;
    private String oppositeName;
    private int oppositeWinCount;
    /**
     * Id looked up in the hosting activity as the exit target. If no view has this id, or that
     * view is not VISIBLE, the card flies to the bottom-right corner of the screen instead.
     */
    private int anchorViewId;
    /**
     * Both animators are kept in fields only so onDestroyView can cancel them. They stay null
     * until the exit animation starts.
     */
    private ValueAnimator moveAnimator;
    private ValueAnimator fadeAnimator;
    /**
     * Created fresh in each onViewCreated and kept so onDestroyView can remove it from the view's
     * message queue.
     */
    private Runnable exitRunnable;

    public void setAnchorViewId(int id) {
        this.anchorViewId = id;
    }

    public interface OnRemovableListener {
        void onRemovable();
    }

    public void setRemovableListener(OnRemovableListener removableListener) {
        this.removableListener = removableListener;
    }

    /**
     * Read only in onViewCreated, so this must be called before the view is created for the values
     * to show.
     */
    public void setOppositeInfo(String name, String avatarUrl, int winCount) {
        this.oppositeName = name;
        this.oppositeAvatarUrl = avatarUrl;
        this.oppositeWinCount = winCount;
    }

    public void setSelfInfo(String name, String avatarUrl, int winCount) {
        this.selfName = name;
        this.selfAvatarUrl = avatarUrl;
        this.selfWinCount = winCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The exit animation leaves the container moved, shrunk and transparent. The container is
        // reset to its identity transform here so a new matched card is visible at full size.
        if (getContainer() != null) {
            getContainer().setTranslationX(0);
            getContainer().setTranslationY(0);
            getContainer().setAlpha(1f);
            getContainer().setScaleY(1);
            getContainer().setScaleX(1);
        }

        return inflater.inflate(R.layout.fragment_air_pk_matched, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This removes the 2.5 s exit posted in onViewCreated when the view was attached.
        if (getView() != null && getView().getHandler() != null) {
            getView().removeCallbacks(exitRunnable);
        }
        // ValueAnimator.cancel() also fires onAnimationEnd on a running animator, so a move that
        // is still in flight reaches its dismiss() listener here.
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        hideContainer();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MeMeDraweeView matchedBackgroundView = (MeMeDraweeView) view.findViewById(R.id.air_pk_matched_anim);
        View selfContainer = view.findViewById(R.id.air_pk_matched_self);
        MeMeDraweeView selfAvatar = (MeMeDraweeView) view.findViewById(R.id.air_pk_matched_self_iv);
        TextView selfNameTextView = (TextView) view.findViewById(R.id.air_pk_matched_self_name);
        TextView selfWinCountTextView = (TextView) view.findViewById(R.id.air_pk_matched_self_count);

        View oppositeContainer = view.findViewById(R.id.air_pk_matched_opposite);
        MeMeDraweeView oppositeAvatar = (MeMeDraweeView) view.findViewById(R.id.air_pk_matched_opposite_iv);
        TextView oppositeNameTextView = (TextView) view.findViewById(R.id.air_pk_matched_opposite_name);
        TextView oppositeWinCountTextView = (TextView) view.findViewById(R.id.air_pk_matched_opposite_count);

        // The VS background is a bundled animated WebP loaded from the app's assets, not from the
        // network.
        ImageLoader.with(matchedBackgroundView)
                .loadUri(Uri.parse("asset:///webp/vs_animation.webp"));

        ImageLoader.with(selfAvatar)
                .loadUrl(selfAvatarUrl);
        selfNameTextView.setText(selfName);
        // The win count is appended directly after the localized label with no separator, so a
        // count of 3 shows as the label followed by "3".
        selfWinCountTextView.setText(getString(R.string.non_screem_pk_continuous_win) + selfWinCount);

        ImageLoader.with(oppositeAvatar)
                .loadUrl(oppositeAvatarUrl);
        oppositeNameTextView.setText(oppositeName);
        oppositeWinCountTextView.setText(getString(R.string.non_screem_pk_continuous_win) + oppositeWinCount);

        // The self panel slides in from left to right and the opposite panel from right to left,
        // so the two cards meet from opposite sides.
        DynamicAnimUtils.startAnimations(
                DynamicAnimUtils.createHorizontalSlide(selfContainer, DynamicAnimUtils.Direction.LEFT_TO_RIGHT, 500, 0),
                DynamicAnimUtils.createHorizontalSlide(oppositeContainer, DynamicAnimUtils.Direction.RIGHT_TO_LEFT, 500, 0)
        );

        // The listener is told first, so it learns the card is leaving before the one-second
        // fly-out begins.
        exitRunnable = new Runnable() {
            @Override
            public void run() {
                if (removableListener != null) removableListener.onRemovable();
                startExitAnimation();
            }
        };
        // Posted on the view rather than a separate Handler, so removeCallbacks on the same view
        // in onDestroyView can drop it.
        view.postDelayed(exitRunnable, 2500);
    }

    /**
     * Reused by every frame of the move animator to receive the x and y from getPosTan, so no
     * array is allocated per frame.
     */
    private final float[] positionBuffer = new float[2];

    private void startExitAnimation() {
        // With no activity or window there is no decor view to measure against, so neither
        // animation starts and dismiss() is not called from here.
        if (getActivity() == null || getActivity().getWindow() == null) return;
        animateMove(getActivity().getWindow().getDecorView(), getContainer(), false);
        animateScaleFade(getContainer());
    }

    /**
     * Builds a path from the target's centre to the anchor's centre, with all coordinates relative
     * to rootView, and animates the target's translation along it. The path is a cubic U-shaped
     * curve when isNeedCurved is true, otherwise a straight line. startExitAnimation passes false,
     * so the straight line is what runs.
     */
    private void animateMove(View rootView, final View target, boolean isNeedCurved) {
        int[] anchorLocation = new int[2];
        int[] targetLocation = new int[2];
        int[] rootLocation = new int[2];
        if (rootView != null) {
            rootView.getLocationInWindow(rootLocation);//获取根View在window中的位置
        }
        if (target != null) {
            target.getLocationInWindow(targetLocation);//获取目标View在window中的位置
        }

        try {
            View view = getActivity().findViewById(anchorViewId);
            // Fallback target: the screen's width and height in pixels, which is the bottom-right
            // corner, with no half-size offset added.
            if (view == null || view.getVisibility() != View.VISIBLE) {
                view = null;
                anchorLocation = new int[2];
                anchorLocation[0] = getResources().getDisplayMetrics().widthPixels;
                anchorLocation[1] = getResources().getDisplayMetrics().heightPixels;
            } else {
                view.getLocationInWindow(anchorLocation);//获取锚点View在window中的位置
            }
            // Worked example: the root is at (0,0) and a 200×100 target is at (100,400) in the
            // window, so the start is (200,450). With no anchor on a 1080×1920 display, the end is
            // (1080,1920).
            final float fromPositionX = targetLocation[0] - rootLocation[0] + target.getWidth() / 2f;
            final float fromPositionY = targetLocation[1] - rootLocation[1] + target.getHeight() / 2f;
            // Half the anchor's size is added only when the anchor is visible, not when the
            // corner fallback is in use.
            float toPositionX = anchorLocation[0] - rootLocation[0] + (view == null ? 0 : view.getWidth() / 2f);
            float toPositionY = anchorLocation[1] - rootLocation[1] + (view == null ? 0 : view.getHeight() / 2f);
            Path path = new Path();

            path.moveTo(fromPositionX, fromPositionY);
            if (isNeedCurved) {
                //计算u型轨迹的控制点
                int controlX = getResources().getDisplayMetrics().widthPixels;
                int controlY = getResources().getDisplayMetrics().heightPixels / 3;
                //三阶贝塞尔曲线（u型轨迹）
                path.cubicTo(controlX, controlY, controlX, getResources().getDisplayMetrics().heightPixels, toPositionX, toPositionY);
            } else {
                path.lineTo(toPositionX, toPositionY);
            }

            final PathMeasure pathMeasure = new PathMeasure(path, false);
            // The animated value is a distance along the path, from 0 to the full length. Under
            // AccelerateInterpolator the card starts slowly and speeds up toward the anchor over
            // 1000 ms.
            moveAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            moveAnimator.setDuration(1000);
            moveAnimator.setInterpolator(new AccelerateInterpolator());
            moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float value = (Float) animation.getAnimatedValue();//获取pathMeasure长度中的value != 总长度
                        // Translation is the path point minus the start point, so on the first
                        // frame it is (0,0). The target's centre then follows the path instead of
                        // jumping by its own offset.
                        pathMeasure.getPosTan(value, positionBuffer, null);
                        target.setTranslationX(positionBuffer[0] - fromPositionX);
                        target.setTranslationY(positionBuffer[1] - fromPositionY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The fragment is dismissed only here, once the move finishes. The fade animator has
            // the same 1000 ms duration but no end listener.
            moveAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dismiss();
                }
            });
            moveAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Scale and alpha drop together linearly from 1 to 0 over 1000 ms. At the halfway point, 500
     * ms, the card is at half size and half opacity.
     */
    private void animateScaleFade(final View target) {
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(1000);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                target.setScaleX(value);
                target.setScaleY(value);
                target.setAlpha(value);
            }
        });
        fadeAnimator.start();
    }
}
