/*
 * A TextView that forces a font loaded from the app's assets and imitates letter spacing. The font
 * is stored in a static field shared by all instances; if loading fails, the typeface passed in is
 * used instead. setText stores the caller's text, and applySpacing rebuilds the displayed text
 * with a non-breaking space between each pair of characters, each space scaled horizontally by
 * (spacing+1)/10. getText returns the stored text, not the spaced version.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class FancyTextView extends TextView
{

    public static Typeface fancyTypeface;

    private float letterSpacing = 0;

    private CharSequence originalText;

    public FancyTextView(Context context)
    {
        super(context);

        initAttributes(context, null, 0, 0);
    }

    public FancyTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        initAttributes(context, attrs, 0, 0);
    }

    public FancyTextView(final Context context, final AttributeSet attrs, final int defaultStyle)
    {
        super(context, attrs, defaultStyle);

        initAttributes(context, attrs, defaultStyle, 0);
    }

    protected void initAttributes(final Context context, final AttributeSet attrs, int defaultStyle, int defaultRes)
    {
    }

    @Override
    public void setTypeface(Typeface typeface)
    {
        try
        {
            if (fancyTypeface == null)
            {
                // Exceptions are swallowed, leaving the field null, so a later call tries the load
                // again.
                fancyTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/fzcy_light.ttf");
            }
        } catch (Exception ex) { }


        super.setTypeface(fancyTypeface != null ? fancyTypeface : typeface);
    }

    public float getSpacing()
    {
        return letterSpacing;
    }

    public void setSpacing(float letterSpacing)
    {
        this.letterSpacing = letterSpacing;

        applySpacing();
    }

    private void applySpacing()
    {
        // With no spacing or null text, the stored text is shown unchanged.
        if (originalText == null || letterSpacing == 0)
        {
            super.setText(originalText, BufferType.SPANNABLE);
            return;
        }

        if (originalText.length() <= 1)
        {
            super.setText(originalText, BufferType.SPANNABLE);
            return;
        }

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < originalText.length(); i++)
        {
            result.append(originalText.charAt(i));

            if (i + 1 < originalText.length())
            {
                // Non-breaking spaces keep the added gaps from becoming line-break points.
                result.append("\u00A0"); // non breaking space
            }
        }

        SpannableString coloredText = new SpannableString(result.toString());

        if (result.toString().length() > 1)
        {
            for (int i = 1; i < result.toString().length(); i += 2)
            {
                // Spaces sit at odd indexes; e.g. spacing 4 gives scale 0.5, so "ab" becomes "a b"
                // with a half-width space, and spacing 9 gives a full-width space.
                coloredText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        super.setText(coloredText, BufferType.SPANNABLE);

    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // The type argument is ignored; the display is always set as SPANNABLE.
        originalText = text;

        applySpacing();
    }

    @Override
    public CharSequence getText()
    {
        // Callers reading the text get it without the inserted spaces.
        return originalText;
    }
}
