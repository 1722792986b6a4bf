/*
 * Base for rank-list fragments: createArguments packs title, chart type, uid, data source and type
 * into a Bundle, onCreate reads them back into fields, and loadRankList chooses a presenter call
 * from dataSource. The presenter is built once, when the fragment is constructed, and shared by
 * both request paths.
 */
package chat.meme.inke.ranks.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.RankContract;

public abstract class BaseContributionFragment<T extends RankContract.IBaseRankPresenter<?>> extends Fragment {
    protected long uid;
    protected String title;
    protected String subtitle;
    protected int mType;
    protected int dataSource = 1;
    /**
     * This runs while the base class is being built, before any subclass field initializers, so
     * createPresenter must not rely on subclass fields.
     */
    protected final T presenter = createPresenter();
    protected ChartType chartType;

    protected abstract T createPresenter();

    protected static Bundle createArguments(String title, ChartType titleBIItem, long uid, int dataSource, int mtype) {
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_titleBIItem", titleBIItem.getDescription());
        // A negative dataSource or a non-positive mtype is left out of the Bundle, and
        // readArguments then reads it back as 0.
        if (dataSource >= 0) {
            args.putInt("extra_data_source", dataSource);
        }
        if (mtype > 0) {
            args.putInt("extra_mtype", mtype);
        }
        args.putLong("extra_uid", uid);
        args.putSerializable("extra_ChartType", titleBIItem);
        return args;
    }

    protected void loadRankList() {
        // Only 1 and 2 trigger a request; any other value, such as 0, loads nothing.
        switch (dataSource) {
            case 1:
                presenter.getNormalRankList(getContext(), uid, chartType);
                break;
            case 2:
                presenter.getTotalRankList(mType, chartType);
                break;
        }
    }

    protected void readArguments(Bundle arguments) throws Exception {
        if (arguments == null) {
            return;
        }
        title = arguments.getString("extra_title");
        subtitle = arguments.getString("extra_titleBIItem");
        chartType = (ChartType) arguments.getSerializable("extra_ChartType");
        mType = arguments.getInt("extra_mtype");
        uid = arguments.getLong("extra_uid");
        dataSource = arguments.getInt("extra_data_source");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If reading fails, for instance on a bad cast of the chart type, the fields keep whatever
        // had been assigned up to that point.
        try {
            readArguments(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
