/*
 * Fragment base for IM screens that owns two ImHandler instances, one on the application's
 * background looper and one built without a looper. Both are given this fragment as their
 * HandlerInterface. They exist from onCreate to onDestroy; the visibility hooks are empty for
 * subclasses to fill in.
 */
package chat.meme.inke.im.base;

import android.os.Bundle;
import android.os.Message;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.im.HandlerInterface;
import chat.meme.inke.im.ImHandler;

public abstract class ImBaseFragment
		extends BaseFragment
		implements HandlerInterface {

	public ImHandler mainHandler;
    public ImHandler backgroundHandler;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backgroundHandler = new ImHandler(StreamingApplication.getInstance().getBackThreadLooper(), this);
		mainHandler = new ImHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears queued messages so none are handled after the fragment is destroyed.
		backgroundHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
		backgroundHandler = null;
		mainHandler = null;
	}

	public void onVisibleToUser() {

	}

	public void onInvisibleToUser() {

	}

	public abstract void handleImMessage(Message msg);
}
