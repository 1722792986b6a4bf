/*
 * Static rules page that inflates its layout and fills one TextView with the six second-rule
 * strings, each on its own line.
 */
package chat.meme.inke.game.cocos_game.teen_patti.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ludoking.chat.R;

public class TeenPattiRuleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teen_patti_rule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView detailTv = view.findViewById(R.id.teen_patti_rule_2_detail_tv);
        // Joined with "\n" between items and none after the last, so the text ends on the sixth
        // string.
        String detail = getString(R.string.teenPatti_rule2_1) + "\n"
                + getString(R.string.teenPatti_rule2_2) + "\n"
                + getString(R.string.teenPatti_rule2_3) + "\n"
                + getString(R.string.teenPatti_rule2_4) + "\n"
                + getString(R.string.teenPatti_rule2_5) + "\n"
                + getString(R.string.teenPatti_rule2_6);
        detailTv.setText(detail);
    }

}
