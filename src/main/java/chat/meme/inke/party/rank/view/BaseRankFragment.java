/*
 * Base fragment for rank pages. It reads its title, chart type, uid and rank type from a Bundle
 * built by createArguments, then asks its presenter for the rank list. Subclasses supply the
 * presenter and decide when to call loadRankList, which needs readArguments to have run first so
 * that chartType is set.
 */
package chat.meme.inke.party.rank.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import chat.meme.inke.party.rank.constant.ChartType;
import chat.meme.inke.party.rank.constant.RankContract;

public abstract class BaseRankFragment<T extends RankContract.IBaseRankPresenter<?>> extends Fragment {
    protected ChartType chartType;
    /**
     * Defaults to 1, which BaseRankPresenter maps to the charm rank when no argument overrides it.
     */
    protected int rankType = 1;
    /**
     * createPresenter runs while the base class is being constructed, before any subclass field
     * initializers, so it must not depend on subclass fields.
     */
    protected final T presenter = createPresenter();

    protected BaseRankFragment() {
    }

    protected abstract T createPresenter();

    protected static Bundle createArguments(String title, ChartType chartType, long uid, int rankType) {
        Bundle arguments = new Bundle();
        arguments.putString("extraTitle", title);
        arguments.putString("extraTitleBIItem", chartType.getDescription());
        arguments.putInt("extraRankType", rankType);
        arguments.putLong("extraUid", uid);
        // Stores the chart type as a Serializable; readArguments casts it back, so the key names
        // on both sides must match.
        arguments.putSerializable("extraChartType", chartType);
        return arguments;
    }

    protected void readArguments(Bundle arguments) throws Exception {
        if (arguments != null) {
            arguments.getString("extraTitle");
            arguments.getString("extraTitleBIItem");
            this.chartType = (ChartType) arguments.getSerializable("extraChartType");
            arguments.getLong("extraUid");
            this.rankType = arguments.getInt("extraRankType");
        }
    }

    protected void loadRankList() {
        this.presenter.getRankList(this.rankType, this.chartType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            readArguments(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
