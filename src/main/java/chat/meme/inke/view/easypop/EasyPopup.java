package chat.meme.inke.view.easypop;

import android.content.Context;
import android.view.View;

/**
 * The ready-to-use popup: set it up fluently, then show it; an OnViewListener binds the content
 * once the window is built.
 */
public class EasyPopup extends BasePopup<EasyPopup> {

    /** Binds the content view once, when the window is built. */
    public interface OnViewListener {
        void initViews(View contentView, EasyPopup popup);
    }

    private OnViewListener onViewListener;

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup(Context context) {
        super(context);
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    @Override
    protected void onPopupWindowCreated(View contentView) {
        if (onViewListener != null) {
            onViewListener.initViews(contentView, this);
        }
    }
}
