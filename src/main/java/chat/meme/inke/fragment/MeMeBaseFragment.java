/*
 * Base fragment that keeps the Activity it is attached to and provides empty hooks for setup,
 * first show, refresh and hiding, for subclasses to override.
 */
package chat.meme.inke.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class MeMeBaseFragment extends Fragment {

    private Activity hostActivity;

    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, the failed cast is only printed and hostActivity
        // keeps its previous value, null before the first attach.
        try {
            hostActivity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSetup() {

    }

    public void onFirstShow() {

    }

    /**
     * Reloads the tab's content; tabs with content to reload override it.
     */
    public void refresh() {

    }

    public void onHidden() {

    }
}
