/*
 * Gives IM activities two handlers: one on the application's background looper and one on the main
 * thread's looper. Both are created in onCreate and emptied and dropped in onDestroy, so
 * subclasses may use them only between those calls.
 */
package chat.meme.inke.im.base;

import android.os.Bundle;
import android.os.Handler;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;

public abstract class ImBaseActivity
		extends BaseActivity
{
    protected Handler backgroundHandler;
    protected Handler mainHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		backgroundHandler = new Handler(StreamingApplication.getInstance().getBackThreadLooper());
        mainHandler = new Handler();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pending callbacks are removed before the fields are nulled.
		backgroundHandler.removeCallbacksAndMessages(null);
		mainHandler.removeCallbacksAndMessages(null);
		backgroundHandler = null;
        mainHandler = null;
	}
}
