/*
 * Asks the viewer whether to download high-resource gift content. Accepting shows a toast and
 * posts a CountEvent with 1 on the default EventBus. Cancelling or closing opens a second
 * ConfirmDialog that offers the HD download again, and its OK does the same toast and event. Each
 * choice dismisses the dialog it was made in.
 */
package chat.meme.inke.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import chat.meme.inke.event.CountEvent;
import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.ConfirmDialog;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class GiftDownloadDialog extends CenteredDialog implements View.OnClickListener {
    public GiftDownloadDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }


    /**
     * Both accept paths call this, so each accept gives exactly one toast and one posted event.
     */
    private void showDownloadToast() {
        CustomToast.makeText(getContext(), R.string.gift_download_toast, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new CountEvent(1));
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cast_high_resource_tip, null, false);
        TextView sureView = (TextView) contentView.findViewById(R.id.dialog_gift_download_sure_view);
        TextView cancelView = (TextView) contentView.findViewById(R.id.dialog_gift_download_cancel_view);
        ImageButton closeView = (ImageButton) contentView.findViewById(R.id.dialog_close_view);
        setContentView(contentView);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Width is fixed at 260dp converted to pixels, and touching outside does not dismiss, so
        // the buttons drive the flow.
        setFixedWidthLayout(DisplayUtils.dpToPxDefault(260f));
        setCanceledOnTouchOutside(false);
    }

    /**
     * This is a separate dialog, shown before this one is dismissed, which gives the user one more
     * chance to accept.
     */
    private void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkTextRes(R.string.gift_HD_download);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.gift_download_msg2);
        // Only onOkClick is overridden, so choosing cancel here produces no toast or event.
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                showDownloadToast();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other view id falls through the switch and does nothing.
        switch (id) {
            case R.id.dialog_gift_download_cancel_view:
            case R.id.dialog_close_view:
                showConfirmDialog();
                dismiss();
                break;
            case R.id.dialog_gift_download_sure_view:
                showDownloadToast();
                dismiss();
                break;
        }
    }
}
