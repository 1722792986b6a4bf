/*
 * Connects the views of an inflated hot feed item to the fields of HotFeedViewHolder, on top of
 * the fields the parent LiveRoomHolder_ViewBinding fills, and sends clicks on the header area to
 * the holder's onSeeDetailInfo. The constructor runs the parent binding first, then looks up each
 * view by id. Any lookup fails with the quoted field name if the view is missing or has the wrong
 * type. unbind undoes this in reverse: it clears this class's fields and the header listener, then
 * lets the parent clear its own. It may run only once.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class HotFeedViewHolder_ViewBinding extends LiveRoomHolder_ViewBinding {
    private HotFeedViewHolder target;
    /**
     * Kept only so unbind can detach its click listener, since the holder has no field for this
     * view.
     */
    private View headerLayout;

    public HotFeedViewHolder_ViewBinding(final HotFeedViewHolder target, View source) {
        // Parent bindings run first, so fields shared through the parent are set before the ones
        // below.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted text names the field in that error.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintLayout'", ConstraintLayout.class);
        target.mThumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnailView'", MeMeDraweeView.class);
        target.mProtraitView = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'mProtraitView'", MeMeDraweeView.class);
        target.mFeedOwnerView = Utils.findRequiredViewAsType(source, R.id.channel_owner, "field 'mFeedOwnerView'", TextView.class);
        target.mFeedLocalView = Utils.findRequiredViewAsType(source, R.id.owner_local, "field 'mFeedLocalView'", TextView.class);
        target.mAudienceNumView = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'mAudienceNumView'", TextView.class);
        target.mHightTitleView = Utils.findRequiredViewAsType(source, R.id.highlight_title, "field 'mHightTitleView'", TextView.class);
        target.mMedalView = Utils.findRequiredViewAsType(source, R.id.head_medal_view, "field 'mMedalView'", MeMeDraweeView.class);
        target.mCastLevelView = Utils.findRequiredViewAsType(source, R.id.streamer_level_panel, "field 'mCastLevelView'", LevelView.class);
        target.iv_pk_tag = Utils.findRequiredViewAsType(source, R.id.iv_pk_tag, "field 'iv_pk_tag'", ImageView.class);
        target.mPreviewRoot = Utils.findRequiredViewAsType(source, R.id.feed_item_preview_root, "field 'mPreviewRoot'", PreviewFrameLayout.class);
        target.mBorderView = Utils.findRequiredViewAsType(source, R.id.bg_border_view, "field 'mBorderView'", MeMeDraweeView.class);
        target.borderNickView = Utils.findRequiredViewAsType(source, R.id.border_nickname_view, "field 'borderNickView'", TextView.class);
        View view;
        // The header view is looked up for its click only and is not stored on the holder.
        view = Utils.findRequiredView(source, R.id.header_layout, "method 'onSeeDetailInfo'");
        headerLayout = view;
        // The debouncing listener drops rapid repeat clicks, so onSeeDetailInfo is not fired twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeeDetailInfo();
            }
        });
    }

    @Override
    public void unbind() {
        HotFeedViewHolder target = this.target;
        // A second unbind throws, so the owner must call it at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.constraintLayout = null;
        target.mThumbnailView = null;
        target.mProtraitView = null;
        target.mFeedOwnerView = null;
        target.mFeedLocalView = null;
        target.mAudienceNumView = null;
        target.mHightTitleView = null;
        target.mMedalView = null;
        target.mCastLevelView = null;
        target.iv_pk_tag = null;
        target.mPreviewRoot = null;
        target.mBorderView = null;
        target.borderNickView = null;
        // Removing the listener drops the anonymous class's reference to the old holder before the
        // field is cleared.
        headerLayout.setOnClickListener(null);
        headerLayout = null;
        // The parent is cleared last, the reverse of the constructor order.
        super.unbind();
    }
}
