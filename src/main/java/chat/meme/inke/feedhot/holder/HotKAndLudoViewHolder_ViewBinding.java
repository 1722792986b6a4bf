/*
 * Connects HotKAndLudoViewHolder's fields to views in its item layout and sends clicks on the more
 * icon to onMoreClick. Each lookup is by id and throws with the quoted field name if the view is
 * missing or of the wrong type. unbind clears those fields and the icon's listener, and throws if
 * called a second time.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class HotKAndLudoViewHolder_ViewBinding implements Unbinder {
    private HotKAndLudoViewHolder target;
    /**
     * Held so unbind can remove the click listener from the icon view.
     */
    private View moreIconView;

    public HotKAndLudoViewHolder_ViewBinding(final HotKAndLudoViewHolder target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredView(source, R.id.item_hot_k_root_view, "field 'rootView'");
        target.recommendView = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_rv, "field 'recommendView'", RecyclerView.class);
        target.recommendTitleTv = Utils.findRequiredViewAsType(source, R.id.item_hot_k_title_tv, "field 'recommendTitleTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click. castView then checks that the view is an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.item_hot_more_icon_iv, "field 'recommendMoreIconView' and method 'onMoreClick'");
        target.recommendMoreIconView = Utils.castView(view, R.id.item_hot_more_icon_iv, "field 'recommendMoreIconView'", ImageView.class);
        moreIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
        target.backgroundView = Utils.findRequiredViewAsType(source, R.id.item_hot_k_background_view, "field 'backgroundView'", MeMeDraweeView.class);
    }

    @Override
    public void unbind() {
        HotKAndLudoViewHolder target = this.target;
        // A second unbind throws, so it may run once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
        target.recommendView = null;
        target.recommendTitleTv = null;
        target.recommendMoreIconView = null;
        target.backgroundView = null;
        // Detaching the listener drops the anonymous class's reference to the holder.
        moreIconView.setOnClickListener(null);
        moreIconView = null;
    }
}
