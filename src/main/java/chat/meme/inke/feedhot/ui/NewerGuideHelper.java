/*
 * Shows and removes a two-view onboarding overlay inside a ConstraintLayout. showGuide clears any
 * earlier overlay, then adds a 100dp animated image centred in the layout and a 44dp gesture icon
 * offset from that centre, and finally loads the animation into the image. Both views are found
 * again only by their ids, R.id.newer_guide_anim and R.id.feed_item_newer_guid_point, which
 * hideGuide and removeGuideViews use to take them out. The single shared instance remembers the
 * layout from the latest showGuide call, so hideGuide acts on that layout and does nothing before
 * any showGuide.
 */
package chat.meme.inke.feedhot.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class NewerGuideHelper {
    private static NewerGuideHelper instance = new NewerGuideHelper();
    /**
     * Set by showGuide and never cleared; this is the layout hideGuide works on.
     */
    ConstraintLayout parentLayout;

    private NewerGuideHelper() {}

    public static synchronized NewerGuideHelper getInstance() {
        return instance;
    }

    public void showGuide(ConstraintLayout layout, Context context) {
        // Clearing the old overlay right after this keeps repeated calls from stacking duplicate
        // views with the same ids, where findViewById would reach only one of them.
        parentLayout = layout;
        // remove first
        removeGuideViews(parentLayout);

        // The inflated root is cast straight to MeMeDraweeView and must carry
        // R.id.newer_guide_anim, since the constraints below and the later removal find it by that
        // id.
        MeMeDraweeView imageView = (MeMeDraweeView)LayoutInflater.from(context).inflate(R.layout.newer_guide_anim, null, false);

        // Sizes are converted from dp to pixels for this screen: a 100dp square for the animation,
        // a 44dp icon and 45dp margins for the icon.
        final int bgWidth = DisplayUtils.dpToPx(context, 100.0F);
        final int pointWidth = DisplayUtils.dpToPx(context, 44.0F);
        final int margins = DisplayUtils.dpToPx(context, 45.0F);
        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(bgWidth, bgWidth));

        parentLayout.addView(imageView);

        // 设置 newer_guide_anim 约束为上下左右
        ConstraintSet set = new ConstraintSet();
        // Cloning must come after addView, because clone records only the children present at that
        // moment; connecting all four sides to the parent centres the 100dp view.
        set.clone(parentLayout);
        set.connect(R.id.newer_guide_anim, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(R.id.newer_guide_anim, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        set.connect(R.id.newer_guide_anim, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(R.id.newer_guide_anim, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.applyTo(parentLayout);

        // creating a subview ...
        final ImageView subview = new ImageView(context);
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(pointWidth, pointWidth);
        // With 45dp left and top margins and constraints on all four sides, the icon is centred in
        // the space left after the margins, which puts its centre about 22.5dp right of and below
        // the layout's centre.
        params.leftMargin = margins;
        params.topMargin = margins;

        subview.setLayoutParams(params);
        // This id is what hideGuide and removeGuideViews use to find the icon again.
        subview.setId(R.id.feed_item_newer_guid_point);
        subview.setImageResource(R.drawable.guide_ic_gesture);

        parentLayout.addView(subview);

        // constrain the subview...
        final ConstraintSet set2 = new ConstraintSet();
        // A fresh clone is needed because the icon did not exist when the first set was cloned;
        // this clone also picks up the margins from params.
        set2.clone(parentLayout);
        set2.connect(R.id.feed_item_newer_guid_point, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set2.connect(R.id.feed_item_newer_guid_point, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        set2.connect(R.id.feed_item_newer_guid_point, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set2.connect(R.id.feed_item_newer_guid_point, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set2.applyTo(parentLayout);

        // Loads the animated guide drawable into the centred view through the app's image loader.
        ImageLoader.with(imageView).load(R.drawable.guideview);
    }

    /**
     * Removes the overlay from the layout stored by the latest showGuide call, using the same id
     * lookups as removeGuideViews.
     */
    public void hideGuide() {
        if (null == parentLayout) {
            return;
        }
        MeMeDraweeView imageView = parentLayout.findViewById(R.id.newer_guide_anim);
        if (null != imageView) {
            imageView.setVisibility(View.GONE);
            parentLayout.removeView(imageView);
        }

        ImageView noticeView = parentLayout.findViewById(R.id.feed_item_newer_guid_point);
        if (null != noticeView) {
            noticeView.setVisibility(View.GONE);
            parentLayout.removeView(noticeView);
        }
    }

    /**
     * 移除新手guide
     */
    public void removeGuideViews(ConstraintLayout parentLayout){
        // The parameter shadows the field, so this works on the layout passed in and leaves the
        // stored layout unchanged; each view is removed only if present, so a layout without a
        // guide is left as it is.
        if (null == parentLayout) {
            return;
        }
        MeMeDraweeView imageView = parentLayout.findViewById(R.id.newer_guide_anim);
        if (null != imageView) {
            imageView.setVisibility(View.GONE);
            parentLayout.removeView(imageView);
        }

        ImageView noticeView = parentLayout.findViewById(R.id.feed_item_newer_guid_point);
        if (null != noticeView) {
            noticeView.setVisibility(View.GONE);
            parentLayout.removeView(noticeView);
        }
    }

}
