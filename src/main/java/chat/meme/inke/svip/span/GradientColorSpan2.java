/*
 * Paints text with a new horizontal gradient shader on every draw, after setting fill style and
 * antialiasing and clearing any shadow.
 */
package chat.meme.inke.svip.span;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 渐变色字着色
 */

public class GradientColorSpan2 extends CharacterStyle implements UpdateAppearance {

    private String text;
    private int[] colors;

    public GradientColorSpan2(int[] colors, String text) {
        this.colors = colors;
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setShadowLayer(0, 0, 0, Color.BLACK);
        float width = p.measureText(text);
        // The gradient runs from half the text width to the full width, and MIRROR reflects it
        // over the left half. Example: width 200 places the colors from 100 to 200, mirrored
        // across 0 to 100.
        Shader shader = new LinearGradient(width / 2f, 0, width, 0, colors,
                null, Shader.TileMode.MIRROR);

        p.setShader(shader);
    }
}
