/*
 * Panel inside BasePanelFragment that shows the live room's noble list and its count.
 * onContainerReady hooks the adapter into the recycler, sets the bottom text and the top count,
 * and picks a locale-dependent medal image. updateNobles posts a new list to the handler, then
 * refreshes the adapter and the count there. A touch caught by the panel dismisses an enclosing
 * DialogFragment before the base class handles it.
 */
package chat.meme.inke.nobility.live_room;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.nobility.model.NobleUser;
import chat.meme.inke.nobility.privilege.BasePanelFragment;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;

import java.util.ArrayList;

import ludoking.chat.R;

public class NobilityListFragment extends BasePanelFragment {
    /**
     * Created together with the fragment, so updateNobles can fill it before the container is
     * ready.
     */
    private NobilityAdapter adapter = new NobilityAdapter();

    public static NobilityListFragment newInstance() {
        return new NobilityListFragment();
    }

    /**
     * Bound to the looper of the thread that creates the fragment; updateNobles runs its work
     * there.
     */
    Handler handler = new Handler();

    @Override
    protected void onContainerReady(RecyclerView container) {
        super.onContainerReady(container);
        try {
            // Detaches the base class's itemListener from this container.
            container.removeOnItemTouchListener(itemListener);
            setBottomText(getString(R.string.noble_how));

            String lang = LocaleUtils.getLocaleTag();

            // Locale tags are compared without case. Simplified Chinese, Traditional Chinese and
            // Japanese get one medal image, and every other locale gets the _e variant.
            if ("zh-cn".equalsIgnoreCase(lang)
                    || "zh-tw".equalsIgnoreCase(lang)
                    || "ja-jp".equalsIgnoreCase(lang)) {
                setMedalBackground(R.drawable.live_noble_popovers_image);
            } else {
                setMedalBackground(R.drawable.live_noble_popovers_image_e);
            }

            container.setLayoutManager(new LinearLayoutManager(getContext()));
            container.setAdapter(adapter);
            // Shows the count at setup time, which is 0 unless updateNobles has already filled the
            // adapter.
            setTopText(getString(R.string.noble_currentlive) + " : " + adapter.getItemCount());
        } catch (Exception e) {
            // Any failure during setup is only logged, so the steps after the failing one are
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    protected void onMedalReady(View medal) {
        super.onMedalReady(medal);
        setMedalSize(130);
    }

    @Override
    protected void onBackgroundReady(ViewGroup parent) {
        // The panel takes 80% of the screen's long side; for example, 2340 px gives 1872 px.
        int bottomSheetHeight = (int) (DisplayUtils.getScreenLongSide() * 0.8);
        adjustPanelHeight(bottomSheetHeight);
    }

    @Override
    protected boolean onTouchIntercept(View v) {
        Fragment parent = getParentFragment();
        // Only a parent DialogFragment is dismissed. The result still comes from the base class.
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismiss();
        }
        return super.onTouchIntercept(v);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    public void updateNobles(final ArrayList<NobleUser> nobles) {
        try {
            // Null or empty lists are ignored, so the previous rows and count stay on screen.
            if (adapter != null && nobles != null && !nobles.isEmpty()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is copied only when this runs, so changes the caller makes
                        // before then are included.
                        adapter.setNobles(nobles);
                        // getContext is null once the fragment is detached; the count text is then
                        // left unchanged.
                        if (getContext() != null) {
                            setTopText(getContext().getString(R.string.noble_currentlive) + " : " + adapter.getItemCount());
                        }
                    }
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
