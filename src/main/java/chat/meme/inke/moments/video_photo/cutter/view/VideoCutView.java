/*
 * The video form of the edit view, taking its thumbnail width from the thumb_width dimension
 * resource; all cutting and scrolling behaviour comes from the base class.
 */
package chat.meme.inke.moments.video_photo.cutter.view;

import android.content.Context;
import android.util.AttributeSet;

import ludoking.chat.R;

public class VideoCutView extends BaseMediaEditView{

    public VideoCutView(Context context) {
        super(context);
    }

    public VideoCutView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public VideoCutView(Context context, AttributeSet attr, int styleAttr) {
        super(context, attr, styleAttr);
    }

    @Override
    protected int computeThumbnailWidth(Context context) {
        return context.getResources().getDimensionPixelOffset(R.dimen.thumb_width);
    }
}
