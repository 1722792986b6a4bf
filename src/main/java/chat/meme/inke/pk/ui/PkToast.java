package chat.meme.inke.pk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The centred toast that announces a PK match; the room cancels it when the count starts.
 */
public class PkToast {

    private final Toast toast;

    public PkToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
