/*
 * Displays bingo rule text in a single TextView. The text can come from newInstance arguments or
 * from setRuleText. onViewCreated prefers a value set directly and falls back to the "rule"
 * argument.
 */
package chat.meme.inke.operate_activity.bingo.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ludoking.chat.R;

public class BingoGameRuleFragment extends Fragment {

    public static BingoGameRuleFragment newInstance(String rule) {
        BingoGameRuleFragment fragment = new BingoGameRuleFragment();
        Bundle args = new Bundle();
        args.putString("rule", rule);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held only in memory, so after the fragment is recreated only the argument value remains.
     */
    private String ruleText;

    public void setRuleText(String text) {
        this.ruleText = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bingo_rule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView ruleView = view.findViewById(R.id.bingo_game_rule_view);
        // If neither source supplied any text, setText receives null and the view shows nothing.
        if (ruleText == null && getArguments() != null) {
            ruleText = getArguments().getString("rule");
        }
        ruleView.setText(ruleText);
    }
}
