/*
 * Paints text with a horizontal gradient that can slide. The shader spans the measured text width
 * and is shifted by offset times that width on every draw, so changing offset and redrawing moves
 * the colors.
 */
package chat.meme.inke.svip.span;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 渐变色字着色
 */

public class GradientColorSpan extends CharacterStyle implements UpdateAppearance
{

    private String text;
    private final int[] colors;
    private Matrix matrix = new Matrix();
    private Shader shader;
    private float offset = 0f;

    public GradientColorSpan(int[] colors, String text)
    {
        this.colors = colors;
        this.text = text;
    }

    public float getOffset()
    {
        return offset;
    }

    public void setOffset(float offset)
    {
        this.offset = offset;
    }

    @Override
    public void updateDrawState(TextPaint p)
    {
        p.setStyle(Paint.Style.FILL);
        float width = p.measureText(text);
        // The shader is built once from the first measured width, and later width changes do not
        // resize it.
        if (shader == null)
        {
            shader = new LinearGradient(0, 0, width, 0, colors,
                    null, Shader.TileMode.MIRROR);
        }

        matrix.reset();
        // Example: width 200 and offset 0.25 shift the gradient 50 pixels right, and MIRROR tiling
        // fills beyond the ends.
        matrix.postTranslate(width * offset, 0);
        shader.setLocalMatrix(matrix);

        p.setShader(shader);

    }
}
