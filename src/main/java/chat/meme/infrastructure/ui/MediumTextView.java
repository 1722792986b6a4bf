/*
 * Shows text in bold under a Chinese locale and in the inherited typeface otherwise. The check
 * runs once, in the constructor.
 */
package chat.meme.infrastructure.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import chat.meme.inke.utils.LocaleUtils;

public class MediumTextView extends AppCompatTextView {
    public MediumTextView(Context context) {
        this(context,null);
    }

    /**
     * Passes textViewStyle as the default style attribute so it keeps the theme's normal text
     * styling.
     */
    public MediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (LocaleUtils.isChinese()){
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
