/*
 * ButterKnife view binding for PhotoVideoGridAdapter.ViewHolders. The constructor looks up five
 * required child views by id and assigns them to the holder's fields. unbind nulls those fields
 * and then refuses a second call.
 */
package chat.meme.inke.moments.video_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class PhotoVideoGridAdapter$ViewHolders_ViewBinding implements Unbinder {
  private PhotoVideoGridAdapter.ViewHolders target;

  public PhotoVideoGridAdapter$ViewHolders_ViewBinding(PhotoVideoGridAdapter.ViewHolders target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'ivImage'", MeMeDraweeView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'imageCheck'", ImageView.class);
    target.videoIconView = Utils.findRequiredViewAsType(source, R.id.photo_video_icon_view,
            "field 'videoIconView'", ImageView.class);
    target.videoDurationView = Utils.findRequiredViewAsType(source, R.id.photo_video_duration_view,
            "field 'videoDurationView'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.photo_cover_image,
            "field 'coverView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoVideoGridAdapter.ViewHolders target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail fast instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.imageCheck = null;
    target.videoIconView = null;
    target.videoDurationView = null;
    target.coverView = null;
  }
}
