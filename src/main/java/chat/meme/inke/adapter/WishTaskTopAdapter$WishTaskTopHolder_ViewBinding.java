/*
 * Attaches the six view fields of a WishTaskTopHolder to the views found by id under a row's root
 * view, and detaches them again on unbind. The constructor fills the fields and keeps the holder.
 * unbind nulls the same fields and may be called only once.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class WishTaskTopAdapter$WishTaskTopHolder_ViewBinding implements Unbinder {
    private WishTaskTopAdapter.WishTaskTopHolder holder;

    /**
     * Each lookup uses findRequiredViewAsType, which fails with the quoted field name when the id
     * is absent or the view has another type. All six fields are therefore set before the holder's
     * own constructor goes on to use them.
     */
    public WishTaskTopAdapter$WishTaskTopHolder_ViewBinding(WishTaskTopAdapter.WishTaskTopHolder target, View source) {
        this.holder = target;
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.wish_task_top_icon, "field 'mImageView'", ImageView.class);
        target.mArrowImageView = Utils.findRequiredViewAsType(source, R.id.wish_task_arrow_icon, "field 'mArrowImageView'", ImageView.class);
        target.mTargetTextView = Utils.findRequiredViewAsType(source, R.id.wish_task_top_target_text, "field 'mTargetTextView'", TextView.class);
        target.mRewardTextView = Utils.findRequiredViewAsType(source, R.id.wish_task_top_reward_text, "field 'mRewardTextView'", TextView.class);
        target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.wish_task_top_status_text, "field 'mStatusTextView'", TextView.class);
        target.wishTaskTopStatusViewgroup = Utils.findRequiredViewAsType(source, R.id.wish_task_top_status_viewgroup, "field 'wishTaskTopStatusViewgroup'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        WishTaskTopAdapter.WishTaskTopHolder target = this.holder;
        if (target != null) {
            this.holder = null;
            target.mImageView = null;
            target.mArrowImageView = null;
            target.mTargetTextView = null;
            target.mRewardTextView = null;
            target.mStatusTextView = null;
            target.wishTaskTopStatusViewgroup = null;
            return;
        }
        // Reached on a second unbind, because the first call set holder to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
