/*
 * Pages through a list of feed sub-fragments in a ViewPager and takes each page's title from its
 * fragment. The lookup helpers return the index of the first fragment of a given type, or -1 when
 * none matches.
 */
package chat.meme.inke.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import chat.meme.inke.answer.view.fragment.AnswerMainFragment;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.home.game.HomeGameFragment;
import chat.meme.inke.p2pchat.home.HomeP2PChatListFragment;
import chat.meme.inke.utils.CollectionUtils;

import java.util.List;

public class NestedFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Keeps the list reference passed in. getItem, getCount and getPageTitle accept null, but the
     * find and indexOf methods expect it to be non-null.
     */
    private List<FeedSubFragment> fragments;

    public NestedFragmentAdapter(FragmentManager fm, List<FeedSubFragment> nestedfragments) {
        super(fm);
        fragments = nestedfragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions give null instead of an exception.
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    public int findAnswerIndex() {
        for (int i = 0; i < fragments.size(); i++) {
            // instanceof also matches subclasses. The first match wins, so if two such fragments
            // exist, the lower index is returned.
            if (fragments.get(i) instanceof AnswerMainFragment) {
                return i;
            }
        }
        return -1;
    }

    public int findGameIndex() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HomeGameFragment) {
                return i;
            }
        }
        return -1;
    }

    public int findP2PIndex() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HomeP2PChatListFragment) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 通过类名找fragment的位置
     */
    public int indexOfClass(Class<?> pClass) {
        for (int i = 0; i < fragments.size(); i++) {
            // Compares exact runtime classes, so a subclass of pClass does not match, unlike the
            // instanceof finders above.
            if (fragments.get(i).getClass() == pClass) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {

        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty list and an out-of-range position both give an empty title.
        if (CollectionUtils.isListEmpty(fragments)) {
            return "";
        }
        if (position < 0 || position >= fragments.size()) {
            return "";
        }
        return fragments.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports itself as gone, so each notifyDataSetChanged drops and recreates all
        // pages instead of keeping the ones still present.
        return PagerAdapter.POSITION_NONE;
    }


}
