package chat.meme.infrastructure.ui.rv;

import android.content.Context;
import android.view.View;

/**
 * A row that shows nothing: the holder for view types an adapter does not know.
 */
public class EmptyHolder extends BaseViewHolder<Object> {

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    public static EmptyHolder create(Context context) {
        return new EmptyHolder(new View(context));
    }
}
