/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * visible window frame on each global layout pass of the given view. The constructor registers the
 * helper as a layout listener right away. Each pass measures the height gap against a threshold,
 * flips keyboardOpen and notifies the registered listeners only when the state changes. Listeners
 * are kept in a list that accepts duplicates and nulls, and nulls are skipped when notifying.
 */
package chat.meme.inke.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import timber.log.Timber;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View contentView;

	private final List<SoftKeyboardStateListener> listeners
			= new LinkedList<SoftKeyboardStateListener>();

	/**
	 * Starts at Integer.MIN_VALUE so the first layout pass never matches it and is always
	 * evaluated.
	 */
	private int lastHeightDiff = Integer.MIN_VALUE;

	private boolean keyboardOpen;

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	public SoftKeyboardStateHelper(View contentView) {
		this(contentView, false);
	}

	/**
	 * The initial state decides which change the first pass can report: with true, only a close
	 * can be reported until the keyboard has been seen closed.
	 */
	public SoftKeyboardStateHelper(View contentView, boolean isSoftKeyboardOpened) {
		this.contentView = contentView;
		this.keyboardOpen = isSoftKeyboardOpened;
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	private void notifyKeyboardClosed() {
		for (SoftKeyboardStateListener listener : listeners) {
			if (listener != null) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	private void notifyKeyboardOpened(int keyboardHeightInPx) {
		for (SoftKeyboardStateListener listener : listeners) {
			if (listener != null) {
				listener.onSoftKeyboardOpened(keyboardHeightInPx);
			}
		}
	}

	public void addListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SoftKeyboardStateListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		int minRatio = 10;
		int minSize = 100;
		int parentHeight = contentView.getRootView().getHeight();
		// The threshold is one eighth of the root height, with a floor of 100 px; for example, a
		// root height of 1920 gives max(240, 100) = 240.
		int heightDiffMin = Math.max(parentHeight * minRatio / 80, minSize);
		// Example: a 1920 px root with a visible frame 1200 px tall gives 720, which is above 240,
		// so an open is reported with 720 px.
		int heightDiff = contentView.getRootView().getHeight() - (r.bottom - r.top);
		if (heightDiff == lastHeightDiff) {
			return;
		}
		lastHeightDiff = heightDiff;
		Timber.d("键盘: heightDiff: %d  isSoftKeyboardOpened: %b", heightDiff, keyboardOpen);

		// A gap exactly equal to the threshold changes nothing in either state.
		if (!keyboardOpen && heightDiff > heightDiffMin) {
			keyboardOpen = true;
			notifyKeyboardOpened(heightDiff);
		} else if (keyboardOpen && heightDiff < heightDiffMin) {
			keyboardOpen = false;
			notifyKeyboardClosed();
		}
	}
}
