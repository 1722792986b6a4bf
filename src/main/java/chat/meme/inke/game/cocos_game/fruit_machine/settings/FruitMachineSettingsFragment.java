/*
 * Hosts a two-tab settings panel for the fruit machine game: a rule tab listing payout rules in a
 * two-column grid, and an audio tab built on BaseAudioSettingFragment. Both tab fragments are
 * added once into the same content container and are then switched by show/hide transactions, so
 * neither is recreated on each switch. onViewCreated must run before any tab click, because
 * switchTab reads the nav views and child fragments that it sets up. Closing is delegated to a
 * parent fragment that implements SettingsCloseCallback.
 */
package chat.meme.inke.game.cocos_game.fruit_machine.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.cocos_game.bet_common.setting.BaseAudioSettingFragment;

import ludoking.chat.R;

public class FruitMachineSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Child fragments, looked up by tag or created in onViewCreated; switchTab shows one and hides
     * the other.
     */
    private FruitMachineAudioSettingFragment audioFragment;
    private FruitMachineRuleFragment ruleFragment;


    /**
     * Tab buttons; the selected one gets the sgj_bar_rule background and the other's background is
     * cleared.
     */
    private View audioNavView;
    private View ruleNavView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fm_settings_close:
                // The close button does nothing unless this fragment is nested in a parent that
                // implements the callback.
                if (getParentFragment() instanceof SettingsCloseCallback) {
                    ((SettingsCloseCallback) getParentFragment()).onSettingsClose();
                }
                break;
            case R.id.fm_settings_nav_audio:
                // Clicking the tab that is already selected is ignored, which avoids a redundant
                // transaction.
                if (currentTab != TAB_AUDIO)
                    switchTab(TAB_AUDIO);
                break;
            case R.id.fm_settings_nav_rule:
                if (currentTab != TAB_RULE)
                    switchTab(TAB_RULE);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fruit_machine_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fm_settings_close).setOnClickListener(this);
        ruleNavView = view.findViewById(R.id.fm_settings_nav_rule);
        audioNavView = view.findViewById(R.id.fm_settings_nav_audio);
        ruleNavView.setOnClickListener(this);
        audioNavView.setOnClickListener(this);
        // After recreation the child manager may already hold both fragments under their tags;
        // reusing them avoids adding a second copy into the container.
        ruleFragment = (FruitMachineRuleFragment) getChildFragmentManager().findFragmentByTag(TAG_RULE);
        audioFragment = (FruitMachineAudioSettingFragment) getChildFragmentManager().findFragmentByTag(TAG_AUDIO);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (ruleFragment == null) {
            ruleFragment = new FruitMachineRuleFragment();
            transaction.add(R.id.fm_settings_content_root, ruleFragment, TAG_RULE);
        }
        if (audioFragment == null) {
            audioFragment = new FruitMachineAudioSettingFragment();
            transaction.add(R.id.fm_settings_content_root, audioFragment, TAG_AUDIO);
        }
        // The rule tab is shown first, whether the fragments were just added or restored.
        transaction.show(ruleFragment);
        transaction.hide(audioFragment);
        // commitAllowingStateLoss lets this run even after state has been saved, but the change
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = TAB_RULE;
    }

    public static class FruitMachineRuleFragment extends Fragment {

        private RecyclerView recyclerView;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The whole view is a bare RecyclerView built in code, with no layout file.
            recyclerView = new RecyclerView(container.getContext());
            return recyclerView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Two columns: RuleAdapter's seven rows fill four grid rows, and the last grid row
            // holds one item.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(new RuleAdapter());
        }
    }

    /**
     * Gives BaseAudioSettingFragment its layout, the keys for background music and sound effects,
     * and a music-on default of true.
     */
    public static class FruitMachineAudioSettingFragment extends BaseAudioSettingFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.game_fruit_machine_audio_setting, container, false);
        }

        @Override
        public String getBgmKey() {
            return "fm_game_bgm";
        }

        @Override
        public String getAudioEffectKey() {
            return "fm_game_audio_effect";
        }

        @Override
        protected boolean isBgmOnByDefault() {
            return true;
        }
    }

    /**
     * Implemented by the parent fragment so it is told when the close button is pressed.
     */
    public interface SettingsCloseCallback {
        void onSettingsClose();
    }

    /**
     * The selected tab, TAB_RULE or TAB_AUDIO; it is zero until onViewCreated sets it.
     */
    private int currentTab;
    private static final int TAB_AUDIO = 2;
    private static final int TAB_RULE = 1;
    private static final String TAG_AUDIO = "audio";
    private static final String TAG_RULE = "rule";

    /**
     * Any value other than TAB_RULE is treated as the audio tab. The nav highlight, currentTab and
     * the show/hide transaction are updated together, so the highlighted button matches the
     * visible fragment.
     */
    private void switchTab(int tabNo) {
        Fragment showFragment;
        Fragment hideFragment;
        if (tabNo == TAB_RULE) {
            showFragment = ruleFragment;
            hideFragment = audioFragment;
            ruleNavView.setBackgroundResource(R.drawable.sgj_bar_rule);
            audioNavView.setBackground(null);
        } else {
            showFragment = audioFragment;
            hideFragment = ruleFragment;
            audioNavView.setBackgroundResource(R.drawable.sgj_bar_rule);
            ruleNavView.setBackground(null);
        }
        currentTab = tabNo;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(showFragment);
        transaction.hide(hideFragment);
        transaction.commitAllowingStateLoss();
    }

}
