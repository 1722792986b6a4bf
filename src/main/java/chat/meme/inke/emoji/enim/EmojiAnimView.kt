/*
 * Plays emoji reactions over a map of seat positions, where key 0 is the host and keys 1 to 8 are
 * guests, filled by the two setters before playEmoji runs. playEmoji looks up the emoji and shows
 * a large image at the sender's seat. It then flies a small spinning copy to each target seat and
 * shows a second image there. Every added child view removes itself: flying views when their
 * AnimatorSet ends, and images after a fixed delay, on a load failure, or when an animated WebP
 * stops. setGuestPosition reads width, so it gives useful positions only after layout.
 */
package chat.meme.inke.emoji.enim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import chat.meme.inke.emoji.cache.EmojiResourceCache
import chat.meme.inke.emoji.database.EmojiPoolManager
import chat.meme.inke.emoji.model.EmojiAnimModel
import chat.meme.inke.emoji.model.EmojiItemPosition
import chat.meme.inke.image.AnimatedDrawableCallback
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.utils.DisplayUtils
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import ludoking.chat.R

class EmojiAnimView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Seat index to top-left position; playEmoji skips any seat index missing from this map.
     */
    var viewPositionMap: HashMap<Int, EmojiItemPosition> = HashMap()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_emoji_anim, this, true)
    }

    /**
     * The 23dp margin is (82 − 36) / 2, so the 36dp flying view starts centred in the 82dp image
     * area of the same seat.
     */
    private fun addEmojiView(url: String, from: EmojiItemPosition, to: EmojiItemPosition) {
        val fromView = MeMeDraweeView(context)
        val layoutParams = LinearLayout.LayoutParams(DisplayUtils.dpToPxDefault(36f), DisplayUtils.dpToPxDefault(36f))
        layoutParams.setMargins(from.positionX.toInt() + DisplayUtils.dpToPxDefault(23f), from.positionY.toInt() + DisplayUtils.dpToPxDefault(23f), 0, 0)
        fromView.layoutParams = layoutParams
        addView(fromView, layoutParams)
        ImageLoader.with(fromView).load(url)
        animateEmojiView(fromView, from, to)
    }

    /**
     * For a .webp path, removal depends on how ImageLoadListener sees the load; any other path is
     * removed after a flat 2000 ms.
     */
    private fun showEmojiImage(from: EmojiItemPosition, url: String) {
        val cacheUrl = EmojiResourceCache.getCachePath(url)
        val fromView = MeMeDraweeView(context)
        val layoutParams = LayoutParams(DisplayUtils.dpToPxDefault(82f), DisplayUtils.dpToPxDefault(82f))
        layoutParams.setMargins(from.positionX.toInt(), from.positionY.toInt(), 0, 0)
        fromView.layoutParams = layoutParams
        addView(fromView, layoutParams)
        val body = ImageLoader.with(fromView)
        if (cacheUrl.endsWith(".webp")) {
            body.setControllerListener(ImageLoadListener(fromView))
        } else {
            postDelayed(object : Runnable {
                override fun run() {
                    removeView(fromView)
                }
            }, 2000)
        }
        body.load(cacheUrl)
    }

    /**
     * View.X is set to the same value as the margin-based left edge, so the first frame adds no
     * jump. Position, one full turn and a 1→2→1 scale all run together for 1000 ms, with peak size
     * at 500 ms.
     */
    private fun animateEmojiView(view: View, from: EmojiItemPosition, to: EmojiItemPosition) {
        val animTransX = ObjectAnimator.ofFloat(view, View.X, from.positionX + DisplayUtils.dpToPxDefault(23f), to.positionX + DisplayUtils.dpToPxDefault(23f))
        val animTransY = ObjectAnimator.ofFloat(view, View.Y, from.positionY + DisplayUtils.dpToPxDefault(23f), to.positionY + DisplayUtils.dpToPxDefault(23f))
        val animRotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f)
        val animScaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 2f, 1f)
        val animScaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 2f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.play(animRotate).with(animScaleX).with(animScaleY).with(animTransX).with(animTransY)
        animatorSet.duration = 1000
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Only the end callback removes the view; a cancelled set leaves it attached.
            override fun onAnimationEnd(animation: Animator) {
                removeView(view)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Timing: at 0 ms the sender's pic3 appears. With no targets, pic1 spins in place and pic4
     * shows at the sender at 1000 ms. With targets, the flights start at 1000 ms and each target's
     * pic4 shows at 2000 ms. An unknown emojiId does nothing.
     */
    fun playEmoji(emojiAnimModel: EmojiAnimModel) {
        val emojiId = emojiAnimModel.emojiId
        val emoji = EmojiPoolManager.getInstance().getEmojiItem(emojiId)
        if (emoji != null) {
            val from = emojiAnimModel.fromPosition
            val to = emojiAnimModel.toPositions
            // An unknown sender seat aborts before anything is shown.
            if (viewPositionMap[from] == null) {
                return
            }
            showEmojiImage(viewPositionMap[from]!!, emoji.pic3)
            if (to == null || to.isEmpty()) {
                addEmojiView(emoji.pic1, viewPositionMap[from]!!, viewPositionMap[from]!!)
                postDelayed(object : Runnable {
                    override fun run() {
                        showEmojiImage(viewPositionMap[from]!!, emoji.pic4)
                    }
                }, 1000)
            } else {
                postDelayed(object : Runnable {
                    override fun run() {
                        for (i in to.indices) {
                            // Targets without a stored position are skipped, while the other
                            // targets still play.
                            if (viewPositionMap[to[i]] != null) {
                                addEmojiView(emoji.pic1, viewPositionMap[from]!!, viewPositionMap[to[i]]!!)
                                postDelayed(object : Runnable {
                                    override fun run() {
                                        showEmojiImage(viewPositionMap[to[i]]!!, emoji.pic4)
                                    }
                                }, 1000)
                            }
                        }
                    }
                }, 1000)
            }
        }
    }

    // Guest seats 1-8 sit in four columns; seats 5-8 form the second row.
    fun setGuestPosition(hostPosition: EmojiItemPosition, offSet: Int) {
        for (index in 1 until 9) {
            // The column is (index − 1) % 4, and the step is Int math. For example, with width
            // 1000 and 16dp = 48 px, the step is (1000 − 48) / 4 = 238, so seat 3 gets host.x +
            // 476.
            val positionX = hostPosition.positionX + ((index - 1) % 4) * (width - DisplayUtils.dpToPxDefault(16f)) / 4
            // index / 5 is 0 for seats 1 to 4 and 1 for seats 5 to 8. The second row sits offSet /
            // 2 lower, in integer division, so an offSet of 101 gives 50.
            val positionY = hostPosition.positionY + ((index / 5) * offSet) / 2
            viewPositionMap[index] = EmojiItemPosition(positionX, positionY)
        }
    }

    fun setHostViewPosition(hostPosition: EmojiItemPosition) {
        // Key 0 never collides with the guest keys 1 to 8 written by setGuestPosition.
        viewPositionMap[0] = hostPosition
    }

    inner class ImageLoadListener(private val view: MeMeDraweeView) : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
            super.onFinalImageSet(id, imageInfo, anim)
            // An animated result is removed through the frame callbacks. A static result stays for
            // 2000 ms.
            if (anim != null) {
                (anim as AnimatedDrawable2).setAnimationListener(FrameAnimListener())
            } else {
                postDelayed(object : Runnable {
                    override fun run() {
                        removeView(view)
                    }
                }, 2000)
            }
        }

        /**
         * A failed load removes the view at once, so no empty 82dp view is left behind.
         */
        override fun onFailure(id: String, throwable: Throwable) {
            super.onFailure(id, throwable)
            removeView(view)
        }

        /**
         * An intermediate failure also removes the view, even if a final image could still arrive.
         */
        override fun onIntermediateImageFailed(id: String, throwable: Throwable) {
            super.onIntermediateImageFailed(id, throwable)
            removeView(view)
        }

        inner class FrameAnimListener : AnimatedDrawableCallback() {
            override fun onAnimationRepeat(animatedDrawable: AnimatedDrawable2) {
                super.onAnimationRepeat(animatedDrawable)
                // In Fresco a loop count of 0 means infinite looping. Such an image is stopped at
                // its first repeat, so it plays one pass.
                if (animatedDrawable.getLoopCount() == 0) {
                    animatedDrawable.stop()
                    // stop() can also reach onAnimationStop, so two removals may be posted;
                    // removeView on a child already gone does nothing.
                    post(RemoveOnRepeatRunnable())
                }
            }

            override fun onAnimationStop(animatedDrawable: AnimatedDrawable2) {
                super.onAnimationStop(animatedDrawable)
                // Finite-loop animations are removed here when they finish on their own.
                post(RemoveOnStopRunnable())
            }

            inner class RemoveOnRepeatRunnable : Runnable {
                override fun run() {
                    removeView(view)
                }
            }

            inner class RemoveOnStopRunnable : Runnable {
                override fun run() {
                    removeView(view)
                }
            }

        }

    }

}
