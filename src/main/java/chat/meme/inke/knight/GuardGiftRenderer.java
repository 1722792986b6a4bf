/*
 * Paints a bitmap in a circle and a line of text over the big-gift animation, placing both from
 * the animation's progress. setProgress stores the frame and the frame count. Both draw methods
 * map these onto a 0–94 timeline and position things in a 368-unit-wide reference scaled to the
 * view. drawBitmap and drawOverlay share clipPath and bounds, and reset them before each use.
 */
package chat.meme.inke.knight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.GiftBitmapHolder;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class GuardGiftRenderer extends GiftBitmapHolder {

  private float scale;
  private Path clipPath = null;
  private final String text;
  private final Paint paint;
  private float scaleFactor = 1.0F;

  private final RectF bounds = new RectF();

  public GuardGiftRenderer(String srcAddress, String text, long costCoins) {
    super(srcAddress);
    this.text = text;
    paint = new Paint();
    float textSize = BaseApplication.getContext()
        .getResources()
        .getDimensionPixelSize(R.dimen.send_gift_text_size);
    paint.setTextSize(textSize);
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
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
      Math.min(bw, bh);
      // current frame mapped onto a 94-frame timeline
      float region = scale * 94 / scaleFactor;
      float cy = 30F * height / 60F;
      float size = height * 26F / 60F;
      float cx = width / 2F;
      // The circle grows in over the first 4 units, slides from the centre to 39/368 of the width
      // between 21 and 26 (halfway at 23.5), and then stays there.
      if (region < 4) {
        size *= region / 4;
      }
      if (region > 21 && region < 26) {
        float left = width * 39F / 368F;
        cx = left + (1 - (region - 21) / 5) * (cx - left);
      }
      if (region > 26) {
        cx = width * 39F / 368F;
      }
      // From 85 to 90 the size shrinks to 80%. From 90 the radius falls to zero by 94, so it is
      // half at 92.
      if (region > 85) {
        size *= Math.min(region - 85, 5) / -5 * 0.2F + 1;
      }
      float r = (region >= 90 ? size * Math.max(0F, 1 - (region - 90) / 4) : size) / 2;
      bounds.set(cx - r, cy - r, cx + r, cy + r);
      if (clipPath == null) {
        clipPath = new Path();
      }
      clipPath.reset();
      clipPath.addCircle(cx, cy, r, Path.Direction.CCW);
      canvas.save();
      canvas.clipPath(clipPath);
      canvas.drawBitmap(bitmap, null, bounds, null);
      canvas.restore();
    }
  }

  @Override public void drawOverlay(BigGiftAnimView view, Canvas canvas) {
    int width = view.getWidth();
    int height = view.getHeight();
    if (width > 0 && height > 0) {
      float region = scale * 94 / scaleFactor;
      // Text shows only between 21 and 90. From 21 to 26 it fades in and slides from x 215 to 70;
      // for example, region 23 gives alpha 102 and x 157.
      if (region < 21) {

      } else if (region > 90) {

      } else if (region < 26) {
        float x;
        float progress = (21 - region) / -5;
        paint.setAlpha((int) (255 * progress));
        x = 70f + 145 * (1 - progress);
        canvas.drawText(text, x * width / 368F, height * 0.6F, paint);
      } else {
        paint.setAlpha(255);
        // Past 85 the text is clipped to start at 65/368 of the width and shifted from x 70 at 85
        // to -150 at 90, so it slides out past the clip edge.
        boolean clip =  region > 85;
        float x;
        if (clip) {
          if (clipPath == null) {
            clipPath = new Path();
          }
          clipPath.reset();
          canvas.save();
          bounds.set(65 * width / 368f, 0, width, height);
          clipPath.addRect(bounds, Path.Direction.CCW);
          canvas.clipPath(clipPath);
          float progress = (region - 85) / 5;
          x = -150 + 220 * (1 - progress);
          canvas.translate(x * width / 368f, 0);
          x = 0;
        } else {
          x = 70;
        }
        canvas.drawText(text, x * width / 368F, height * 0.6F, paint);
        if (clip) {
          canvas.restore();
        }
      }
    }
  }

  public void setProgress(int duration, int frameNumber) {
    this.scale = frameNumber;
    // A zero frame count falls back to 1, so the region division never divides by zero.
    this.scaleFactor = duration == 0 ? 1 : duration;
  }
}
