package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import chat.meme.inke.bean.RedEventData;

import java.util.Locale;

/**
 * The room owner's red-packet dialog: shows the room's red-packet event (packets held of the total,
 * points toward the next packet, seconds left).
 */
public class SendRedPacketDialog extends Dialog {
    private final TextView statusView;

    public SendRedPacketDialog(Context context) {
        super(context);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(48, 48, 48, 48);
        setContentView(statusView);
    }

    public void setRedEventData(RedEventData data) {
        statusView.setText(String.format(Locale.US, "%d/%d\n%.0f/%.0f\n%ds", data.getRedbagsAvailable(),
                data.getRedbagsTotal(), data.getCurrentPoints(), data.getMaxPoint(), data.getRemainingTime()));
    }
}
