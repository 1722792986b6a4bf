/*
 * A LinearLayout that inflates an image-and-text layout into itself and exposes setters for the
 * image, its visibility and the text.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ludoking.chat.R;

public class EmptyView extends LinearLayout {

    private ImageView emptyImage;
    private TextView emptyText;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // find them.
        LinearLayout.inflate(getContext(), R.layout.view_empty_layout, this);

        emptyImage = (ImageView) this.findViewById(R.id.empty_iv);
        emptyText = (TextView) this.findViewById(R.id.empty_tv);
    }

    public void setImageVisible(boolean visible) {
        // GONE removes the image from layout instead of leaving an empty gap.
        int state = visible ? VISIBLE : GONE;
        emptyImage.setVisibility(state);
    }

    //EXT:: 便于定制各种情况下的文字
    public TextView getEmptyTv() {
        return this.emptyText;
    }

    //EXT:: 设置图片
    public void setEmptyImg(int resId) {
        this.emptyImage.setImageResource(resId);
    }

    //设置文字
    public void setEmptyText(int res) {
        // Takes a string resource id, not a literal value.
        this.emptyText.setText(res);
    }

    public void setEmptyText(String text) {
        this.emptyText.setText(text);
    }
}
