/*
 * Wraps every tab title from the base navigator adapter in a badge container. getTitleView builds
 * the base text title and puts it inside a ScalableBadgePagerTitleView with an empty count badge
 * anchored near the text's top-right corner. It then records that wrapper at the tab's position.
 * The badge setters look the wrapper up by that same position, so they work only after the
 * navigator has asked for that tab's title view.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class BadgeNavigatorAdapter extends PageNavigatorAdapter {

    /**
     * Holds each tab's badge wrapper at its tab position; the constructor's capacity is only a
     * size hint, and the list starts empty.
     */
    private List<BadgePagerTitleView> badgeViews;

    public BadgeNavigatorAdapter(ViewPager pager, PagerAdapter adapter){
        super(pager, adapter);
        badgeViews = new ArrayList<>(adapter.getCount());
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        ScalableBadgePagerTitleView badgePagerTitleView = new ScalableBadgePagerTitleView(context);
        // List.add(index, …) needs index to be no greater than the current size, so title views
        // must be requested starting at 0 and in ascending order.
        badgeViews.add(index, badgePagerTitleView);

        TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.navigator_count_badge_view, null);
        // The pivot sits at the badge's left edge, 12dp down, so any scaling of the badge shrinks
        // and grows it toward that point rather than its center.
        badgeTextView.setPivotX(0);
        badgeTextView.setPivotY(DisplayUtils.dpToPxDefault(12f));
        badgeTextView.setText("");
        badgePagerTitleView.setBadgeView(badgeTextView);
        // Both offsets are negative and measured from the title text's content edges, not the
        // whole tab, so the badge tracks the text as it scales.
        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -DisplayUtils.dpToPx(context, 5f)));
        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -DisplayUtils.dpToPx(context, 6f)));

        // The base call builds the styled text title and also registers it in the inherited
        // titleViews map under this index.
        badgePagerTitleView.setInnerPagerTitleView(super.getTitleView(context, index));
        // Uses the inherited minScale; the wrapper scales its badge only when this is below 1.
        badgePagerTitleView.setMinScale(minScale);
        // With auto-cancel off, selecting the tab leaves the badge in place; it changes only
        // through the setters below.
        badgePagerTitleView.setAutoCancelBadge(false);
        return badgePagerTitleView;
    }

    public TextView getBadgeView(int pos) {
        return (TextView) badgeViews.get(pos).getBadgeView();
    }

    public void setBadgeText(int pos, String s) {
        TextView badgeView = (TextView) badgeViews.get(pos).getBadgeView();
        badgeView.setText(s);
    }

    public void setBadgeVisibility(int pos, int visibility) {
        View badgeView = badgeViews.get(pos).getBadgeView();
        badgeView.setVisibility(visibility);
    }

    public void setBadgeXRule(int pos, BadgeRule xbadgeRule) {
        badgeViews.get(pos).setXBadgeRule(xbadgeRule);
    }

    public void setBadgeYRule(int pos, BadgeRule yBadgeRule) {
        badgeViews.get(pos).setYBadgeRule(yBadgeRule);
    }
}
