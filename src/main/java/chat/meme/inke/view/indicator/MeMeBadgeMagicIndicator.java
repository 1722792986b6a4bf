/*
 * Adds per-tab badge control to MeMeMagicIndicator by putting a BadgeNavigatorAdapter in place
 * whenever the parent rebuilds its adapter after a pager adapter change. Each public method
 * forwards to that adapter by tab position. Before the bound ViewPager first gets an adapter,
 * these methods do nothing or return 0.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * 标签的衍生：小红点
 */
public class MeMeBadgeMagicIndicator extends MeMeMagicIndicator {
    /**
     * This is the same object as the parent's navigatorAdapter once set, kept with its own type so
     * badge calls need no cast. It is null until the first adapter change.
     */
    private BadgeNavigatorAdapter badgeAdapter;

    public MeMeBadgeMagicIndicator(Context context) {
        super(context);
    }

    public MeMeBadgeMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CommonNavigatorAdapter createAdapter(ViewPager viewPager, PagerAdapter oldAdapter) {
        // Creates the badge-capable adapter instead of the parent's one, makes it the parent's
        // current adapter too, and still calls applyAdapterSettings so settings stored on the
        // parent carry over.
        navigatorAdapter = badgeAdapter = new BadgeNavigatorAdapter(viewPager, oldAdapter);
        applyAdapterSettings(badgeAdapter);
        return badgeAdapter;
    }

    /**
     * Returns the pixel width that content would take in the badge's text paint, for example to
     * size a badge before showing it. Returns 0 when there is no adapter yet or no badge view at
     * that position.
     */
    public float measureBadgeText(int position, String content) {
        if (null == badgeAdapter) {
            return 0;
        }
        TextView view = badgeAdapter.getBadgeView(position);
        if (null == view) {
            return 0;
        }
        return view.getPaint().measureText(content);
    }

    public void setBadgeContent(int position, String content) {
        if (null == badgeAdapter) {
            return;
        }
        badgeAdapter.setBadgeText(position, content);
    }

    public void setBadgeVisible(int position, int visibility) {
        if (null == badgeAdapter) {
            return;
        }
        badgeAdapter.setBadgeVisibility(position, visibility);
    }

    /**
     * The rule is passed on as given, and the position is not checked here.
     */
    public void setXBadgeRule(int position, BadgeRule badgeRule) {
        if (null == badgeAdapter) {
            return;
        }
        badgeAdapter.setBadgeXRule(position, badgeRule);
    }

    public void setYBadgeRule(int position, BadgeRule badgeRule) {
        if (null == badgeAdapter) {
            return;
        }
        badgeAdapter.setBadgeYRule(position, badgeRule);
    }
}
