/*
 * Routes each incoming Android Message to a HandlerInterface callback. A message whose what value
 * CodeUtil reports as a UI code goes to handleUIMessage, and any other goes to handleMessage. The
 * handler runs on the calling thread's looper or on a looper passed in. A callback is required
 * when the handler is built, and no member here changes it later.
 */
package chat.meme.inke.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import chat.meme.inke.im.utils.CodeUtil;

public class ImHandler extends Handler {

    private HandlerInterface handlerCallback;

    public ImHandler(HandlerInterface handlerCallback) {
        super();
        if (handlerCallback == null) {
            throw new IllegalArgumentException("HandlerInterface can not be null!");
        }

        this.handlerCallback = handlerCallback;
    }

    public ImHandler(Looper looper, HandlerInterface handlerCallback) {
        super(looper);
        if (handlerCallback == null) {
            throw new IllegalArgumentException("HandlerInterface can not be null!");
        }

        this.handlerCallback = handlerCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        timber.log.Timber.e("handleMessage");
        // A null message is dropped before dispatch, and the boolean from dispatchMsg is not used
        // here.
        if (msg == null) {
            return;
        }
        dispatchMsg(msg);
    }

    // UI codes go to handleUIMessage, everything else to handleMessage
    public boolean dispatchMsg(Message msg) {

        timber.log.Timber.e("dispatchMsg");
        if (msg == null) {
            return false;
        }

        // The what code alone picks the route, and the callback's boolean is returned unchanged.
        if (CodeUtil.CmdCode.isUICode(msg.what)) {
            timber.log.Timber.e("isUICode %d", msg.what);
            return handlerCallback.handleUIMessage(msg);
        } else {
            timber.log.Timber.e("nocode");

            return handlerCallback.handleMessage(msg);
        }
    }

}
