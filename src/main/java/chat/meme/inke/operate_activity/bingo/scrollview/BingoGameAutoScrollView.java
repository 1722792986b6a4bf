/*
 * A compound view made of a title and an AutoScrollRecyclerView that lists winning or gift-sending
 * records. setRecords chooses the title by style, installs a new adapter, and starts
 * auto-scrolling only when there are more than two records. Detaching from the window stops the
 * scrolling, so the runnable does not keep reposting while the view is off screen.
 */
package chat.meme.inke.operate_activity.bingo.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.MediumTextView;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;

import java.util.List;

import ludoking.chat.R;

/**
 * desc ：中奖记录和获得礼物记录的滚动View
 */
public class BingoGameAutoScrollView extends LinearLayout {

    MediumTextView titleView;
    AutoScrollRecyclerView recyclerView;


    public BingoGameAutoScrollView(Context context) {
        super(context);
        initViews();
    }


    public BingoGameAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bingo_game_auto_scroll_record, this, true);

        titleView = (MediumTextView) findViewById(R.id.auto_scroll_record_title_view);
        recyclerView = (AutoScrollRecyclerView) findViewById(R.id.auto_scroll_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling, so the list's scrolling is not dispatched to a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

    }


    public void setRecords(List<BingoBonusUser> items, int style) {
        boolean loop = true;
        if (style == 1) {
            titleView.setText(R.string.bingo_winning_information);
        } else if (style == 2) {
            titleView.setText(R.string.bingo_send_record);
        }

        // A null list still sets the title but leaves the previous adapter and scroll state in
        // place.
        if (items == null) {
            return;
        }
        // With 2 items, loop is false: the adapter reports exactly 2 rows and no scrolling starts.
        if (items.size() <= 2) {
            loop = false;
        }

        recyclerView.setAdapter(new BingoGameAutoScrollAdapter(items, style, loop));
        if (loop) {
            recyclerView.startAutoScroll();
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onAttachedToWindow only calls super, so after the view is re-attached, scrolling resumes
        // only when setRecords runs again.
        if (recyclerView != null) {
            recyclerView.stopAutoScroll();
        }


    }
}
