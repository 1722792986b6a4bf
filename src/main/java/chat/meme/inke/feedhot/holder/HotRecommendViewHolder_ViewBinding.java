/*
 * Connects HotRecommendViewHolder's fields to views in its item layout and sends clicks on the
 * more label to onMoreClick. Each lookup is by id and throws with the quoted field name if the
 * view is missing or has the wrong type. unbind clears the fields and the label's listener, and a
 * second call throws.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class HotRecommendViewHolder_ViewBinding implements Unbinder {
    private HotRecommendViewHolder target;
    /**
     * Held so unbind can remove the label's click listener.
     */
    private View moreTextView;

    public HotRecommendViewHolder_ViewBinding(final HotRecommendViewHolder target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredView(source, R.id.item_hot_recommend_root_view, "field 'rootView'");
        target.recommendView = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_rv, "field 'recommendView'", RecyclerView.class);
        target.recommendTitleTv = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_title_tv, "field 'recommendTitleTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.item_hot_recommend_more_tv, "field 'recommendMoreTv' and method 'onMoreClick'");
        target.recommendMoreTv = Utils.castView(view, R.id.item_hot_recommend_more_tv, "field 'recommendMoreTv'", TextView.class);
        moreTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
        target.recommendIconView = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_icon_iv, "field 'recommendIconView'", MeMeDraweeView.class);
    }

    @Override
    public void unbind() {
        HotRecommendViewHolder target = this.target;
        // A second unbind throws, so each binding may be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
        target.recommendView = null;
        target.recommendTitleTv = null;
        target.recommendMoreTv = null;
        target.recommendIconView = null;
        // Detaching the listener drops the anonymous class's reference to the holder.
        moreTextView.setOnClickListener(null);
        moreTextView = null;
    }
}
