package chat.meme.inke.im;

import android.os.Message;

/**
 * Receiver of ImHandler messages: UI codes (CodeUtil.CmdCode) go to handleUIMessage, all others to
 * handleMessage. Each returns whether it handled the message.
 */
public interface HandlerInterface {

    boolean handleUIMessage(Message msg);

    boolean handleMessage(Message msg);
}
