package chat.meme.inke.party.karaoke.media;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.party.karaoke.SingCOM;
import chat.meme.inke.party.karaoke.media.index.SuggestListFragment;
import chat.meme.inke.party.karaoke.media.local.MyMusicFragment;
import chat.meme.inke.party.karaoke.media.local.MyMusicPresenter;
import chat.meme.inke.party.karaoke.media.queue.KaraokeQueueFragment;
import chat.meme.inke.party.karaoke.media.search.SearchMusicFragment;
import chat.meme.inke.utils.DisplayUtils;

import com.google.android.material.tabs.TabLayout;

/**
 * The karaoke song center, shown by KaraokeFragment as its child: a search field over tabs of
 * suggested songs, the user's downloaded songs, the singing queue and search results. The song
 * lists reach the karaoke controls (SingCOM) of the fragment that shows it through {@link #singCom()}.
 */
public class KtvMediaCenterFragment extends DialogFragment {

    private static final String[] TITLES = {"Songs", "My songs", "Queue", "Search"};

    private ViewPager pager;

    /**
     * The enclosing karaoke fragment's song controls, or null when shown by anything else.
     */
    public SingCOM singCom() {
        Fragment parent = getParentFragment();
        return parent instanceof SingCOM ? (SingCOM) parent : null;
    }

    /**
     * Loads the user's songs again (after one is deleted or downloaded) and refreshes the
     * suggested list, whose rows show what is already downloaded.
     */
    public void reloadMusicList() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof MyMusicFragment && ((MyMusicFragment) f).presenter != null) {
                ((MyMusicPresenter) ((MyMusicFragment) f).presenter).loadLocalSongs();
            } else if (f instanceof SuggestListFragment && ((SuggestListFragment) f).presenter != null) {
                ((SuggestListFragment) f).presenter.getMusicList(true, null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText searchInput = new EditText(getContext());
        searchInput.setSingleLine(true);
        searchInput.setHint(TITLES[3]);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        TabLayout tabs = new TabLayout(getContext());
        tabs.setTabMode(TabLayout.MODE_FIXED);
        pager = new ViewPager(getContext());
        pager.setId(View.generateViewId());
        // All four pages stay created, so the search page can take a keyword at any time.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new SuggestListFragment();
                    case 1:
                        return new MyMusicFragment();
                    case 2:
                        return new KaraokeQueueFragment();
                    default:
                        return new SearchMusicFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabs.setupWithViewPager(pager);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = v.getText().toString().trim();
            if (actionId != EditorInfo.IME_ACTION_SEARCH || keyword.isEmpty()) {
                return false;
            }
            pager.setCurrentItem(TITLES.length - 1);
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof SearchMusicFragment) {
                    ((SearchMusicFragment) f).search(keyword);
                }
            }
            return true;
        });
        root.addView(searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A sheet over the lower two thirds of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenDimension(false) * 2 / 3);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
