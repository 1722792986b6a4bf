/*
 * Listens for the Twitter tweet composer's upload broadcasts and shows a CustomToast when the
 * action is upload success or upload failure; any other action does nothing.
 */
package chat.meme.inke.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

/**
 * 推特分享回调接受者
 */
public class TwitterShareResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each literal is compared by calling equals on the constant, so a null action matches
        // neither branch.
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            //推特分享成功
            CustomToast customToast = new CustomToast(context, context.getResources().getString(R.string.share_success));
            customToast.show();
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            //推特分享失败
            CustomToast customToast = new CustomToast(context, context.getResources().getString(R.string.share_success));
            customToast.show();

        }
    }
}
