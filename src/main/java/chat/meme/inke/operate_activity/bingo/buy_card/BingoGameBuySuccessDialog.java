/*
 * Shows a centered dialog that lists the bingo cards the user has just bought, drawn by a
 * BingoCardAdapter in a vertical RecyclerView. The constructor inflates and binds the layout first
 * and only then sizes the window. showCards hands a card list to the adapter, and tapping the
 * close view dismisses the dialog.
 */
package chat.meme.inke.operate_activity.bingo.buy_card;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.operate_activity.bingo.record.BingoCardAdapter;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

public class BingoGameBuySuccessDialog extends Dialog {

    /**
     * Filled by the generated binding during setupViews and set back to null by unbind.
     */
    @BindView(R.id.bingo_ball_card_recycler) RecyclerView recyclerView;
    BingoCardAdapter adapter;

    public BingoGameBuySuccessDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        setupViews(context);
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 层暗的程度
        lp.dimAmount = 0.6f;
        // The width is the screen's short side minus 60dp, which leaves a margin on each side; if
        // 60dp converts to 180px, a 1080px short side gives a 900px dialog.
        lp.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(60.0F);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void setupViews(Context context) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bingo_game_buy_success, null);
        setContentView(dialogView);
        // The binding fills recyclerView and wires the close click, and the recycler setup below
        // depends on it, so this call must come before any use of recyclerView.
        ButterKnife.bind(this, dialogView);
        this.setCanceledOnTouchOutside(true);
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setThicknessDp(16);
        builder.setColor(context.getResources().getColor(R.color.color_fbf3ff));
        DividerDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BingoCardAdapter();
        adapter.setShowAltTitle(true);
        adapter.setBallStyle(
                DisplayUtils.dpToPxDefault(16.0F),
                DisplayUtils.dpToPxDefault(30.0F),
                true
        );
        recyclerView.setAdapter(adapter);
    }

    public void showCards(List<BingoCardList.BingoUserCard> cards) {
        // Any exception thrown while sizing or binding is printed and swallowed, so the caller
        // never sees a failure.
        try {
            // A null or empty list leaves the adapter untouched, so whatever it showed before
            // stays on screen.
            if (cards != null && !cards.isEmpty()) {
                // With three or more cards the list height is fixed at 122dp and longer lists
                // scroll inside it; with one or two cards the height from the layout is kept.
                if (cards.size() >= 3) {
                    recyclerView.getLayoutParams().height = DisplayUtils.dpToPxDefault(122.0F);
                }
                adapter.setCards(cards, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bingo_game_success_close_view)
    public void onClickMyCard() {
        // A failure while dismissing is printed and swallowed instead of being thrown to the click
        // handler.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
