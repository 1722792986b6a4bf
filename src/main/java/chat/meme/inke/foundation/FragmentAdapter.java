/*
 * Pager adapter backed by parallel fragment and title lists, which addFragment fills one entry
 * each per call. A position past the end gives null from getItem rather than throwing, while
 * getPageTitle reads the title list directly. Reporting POSITION_NONE for every item makes the
 * pager rebuild all pages after a data change is notified.
 */
package chat.meme.inke.foundation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final ArrayList<T> fragments;
    private final ArrayList<String> titles;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    public FragmentAdapter(FragmentManager fm, int capacity) {
        super(fm);
        fragments = new ArrayList<>(capacity);
        titles = new ArrayList<>(capacity);
    }

    @Override
    public T getItem(int position) {
        if (fragments.size() > position) {
            return fragments.get(position);
        }
        return null;
    }

    public void addFragment(T fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
