/*
 * Shows a confirm dialog for leaving a PK, choosing its message from NewPKManager's status and
 * last result. Pressing OK sends an exitPK request and calls the caller's Callback straight away,
 * without waiting for the server's reply; Cancel only closes the dialog.
 */
package chat.meme.inke.pk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pk.model.PkMatchInfo;
import chat.meme.inke.pk.proto.ExitPKResp;

import ludoking.chat.R;

public class PKUtils {

    /**
     * A null context shows nothing and never calls the callback. pkCount only matters while status
     * is 3.
     */
    public static void showExitDialog(final Context context, int pkCount, final Callback callback) {
        if (context == null) return;

        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both buttons share this listener and dismiss first; only the positive button
                // acts.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    FpnnClient.exitPK(null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SimpleSubscriber<ObjectReturn<ExitPKResp>>(context) {
                        @Override
                        public void onNext(ObjectReturn<ExitPKResp> exitPKRespObjectReturn) {
                            super.onNext(exitPKRespObjectReturn);
                        }
                    });
                    if (callback != null) {
                        callback.onPositiveClick();
                    }
                }
            }
        };

        String content = context.getResources().getString(R.string.pk_cut1);

        // Example: status 3 with pkCount 1 keeps pk_cut1, while pkCount 2 switches to pk_cut4.
        if (NewPKManager.getInstance().getStatus() == 3 && pkCount >= 2) {
            content = context.getResources().getString(R.string.pk_cut4);
        }

        // In the result phase a missing lastResult leaves the default text, and a restart result
        // uses pk_cut5.
        if (NewPKManager.getInstance().getStatus() == 6) {
            PkMatchInfo info = NewPKManager.getInstance().getLastResult();
            if (info != null) {
                if (info.isReStart()) {
                    content = context.getResources().getString(R.string.pk_cut5);
                } else if (info.endTime == RtmConnectionManager.getCurrentUid()) {
                    content = context.getResources().getString(R.string.pk_cut2);   // 胜利
                } else {
                    content = context.getResources().getString(R.string.pk_cut3);   // 失败
                }
            }
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .show();
    }

    public interface Callback {
        void onPositiveClick();
    }
}
