/*
 * Image view that lets a pluggable DrawHandler paint before and after the normal image drawing on
 * every onDraw pass. Setting a handler releases the previous one and requests a redraw only when
 * the handler object changes; passing null removes both hooks.
 */
package chat.meme.inke.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import chat.meme.inke.image.MeMeDraweeView;

public class BigGiftAnimView extends MeMeDraweeView {

    private DrawHandler drawHandler;

    public BigGiftAnimView(Context context) {
        super(context);
    }

    public BigGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigGiftAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if(null != drawHandler) drawHandler.onBeforeDraw(this, canvas);
        super.onDraw(canvas);
        if(null != drawHandler) drawHandler.onAfterDraw(this, canvas);
    }

    public void setDrawHandler(DrawHandler drawHandler) {
        // Release runs before the comparison below, so passing the current handler again still
        // releases it but triggers no redraw.
        if(null != this.drawHandler) this.drawHandler.release();
        boolean diff = this.drawHandler != drawHandler;
        this.drawHandler = drawHandler;
        // postInvalidate may be called from any thread and schedules onDraw, so the new handler
        // takes effect on the next frame.
        if(diff) postInvalidate();
    }

    /**
     * Both draw callbacks get this view and the same canvas given to onDraw; release is called
     * when the handler is replaced by setDrawHandler.
     */
    public static abstract class DrawHandler {
        public abstract void onBeforeDraw(BigGiftAnimView view, Canvas canvas);
        public abstract void onAfterDraw(BigGiftAnimView view, Canvas canvas);
        public abstract void release();
    }
}
