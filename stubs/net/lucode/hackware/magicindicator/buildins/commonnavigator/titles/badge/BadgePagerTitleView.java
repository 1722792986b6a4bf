// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served: wraps a title and lays a
// badge view over it, placed by an x and a y BadgeRule.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge = true;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return mInnerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        mInnerPagerTitleView = innerPagerTitleView;
        rebuild();
    }

    public View getBadgeView() {
        return mBadgeView;
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView == badgeView) {
            return;
        }
        mBadgeView = badgeView;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (mInnerPagerTitleView instanceof View) {
            addView((View) mInnerPagerTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule badgeRule) {
        mXBadgeRule = badgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule badgeRule) {
        mYBadgeRule = badgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!(mInnerPagerTitleView instanceof View) || mBadgeView == null) {
            return;
        }
        View title = (View) mInnerPagerTitleView;
        // The inner title's content bounds are in this view's coordinates (its parent).
        int x = mXBadgeRule == null ? title.getRight() - mBadgeView.getMeasuredWidth()
                : anchor(mXBadgeRule, title) + mXBadgeRule.getOffset();
        int y = mYBadgeRule == null ? title.getTop() : anchor(mYBadgeRule, title) + mYBadgeRule.getOffset();
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    private int anchor(BadgeRule rule, View title) {
        IMeasurablePagerTitleView m = mInnerPagerTitleView instanceof IMeasurablePagerTitleView
                ? (IMeasurablePagerTitleView) mInnerPagerTitleView : null;
        switch (rule.getAnchor()) {
            case LEFT:
                return title.getLeft();
            case TOP:
                return title.getTop();
            case RIGHT:
                return title.getRight();
            case BOTTOM:
                return title.getBottom();
            case CONTENT_LEFT:
                return m != null ? m.getContentLeft() : title.getLeft();
            case CONTENT_TOP:
                return m != null ? m.getContentTop() : title.getTop();
            case CONTENT_RIGHT:
                return m != null ? m.getContentRight() : title.getRight();
            case CONTENT_BOTTOM:
                return m != null ? m.getContentBottom() : title.getBottom();
            case CENTER_X:
                return (title.getLeft() + title.getRight()) / 2;
            default:
                return (title.getTop() + title.getBottom()) / 2;
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge && mBadgeView != null) {
            // This stub only hides the badge and keeps it as the badge view, unlike
            // MagicIndicator, which removes it by calling setBadgeView(null) when auto-cancel is
            // on.
            mBadgeView.setVisibility(GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    private IMeasurablePagerTitleView measurable() {
        return mInnerPagerTitleView instanceof IMeasurablePagerTitleView ? (IMeasurablePagerTitleView) mInnerPagerTitleView : null;
    }

    @Override
    public int getContentLeft() {
        IMeasurablePagerTitleView m = measurable();
        return getLeft() + (m != null ? m.getContentLeft() : 0);
    }

    @Override
    public int getContentTop() {
        IMeasurablePagerTitleView m = measurable();
        return m != null ? m.getContentTop() : getTop();
    }

    @Override
    public int getContentRight() {
        IMeasurablePagerTitleView m = measurable();
        return getLeft() + (m != null ? m.getContentRight() : getWidth());
    }

    @Override
    public int getContentBottom() {
        IMeasurablePagerTitleView m = measurable();
        return m != null ? m.getContentBottom() : getBottom();
    }
}
