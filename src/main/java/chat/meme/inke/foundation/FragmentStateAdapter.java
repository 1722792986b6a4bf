/*
 * State-saving pager adapter over parallel fragment and title lists, which callers can add to,
 * insert into, remove from or clear. Each mutator changes both lists together, so a position names
 * the same fragment and title. POSITION_NONE for every item makes the pager recreate its pages
 * after a data change is notified.
 */
package chat.meme.inke.foundation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

  private final ArrayList<T> fragments;
  private final ArrayList<String> titles;

  public FragmentStateAdapter(FragmentManager fm) {
    super(fm);
    fragments = new ArrayList<>();
    titles = new ArrayList<>();
  }

  public FragmentStateAdapter(FragmentManager fm, int capacity) {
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

  /**
   * The page fragment at a position, or null past the end (same as getItem).
   */
  public T getFragment(int position) {
    return getItem(position);
  }

  public void addFragment(T fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  public void insertFragment(T fragment, String title, int pos) {
    // Out-of-range positions fall back to appending: inserting at 5 or at -1 into a 3-item list
    // adds the entry at index 3.
    if (pos > fragments.size() || pos < 0) {
      addFragment(fragment, title);
    } else {
      fragments.add(pos, fragment);
      titles.add(pos, title);
    }
  }

  public void clearFragments() {
    fragments.clear();
    titles.clear();
  }

  /**
   * Returns the backing list itself, so changes made through it skip the title list.
   */
  public List<T> getFragments() {
    return fragments;
  }

  public T removeFragment(int position) {
    // Removes the title first and returns the removed fragment, or null when the position is past
    // the end of either list.
    if (position < fragments.size() && position < titles.size()) {
      titles.remove(position);
      return fragments.remove(position);
    }
    return null;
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
