/*
 * Shows one digit that rolls vertically like a slot-machine reel. Scroll positions are in pixels,
 * with digit i at i times the view height, so ten digits make one cycle. scrollToIndex starts a
 * Scroller toward the target in the chosen direction. onDraw reads the scroller's current
 * position, draws the digit in view plus the next one sliding in, and redraws every 40 ms until
 * the scroll finishes. onLayout picks a text size from the new height and cancels any running
 * scroll.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import ludoking.chat.R;

public class TigerMachineView extends View {

	private int curIdx = 0;
	private Scroller scroller;
	private Paint paint;
	private Rect textBounds = new Rect();

	/**
	 * Shared by every instance and filled once with the characters '0' to '9'.
	 */
	private static char[] digitChars = null;


	public TigerMachineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public TigerMachineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TigerMachineView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// The overshoot interpolator lets the reel run slightly past the target before it settles.
		scroller = new Scroller(getContext(), new OvershootInterpolator(0.5f));
		if (TigerMachineView.digitChars == null) {
			TigerMachineView.digitChars = new char[10];
			for (int i = 0; i < 10; i++) {
				TigerMachineView.digitChars[i] = (char) ('0' + i);
			}
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(getContext().getResources().getDimension(R.dimen.tiger_machin_text));
	}

	/**
	 * 滚动到指定下标（0 ~ 9）
	 *
	 * @param idx 下标（0～9）
	 */
	public void scrollToIndex(
		int idx,
		boolean upDirection,
		int duration) {
		int h = getHeight();
		// A running roll is stopped first so the new one starts from curIdx rather than from a
		// partial position.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			scroller.forceFinished(true);
		}

		// An out-of-range index, or a view not yet laid out (height 0), skips the animation and
		// only records the index.
		if (idx >= 0 && idx < TigerMachineView.digitChars.length && h > 0) {
			int startPos = curIdx * h, endPos = idx * h;
			int dis = endPos - startPos;

			// Asking for the same digit gives a full turn of ten rows in the chosen direction.
			// Otherwise the distance wraps to go the requested way: with height 50, going upward
			// from 8 to 2 gives 100 - 400 = -300, plus 500 = 200, rolling through 9, 0 and 1.
			if (dis == 0) {
				dis = (upDirection ? h * TigerMachineView.digitChars.length : h *
					-TigerMachineView.digitChars.length);
			} else if (upDirection && endPos < startPos) {
				dis += h * TigerMachineView.digitChars.length;
			} else if ((!upDirection) && endPos > startPos) {
				dis -= h * TigerMachineView.digitChars.length;
			}
			scroller.startScroll(0, startPos, 0, dis, duration);
			// curIdx holds the target at once, so getCurIdx returns it even while the roll is
			// still running.
			curIdx = idx;
		} else {
			curIdx = idx;
		}

		postInvalidate();
	}

	public int getCurIdx() {
		return curIdx;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		int pos, idx, mod;
		scroller.computeScrollOffset();
		if (scroller.isFinished()) {
			mod = 0;
			idx = curIdx;
		} else {
			pos = scroller.getCurrY();
			// Downward rolls produce negative positions; adding whole cycles keeps the modulo
			// arithmetic below non-negative.
			while (pos < 0) {
				pos += (h * TigerMachineView.digitChars.length);
			}
			// Example: height 50 and position 175 give digit 3 shifted down by 25, with digit 4
			// drawn 25 px above it.
			idx = (pos / h) % TigerMachineView.digitChars.length;
			mod = pos % h;
		}

		drawDigit(canvas, idx, mod, w, h);
		if (mod != 0) {
			// The digit after 9 wraps to 0.
			if (idx == TigerMachineView.digitChars.length - 1) {
				idx = 0;
			} else {
				idx++;
			}
			drawDigit(canvas, idx, mod - h, w, h);
		}
		if (!scroller.isFinished()) {
			postInvalidateDelayed(40);
		}
	}

	private void drawDigit(
		Canvas canvas,
		int idx,
		int mod,
		int w,
		int h) {
		if (mod != 0) {
			canvas.save();
			canvas.translate(0, mod);
		}
		if (idx >= 0 && idx + 1 <= TigerMachineView.digitChars.length) {
			// The text bounds center the glyph horizontally and vertically inside the view.
			paint.getTextBounds(TigerMachineView.digitChars, idx, 1, textBounds);
			canvas.drawText(TigerMachineView.digitChars, idx, 1, (w - textBounds.width()) >> 1,
				(h + textBounds.height()) >> 1, paint);
			if (mod != 0) {
				canvas.restore();
			}
		}
	}

	@Override
	protected void onLayout(
		boolean changed,
		int l, int t,
		int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!changed) {
			return;
		}

		// The text size grows from 10.5 in steps of 1.5 until the font's top-to-bottom height
		// exceeds 90% of the view height or the size passes 300. The first size over the limit is
		// kept and replaces the dimension set in initView; for a 100 px view the loop stops at the
		// first size whose font height exceeds 90 px.
		float h = (float) (b - t);
		float textSize = (float) 10.5;

		final float expectHeight = h * 9 / 10;
		while (textSize < 300.1) {
			paint.setTextSize(textSize);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			if (fontHeight > expectHeight) {
				break;
			}
			textSize += (float) 1.5;
		}

		// A running scroll's positions were computed with the old height, so it is cancelled.
		scroller.abortAnimation();
		scroller.forceFinished(true);
	}

	public void setColor(int color) {
		this.paint.setColor(color);
	}
}
