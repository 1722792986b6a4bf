/*
 * Frame layout that turns touches into two callbacks: onDown when a finger goes down and onUp when
 * the gesture ends as a single tap. Touches reach a GestureDetector first and fall back to the
 * normal FrameLayout handling when it does not consume them.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GestureContainer extends FrameLayout {

	public interface OnSimpleGestureListener {
		void onDown();
		void onUp();
	}

	private GestureDetector gestureDetector;

	private OnSimpleGestureListener simpleGestureListener;

	public GestureContainer(Context context) {
		this(context, null);
	}

	public GestureContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				if (simpleGestureListener != null) {
					simpleGestureListener.onDown();
				}
				// Returning true lets onTouchEvent claim the down event, so the later move and up
				// events reach this view and the tap can be seen.
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (simpleGestureListener != null) {
					// Not called after a scroll past the touch slop or after a long press, so onUp
					// does not follow every onDown.
					simpleGestureListener.onUp();
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event)
				|| super.onTouchEvent(event);
	}

	public void setOnSimpleGestureListener(OnSimpleGestureListener simpleGestureListener) {
		this.simpleGestureListener = simpleGestureListener;
	}
}
