/*
 * Draws a layered progress bar whose progress layer is resized in width instead of clipped. Before
 * each draw, the layer's right edge is set from the current progress fraction. setProgress
 * invalidates the view so the new width gets drawn.
 */
package chat.meme.inke.pk.boxing.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ProgressBar
import android.graphics.drawable.LayerDrawable
import ludoking.chat.R

class BoxingPkProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Returns 0 when max is 0 or less, which avoids dividing by zero.
     */
    private fun getProgressFraction(progress: Int): Float {
        return if (max > 0) progress / max.toFloat() else 0f
    }

    /**
     * Only a LayerDrawable that has an R.id.progress layer is changed. For example, a full width
     * of 200 px with progress 30 of max 100 gives right = left + (200 * 0.3 + 0.5).toInt() = left
     * + 60; adding 0.5 rounds to the nearest pixel.
     */
    private fun updateProgressLayer() {
        val drawable = progressDrawable
        if (drawable != null && drawable is LayerDrawable) {
            val fraction = getProgressFraction(progress)
            val progressLayer = drawable.findDrawableByLayerId(R.id.progress)
            val width = (drawable.bounds.right - drawable.bounds.left)
            if (progressLayer != null) {
                val drawableBounds = progressLayer.bounds
                drawableBounds.right = drawableBounds.left + (width * fraction + 0.5f).toInt()
                progressLayer.bounds = drawableBounds
            }
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        updateProgressLayer()
        super.onDraw(canvas)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        invalidate()
    }
}
