package chat.meme.inke.party.store.ornament

import android.view.View

object SizeHelper {

    // Only reassigns the layout params when the size actually changes.
    fun setSize(view: View, width: Int, height: Int) {
        val lp = view.layoutParams
        if (lp.height != height || lp.width != width) {
            lp.width = width
            lp.height = height
            // Assigning layoutParams triggers a new layout pass, which is why the size check above
            // skips unchanged sizes.
            view.layoutParams = lp
        }
    }
}
