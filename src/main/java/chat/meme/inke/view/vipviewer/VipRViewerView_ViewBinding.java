/*
 * Connects a VipRViewerView to its inflated layout. The constructor looks up ten views by id in
 * the source view and assigns them to the target's fields, and unbind sets those fields back to
 * null. Every lookup is required, so a missing id or a wrong view type fails during binding rather
 * than later, when the view is first used.
 */
package chat.meme.inke.view.vipviewer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class VipRViewerView_ViewBinding implements Unbinder {
    private VipRViewerView target;

    public VipRViewerView_ViewBinding(VipRViewerView target, View source) {
        this.target = target;

        target.leftView = Utils.findRequiredViewAsType(source, R.id.vip_left_view, "field 'leftView'", LinearLayout.class);
        target.bodyView = Utils.findRequiredViewAsType(source, R.id.vip_r_viewgroup, "field 'bodyView'", RelativeLayout.class);
        target.levelViewLv = Utils.findRequiredViewAsType(source, R.id.vip_viewe_r_level_lv, "field 'levelViewLv'", TextView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.vip_viewe_r_level, "field 'levelView'", TextView.class);
        target.nickNameView = Utils.findRequiredViewAsType(source, R.id.vip_viewe_r_nickname, "field 'nickNameView'", TextView.class);
        target.inroomView = Utils.findRequiredViewAsType(source, R.id.vip_viewer_inroom, "field 'inroomView'", TextView.class);
        target.vipHeadView = Utils.findRequiredViewAsType(source, R.id.vip_r_head_anim, "field 'vipHeadView'", MeMeDraweeView.class);
        target.vipBodyAnim = Utils.findRequiredViewAsType(source, R.id.view_r_body_anim, "field 'vipBodyAnim'", MeMeDraweeView.class);
        target.vipTailView = Utils.findRequiredViewAsType(source, R.id.vip_r_tail_anim, "field 'vipTailView'", MeMeDraweeView.class);
        // Only rootView is fetched as a plain View; the other nine are cast to the type their
        // field declares.
        target.rootView = Utils.findRequiredView(source, R.id.item_vipr_viewer, "field 'rootView'");
    }

    @Override
    public void unbind() {
        VipRViewerView target = this.target;
        // Unbind works only once: the target reference is cleared first, so a second call throws
        // instead of touching the view again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, VipRViewerView code that reads these fields, such as the delayed leave
        // task, sees null.
        target.leftView = null;
        target.bodyView = null;
        target.levelViewLv = null;
        target.levelView = null;
        target.nickNameView = null;
        target.inroomView = null;
        target.vipHeadView = null;
        target.vipBodyAnim = null;
        target.vipTailView = null;
        target.rootView = null;
    }
}
