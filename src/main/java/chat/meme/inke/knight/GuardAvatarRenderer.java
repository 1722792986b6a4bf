/*
 * Draws a downloaded bitmap clipped to a circle inside the guard animation, with a frame-driven
 * vertical bounce and a fade near the end. The frame comes from setFrame, which the animation
 * listener calls on each frame, and drawBitmap reads it on every redraw.
 */
package chat.meme.inke.knight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.GiftBitmapHolder;
import chat.meme.inke.utils.DisplayUtils;

public class GuardAvatarRenderer extends GiftBitmapHolder {

  private Path clipPath = null;
  private final RectF bounds = new RectF();
  private final Paint paint;
  private int frame;
  private final int radius;

  public GuardAvatarRenderer(String srcAddress) {
    super(srcAddress);
    radius = DisplayUtils.dpToPxDefault(10.0F);

    paint = new Paint();
  }

  @Override public void drawOverlay(BigGiftAnimView view, Canvas canvas) {
    canvas.translate(0, 0);
  }

  @Override public void drawBitmap(BigGiftAnimView view, Canvas canvas) {
    Bitmap bitmap = getBitmap();
    if (bitmap == null) {
      return;
    }

    int width = view.getWidth();
    int height = view.getHeight();
    int bw = bitmap.getWidth();
    int bh = bitmap.getHeight();
    if (width > 0 && height > 0 && bw > 0 && bh > 0) {
      // The circle's centre sits at half the width and 64.18% of the height, and its diameter is
      // 15.7% of the width.
      float cx = width / 2;
      float cy = height * 0.6418F;
      float r = width * 0.157F / 2;
      bounds.set(cx - r, cy - r, cx + r, cy + r);
      if (clipPath == null) {
        clipPath = new Path();
      }
      clipPath.reset();
      clipPath.addCircle(cx, cy, r, Path.Direction.CCW);

      paint.setAlpha(255);
      // vertical bounce offset for the current frame
      int offset;
      // Offsets are fractions of radius (10dp), and a positive offset moves the circle down. For
      // example, frame 18 gives -0.5r, frame 21 gives -r, frame 32 gives 0, frame 41 gives +r,
      // frame 51 gives 0, frame 59 gives about -0.89r, frame 60 gives -r and frame 72 gives 0.
      if (frame < 15) {
        offset = 0;
      } else if (frame < 21) {
        offset = (int) (radius * ((21 - frame) / 6.0f - 1F));
      } else if (frame < 32) {
        offset = (int) (radius * ((frame - 32) / 11f));
      } else if (frame < 41) {
        offset = (int) (radius * (1 - (41 - frame) / 9.0f));
      } else if (frame < 51.0F) {
        offset =  (int) (radius * ((51 - frame) / 10.0f));
      } else if (frame >= 60) {
        offset = (int) (radius * ((frame - 72) / 12.0F));

        if (frame >= 65) {
          // Fades from 255 at frame 65 to 0 at frame 72.
          int alpha = (int) ((72 - frame) / 7.0F * 255);
          paint.setAlpha(alpha);
        }
      } else {
        float scale = (60 - frame) / 9.0f - 1;
        offset = (int) (radius * scale);
      }
      canvas.translate(0, offset);

      // save and restore keep the circle clip from reaching later drawing.
      canvas.save();
      canvas.clipPath(clipPath);
      canvas.drawBitmap(bitmap, null, bounds, paint);
      canvas.restore();
    }
  }

  public void setFrame(int frameNumber) {
    this.frame = frameNumber;
  }
}
