/*
 * Binds a HeightNobleHolder's medal and nickname text views on top of the views bound by
 * ReactionViewHolder_ViewBinding, which the constructor runs first through super. The nickname
 * view is also wired to the holder's onChatMessageClick. unbind clears that listener and the
 * fields, then hands over to the parent's unbind.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GiftReactionAdapter$HeightNobleHolder_ViewBinding extends ReactionViewHolder_ViewBinding {

    private GiftReactionAdapter.HeightNobleHolder target;
    /**
     * Kept so unbind can detach the click listener after the holder's field has been cleared.
     */
    private View nickNameClickView;

    public GiftReactionAdapter$HeightNobleHolder_ViewBinding(
            final GiftReactionAdapter.HeightNobleHolder target, View source) {
        super(target, source);

        this.target = target;

        target.medalIcView = Utils.findRequiredViewAsType(source, R.id.medal_ic_view, "field 'medalIcView'",
                TextView.class);
        View v;
        // The nickname view is fetched once and used both as the holder's field and as the click
        // target.
        target.nickNameView = Utils.castView(v = Utils.findRequiredView(source, R.id.nick_name_view,
                "field 'nickNameView' and method 'onChatMessageClick'"),
                R.id.nick_name_view, "field 'nickNameView'", TextView.class);
        nickNameClickView = v;
        // DebouncingOnClickListener drops clicks that come too close after another, so a burst of
        // taps yields one onChatMessageClick.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onChatMessageClick();
            }
        });
        target.nickNameView2 = Utils.findRequiredViewAsType(source, R.id.nick_name_view2, "field 'nickNameView2'",
                TextView.class);
    }

    @Override
    public void unbind() {
        GiftReactionAdapter.HeightNobleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.medalIcView = null;
        target.nickNameView = null;
        target.nickNameView2 = null;

        nickNameClickView.setOnClickListener(null);
        nickNameClickView = null;

        // The parent's views are released last, after this class's own.
        super.unbind();
    }
}
