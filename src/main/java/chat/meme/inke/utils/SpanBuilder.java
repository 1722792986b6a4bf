/*
 * Builds styled text on one SpannableStringBuilder, letting callers open spans, append content and
 * close them so each span covers everything appended in between. Open spans sit on a stack:
 * closeSpan ends the most recently opened one at the current length, and build closes all that
 * remain before returning the builder itself. The image helpers use this to cover a single
 * placeholder character, and a separate counter tracks how many ViewSpan or DrawableSpan objects
 * were opened.
 */
package chat.meme.inke.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.span.ViewSpan;
import chat.meme.inke.view.CenteredImageSpan;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpanBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Stack of spans opened but not yet closed, each with its start offset.
     */
    private final Deque<SpanEntry> openSpans = new ArrayDeque<>();

    public SpanBuilder appendChar(char c) {
        builder.append(c);
        return this;
    }

    public SpanBuilder setSpan(Object span, int start, int end, int flags) {
        builder.setSpan(span, start, end, flags);
        return this;
    }
    public SpanBuilder setClickSpan(ClickableSpan span, int start, int end, int flags) {
        setSpan(span, start, end, flags);
        return this;
    }

    public SpanBuilder appendInt(int value) {
        builder.append(String.valueOf(value));
        return this;
    }

    public SpanBuilder appendImage(Drawable image, int height, int align) {
        if (image == null) {
            return this;
        }

        final int w = image.getIntrinsicWidth();
        final int h = image.getIntrinsicHeight();
        // Scales width to keep the aspect ratio at the requested height, with integer division:
        // 40x20 intrinsic at height 30 gives 60x30. The intrinsic height must be non-zero since it
        // is the divisor.
        final int dw = w * height / h;
        final int dh = height;

        image.setBounds(0, 0, dw, dh);

        // The image span covers exactly the one space appended between open and close.
        openSpan(new ImageSpan(image, align));
        appendChar(' ');
        closeSpan();
        return this;
    }


    public SpanBuilder appendImageDot(Drawable image, int height) {
        if (image == null) {
            return this;
        }

        final int w = image.getIntrinsicWidth();
        final int h = image.getIntrinsicHeight();
        final int dw = w * height / h;
        final int dh = height;

        image.setBounds(0, 0, dw, dh);

        openSpan(new CenteredImageSpan(image, 0));
        appendChar('.');
        closeSpan();
        return this;
    }


    public SpanBuilder appendText(CharSequence text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpanBuilder appendString(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }




    /**
     * Returns the live builder, not a copy, so later appends through this SpanBuilder change the
     * returned text.
     */
    public SpannableStringBuilder build() {
        while (!openSpans.isEmpty()) {
            closeSpan();
        }
        return builder;
    }

    public void clear() {
        openSpans.clear();
        builder.clear();
        spanCount = 0;
    }

    /**
     * Requires an open span, since removeLast on an empty deque throws NoSuchElementException.
     * INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it.
     */
    public SpanBuilder closeSpan() {
        SpanEntry entry = openSpans.removeLast();
        builder.setSpan(entry.span, entry.start, builder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder openSpan(Object span) {
        openSpans.addLast(new SpanEntry(builder.length(), span));
        if (span instanceof ViewSpan || span instanceof DrawableSpan) {
            spanCount++;
        }
        return this;
    }

    public SpanBuilder appendIcon(int resId) {

        builder.append(".");
        // Covers only the appended dot, and EXCLUSIVE_EXCLUSIVE keeps text appended afterwards
        // outside the image span.
        builder.setSpan(new ImageSpan(StreamingApplication.getInstance(), resId),
                builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    public int getOpenSpanCount() {
        if(openSpans==null) return 0;
        return openSpans.size();
    }
    public int length() {
        return builder.length();
    }

    private static final class SpanEntry {
        final int start;
        final Object span;

        public SpanEntry(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }

    private int spanCount = 0;

    public void resetSpanCount() {
        spanCount = 0;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
