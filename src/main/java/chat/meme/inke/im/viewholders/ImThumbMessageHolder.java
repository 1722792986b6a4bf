/*
 * Base for chat rows that show a thumbnail of a file attachment. bindAttachment tries sources in
 * order: a ready local thumbnail, then a thumbnail made from the local video file, then a download
 * of the attachment followed by loading its thumbnail. Video attachments also load their remote
 * thumbnail URL. Glide delivers results asynchronously, so each result is checked against the view
 * tag or the last remote URL, and it is dropped if the row has been rebound since.
 */
package chat.meme.inke.im.viewholders;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.video.ImageFileUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Locale;

public class ImThumbMessageHolder extends ImBaseMessageHolder {
  /**
   * Set by each bindAttachment call. loadThumbnail must not run before this is set.
   */
  ImageView thumbView;
  /**
   * The last remote URL requested. bindAttachment resets it, so callbacks from an earlier binding
   * no longer match.
   */
  private String remoteThumbUrl;

  public ImThumbMessageHolder(View itemView) {
    super(itemView);
  }

  /**
   * Returns without loading on an empty path, a missing context or a destroyed Activity, so no
   * load starts for a view that cannot show it.
   */
  private void loadThumbnail(final String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    if (itemView == null || itemView.getContext() == null) {
      return;
    }
    if (itemView.getContext() instanceof Activity && ((Activity) itemView.getContext()).isDestroyed()) {
      return;
    }

    // The callback compares this tag with its own path when the bitmap arrives.
    thumbView.setTag(path);

    BitmapTypeRequest<File> glideRequest = Glide
        .with(itemView.getContext()).load(new File(path))
        .asBitmap();
    glideRequest.transform(new CenterCrop(itemView.getContext()));
    glideRequest.into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // the view may have been rebound to another path meanwhile
        if (!TextUtils.equals((CharSequence) thumbView.getTag(), path)) {
          return;
        }
        thumbView.setImageBitmap(resource);
      }
    });
  }

  public void bindAttachment(final FileAttachment attachment, ImageView iv) {
    thumbView = iv;
    remoteThumbUrl = null;
    final String path = attachment.getPath();
    String thumbPath = attachment.getThumbPath();

    // Clears the old bitmap first, so a recycled row does not show the previous message's picture
    // while loading.
    thumbView.setImageBitmap(null);
    if (!TextUtils.isEmpty(thumbPath)) {
      // in case thumbnail is ready.
      loadThumbnail(thumbPath);
    } else if (!TextUtils.isEmpty(path)) {
      // in case thumbnail is not ready but path is not empty
      loadThumbnail(resolveThumbPath(path));
    } else {
      // in case original file is not ready.
      IMMessage nimMessage = (IMMessage) message.getModule();

      // The cast of message.getModule() to IMMessage means message must be set before
      // bindAttachment is called. The download is requested with the thumbnail flag set. Only
      // success reloads, using the thumb path the attachment reports at that point; on failure the
      // view stays empty.
      NIMClient.getService(MsgService.class).downloadAttachment(nimMessage, true)
          .setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
              loadThumbnail(attachment.getThumbPath());
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
          });
    }

    // For video, the remote thumbnail URL is loaded as well; a result for an earlier binding is dropped.
    if (attachment instanceof VideoAttachment) {
      VideoAttachment videoAttachment = (VideoAttachment) attachment;
      if (!TextUtils.isEmpty(videoAttachment.getThumbUrl())) {
        final String thumbUrl = videoAttachment.getThumbUrl();
        remoteThumbUrl = thumbUrl;
        BitmapTypeRequest<String> glideRequest = Glide
            .with(itemView.getContext()).load(videoAttachment.getThumbUrl())
            .asBitmap();
        glideRequest.transform(new CenterCrop(itemView.getContext()));
        glideRequest.into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // Compares with the field rather than the view tag, because the local and remote loads
            // share the same view.
            if (!TextUtils.equals(remoteThumbUrl, thumbUrl)) {
              return;
            }
            thumbView.setImageBitmap(resource);
          }
        });
      }
    }
  }

  public void bindContent(IMessageContent content, long preTimestamp) {
  }

  /**
   * Returns true only when it writes a new thumbnail. An existing file at toPath, or a null bitmap
   * from the video, gives false.
   */
  public boolean saveVideoThumbnail(String videoFile, String toPath) {
    if (!ImageFileUtils.isFileExists(toPath)) {
      Bitmap bitmap = ThumbnailUtils
          .createVideoThumbnail(videoFile, MediaStore.Images.Thumbnails.MINI_KIND);
      if (bitmap != null) {
        ImageFileUtils.saveBitmap(bitmap, toPath, true);
        return true;
      }
    }
    return false;
  }

  /**
   * Takes a fraction from 0 to 1 and truncates it: 0.456 becomes 45.6, then 45, formatted as
   * "45%". Locale.US keeps the digits ASCII.
   */
  public String formatProgress(float progress) {
    return String.format(Locale.US, "%d%%", (int) (progress * 100));
  }

  /**
   * Reads the save path from the current message's attachment rather than from originalPath. It
   * returns that path only when saveVideoThumbnail has just created the file; otherwise it returns
   * null, which loadThumbnail ignores.
   */
  public String resolveThumbPath(String originalPath) {
    FileAttachment attachment = (FileAttachment) message.getMessageAttachment();
    String res = attachment.getThumbPathForSave();

    if (saveVideoThumbnail(originalPath, res)) {
      return res;
    }
    return null;
  }
}
