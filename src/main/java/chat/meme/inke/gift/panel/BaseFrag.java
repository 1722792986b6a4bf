/*
 * Base fragment that gives the gift panel an orientation check and a helper that passes a
 * visibility hint to one page of a FragmentStateAdapter.
 */
package chat.meme.inke.gift.panel;

import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.utils.DisplayUtils;

public class BaseFrag extends Fragment {

    /**
     * Portrait when width is less than height. Missing metrics count as portrait, and a square
     * screen counts as landscape.
     */
    public boolean isPortrait() {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(StreamingApplication.getInstance());
        return (metrics == null) || metrics.widthPixels < metrics.heightPixels;
    }

    /**
     * Does nothing for a negative index, a null adapter or an empty slot.
     */
    public void setPageUserVisible(FragmentStateAdapter adapter, int index, boolean isVisibleToUser) {
        Fragment fragment;
        if (index >= 0) {
            if (adapter != null) {
                fragment = adapter.getFragment(index);
                if (fragment != null) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

}
