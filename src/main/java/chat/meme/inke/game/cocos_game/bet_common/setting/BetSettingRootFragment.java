/*
 * Hosts a game's settings panel with two built-in tabs and any extra tabs a subclass returns from
 * getExtraFragments. The built-in tabs are a bet-record list, whose fragment class and arguments
 * come from newInstance, and the audio and deposit settings. All tabs are child fragments in one
 * container, shown one at a time while the others are hidden. Tab 1 is records, tab 2 is audio,
 * and any other number keys an extra fragment. onViewCreated restores or creates the children and
 * opens tab 1, and switchTab then moves between tabs and highlights the matching nav view with the
 * game's nav background.
 */
package chat.meme.inke.game.cocos_game.bet_common.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.game.custody.CustodyLimitModel;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CornerFrameLayout;

import java.util.Collection;
import java.util.List;

import ludoking.chat.R;

public class BetSettingRootFragment extends Fragment implements View.OnClickListener {

    private int gameId;
    private String recordClass;
    private Bundle recordArgs;
    private CornerFrameLayout cornerRoot;
    private Fragment recordFragment;
    private BetGameAudioSettingFragment audioFragment;
    private View recordNavView;
    private View audioNavView;
    /**
     * Stays 0 until onViewCreated completes setup.
     */
    protected int currentTab;

    /**
     * 是否需要平顶(即4个角均为直角)。
     */
    private boolean flatTop;
    /**
     * Deposit state that is forwarded to the audio fragment each time the view is created.
     */
    private boolean depositEnabled;
    private int currentAmountId;
    private List<CustodyLimitModel> custodyLimits;

    /**
     * Adds a hide for each non-null extra fragment to the given transaction without committing it.
     */
    private void hideExtraFragments(FragmentTransaction ft) {
        ArrayMap<Integer, Fragment> fragments = getExtraFragments();
        if (fragments == null) {
            return;
        }
        Collection<Fragment> values = fragments.values();
        if (values != null && values.size() > 0) {
            for (Fragment fragment : values) {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }
        }
    }

    /**
     * recordClass must name a Fragment class; when it is empty and no record fragment was
     * restored, onViewCreated stops before any tab is set up.
     */
    public static BetSettingRootFragment newInstance(int gameId, String recordClass, Bundle recordArgs) {
        BetSettingRootFragment fragment = new BetSettingRootFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", gameId);
        args.putString("record_class", recordClass);
        args.putBundle("record_args", recordArgs);
        fragment.setArguments(args);
        return fragment;
    }

    protected int getGameId() {
        return gameId;
    }

    /**
     * Must run only after onViewCreated has set up both built-in fragments, which are used here
     * without null checks. For tab 3 with extras {3: f}, both nav views lose their highlight, f is
     * shown, and the record and audio fragments are hidden.
     */
    protected void switchTab(int tab) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int navBackground = GameSettingConfig.getInstance().getNavBackground(gameId);
        if (tab == 1) { // record
            ft.show(recordFragment);
            ft.hide(audioFragment);

            hideExtraFragments(ft);

            recordNavView.setBackgroundResource(navBackground);
            audioNavView.setBackground(null);
        } else if (tab == 2) { // audioToggle setting
            ft.show(audioFragment);
            ft.hide(recordFragment);

            hideExtraFragments(ft);

            audioNavView.setBackgroundResource(navBackground);
            recordNavView.setBackground(null);
        } else { // other fragments
            audioNavView.setBackground(null);
            recordNavView.setBackground(null);

            ArrayMap<Integer, Fragment> fragments = getExtraFragments();
            if (fragments != null) {
                ft.show(fragments.get(tab));
            }
            ft.hide(audioFragment);
            ft.hide(recordFragment);
        }
        currentTab = tab;
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though such a change may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Call this before the view is created, because onViewCreated pushes these values into the
     * audio fragment.
     */
    public void setCustodyState(boolean depositEnabled, int currentAmountId, List<CustodyLimitModel> custodyLimits) {
        this.depositEnabled = depositEnabled;
        this.currentAmountId = currentAmountId;
        this.custodyLimits = custodyLimits;
    }

    /**
     * Read in onViewCreated, so it must be set before the view is created.
     */
    public void setFlatTop(boolean flatTop) {
        this.flatTop = flatTop;
    }

    @Override
    public void onClick(View v) {
        // Only the two built-in nav views are handled here, and clicking the tab already shown
        // does nothing; extra tabs are reached through switchTab from a subclass.
        int id = v.getId();
        if (id == R.id.rb_cat_setting_nav_record) {
            if (currentTab != 1) {
                switchTab(1);
            }
        } else if (id == R.id.rb_cat_setting_nav_audio) {
            if (currentTab != 2) {
                switchTab(2);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getInt("game_id");
            recordClass = args.getString("record_class");
            recordArgs = args.getBundle("record_args");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        cornerRoot = (CornerFrameLayout) inflater.inflate(
                GameSettingConfig.getInstance().getRootLayout(gameId), container, false);
        return cornerRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view == null) return;
        int radius = DisplayUtils.dpToPx(getContext(), 8.0F);
        // Top corners get an 8dp radius unless flatTop is set, and bottom corners are always
        // square.
        cornerRoot.setRadius(flatTop ? 0 : radius, flatTop ? 0 : radius, 0, 0);

        recordNavView = view.findViewById(R.id.rb_cat_setting_nav_record);
        audioNavView = view.findViewById(R.id.rb_cat_setting_nav_audio);
        recordNavView.setOnClickListener(this);
        audioNavView.setOnClickListener(this);

        // After a restore the child manager still holds the earlier fragments under their tags, so
        // they are reused rather than added again.
        Fragment restoredRecord = getChildFragmentManager().findFragmentByTag("record");
        if (restoredRecord != null) {
            recordFragment = restoredRecord;
        } else if (!TextUtils.isEmpty(recordClass)) {
            recordFragment = Fragment.instantiate(getContext(), recordClass, recordArgs);
        }
        if (recordFragment == null) {
            return;
        }

        Fragment restoredAudio = getChildFragmentManager().findFragmentByTag("audio");
        // A restored audio fragment is reused only if it has the expected type; otherwise a new
        // one is created and added below.
        audioFragment = restoredAudio instanceof BetGameAudioSettingFragment
                ? (BetGameAudioSettingFragment) restoredAudio
                : BetGameAudioSettingFragment.newInstance(gameId);
        // Custody state is not kept in arguments, so it is pushed again on every view creation.
        audioFragment.setCustodyState(depositEnabled, currentAmountId, custodyLimits);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (restoredRecord == null) {
            ft.add(R.id.rb_cat_setting_content, recordFragment, "record");
        }
        // Comparing with the restored instance shows whether the audio fragment is new and needs
        // adding.
        if (audioFragment != restoredAudio) {
            ft.add(R.id.rb_cat_setting_content, audioFragment, "audio");
        }
        ft.show(recordFragment);
        ft.hide(audioFragment);

        // Restored extra tabs are dropped, because getExtraFragments hands out the ones added below.
        if (restoredRecord != null) {
            for (Fragment restored : getChildFragmentManager().getFragments()) {
                if (restored != recordFragment && restored != audioFragment) {
                    ft.remove(restored);
                }
            }
        }
        // Extras are added untagged and hidden, so they appear only through switchTab.
        // getExtraFragments must return these same instances on later calls, because switchTab and
        // hideExtraFragments look them up again.
        ArrayMap<Integer, Fragment> fragments = getExtraFragments();
        if (fragments != null) {
            Collection<Fragment> values = fragments.values();
            if (values != null && values.size() > 0) {
                for (Fragment fragment : values) {
                    if (fragment != null) {
                        ft.add(R.id.rb_cat_setting_content, fragment);
                        ft.hide(fragment);
                    }
                }
            }
        }
        ft.commitAllowingStateLoss();
        currentTab = 1;
    }

    /**
     * By default there are no extra tabs; subclasses map tab keys other than 1 and 2 to fragments.
     */
    protected ArrayMap<Integer, Fragment> getExtraFragments() {
        return null;
    }
}
