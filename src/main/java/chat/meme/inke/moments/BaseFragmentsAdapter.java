/*
 * Supplies a pager with a fixed list of notification tab fragments, handing out each fragment and
 * its title by position. A null list or an out-of-range position does not throw: it gives a null
 * fragment, a count of zero or an empty title.
 */
package chat.meme.inke.moments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import chat.meme.inke.moments.notification.BaseNotifyTabFragment;
import chat.meme.inke.utils.CollectionUtils;

import java.util.List;

public class BaseFragmentsAdapter extends FragmentPagerAdapter {
    /**
     * Kept as passed in, so the count and titles are read from this list on every call.
     */
    private List<BaseNotifyTabFragment> fragments;

    public BaseFragmentsAdapter(FragmentManager fm, List<BaseNotifyTabFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (CollectionUtils.isListEmpty(fragments)) return "";
        if (position >= 0 && position < fragments.size()) {
            BaseNotifyTabFragment fragment = fragments.get(position);
            return fragment.getTitle();
        }
        return "";
    }
}
