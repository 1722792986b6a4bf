/*
 * Wires the views of a LatestFeedViewHolder to their layout ids through ButterKnife's Unbinder
 * contract. The constructor looks up each required view in the item view, casts it to the field's
 * type and stores it on the holder, then resolves the placeholder colour once from the view's
 * context. unbind later drops those view references. Each binding can be unbound once only.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class FeedGridAdapter$LatestFeedViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the bound holder until unbind, and null afterwards marks the binding as spent.
     */
    private FeedGridAdapter.LatestFeedViewHolder target;

    public FeedGridAdapter$LatestFeedViewHolder_ViewBinding(FeedGridAdapter.LatestFeedViewHolder
                                                                    target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent from the inflated
        // layout or its view has another type. Once this constructor returns, all seven view
        // fields are non-null.
        target.portrait = Utils.findRequiredViewAsType(source, R.id.image_portrait, "field 'portrait'",
                MeMeDraweeView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickname'",
                TextView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.level_panel, "field 'levelView'",
                LevelView.class);
        target.broadcasterLevelView = Utils.findRequiredViewAsType(source, R.id.broadcaster_level_panel,
                "field 'broadcasterLevelView'", LevelView.class);
        target.iv_pk_tag = Utils.findRequiredViewAsType(source, R.id.iv_pk_tag, "field 'iv_pk_tag'",
                ImageView.class);
        target.mLeftHolidayView = Utils.findRequiredViewAsType(source,
                R.id.iv_holiday_left_tag, "field 'mLeftHolidayView'", MeMeDraweeView.class);
        target.mRightHolidayView = Utils.findRequiredViewAsType(source,
                R.id.iv_holiday_right_tag, "field 'mRightHolidayView'", MeMeDraweeView.class);

        Context context = source.getContext();
        // This is an int rather than a view, so unbind leaves it in place.
        target.placeHolderColor = ContextCompat.getColor(context, R.color.place_hold_color);
    }

    @Override
    public void unbind() {
        FeedGridAdapter.LatestFeedViewHolder target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portrait = null;
        target.nickname = null;
        target.levelView = null;
        target.broadcasterLevelView = null;
        target.iv_pk_tag = null;
        target.mLeftHolidayView = null;
        target.mRightHolidayView = null;
    }
}
