/*
 * Shows the Ludo ranking in a full-width dialog: a list of ranks plus a separate row for the
 * current user's own rank. LudoRankPresenter makes the requests and owns the rank list, and the
 * adapter wraps that same list, so after each success the fragment only tells the adapter what
 * changed. The offset field tells the presenter where the next page starts: zero clears the list
 * and starts over, otherwise it equals the number of rows already shown. Tapping the empty view
 * reloads from zero, and the close button dismisses the dialog.
 */
package chat.meme.inke.game.cocos_game.ludo.rank;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

public class LudoRankFragment extends DialogFragment implements ILudoRankView, View.OnClickListener {
    private LudoRankAdapter adapter;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    /**
     * Row count after the last success; the inserted range for the next page starts here.
     */
    private int loadedCount;
    private int offset = 0;
    /**
     * Takes this fragment as its view, so its lifecycle is this fragment's lifecycle.
     */
    private final LudoRankPresenter presenter = new LudoRankPresenter(this);
    private RecyclerView recyclerView;
    private TextView selfNameView;
    private SimpleDraweeView selfPortraitView;
    private TextView selfRankTextView;
    private View selfRankView;
    private TextView selfRoundView;

    private void loadData() {
        this.presenter.requestRankList();
    }

    /**
     * Offset goes to 0 first so the presenter clears its list and asks from the start.
     */
    private void reload() {
        this.offset = 0;
        loadData();
    }

    private void setEmptyVisible(boolean visible) {
        this.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void refreshEmptyState() {
        int itemCount = this.adapter.getItemCount();
        boolean emptyVisible = false;
        if (itemCount <= 0) {
            emptyVisible = true;
        }
        setEmptyVisible(emptyVisible);
        this.recyclerView.setVisibility(emptyVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Dialog_FullWidth;
    }

    @Override
    public int getItemOffset() {
        return this.offset;
    }

    @Override
    public void onBusinessFailed(String error) {
        // Only a failed first page changes the screen; after a later page fails, the rows and the
        // offset stay, so the next request asks for that page again.
        if (this.offset <= 0) {
            this.offset = 0;
            refreshEmptyState();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.common_empty_view) {
            reload();
        } else if (id == R.id.ludo_rank_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        DisplayUtils.applyImmersiveWindow(dialog.getWindow());
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The screen's longer side is at least the screen height in either orientation.
            attributes.height = DisplayUtils.getScreenLongSide();
            dialog.getWindow().setAttributes(attributes);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ludo_rank, container, false);
    }

    @Override
    public void onSelfRank(LudoRank rank) {
        // Skipped once the view is gone, since the self row lives in it.
        if (getView() != null) {
            if (rank == null) {
                this.selfRankView.setVisibility(View.GONE);
                return;
            }
            this.selfRankView.setVisibility(View.VISIBLE);
            int index = rank.getRank();
            // A rank of 0 or above 99 shows 99+; for example 120 gives 99+ and 5 gives 5.
            this.selfRankTextView.setText((index > 99 || index == 0) ? "99+" : String.valueOf(index));
            this.selfNameView.setText(rank.getNick());
            ImageLoader.with(this.selfPortraitView).load(rank.getAvatar());
            new RankTextStyleHelper(getContext()).showScore(this.selfRoundView, rank.getScore());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ludo_rank_close).setOnClickListener(this);
        this.emptyView = view.findViewById(R.id.common_empty_view);
        this.emptyView.setOnClickListener(this);
        // The empty view stays shown until the first result arrives.
        setEmptyVisible(true);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.ludo_rank_rv);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        DividerDecoration.Builder builder = new DividerDecoration.Builder(getContext());
        builder.setThicknessDp(8);
        // Color 0 is fully transparent, so the 8 dp divider only adds space between rows.
        builder.setColor(0);
        this.recyclerView.addItemDecoration(builder.build());
        // Shares the presenter's list, which the presenter fills before each onBusinessSuccess.
        this.adapter = new LudoRankAdapter(this.presenter.getBaseData());
        this.recyclerView.setAdapter(this.adapter);
        this.selfRankView = view.findViewById(R.id.ludo_rank_self);
        this.selfRankTextView = (TextView) view.findViewById(R.id.ludo_rank_tv);
        this.selfPortraitView = (SimpleDraweeView) view.findViewById(R.id.ludo_rank_portrait);
        this.selfNameView = (TextView) view.findViewById(R.id.ludo_rank_name_tv);
        this.selfRoundView = (TextView) view.findViewById(R.id.ludo_rank_round_tv);
        loadData();
    }

    @Override
    public void onBusinessSuccess(List<LudoRank> list) {
        if (this.adapter != null) {
            // First page: the list was rebuilt, so the whole adapter is refreshed.
            if (this.offset == 0) {
                refreshEmptyState();
                this.adapter.notifyDataSetChanged();
                this.loadedCount = this.adapter.getItemCount();
            } else {
                int itemCount = this.adapter.getItemCount();
                // For example, with loadedCount 98 and 150 rows now, 52 rows are inserted starting
                // at position 98.
                this.adapter.notifyItemRangeInserted(this.loadedCount, itemCount - this.loadedCount);
                // loadedCount records the row count after each page.
                this.loadedCount = itemCount;
            }
            // The next request starts after the rows now shown.
            this.offset = this.adapter.getItemCount();
        }
    }
}
