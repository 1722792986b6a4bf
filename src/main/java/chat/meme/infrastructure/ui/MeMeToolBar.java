/*
 * Extends Toolbar so that its title is shown in a child TextView with id toolbar_title instead of
 * the built-in title. Both setTitle overrides are emptied, so titles set through the standard
 * Toolbar API are dropped. The text shows only via setTitleText, and only after onFinishInflate
 * has found the TextView.
 */
package chat.meme.infrastructure.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ludoking.chat.R;

public class MeMeToolBar extends Toolbar {

    public MeMeToolBar(Context context) {
        this(context, null);
    }

    TextView titleTextView;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTextView = (TextView)findViewById(R.id.toolbar_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // don't call super set title here, the title is shown via setTitleText
    }

    @Override
    public void setTitle(int resId) {
        // don't call super set title here, the title is shown via setTitleText
    }

    public void setTitleText(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(getContext().getText(resId));
    }

    /**
     * Overrides the built-in method so the colour goes to the custom title view. Calling it before
     * inflation dereferences a null field.
     */
    @Override
    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    public MeMeToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeMeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
