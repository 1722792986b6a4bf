/*
 * An image view that paints its own bitmap into a centered square inset, draws an optional border
 * bitmap over it and an optional circular stroke. onLayout derives both rects from the view width
 * alone, and the view height never enters them. The setters only store state, and onDraw needs a
 * completed layout because it reads imageRect.
 */
package chat.meme.inke.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

public class MeMeBorderDraweeView extends AppCompatImageView {

    private int borderWidth;
    private int borderColor;
    private Bitmap image;
    private Rect imageRect;
    private Bitmap borderImage;
    private Rect borderRect;
    private boolean hasBorderImage;
    /**
     * Border bitmap width divided by height, and 0 until a border image is set.
     */
    private float aspectRatio;
    private Paint paint = new Paint();

    public MeMeBorderDraweeView(Context context) {
        this(context, null);
    }

    public MeMeBorderDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeMeBorderDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按边框图片的宽高比计算边框区域，宽度按比例缩放并水平居中
     */
    private Rect computeScaledBorderRect(int innerRectSize, int expand) {
        Rect imageRect = this.imageRect;
        int right = imageRect.right;
        int innerRectLength = innerRectSize - expand;
        // Called with the inset as innerRectSize and expand 0, so right + innerRectLength equals
        // the view width W. For W 300 with a border image, the inset is 60 and ratio 0.5 gives
        // offset (300 - 150) / 2 = 75 and Rect(75, 0, 225, 300).
        int offsetLey = (int) ((right + innerRectLength - (right + innerRectLength) * aspectRatio) / 2f);
        int bottom = imageRect.bottom + innerRectLength;
        return new Rect(
                expand + offsetLey,
                expand,
                (int) ((right + innerRectLength) * aspectRatio) + offsetLey,
                bottom
        );
    }

    /**
     * With expand 0 this is always Rect(0, 0, W, W); for W 300 that is (0, 0, 300, 300).
     */
    private Rect computeSquareBorderRect(int rectSize, int expand) {
        Rect imageRect = this.imageRect;
        int right = imageRect.right;
        int innerRectLength = rectSize - expand;
        int bottom = imageRect.bottom + innerRectLength;
        return new Rect(
                expand,
                expand,
                right + innerRectLength,
                bottom
        );
    }

    /**
     * The float comparison is exact, so only a border image with equal width and height takes the
     * square path. A ratio of 0 from no border image uses the scaled path and yields a zero-width
     * rect.
     */
    private boolean isSquareAspect() {
        return aspectRatio == 1;
    }

    private int getRealWidth() {
        return getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, then the border bitmap over it, then the ring on top.
        super.onDraw(canvas);
        Bitmap image = this.image;
        if (image != null) {
            canvas.drawBitmap(image, null, this.imageRect, paint);
        }

        if (borderImage != null) {
            canvas.drawBitmap(borderImage, null, this.borderRect, paint);
        }

        // The ring is centered on the canvas, and its radius is half of imageRect's width, so it
        // traces the image square's inscribed circle.
        if (borderColor != 0 && borderWidth >= 0) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            paint.setAntiAlias(true);
            canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, imageRect.width()/2, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The inset is a sixth of the width, or a fifth once a border image is set; for width 300
        // that is 50 or 60. imageRect uses the width for both axes.
        int expand = (int) (getRealWidth() / 6.0f);
        if (hasBorderImage) {
            expand = (int) (getRealWidth() / 5.0f);
        }
        imageRect = new Rect(expand, expand, getRealWidth() - expand, getRealWidth() - expand);

        if (isSquareAspect()) {
            borderRect = computeSquareBorderRect(expand, 0);
        } else {
            borderRect = computeScaledBorderRect(expand, 0);
        }
    }

    public void setBorderImageResource(int resId) {
        // Neither border setter requests layout or redraw, so the new inset and rects take effect
        // at the next layout pass.
        hasBorderImage = true;
        borderImage = BitmapFactory.decodeResource(getResources(), resId);
        // decodeResource returns null when the resource cannot be decoded; the border is then
        // turned off and aspectRatio keeps its old value.
        if (borderImage == null) { hasBorderImage = false; return; }
        aspectRatio = (float)borderImage.getWidth() / borderImage.getHeight();
    }

    public void setBorderImageResource(Bitmap bitmap) {
        borderImage = bitmap;
        if (borderImage == null) { hasBorderImage = false; return; }
        hasBorderImage = true;
        aspectRatio = (float)borderImage.getWidth() / borderImage.getHeight();
    }

    /**
     * A color of 0 turns the ring off in onDraw, and the width becomes the stroke width.
     */
    public void setBorderLine(int color, int width) {
        this.borderColor = color;
        this.borderWidth = width;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The superclass is not called, so only onDraw paints this bitmap.
        image = bitmap;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only the field changes and the superclass drawable is never set, so this view alone
        // paints the image in onDraw, and invalidate asks for that redraw. Anything other than null, SquaringDrawable or GlideBitmapDrawable must be a BitmapDrawable,
        // or the cast throws ClassCastException.
        if (drawable == null) {
            image = null;
        } else if (drawable instanceof SquaringDrawable) {
            // A SquaringDrawable's current drawable is assumed to be a GlideBitmapDrawable.
            image = ((GlideBitmapDrawable)drawable.getCurrent()).getBitmap();
        } else  if (drawable instanceof GlideBitmapDrawable)  {
            image = ((GlideBitmapDrawable) drawable).getBitmap();
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            image = bitmapDrawable.getBitmap();
        }
        invalidate();
    }
}
