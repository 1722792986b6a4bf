/*
 * Holds the ButterKnife bindings for ColumnHolder. The constructor looks up each view by its
 * resource id and assigns it to the holder's matching package-private field. Unbind nulls every
 * one of those fields. ButterKnife.bind in the ColumnHolder constructor creates this class, so
 * every field annotated with @BindView there needs a matching assignment here.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ColumnHolder_ViewBinding implements Unbinder {
    private ColumnHolder target;

    /**
     * Each lookup is required. A missing id or a view of the wrong type throws at bind time, and
     * the quoted field name is used in the error message. mAudienceLayout is looked up without a
     * type check because its field is a plain View.
     */
    public ColumnHolder_ViewBinding(ColumnHolder target, View source) {
        this.target = target;

        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintLayout'", ConstraintLayout.class);
        target.mBgView = Utils.findRequiredViewAsType(source, R.id.item_hot_bg_iv, "field 'mBgView'", MeMeDraweeView.class);
        target.mLabelView = Utils.findRequiredViewAsType(source, R.id.item_hot_label_iv, "field 'mLabelView'", MeMeDraweeView.class);
        target.mMedalView = Utils.findRequiredViewAsType(source, R.id.head_medal_view, "field 'mMedalView'", MeMeDraweeView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.item_hot_content_tv, "field 'mContentView'", TextView.class);
        target.mLeftHolidayView = Utils.findRequiredViewAsType(source, R.id.iv_holiday_left_tag, "field 'mLeftHolidayView'", MeMeDraweeView.class);
        target.mRightHolidayView = Utils.findRequiredViewAsType(source, R.id.iv_holiday_right_tag, "field 'mRightHolidayView'", MeMeDraweeView.class);
        target.bingoTag = Utils.findRequiredViewAsType(source, R.id.iv_pk_tag, "field 'bingoTag'", ImageView.class);
        target.mRegionView = Utils.findRequiredViewAsType(source, R.id.item_hot_region_tv, "field 'mRegionView'", TextView.class);
        target.mAudienceNumView = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'mAudienceNumView'", TextView.class);
        target.mAudienceLayout = Utils.findRequiredView(source, R.id.audience_layout, "field 'mAudienceLayout'");
        target.mPreviewRoot = Utils.findRequiredViewAsType(source, R.id.item_hot_preview_root, "field 'mPreviewRoot'", PreviewFrameLayout.class);
        target.borderVIew = Utils.findRequiredViewAsType(source, R.id.bg_border_view, "field 'borderVIew'", MeMeDraweeView.class);
        target.borderNickView = Utils.findRequiredViewAsType(source, R.id.border_nickname_view, "field 'borderNickView'", TextView.class);
        target.voiceGuest1View = Utils.findRequiredViewAsType(source, R.id.guest_1_view, "field 'voiceGuest1View'", MeMeDraweeView.class);
        target.voiceGuest2View = Utils.findRequiredViewAsType(source, R.id.guest_2_view, "field 'voiceGuest2View'", MeMeDraweeView.class);
        target.voiceGuest3View = Utils.findRequiredViewAsType(source, R.id.guest_3_view, "field 'voiceGuest3View'", MeMeDraweeView.class);
    }

    /**
     * Unbind can succeed only once. The target reference is cleared before the fields, and a
     * second call throws IllegalStateException. After unbind, the holder's view fields are all
     * null, so its bind methods must not be called again.
     */
    @Override
    public void unbind() {
        ColumnHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintLayout = null;
        target.mBgView = null;
        target.mLabelView = null;
        target.mMedalView = null;
        target.mContentView = null;
        target.mLeftHolidayView = null;
        target.mRightHolidayView = null;
        target.bingoTag = null;
        target.mRegionView = null;
        target.mAudienceNumView = null;
        target.mAudienceLayout = null;
        target.mPreviewRoot = null;
        target.borderVIew = null;
        target.borderNickView = null;
        target.voiceGuest1View = null;
        target.voiceGuest2View = null;
        target.voiceGuest3View = null;
    }
}
