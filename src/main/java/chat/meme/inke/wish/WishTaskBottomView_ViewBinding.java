/*
 * Connects a WishTaskBottomView to its layout. The constructor looks up each required child by id,
 * stores it in the matching view field, and wires the back view's click to onClickBackView. unbind
 * reverses each of these steps.
 */
package chat.meme.inke.wish;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class WishTaskBottomView_ViewBinding implements Unbinder {
    private WishTaskBottomView target;

    private View backClickView;

    public WishTaskBottomView_ViewBinding(final WishTaskBottomView target, View source) {
        this.target = target;

        View view;
        target.mWishTaskHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.wish_task_horizontal_recyclerview, "field 'mWishTaskHorizontalRecyclerview'", RecyclerView.class);
        target.mWishTaskBottomRecyclerview = Utils.findRequiredViewAsType(source, R.id.wish_task_bottom_recyclerview, "field 'mWishTaskBottomRecyclerview'", RecyclerView.class);
        target.wishTaskTitleText = Utils.findRequiredViewAsType(source, R.id.wish_task_title_text, "field 'wishTaskTitleText'", TextView.class);
        target.wishTaskCountText = Utils.findRequiredViewAsType(source, R.id.wish_task_count_text, "field 'wishTaskCountText'", TextView.class);
        target.wishTaskSubTitleText = Utils.findRequiredViewAsType(source, R.id.wish_task_title, "field 'wishTaskSubTitleText'", TextView.class);
        // Kept in a field so unbind can remove the click listener later.
        view = Utils.findRequiredView(source, R.id.wish_back_click_view, "method 'onClickBackView'");
        backClickView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap reaches
        // onClickBackView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickBackView(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        WishTaskBottomView target = this.target;
        // A null target means unbind already ran. The target is cleared right after this check, so
        // each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWishTaskHorizontalRecyclerview = null;
        target.mWishTaskBottomRecyclerview = null;
        target.wishTaskTitleText = null;
        target.wishTaskCountText = null;
        target.wishTaskSubTitleText = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
