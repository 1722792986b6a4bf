/*
 * Looks up the four child views of GiftFastCritView by id, checks each against its expected type
 * and stores it in the target's field; unbind clears them again. ButterKnife.bind finds this class
 * by the target class name plus _ViewBinding.
 */
package chat.meme.inke.operate_activity.gift_fast_crit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class GiftFastCritView_ViewBinding implements Unbinder {
    private GiftFastCritView target;

    public GiftFastCritView_ViewBinding(GiftFastCritView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if a view is missing or of
        // another type.
        target.progressBgView = Utils.findRequiredViewAsType(source, R.id.gift_fast_crit_progress_bg, "field 'progressBgView'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.gift_fast_crit_progress, "field 'progressView'", MeMeDraweeView.class);
        target.progressRightView = Utils.findRequiredViewAsType(source, R.id.gift_fast_crit_progress_right, "field 'progressRightView'", MeMeDraweeView.class);
        target.critTipView = Utils.findRequiredViewAsType(source, R.id.gift_fast_crit_tip, "field 'critTipView'", MeMeDraweeView.class);
    }

    @Override
    public void unbind() {
        GiftFastCritView target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBgView = null;
        target.progressView = null;
        target.progressRightView = null;
        target.critTipView = null;
    }
}
