/*
 * Shows a white follow or following icon chosen by isFriend, without animation, because both
 * update methods set the drawable directly. A listener given to setListener gets
 * onAnimationEnd(null) after every updateImage call, so a caller waiting for an animation to
 * finish is released at once.
 */
package chat.meme.inke.party.rank.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import chat.meme.inke.view.FollowAnimView
import ludoking.chat.R

class WhiteFollowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FollowAnimView(context, attrs, defStyleAttr) {

    private var animationListener: Animator.AnimatorListener? = null

    init {
        // No listener is set yet during init, so this first update fires no callback.
        updateImage(false)
    }

    override fun setListener(animatorListener: Animator.AnimatorListener) {
        animationListener = animatorListener
    }

    override fun updateImageAnimated(isFriend: Boolean) {
        setImageResource(if (isFriend) R.drawable.cmn_btn_following_line_white else R.drawable.cmn_btn_follow_line_white)
    }

    override fun updateImage(isFriend: Boolean) {
        setImageResource(if (isFriend) R.drawable.cmn_btn_following_line_white else R.drawable.cmn_btn_follow_line_white)

        animationListener?.onAnimationEnd(null)
    }
}
