/*
 * Connects SmallHotFeedViewHolder's view fields to views found by id inside the item layout, and
 * releases them again. The constructor lets LiveRoomHolder_ViewBinding bind the inherited fields
 * first and then fills this holder's own fields. unbind reverses that order, clearing these fields
 * before handing over to the parent. Each binding object serves one holder and can be unbound only
 * once.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class SmallHotFeedViewHolder_ViewBinding extends LiveRoomHolder_ViewBinding {
    private SmallHotFeedViewHolder target;

    public SmallHotFeedViewHolder_ViewBinding(SmallHotFeedViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is absent from the layout or
        // the view has another class, so every id listed here must exist in the item layout with
        // the matching type; the quoted text names the field in that error.
        target.constraintLayout   = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintLayout'", ConstraintLayout.class);
        target.mThumbnailView     = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnailView'", MeMeDraweeView.class);
        target.mAudienceNumView   = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'mAudienceNumView'", TextView.class);
        target.mHightTitleView    = Utils.findRequiredViewAsType(source, R.id.highlight_title, "field 'mHightTitleView'", TextView.class);
        target.mMedalView   = Utils.findRequiredViewAsType(source, R.id.head_medal_view, "field 'mMedalView'", MeMeDraweeView.class);
        target.mRegionView        = Utils.findRequiredViewAsType(source, R.id.item_hot_region_tv, "field 'mRegionView'", TextView.class);
        target.iv_pk_tag          = Utils.findRequiredViewAsType(source, R.id.iv_pk_tag, "field 'iv_pk_tag'", ImageView.class);
        target.borderVIew         = Utils.findRequiredViewAsType(source, R.id.bg_border_view, "field 'borderVIew'", MeMeDraweeView.class);
        target.borderNickView     = Utils.findRequiredViewAsType(source, R.id.border_nickname_view, "field 'borderNickView'", TextView.class);
        target.voiceGuest1View    = Utils.findRequiredViewAsType(source, R.id.guest_1_view, "field 'voiceGuest1View'", MeMeDraweeView.class);
        target.voiceGuest2View    = Utils.findRequiredViewAsType(source, R.id.guest_2_view, "field 'voiceGuest2View'", MeMeDraweeView.class);
        target.voiceGuest3View    = Utils.findRequiredViewAsType(source, R.id.guest_3_view, "field 'voiceGuest3View'", MeMeDraweeView.class);
        target.mPreviewRoot       = Utils.findRequiredViewAsType(source, R.id.feed_item_preview_root, "field 'mPreviewRoot'", PreviewFrameLayout.class);
    }

    @Override
    public void unbind() {
        SmallHotFeedViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind end in this exception instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintLayout = null;
        target.mThumbnailView   = null;
        target.mAudienceNumView = null;
        target.mHightTitleView  = null;
        target.mMedalView = null;
        target.mRegionView      = null;
        target.iv_pk_tag        = null;
        target.borderVIew       = null;
        target.borderNickView   = null;
        target.voiceGuest1View  = null;
        target.voiceGuest2View  = null;
        target.voiceGuest3View  = null;
        target.mPreviewRoot     = null;

        // The parent's unbind runs only after this class's fields are cleared, which is the
        // constructor's order reversed.
        super.unbind();
    }
}
