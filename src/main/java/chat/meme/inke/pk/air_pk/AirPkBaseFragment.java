/*
 * A base fragment that keeps the parent container it is inflated into. It makes that container
 * visible when its view is created and can hide it later. It can also remove itself through a
 * fragment transaction followed by a back-stack pop.
 */
package chat.meme.inke.pk.air_pk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public class AirPkBaseFragment extends Fragment {
    private ViewGroup container;
    public String fragmentTag = this.getClass().getSimpleName();

    protected View getContainer() {
        return container;
    }

    protected void hideContainer() {
        if (container != null)
            container.setVisibility(View.GONE);
    }

    /**
     * True before the fragment is created (INITIALIZED) or after it is destroyed, so callers can
     * tell when UI work no longer applies.
     */
    protected boolean isLifecycleEnded() {
        Lifecycle.State state = getLifecycle().getCurrentState();
        return state == Lifecycle.State.DESTROYED || state == Lifecycle.State.INITIALIZED;
    }

    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction transition = getFragmentManager().beginTransaction();
            transition.remove(this);
            transition.commitAllowingStateLoss();
            // The removal is committed allowing state loss, but popBackStack runs only while state
            // isn't saved, because it throws once state is saved. Flag 1 pops the entry named
            // fragmentTag and everything above it.
            if (!isStateSaved()) {
                getFragmentManager().popBackStack(fragmentTag, 1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the container for hideContainer and makes it visible again, in case an earlier
        // hideContainer left it GONE.
        this.container = container;
        if (this.container != null) {
            this.container.setVisibility(View.VISIBLE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
