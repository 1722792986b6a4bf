package chat.meme.inke.foundation;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A FragmentStatePagerAdapter whose saved page state may fail to restore (fragments the manager no
 * longer holds): the pages are then built fresh instead of crashing.
 */
public abstract class WorkaroundFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public WorkaroundFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (RuntimeException e) {
            timber.log.Timber.w(e, "pager state not restored");
        }
    }
}
