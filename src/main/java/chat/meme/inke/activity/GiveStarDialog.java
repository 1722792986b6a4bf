/*
 * Shows a translucent dialog with no title bar that has a close button, a feedback button and a
 * store button. Every click first dismisses the dialog and then acts on the clicked view's id.
 * Feedback opens the Zendesk request list with a request configuration that allows file
 * attachments and carries fixed tags plus the device's SDK level, model and manufacturer. The
 * store button opens the market details page for the app's package in a new task.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import chat.meme.inke.utils.CommonUtils;

import ludoking.chat.R;

import zendesk.commonui.UiConfig;
import zendesk.support.request.RequestActivity;
import zendesk.support.requestlist.RequestListActivity;

public class GiveStarDialog extends Dialog implements View.OnClickListener {

    private final Activity hostActivity;

    public GiveStarDialog(Activity context) {
        super(context,android.R.style.Theme_Translucent_NoTitleBar);
        hostActivity = context;
        setContentView(R.layout.give_star_dialog);
        // Each of these ids must exist in give_star_dialog, because the view that is found gets a
        // listener without a null check.
        int[] ids = {R.id.iv_close, R.id.btn_feedback, R.id.btn_gplay};
        for (int id : ids) {
            View viewById = findViewById(id);
            viewById.setOnClickListener(this);
        }
        ((ImageView)findViewById(R.id.iv_icon)).setImageResource(R.drawable.pop_image_weongedcat);
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        dismiss();
        if (R.id.iv_close == viewId) {
            //do nothing
        } else if (R.id.btn_feedback == viewId) {
            try {
                // The Zendesk identity is set before the request screen is built. Any exception
                // from here on is caught and printed, so a failed launch only leaves the dialog
                // dismissed.
                CommonUtils.setZendeskIdentity();
                final UiConfig activityConfig = RequestActivity.builder()
                        .withFiles()
                        .withTags("Android", "1.0.1", "100002", Build.VERSION.SDK_INT + "", Build.MODEL, Build.MANUFACTURER)
                        .config();
                RequestListActivity.builder()
                        .show(hostActivity, activityConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (R.id.btn_gplay == viewId) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ludoking.chat"));
                // The activity is started through the dialog's own context rather than
                // hostActivity, with NEW_TASK set. If nothing can handle the market URI, the
                // exception is caught and ignored.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
