/*
 * Draws a speech-bubble shape: a rectangle with rounded or square corners plus a triangular arrow
 * on one side, filled with a solid colour or a diagonal two-colour gradient and optionally
 * outlined. All geometry is fixed in the constructor, which picks a per-side builder through
 * buildArrowPath and traces the outline into Path objects once; draw only replays those paths.
 * When a border width is given, two outlines of the same shape exist: a full-size one in the
 * border colour and one inset by the border width carrying the fill. The intrinsic size comes from
 * the rectangle passed to the constructor, and later bounds changes do not rebuild the paths.
 */
package chat.meme.inke.view.bubble;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {
    /**
     * Rectangle every path is laid out in; also the source of the intrinsic width and height.
     */
    private RectF bounds;
    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * For TOP and BOTTOM this is the arrow's base length along the edge; for LEFT and RIGHT it is
     * how far the arrow juts out horizontally, with arrowHeight as its base length.
     */
    private float arrowWidth;
    private float cornerRadius;
    private float arrowHeight;
    /**
     * Offset of the arrow's leading edge: added to bounds.left for TOP and BOTTOM, but used as an
     * absolute y coordinate for LEFT and RIGHT.
     */
    private float arrowPosition;
    private float borderWidth;

    /**
     * Created only when borderWidth > 0 and null otherwise, which is why draw tests borderWidth
     * before using it.
     */
    private Paint borderPaint;
    private Path borderPath;

    public BubbleDrawable(RectF bounds, float arrowWidth, float cornerRadius, float arrowHeight, float arrowPosition,
                          float borderWidth, int borderColor, int backgroundColor, ArrowDirection arrowDirection,
                          int gradientStartColor, int gradientEndColor) {
        this.bounds = bounds;
        this.arrowWidth = arrowWidth;
        this.cornerRadius = cornerRadius;
        this.arrowHeight = arrowHeight;
        this.arrowPosition = arrowPosition;
        this.borderWidth = borderWidth;

        paint.setColor(backgroundColor);
        // A gradient is used only when both colours are non-zero; a zero in either keeps the solid
        // backgroundColor. The shader runs diagonally from (0,0) to (width,height) and, once set,
        // supplies the fill colours in place of backgroundColor.
        if (gradientStartColor != 0 && gradientEndColor != 0) {
            paint.setShader(new LinearGradient(0, 0, bounds.width(), bounds.height(),
                    new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.MIRROR));
        }

        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);

            borderPath = new Path();

            // The fill path is inset by borderWidth while the border path is full size. Because
            // draw paints the border first and the fill over it, a rim about borderWidth wide
            // stays visible; for example, borderWidth 2 leaves a 2-pixel ring on the straight
            // edges.
            buildArrowPath(arrowDirection, this.path, borderWidth);
            buildArrowPath(arrowDirection, this.borderPath, 0);
        } else {
            buildArrowPath(arrowDirection, this.path, 0);
        }
    }

    /**
     * Traces clockwise on screen: top edge, top-right corner, right side, bottom-right corner, the
     * arrow along the bottom edge, bottom-left corner, left side and top-left corner. The body's
     * bottom edge sits arrowHeight above bounds.bottom, and margin insets every edge, so one
     * method yields both the border outline (margin 0) and the fill (margin borderWidth).
     */
    private void buildBottomPath(RectF bounds, Path bottomPath, float margin) {
        bottomPath.moveTo(bounds.left + cornerRadius + margin, bounds.top + margin); // top line

        bottomPath.lineTo(bounds.width() - cornerRadius - margin, bounds.top + margin); // top right
        bottomPath.arcTo(new RectF(bounds.right - cornerRadius, bounds.top + margin, bounds.right - margin, bounds.top + cornerRadius),
                270, 90); // right line

        bottomPath.lineTo(bounds.right - margin, bounds.bottom - arrowHeight - cornerRadius - margin); // bottom right
        bottomPath.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius - arrowHeight, bounds.right - margin,
                bounds.bottom - arrowHeight - margin), 0, 90); // arrow begin

        // The arrow runs right to left: base end, tip, base start. Both base ends move in by
        // margin/2 and the tip rises by 2*margin, so an inset arrow stays inside the outer one.
        // For example, left 0, arrowPosition 20, arrowWidth 16 and margin 2 give base x 35 and 21,
        // with the tip at x 28 and y bottom - 4.
        bottomPath.lineTo(bounds.left + arrowWidth + arrowPosition - margin / 2, bounds.bottom - arrowHeight - margin);
        bottomPath.lineTo(bounds.left + arrowPosition + arrowWidth / 2, bounds.bottom - margin - margin);
        bottomPath.lineTo(bounds.left + arrowPosition + margin / 2, bounds.bottom - arrowHeight - margin); // arrow end

        // Math.min picks arrowPosition when the arrow starts closer to the left edge than
        // cornerRadius; for example, arrowPosition 4 with cornerRadius 10 ends the edge at x =
        // left + 4 + margin.
        bottomPath.lineTo(bounds.left + Math.min(cornerRadius, arrowPosition) + margin, bounds.bottom - arrowHeight - margin); // bottom left
        bottomPath.arcTo(new RectF(bounds.left + margin, bounds.bottom - cornerRadius - arrowHeight, bounds.left + cornerRadius,
                bounds.bottom - arrowHeight - margin), 90, 90);

        bottomPath.lineTo(bounds.left + margin, bounds.top + cornerRadius + margin); // top left
        bottomPath.arcTo(new RectF(bounds.left + margin, bounds.top + margin, bounds.left + cornerRadius, bounds.top + cornerRadius),
                180, 90);
        bottomPath.close();
    }

    /**
     * Same outline as buildBottomPath but with straight corners. buildArrowPath chooses it when
     * cornerRadius is not positive or the inset exceeds the radius.
     */
    private void buildSquareBottomPath(RectF bounds, Path bottomPath, float margin) {
        bottomPath.moveTo(bounds.left + margin, bounds.top + margin);

        bottomPath.lineTo(bounds.right - margin, bounds.top + margin); // top right
        bottomPath.lineTo(bounds.right - margin, bounds.bottom - arrowHeight - margin); // bottom right
        bottomPath.lineTo(bounds.left + arrowWidth + arrowPosition - margin / 2, bounds.bottom - arrowHeight - margin); // arrow
        bottomPath.lineTo(bounds.left + arrowPosition + arrowWidth / 2, bounds.bottom - margin - margin);
        bottomPath.lineTo(bounds.left + arrowPosition + margin / 2, bounds.bottom - arrowHeight - margin); // arrow end

        bottomPath.lineTo(bounds.left + arrowPosition + margin, bounds.bottom - arrowHeight - margin);

        bottomPath.lineTo(bounds.left + margin, bounds.bottom - arrowHeight - margin); // bottom left
        bottomPath.lineTo(bounds.left + margin, bounds.top + margin); // top left
        bottomPath.close();
    }

    /**
     * The body starts arrowWidth to the right of bounds.left, and the arrow juts left into that
     * strip, spanning y from arrowPosition to arrowPosition + arrowHeight. The outline is
     * clockwise, so the arrow is traced bottom to top on the way up the left side.
     */
    private void buildLeftPath(RectF bounds, Path leftPath, float margin) {
        leftPath.moveTo(bounds.left + arrowWidth + cornerRadius + margin, bounds.top + margin); // top line

        leftPath.lineTo(bounds.width() - cornerRadius - margin, bounds.top + margin); // top right
        leftPath.arcTo(new RectF(bounds.right - cornerRadius, bounds.top + margin, bounds.right - margin, bounds.top + cornerRadius),
                270, 90); // right line

        leftPath.lineTo(bounds.right - margin, bounds.bottom - cornerRadius - margin); // bottom right
        leftPath.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right - margin,
                bounds.bottom - margin), 0, 90); // bottom line

        leftPath.lineTo(bounds.left + arrowWidth + cornerRadius + margin, bounds.bottom - margin); // bottom left
        leftPath.arcTo(new RectF(bounds.left + arrowWidth + margin, bounds.bottom - cornerRadius,
                bounds.left + cornerRadius + arrowWidth, bounds.bottom - margin), 90, 90);

        // The tip is at x = left + 2*margin and y = arrowPosition + arrowHeight/2; for example,
        // arrowPosition 30 and arrowHeight 12 put it at y 36. The base ends shift inward by
        // margin/2.
        leftPath.lineTo(bounds.left + arrowWidth + margin, arrowPosition + arrowHeight - margin / 2);
        leftPath.lineTo(bounds.left + margin + margin, arrowPosition + arrowHeight / 2);
        leftPath.lineTo(bounds.left + arrowWidth + margin, arrowPosition + margin / 2);
        leftPath.lineTo(bounds.left + arrowWidth + margin, bounds.top + cornerRadius + margin); // arrow

        leftPath.arcTo(new RectF(bounds.left + arrowWidth + margin, bounds.top + margin, bounds.left + cornerRadius + arrowWidth,
                bounds.top + cornerRadius), 180, 90); // top left
        leftPath.close();
    }

    /**
     * Straight-cornered form of buildLeftPath, with the same arrow points.
     */
    private void buildSquareLeftPath(RectF bounds, Path leftPath, float margin) {
        leftPath.moveTo(bounds.left + arrowWidth + margin, bounds.top + margin); // top line

        leftPath.lineTo(bounds.width() - margin, bounds.top + margin); // top right

        leftPath.lineTo(bounds.right - margin, bounds.bottom - margin); // bottom right

        leftPath.lineTo(bounds.left + arrowWidth + margin, bounds.bottom - margin); // bottom left
        leftPath.lineTo(bounds.left + arrowWidth + margin, arrowPosition + arrowHeight - margin / 2);
        leftPath.lineTo(bounds.left + margin + margin, arrowPosition + arrowHeight / 2);
        leftPath.lineTo(bounds.left + arrowWidth + margin, arrowPosition + margin / 2);
        leftPath.lineTo(bounds.left + arrowWidth + margin, bounds.top + margin); // arrow

        leftPath.close();
    }

    /**
     * Picks the rounded or square builder for the side. The square one is used when cornerRadius
     * <= 0 or when the inset offset exceeds cornerRadius; for example, radius 4 with a 6-pixel
     * border gives a square fill path but a rounded border path, since the border is built with
     * offset 0. A direction that matches no case leaves the path empty.
     */
    private void buildArrowPath(ArrowDirection direction, Path path, float offset) {
        switch (direction) {
            case RIGHT:
                if (cornerRadius <= 0) {
                    buildSquareRightPath(bounds, path, offset);
                } else if (offset > 0 && offset > cornerRadius) {
                    buildSquareRightPath(bounds, path, offset);
                } else {
                    buildRightPath(bounds, path, offset);
                }
                break;
            case LEFT:
                if (cornerRadius <= 0) {
                    buildSquareLeftPath(bounds, path, offset);
                } else if (offset > 0 && offset > cornerRadius) {
                    buildSquareLeftPath(bounds, path, offset);
                } else {
                    buildLeftPath(bounds, path, offset);
                }
                break;
            case TOP:
                if (cornerRadius <= 0) {
                    buildSquareTopPath(bounds, path, offset);
                } else if (offset > 0 && offset > cornerRadius) {
                    buildSquareTopPath(bounds, path, offset);
                } else {
                    buildTopPath(bounds, path, offset);
                }
                break;
            case BOTTOM:
                if (cornerRadius <= 0) {
                    buildSquareBottomPath(bounds, path, offset);
                } else if (offset > 0 && offset > cornerRadius) {
                    buildSquareBottomPath(bounds, path, offset);
                } else {
                    buildBottomPath(bounds, path, offset);
                }
                break;
        }
    }

    /**
     * Mirror of buildLeftPath: the body ends arrowWidth short of bounds.right, and the arrow
     * points right, traced top to bottom with its tip at x = right - 2*margin and y =
     * arrowPosition + arrowHeight/2.
     */
    private void buildRightPath(RectF bounds, Path rightPath, float margin) {
        rightPath.moveTo(bounds.left + cornerRadius + margin, bounds.top + margin); // top line
        rightPath.lineTo(bounds.width() - cornerRadius - arrowWidth - margin, bounds.top + margin); // top right
        rightPath.arcTo(new RectF(bounds.right - cornerRadius - arrowWidth, bounds.top + margin, bounds.right - arrowWidth - margin,
                bounds.top + cornerRadius), 270, 90); //right line
        rightPath.lineTo(bounds.right - arrowWidth - margin, arrowPosition + margin / 2);
        rightPath.lineTo(bounds.right - margin - margin, arrowPosition + arrowHeight / 2);
        rightPath.lineTo(bounds.right - arrowWidth - margin, arrowPosition + arrowHeight - margin / 2);

        rightPath.lineTo(bounds.right - arrowWidth - margin, bounds.bottom - cornerRadius - margin); // bottom right
        rightPath.arcTo(new RectF(bounds.right - cornerRadius - arrowWidth, bounds.bottom - cornerRadius,
                bounds.right - arrowWidth - margin, bounds.bottom - margin), 0, 90); // bottom line
        rightPath.lineTo(bounds.left + arrowWidth + margin, bounds.bottom - margin); // bottom left
        rightPath.arcTo(new RectF(bounds.left + margin, bounds.bottom - cornerRadius, bounds.left + cornerRadius,
                bounds.bottom - margin), 90, 90); // left line
        rightPath.arcTo(new RectF(bounds.left + margin, bounds.top + margin, bounds.left + cornerRadius, bounds.top + cornerRadius),
                180, 90); // top left
        rightPath.close();
    }

    private void buildSquareRightPath(RectF bounds, Path rightPath, float margin) {
        rightPath.moveTo(bounds.left + margin, bounds.top + margin); // top line
        rightPath.lineTo(bounds.width() - arrowWidth - margin, bounds.top + margin); // top right
        rightPath.lineTo(bounds.right - arrowWidth - margin, arrowPosition + margin / 2);
        rightPath.lineTo(bounds.right - margin - margin, arrowPosition + arrowHeight / 2);
        rightPath.lineTo(bounds.right - arrowWidth - margin, arrowPosition + arrowHeight - margin / 2);
        rightPath.lineTo(bounds.right - arrowWidth - margin, bounds.bottom - margin); // bottom right
        rightPath.lineTo(bounds.left + margin, bounds.bottom - margin); // bottom left
        rightPath.lineTo(bounds.left + margin, bounds.top + margin); // top left
        rightPath.close();
    }

    /**
     * The body's top edge sits arrowHeight below bounds.top. The path starts on that edge, traces
     * the arrow left to right with its tip at x = left + arrowPosition + arrowWidth/2 and y = top
     * + 2*margin, and then continues clockwise round the four corners.
     */
    private void buildTopPath(RectF bounds, Path topPath, float margin) {
        topPath.moveTo(bounds.left + Math.min(arrowPosition, cornerRadius) + margin,
                bounds.top + arrowHeight + margin); // top left
        topPath.lineTo(bounds.left + arrowPosition + margin / 2, bounds.top + arrowHeight + margin);
        topPath.lineTo(bounds.left + arrowWidth / 2 + arrowPosition, bounds.top + margin + margin);
        topPath.lineTo(bounds.left + arrowWidth + arrowPosition - margin / 2, bounds.top + arrowHeight + margin);
        topPath.lineTo(bounds.right - cornerRadius - margin, bounds.top + arrowHeight + margin); // top right
        topPath.arcTo(new RectF(bounds.right - cornerRadius, bounds.top + arrowHeight + margin, bounds.right - margin,
                bounds.top + arrowHeight + cornerRadius), 270, 90);
        topPath.lineTo(bounds.right - margin, bounds.bottom - cornerRadius - margin); // bottom right
        topPath.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right - margin,
                bounds.bottom - margin), 0, 90);
        topPath.lineTo(bounds.left + cornerRadius + margin, bounds.bottom - margin); // bottom left
        topPath.arcTo(new RectF(bounds.left + margin, bounds.bottom - cornerRadius, bounds.left + cornerRadius,
                bounds.bottom - margin), 90, 90);
        topPath.lineTo(bounds.left + margin, bounds.top + arrowHeight + cornerRadius + margin);
        topPath.arcTo(new RectF(bounds.left + margin, bounds.top + arrowHeight + margin, bounds.left + cornerRadius,
                bounds.top + arrowHeight + cornerRadius), 180, 90);
        topPath.close();
    }

    /**
     * Starts at the arrow's left base, goes round the square body, and returns along the top edge
     * to the starting point before closing.
     */
    private void buildSquareTopPath(RectF bounds, Path topPath, float margin) {
        topPath.moveTo(bounds.left + arrowPosition + margin, bounds.top + arrowHeight + margin); // top left
        topPath.lineTo(bounds.left + arrowPosition + margin / 2, bounds.top + arrowHeight + margin);
        topPath.lineTo(bounds.left + arrowWidth / 2 + arrowPosition, bounds.top + margin + margin);
        topPath.lineTo(bounds.left + arrowWidth + arrowPosition - margin / 2, bounds.top + arrowHeight + margin);
        topPath.lineTo(bounds.right - margin, bounds.top + arrowHeight + margin); // top right
        topPath.lineTo(bounds.right - margin, bounds.bottom - margin); // bottom right
        topPath.lineTo(bounds.left + margin, bounds.bottom - margin); // bottom left
        topPath.lineTo(bounds.left + margin, bounds.top + arrowHeight + margin); // top left
        topPath.lineTo(bounds.left + arrowPosition + margin, bounds.top + arrowHeight + margin); // top left
        topPath.close();
    }

    /**
     * The border is painted only when its paint exists; the fill is always painted last so it
     * covers the border's interior.
     */
    @Override
    public void draw(Canvas canvas) {
        if (borderWidth > 0) {
            canvas.drawPath(borderPath, borderPaint);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Alpha and the colour filter change only the fill paint; borderPaint keeps its own settings.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * TRANSLUCENT tells the framework that the bounds may hold partly transparent pixels, as the
     * corners and the arrow area do.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The paths are not rebuilt here, so the shape keeps its constructor geometry whatever bounds
     * are set later.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    /**
     * The cast truncates; for example, bounds 120.7 pixels tall report 120.
     */
    @Override
    public int getIntrinsicHeight() {
        return (int) this.bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) this.bounds.width();
    }
}
