/*
 * Shows a translucent confirmation dialog whose title is a localized prompt, then a 16 dp currency
 * icon, then the formatted amount. Tapping the no-tip row flips a flag and redraws the checkbox
 * image. OK passes that flag to the listener and then closes the dialog, while cancel only closes
 * it. The flag starts false for each new dialog and lives only in this instance.
 */
package chat.meme.inke.baoxiang.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.baoxiang.OnBoxPayDialogListener;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;

import ludoking.chat.R;

public class BoxPayDialog extends Dialog implements View.OnClickListener{
    final ImageView checkView;
    /**
     * Starts unchecked; onClick toggles it and the OK branch reads it.
     */
    boolean noTipChecked = false;
    private OnBoxPayDialogListener listener;
    public BoxPayDialog(Context context, long bbmoney, OnBoxPayDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.wheel_mcoin_dialog);
        TextView textView = (TextView) findViewById(R.id.tv_title);


        SpanBuilder builder = new SpanBuilder();
        builder.appendString(context.getResources().getString(R.string.lottery_begin_pop_msg));
        Drawable drawable = context.getResources().getDrawable(R.drawable.cmn_bbmoney_middle);
        // The icon size is converted from dp once, so it shows at 16 dp on any screen density.
        int size = DisplayUtils.dpToPxDefault(16);
        builder.appendImage(drawable, size, 0);
        builder.appendString(CommonUtils.formatLong(bbmoney));
        textView.setText(builder.build());
        findViewById(R.id.notip_container).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        checkView = (ImageView) findViewById(R.id.iv_check);
        // This must come after checkView is assigned on the line above, because updateCheckbox
        // reads that field.
        updateCheckbox();
        this.listener = listener;
    }

    void updateCheckbox() {
        checkView.setImageResource(noTipChecked ? R.drawable.alert_ic_checkbox_s : R.drawable.alert_ic_checkbox_n);
    }

    @Override
    public void dismiss() {
        // Any exception raised while closing is printed rather than thrown back into the click
        // handler that called dismiss.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.notip_container == id) {
            noTipChecked = !noTipChecked;
            updateCheckbox();
        } else if (R.id.tv_ok == id) {
            // The listener may be null, and the dialog still closes in that case.
            if (listener != null) {
                listener.onClickOk(noTipChecked);
            }
            dismiss();
        } else if (R.id.tv_cancel == id) {
            dismiss();
        }
    }
}
