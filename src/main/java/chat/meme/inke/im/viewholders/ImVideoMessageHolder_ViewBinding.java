/*
 * Binds the video row's views into an ImVideoMessageHolder on top of the base binding and attaches
 * its handlers. A tap on the cover starts playback, a long press opens the delete popup, and a tap
 * on the optional fail icon opens the resend dialog. The views that have listeners are kept, so
 * unbind can remove the listeners. unbind nulls every field it set, runs once, and throws if
 * called again.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImVideoMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  private chat.meme.inke.im.viewholders.ImVideoMessageHolder target;

  /**
   * Null when the layout has no fail icon; unbind checks for this.
   */
  private View failClickView;

  private View coverView;

  public ImVideoMessageHolder_ViewBinding(final chat.meme.inke.im.viewholders.ImVideoMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imPortrait = Utils.findRequiredViewAsType(source, R.id.im_portrait_iv, "field 'imPortrait'", MeMeDraweeView.class);
    target.msgProgress = Utils.findRequiredViewAsType(source, R.id.msg_progress, "field 'msgProgress'", ProgressBar.class);
    target.imVideoProgressLabelView = Utils.findRequiredViewAsType(source, R.id.im_content_video_progress_label_view, "field 'imVideoProgressLabelView'", TextView.class);
    target.imVideoProgressContainer = Utils.findRequiredViewAsType(source, R.id.im_content_video_progress_container, "field 'imVideoProgressContainer'", LinearLayout.class);
    target.imVideoPlayView = Utils.findRequiredViewAsType(source, R.id.im_content_video_play_view, "field 'imVideoPlayView'", ImageView.class);
    target.imVideoExpiredView = Utils.findRequiredViewAsType(source, R.id.im_content_expired_view, "field 'imVideoExpiredView'", LinearLayout.class);
    // Uses plain findViewById, so a missing fail icon gives null instead of an error. The click
    // listener is attached only when the view exists.
    View view = source.findViewById(R.id.msg_fail_iv);
    target.msgFailIv = view;
    if (view != null) {
      failClickView = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap opens one dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFail();
        }
      });
    }
    // Optional, so imReadTagView may be null.
    target.imReadTagView = Utils.findOptionalViewAsType(source, R.id.im_read_tag_view, "field 'imReadTagView'", TextView.class);
    // The cover holds the field and two handlers, so one lookup feeds all three.
    view = Utils.findRequiredView(source, R.id.im_content_video_cover_view, "field 'imVideoCoverView', method 'startPlayVideo', and method 'longClickContent'");
    target.imVideoCoverView = Utils.castView(view, R.id.im_content_video_cover_view, "field 'imVideoCoverView'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlayVideo();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returns longClickContent's result, which marks the long press as consumed.
        return target.longClickContent();
      }
    });
    target.imVideoMaskView = Utils.findRequiredViewAsType(source, R.id.im_content_video_cover_mask_view, "field 'imVideoMaskView'", ImageView.class);
    // Required here, while the string row's binding treats the paid tag as optional.
    target.imPaidTagView = Utils.findRequiredViewAsType(source, R.id.im_content_paid_tag_view, "field 'imPaidTagView'", ImageView.class);
  }

  @Override
  public void unbind() {
    chat.meme.inke.im.viewholders.ImVideoMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPortrait = null;
    target.msgProgress = null;
    target.imVideoProgressLabelView = null;
    target.imVideoProgressContainer = null;
    target.imVideoPlayView = null;
    target.imVideoExpiredView = null;
    target.msgFailIv = null;
    target.imReadTagView = null;
    target.imVideoCoverView = null;
    target.imVideoMaskView = null;
    target.imPaidTagView = null;

    // Only the fail icon is conditional; the cover listeners are always removed.
    if (failClickView != null) {
      failClickView.setOnClickListener(null);
      failClickView = null;
    }
    coverView.setOnClickListener(null);
    coverView.setOnLongClickListener(null);
    coverView = null;

    super.unbind();
  }
}
