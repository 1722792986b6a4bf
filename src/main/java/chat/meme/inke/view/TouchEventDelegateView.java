/*
 * An invisible view that hands its touch events to a listener. draw renders nothing. When a
 * listener is set, each dispatched event goes to it and its return value decides whether the event
 * is consumed; without one, normal View dispatch applies.
 */
package chat.meme.inke.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchEventDelegateView extends View {
	public TouchEventDelegateView(Context context) {
		this(context, null);
	}

	public TouchEventDelegateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchEventDelegateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Skipping super.draw means no background or content is drawn, though the view still takes
	 * layout space and receives touches.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public void draw(Canvas canvas) {
		// just do nothing
	}

	private OnDelegateTouchListener delegateTouchListener;


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener replaces the default dispatch entirely, so onTouchEvent and any View
		// OnTouchListener are not invoked while it is set.
		if (delegateTouchListener != null) {
			return delegateTouchListener.onDispatchDelegateTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	public void setOnDelegateTouchListener(OnDelegateTouchListener listener) {
		this.delegateTouchListener = listener;
	}

	public interface OnDelegateTouchListener {
		boolean onDispatchDelegateTouchEvent(MotionEvent motionEvent);
	}
}
