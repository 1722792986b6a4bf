/*
 * Builds a scrollable dialog from a list of red-packet records. Each record becomes one black text
 * row of nickname and amount, in list order, inside a padded white column wrapped in a ScrollView.
 * The rows are fixed at construction and nothing updates them later.
 */
package chat.meme.inke.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import chat.meme.inke.bean.RedEventRankData;

/**
 * Lists who drew how much from a red packet, one row per record in the given order.
 */
public class RedPacketDrawRecordDialog extends Dialog {

    public RedPacketDrawRecordDialog(Context context, List<RedEventRankData> records) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12 dp in pixels; each row gets half of it above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        list.setBackgroundColor(Color.WHITE);
        // The list must not be null; an empty one gives a dialog with only the padded white
        // column.
        for (RedEventRankData record : records) {
            TextView row = new TextView(context);
            row.setTextColor(Color.BLACK);
            row.setPadding(0, padding / 2, 0, padding / 2);
            row.setText(record.getNickName() + "  " + record.getAmount());
            list.addView(row);
        }
        // A ScrollView takes a single child, hence the column around the rows; a long list
        // scrolls.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
    }
}
