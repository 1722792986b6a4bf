/*
 * Centred dialog listing the costs of a batch of super box draws. The constructor inflates and
 * binds the layout; the caller then passes the list with setAwardIds and calls showDetails, which
 * fills the cost and win texts and attaches a SuperBoxAwardAdapter. Nothing appears until
 * showDetails runs.
 */
package chat.meme.inke.baoxiang.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SuperBoxAwdListDialog extends CenteredDialog {
    @BindView(R.id.pop_super_box_cost_view)
    TextView costView;

    @BindView(R.id.pop_super_box_win_view)
    TextView winView;
    @BindView(R.id.pop_super_box_recycler_view)
    RecyclerView recyclerView;
    private List<Integer> awardIds;

    public SuperBoxAwdListDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_super_box_win_details, null, false);
        setContentView(view);
        // Binding after setContentView fills costView, winView and recyclerView before showDetails
        // can use them.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        // The dialog width is fixed to the screen's shorter side, so it keeps the same width in
        // either orientation.
        setFixedWidthLayout(DisplayUtils.getScreenShortSide());
    }

    @OnClick
    public void onClickClose() {
        dismiss();
    }

    protected void showDetails(int drawCount, int num) {
        // Without an earlier setAwardIds the list is empty: the header reads drawCount*0 and no
        // rows appear.
        if (awardIds == null) {
            awardIds = new ArrayList<>();
        }

        // Example: drawCount 10 with 3 award ids shows "10*3".
        costView.setText(drawCount + "*" + awardIds.size());
        winView.setText(String.valueOf(num));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 2dp on each side of every row, so neighbouring rows end up 4dp apart.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPxDefault(2.0F)));
        recyclerView.setAdapter(new SuperBoxAwardAdapter(awardIds, drawCount));
    }

    /**
     * The list is stored as passed and is only read when showDetails next runs.
     */
    public void setAwardIds(List<Integer> awardIds) {
        this.awardIds = awardIds;
    }

}
