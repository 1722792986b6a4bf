/*
 * Wraps an app bar around a toolbar, a navigation text, a centred title, and a right-hand text and
 * image. onFinishInflate looks up every child by id and keeps it in a field, so all setters depend
 * on inflation having finished. The right-side, bottom-line, navigation-icon and background
 * setters check for null and quietly do nothing when the child is missing. The title and
 * navigation-text setters dereference their fields directly, so the layout must contain those
 * views. Under a Chinese locale, the title and navigation text are drawn bold.
 */
package chat.meme.infrastructure.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import chat.meme.inke.utils.LocaleUtils;

import com.google.android.material.appbar.AppBarLayout;

import ludoking.chat.R;

public class MeMeAppBarLayout extends AppBarLayout {

    public MeMeAppBarLayout(Context context) {
        this(context, null);
    }

    /**
     * Looked up by id like the other children, so it may resolve to this view itself or to a
     * descendant carrying that id.
     */
    MeMeAppBarLayout topAppBar;
    Toolbar toolBar;
    TextView navigationTextView;
    TextView titleTextView;
    TextView rightTextView;
    ImageView rightImageView;
    private View bottomLine;

    public TextView getNavigationTextView() {
        return navigationTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        // findViewById also checks this view's own id, so the result is this layout whenever it
        // carries top_appbar itself.
        topAppBar = (MeMeAppBarLayout) findViewById(R.id.top_appbar);
        navigationTextView = (TextView) findViewById(R.id.navigation_text);
        titleTextView = (TextView) findViewById(R.id.toolbar_title);
        rightTextView = (TextView) findViewById(R.id.toolbar_right_text);
        rightImageView = (ImageView) findViewById(R.id.toolbar_right_image);
        bottomLine = findViewById(R.id._line);
        // The bold typeface is applied once, at inflation, so a locale change afterwards does not
        // update it.
        if (LocaleUtils.isChinese()) {
            titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
            navigationTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void setBottomLineVisible(int visible) {
        if (bottomLine != null) {
            bottomLine.setVisibility(visible);
        }
    }

    public void setNavigationIconRes(int resource) {
        if (toolBar != null) {
            toolBar.setNavigationIcon(resource);
        }
    }

    /**
     * Not null-guarded, unlike the right-side setters, so navigation_text must be present in the
     * layout.
     */
    public void setNavigationText(CharSequence title) {
        navigationTextView.setText(title);
    }

    /**
     * Calls super directly rather than chaining, unlike the one-argument constructor.
     */
    public MeMeAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A resource id of 0 clears the image and hides the view with GONE, so it takes no space. Any
     * other id shows it, so setRightImage(0) removes the icon entirely.
     */
    public void setRightImage(int resource) {
        if (rightImageView != null) {
            rightImageView.setImageResource(resource);
            rightImageView.setVisibility(resource == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Always makes the view VISIBLE, even when the drawable is null, unlike the int overload.
     */
    public void setRightImage(Drawable resource) {
        if (rightImageView != null) {
            rightImageView.setImageDrawable(resource);
            rightImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImageClickListener(OnClickListener clickListener) {
        if (rightImageView != null) {
            rightImageView.setOnClickListener(clickListener);
        }
    }

    public void setRightImageVisibility(int visible) {
        if (rightImageView != null) {
            rightImageView.setVisibility(visible);
        }

    }

    /**
     * Setting text also forces the right text visible, so hide it with setRightTextVisibility
     * afterwards if needed.
     */
    public void setRightText(CharSequence title) {
        if (rightTextView != null) {
            rightTextView.setText(title);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses getText rather than getString, so any styling in the string resource is kept.
     */
    public void setRightText(int resId) {
        setRightText(getContext().getText(resId));
    }

    /**
     * Also forces the view visible, just as setting the text does.
     */
    public void setRightTextBackground(int resId) {
        if (rightTextView != null) {
            rightTextView.setBackgroundResource(resId);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextClickListener(OnClickListener clickListener) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(clickListener);
        }
    }

    public void setRightTextColor(int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(color);
        }
    }

    public void setRightTextColor(ColorStateList colorStateList) {
        if (rightTextView != null) {
            rightTextView.setTextColor(colorStateList);
        }
    }

    public void setRightTextEnable(boolean enabled) {
        if (rightTextView != null) {
            rightTextView.setEnabled(enabled);
        }
    }

    /**
     * TextView.setTextSize with one argument treats the value as scaled pixels (sp).
     */
    public void setRightTextViewSize(int size) {
        if (rightTextView != null) {
            rightTextView.setTextSize(size);
        }
    }

    public void setRightTextVisibility(int visibility) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
        }
    }

    /**
     * The argument goes to setBackgroundResource, so it is read as a resource id such as a color
     * or drawable resource, not as an ARGB value. Nothing happens when top_appbar was not found.
     */
    public void setTitleBarBackgroundColor(int color) {
        if (topAppBar != null) {
            topAppBar.setBackgroundResource(color);
        }
    }

    /**
     * The max width is in pixels.
     */
    public void setTitleMaxWidth(int width) {
        titleTextView.setMaxWidth(width);
    }

    public void setTitleText(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(getContext().getText(resId));
    }

    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setNavigationText(int resId) {
        navigationTextView.setText(getContext().getText(resId));
    }

}
