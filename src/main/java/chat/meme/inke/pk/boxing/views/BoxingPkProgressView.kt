/*
 * Shows a boxing PK score bar with a star marker that moves along it. updateScores stores the
 * latest positive score for each side and turns the left side's share of the total into a
 * percentage. That percentage is clamped to the setThreshold bounds, set on the bar, and used to
 * place the star at the same fraction of the track. resetProgress puts both back at the midpoint.
 * Both bounds start at 0, so call setThreshold before updateScores; otherwise every progress
 * clamps to 0.
 */
package chat.meme.inke.pk.boxing.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import chat.meme.inke.ViewIds

import ludoking.chat.R

import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * Boxing PK progress view with star indicator and score-based progress calculation.
 */
class BoxingPkProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var thresholdLow = 0
    private var thresholdHigh = 0
    private var screenWidth: Int
    /**
     * The star's travel length is the screen width less 30dp.
     */
    private var trackWidth: Int
    private var leftScore = 0L
    private var rightScore = 0L

    init {
        LayoutInflater.from(context).inflate(R.layout.view_box_pk_progress, this, true)
        screenWidth = UIUtil.getScreenWidth(getContext())
        trackWidth = screenWidth - UIUtil.dip2px(getContext(), 30.0)

        val starView = findViewById<ImageView>(ViewIds.pkStar)
        // This centres the star: half the track minus 10dp. For a 1000 px track that is 500 px
        // minus the 10dp offset.
        starView.translationX =
            trackWidth * 0.5F - UIUtil.dip2px(getContext(), 10.0)
    }

    fun resetProgress() {
        rightScore = 0L
        leftScore = 0L
        val starView = findViewById<ImageView>(ViewIds.pkStar)
        starView.translationX =
            trackWidth * 0.5F - UIUtil.dip2px(getContext(), 10.0)
        findViewById<BoxingPkProgressBar>(ViewIds.mProgressBar).setProgress(50)
    }

    /**
     * @return the change of the last given positive score against its previous value, or 0 if none was positive.
     */
    fun updateScores(leftPkInrerality: Long, rightPkInrerality: Long): Long {
        var scoreDelta = 0L

        // A non-positive value leaves that side's stored score as it was. When both values are
        // positive, the right side's change is returned; for example, left 10→30 and right 20→50
        // returns 30.
        if (leftPkInrerality > 0) {
            scoreDelta = leftPkInrerality - leftScore
            leftScore = leftPkInrerality
        }
        if (rightPkInrerality > 0) {
            scoreDelta = rightPkInrerality - rightScore
            rightScore = rightPkInrerality
        }

        var progress = 50
        if (leftScore != 0L || rightScore != 0L) {
            // Left share of the total, truncated. For example, 30 and 70 give 30. The guard keeps
            // a 0/0 total at 50.
            progress = (leftScore.toFloat() / (rightScore + leftScore).toFloat() * 100f).toInt()
        }

        // The low bound is checked first, so if low exceeds high, any value at or below low
        // becomes low.
        if (progress <= thresholdLow) {
            progress = thresholdLow
        } else if (progress >= thresholdHigh) {
            progress = thresholdHigh
        }

        findViewById<BoxingPkProgressBar>(ViewIds.mProgressBar).setProgress(progress)

        // This is the clamped progress as a 0..1 fraction of the track, not an alpha. For example,
        // 30 on a 1000 px track gives 300 px minus 10dp.
        val starAlpha = progress / 100.0f
        val starView = findViewById<ImageView>(ViewIds.pkStar)
        starView.translationX =
            starAlpha * trackWidth - UIUtil.dip2px(getContext(), 10.0)

        return scoreDelta
    }

    /**
     * The value is the view's left position plus its current translation.
     */
    fun getProgressStarX(): Float {
        return findViewById<ImageView>(ViewIds.pkStar).x
    }

    fun setThreshold(low: Int, high: Int) {
        thresholdLow = low
        thresholdHigh = high
    }
}
