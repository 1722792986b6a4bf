/*
 * Finds each view that VipViewerView marks with @BindView by id in the inflated hierarchy and
 * stores it in the matching field; unbind() nulls those fields again. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, and uses the quoted field description in the
 * message, so a layout that lacks an id fails when binding happens. ButterKnife.bind(this) in
 * VipViewerView finds this class by its name.
 */
package chat.meme.inke.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class VipViewerView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null marks the bindings as cleared.
     */
    private VipViewerView target;

    public VipViewerView_ViewBinding(VipViewerView target, View source) {
        this.target = target;

        target.levelViewLv = Utils.findRequiredViewAsType(source, R.id.vip_viewer_level_lv, "field 'levelViewLv'", TextView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.vip_viewer_level, "field 'levelView'", TextView.class);
        target.nickNameView = Utils.findRequiredViewAsType(source, R.id.vip_viewer_nickname, "field 'nickNameView'", TextView.class);
        target.inroomView = Utils.findRequiredViewAsType(source, R.id.vip_viewer_inroom, "field 'inroomView'", TextView.class);
        target.vipTailView = Utils.findRequiredViewAsType(source, R.id.vip_tail_anim, "field 'vipTailView'", ImageView.class);
        target.vipTailChunjieAnim = Utils.findRequiredViewAsType(source, R.id.vip_tail_chunije_anim, "field 'vipTailChunjieAnim'", ImageView.class);
        target.vipHeadView = Utils.findRequiredViewAsType(source, R.id.vip_head_anim, "field 'vipHeadView'", ImageView.class);
        target.vipHighLight = Utils.findRequiredViewAsType(source, R.id.vip_high_light, "field 'vipHighLight'", ImageView.class);
        target.mVipItem = Utils.findRequiredViewAsType(source, R.id.item_vipviewer, "field 'mVipItem'", ViewGroup.class);
        target.vipHeadViewgroup = Utils.findRequiredViewAsType(source, R.id.vip_head_viewgroup, "field 'vipHeadViewgroup'", ViewGroup.class);
        target.vipViewgroup = Utils.findRequiredViewAsType(source, R.id.vip_viewgroup, "field 'vipViewgroup'", ViewGroup.class);
        target.headStar = Utils.findRequiredViewAsType(source, R.id.head_star, "field 'headStar'", MeMeDraweeView.class);
        target.chunjieBg = Utils.findRequiredViewAsType(source, R.id.chunjie_bg, "field 'chunjieBg'", ImageView.class);
        // Uses the untyped lookup because zhanweiView is a plain View.
        target.zhanweiView = Utils.findRequiredView(source, R.id.zhanwei, "field 'zhanweiView'");
    }

    @Override
    public void unbind() {
        VipViewerView target = this.target;
        // A second unbind() call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call hits the check above.
        this.target = null;

        target.levelViewLv = null;
        target.levelView = null;
        target.nickNameView = null;
        target.inroomView = null;
        target.vipTailView = null;
        target.vipTailChunjieAnim = null;
        target.vipHeadView = null;
        target.vipHighLight = null;
        target.mVipItem = null;
        target.vipHeadViewgroup = null;
        target.vipViewgroup = null;
        target.headStar = null;
        target.chunjieBg = null;
        target.zhanweiView = null;
    }
}
