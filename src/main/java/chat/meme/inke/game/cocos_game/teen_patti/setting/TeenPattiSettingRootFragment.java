/*
 * Teen Patti settings screen that extends BetSettingRootFragment with an extra rules tab under key
 * 3. onViewCreated registers the rule fragment in the map returned by getExtraFragments and wires
 * the rule nav view before the base setup runs. onClick lets the base class handle the click
 * first, then highlights the rule nav when it was picked and clears its highlight for any other
 * click.
 */
package chat.meme.inke.game.cocos_game.teen_patti.setting;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.Fragment;

import chat.meme.inke.game.cocos_game.bet_common.setting.BetSettingRootFragment;
import chat.meme.inke.game.cocos_game.bet_common.setting.GameSettingConfig;

import ludoking.chat.R;

public class TeenPattiSettingRootFragment extends BetSettingRootFragment {
    /**
     * Tab index to fragment; the base class reads it through getExtraFragments.
     */
    private final ArrayMap<Integer,Fragment> fragments=new ArrayMap<>();
    private View ruleNavView;
    /**
     * Bundles the game id, record class name and record arguments under the keys the base class is
     * expected to read.
     */
    public static BetSettingRootFragment newInstance(int gameId, String recordClass, Bundle recordArgs) {
        BetSettingRootFragment fragment = new TeenPattiSettingRootFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameId);
        bundle.putString("record_class", recordClass);
        bundle.putBundle("record_args", recordArgs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ArrayMap<Integer, Fragment> getExtraFragments() {
        return fragments;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.teen_patti_setting_nav_rule) {
            // Clicking the rule nav while tab 3 is already shown does nothing.
            if (currentTab != 3) {
                switchTab(3);
                ruleNavView.setBackgroundResource(GameSettingConfig.getInstance().getNavBackground(getGameId()));
            }
        } else {
            // Any other clicked view clears the rule nav highlight.
            ruleNavView.setBackground(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be filled before super.onViewCreated so the base setup can already find tab 3, and
        // ruleNavView must be set before any click reaches onClick.
        fragments.put(3,new TeenPattiRuleFragment());
        ruleNavView = view.findViewById(R.id.teen_patti_setting_nav_rule);
        ruleNavView.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
