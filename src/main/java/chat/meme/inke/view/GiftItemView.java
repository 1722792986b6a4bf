/*
 * RelativeLayout with no added behaviour. It provides the three standard view constructors so it
 * can be built in code or inflated from XML.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GiftItemView extends RelativeLayout{
    public GiftItemView(Context context) {
        super(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
