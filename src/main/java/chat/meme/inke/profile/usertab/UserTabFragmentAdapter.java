/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager through the state pager base class.
 * The item count, the pages and their titles all come from the stored list reference. A null list
 * or an out-of-range position gives a count of 0, a null page or an empty title instead of an
 * exception.
 */
package chat.meme.inke.profile.usertab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.foundation.WorkaroundFragmentStatePagerAdapter;
import chat.meme.inke.utils.CollectionUtils;

import java.util.List;

public class UserTabFragmentAdapter extends WorkaroundFragmentStatePagerAdapter {

    private List<BaseFragment> fragments;

    public UserTabFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
        // The tab title comes from the fragment's own getTitle.
        if (CollectionUtils.isListEmpty(fragments)) return "";
        return position >= 0 && position < fragments.size() ? fragments.get(position).getTitle() : "";
    }
}
