/*
 * Fragment state pager adapter whose pages are always rebuilt after notifyDataSetChanged;
 * setDressData relies on this after clearFragments.
 */
package chat.meme.inke.me_pet.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import chat.meme.inke.foundation.FragmentStateAdapter;

public class MePetFragmentStateAdapter<T extends Fragment> extends FragmentStateAdapter {
    public MePetFragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    // Always recreate pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
