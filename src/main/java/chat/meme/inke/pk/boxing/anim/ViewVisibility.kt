/*
 * Sets any number of views to GONE or VISIBLE in one call.
 */
package chat.meme.inke.pk.boxing.anim

import android.view.View

object ViewVisibility {
    fun hide(vararg view: View) {
        view.forEach {
            it.visibility = View.GONE
        }
    }

    fun show(vararg view: View) {
        view.forEach {
            it.visibility = View.VISIBLE
        }
    }
}
