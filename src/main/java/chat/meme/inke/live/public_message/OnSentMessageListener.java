/*
 * Callbacks a message sender uses: a send attempt returning a boolean, keyboard hiding, and
 * successful bullet sending.
 */
package chat.meme.inke.live.public_message;

import android.widget.EditText;

public interface OnSentMessageListener {
    boolean onSentMessage(EditText editText, boolean isSecret, long myAnchorId);

    void onHideMessageKeyBoard();

    void onSendBulletSuccess();
}
