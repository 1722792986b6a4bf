/*
 * Floating button that switches between a default look and a followed-live look, and animates its
 * width between 42 dp and 118 dp. loadFollowedLive requests followed-live data. A positive count
 * switches to the larger group icon, the animated group image, the portrait and a count title, and
 * sets showingFollowed. A null result, a zero count or a first error restores the default look.
 * animateExpand reads showingFollowed to decide which children show when the view expands or
 * collapses.
 */
package chat.meme.inke.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.FollowedLiveResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class FloatingFollowedLiveView extends RelativeLayout {

    /**
     * inflate with attachToRoot true returns the root, which is this view, so the width animation
     * resizes the whole view.
     */
    View container;

    private int smallWidth;
    private int largeWidth;
    private int defaultIconSize;
    private int groupIconSize;
    private int groupMargin;
    private int defaultMargin;

    @BindView(R.id.icon_view)
    MeMeDraweeView iconDraweeView;
    @BindView(R.id.default_title)
    TextView defaultTitleView;
    @BindView(R.id.detail_layout)
    View detailLayout;
    @BindView(R.id.detail_title)
    TextView detailTitleView;
    @BindView(R.id.icon_group_view)
    MeMeDraweeView groupView;

    private boolean showingFollowed = false;
    /**
     * Set by the first response or error. An error after a successful load therefore keeps the
     * followed look.
     */
    private boolean dataLoaded;

    public FloatingFollowedLiveView(Context context) {
        this(context, null);
    }

    public FloatingFollowedLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingFollowedLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        container = LayoutInflater.from(context).inflate(R.layout.view_floating_follwed_live, this, true);
        ButterKnife.bind(container);

        smallWidth = DisplayUtils.dpToPxDefault(42);
        largeWidth = DisplayUtils.dpToPxDefault(118);
        defaultIconSize = DisplayUtils.dpToPxDefault(26);
        groupIconSize = DisplayUtils.dpToPxDefault(38);
        groupMargin = DisplayUtils.dpToPxDefault(2);
        defaultMargin = DisplayUtils.dpToPxDefault(8);

        // Starts in the default look until loadFollowedLive delivers data.
        resetDefault();
    }

    /**
     * Shows the default icon at the small size with the default title, and hides the detail and
     * group views.
     */
    private void resetDefault() {
        ImageLoader.with(iconDraweeView)
            .loadResource(R.drawable.home_live_follow_img);
        applyLayout(defaultIconSize, defaultMargin, View.GONE, View.VISIBLE);
        showingFollowed = false;
    }

    /**
     * Writes each animated value into the layout width over 400 ms. The view needs layout params,
     * so it must already sit in a parent.
     */
    private void animateWidth(float... width) {
        ValueAnimator animator = ValueAnimator.ofFloat(width);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float w = (float) animation.getAnimatedValue();
                container.getLayoutParams().width = (int) w;
                container.requestLayout();
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Sets the icon size and left margin. The group view takes the same visibility as the detail
     * layout.
     */
    private void applyLayout(int iconSize, int margin, int detailVisibility, int titleVisibility) {
        iconDraweeView.getLayoutParams().width = iconSize;
        iconDraweeView.getLayoutParams().height = iconSize;
        ((LayoutParams) iconDraweeView.getLayoutParams()).leftMargin = margin;
        detailLayout.setVisibility(detailVisibility);
        defaultTitleView.setVisibility(titleVisibility);
        groupView.setVisibility(detailVisibility);
    }

    private void applyVisibility(int groupVisibility, int detailVisibility, int titleVisibility, int leftMargin) {
        groupView.setVisibility(groupVisibility);
        detailLayout.setVisibility(detailVisibility);
        defaultTitleView.setVisibility(titleVisibility);
        ((LayoutParams) iconDraweeView.getLayoutParams()).leftMargin = leftMargin;
    }

    /**
     * Expanding starts the widening and shows the detail, or the default title, right away.
     * Collapsing hides the detail and title first and then shrinks. In the followed state the
     * group icon stays visible in both widths.
     */
    public void animateExpand(boolean expand) {
        if (expand) {
            animateWidth(smallWidth, largeWidth);
            if (showingFollowed) {
                applyVisibility(View.VISIBLE, View.VISIBLE, View.GONE, groupMargin);
            } else {
                applyVisibility(View.GONE, View.GONE, View.VISIBLE, defaultMargin);
            }
        } else {
            if (showingFollowed) {
                applyVisibility(View.VISIBLE, View.GONE, View.GONE, groupMargin);
            } else {
                applyVisibility(View.GONE, View.GONE, View.GONE, defaultMargin);
            }
            animateWidth(largeWidth, smallWidth);
        }
    }

    public void loadFollowedLive() {
        FpnnClient.getFollowedLive(null, new SimpleSubscriber<ObjectReturn<FollowedLiveResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<FollowedLiveResponse> result) {
                super.onNext(result);
                dataLoaded = true;

                // A null result counts as no followed live and shows the default look.
                if (result == null) {
                    resetDefault();
                    return;
                }

                FollowedLiveResponse response = result.getReturnObject(FollowedLiveResponse.class);
                if (response == null || response.count <= 0) {
                    resetDefault();
                    return;
                }

                // Switches to the 38 dp icon with a 2 dp margin and shows the detail and group
                // views.
                applyLayout(groupIconSize, groupMargin, View.VISIBLE, View.GONE);

                showingFollowed = true;
                ImageLoader.with(groupView)
                    .loadResource(R.drawable.home_follow_anmt);
                ImageLoader iconLoader = ImageLoader.with(iconDraweeView);
                // The default follow image serves as both placeholder and error image while the
                // portrait loads.
                iconLoader.placeholder(R.drawable.home_live_follow_img);
                iconLoader.error(R.drawable.home_live_follow_img);
                iconLoader.load(response.portraitUrl);

                // The count is inserted as text into the dynamic_in string.
                detailTitleView.setText(FloatingFollowedLiveView.this.getContext()
                        .getString(R.string.dynamic_in, String.valueOf(response.count)));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the first failure resets the view, so an error after data has arrived
                // leaves it unchanged.
                if (!dataLoaded) {
                    resetDefault();
                    dataLoaded = true;
                }
            }
        });
    }

}
