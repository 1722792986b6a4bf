package chat.meme.inke.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn in the text's own style, without link colour or underline. With
 * SpanLinkMovementMethod a short tap calls onClick and a long press calls onSpanClick.
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    public abstract void onSpanClick(View view);

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
