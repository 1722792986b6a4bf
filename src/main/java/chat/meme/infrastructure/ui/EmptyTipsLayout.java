/*
 * Provides an empty-state placeholder that holds an image and a tip text. The two child views are
 * looked up in onFinishInflate from the inflated layout, so the setters work only after inflation.
 * Before that they hit a null field. Each constructor chains down to the three-argument one.
 */
package chat.meme.infrastructure.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class EmptyTipsLayout extends LinearLayout {
    ImageView emptyImageView;
    TextView emptyTipsText;

    public EmptyTipsLayout(Context context) {
        this(context, null);
    }

    /**
     * Returns null until onFinishInflate has run.
     */
    public ImageView getEmptyImageView() {
        return emptyImageView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emptyImageView = (ImageView) findViewById(R.id.empty_tips_imageview);
        emptyTipsText = (TextView) findViewById(R.id.empty_tips_text);
    }

    public void setEmptyDataTipsText(String string){
        emptyTipsText.setText(string);
    }

    public void setEmptyTipsTextColor(int color){
        emptyTipsText.setTextColor(color);
    }

    public EmptyTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Resolves the string through the view's own context first and falls back to the application
     * context. If both contexts are null, the text is left unchanged.
     */
    public void setEmptyDataTipsText(int resId) {
        if (getContext()!=null){
            emptyTipsText.setText(getContext().getResources().getString(resId));
        }else{
            if (BaseApplication.getContext()!=null){
                emptyTipsText.setText(BaseApplication.getContext().getResources().getString(resId));
            }
        }
    }

    public EmptyTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
