/*
 * Acts as a tab title for a MagicIndicator common navigator. It inflates icon_emoji_indicator into
 * itself and swaps the background of the indicatorBg child between two resource ids as the tab is
 * selected or deselected. It also loads a thumbnail URL into the indicatorView drawee through
 * ImageLoader. Enter and leave progress is ignored, and every content-bound getter returns zero.
 */
package chat.meme.inke.emoji

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import chat.meme.inke.ViewIds
import chat.meme.inke.image.ImageLoader

import com.facebook.drawee.view.SimpleDraweeView

import ludoking.chat.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

class EmojiIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IMeasurablePagerTitleView {
    /**
     * Both resource ids start at 0. Passing 0 to setBackgroundResource clears the background, so
     * these should be set before the first selection callback.
     */
    var selectedBgResource = 0
    var normalBgResource = 0
    override fun onSelected(index: Int, totalCount: Int) {
        findViewById<LinearLayout>(ViewIds.indicatorBg).setBackgroundResource(selectedBgResource)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        findViewById<LinearLayout>(ViewIds.indicatorBg).setBackgroundResource(normalBgResource)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
    /**
     * All four bounds are reported as 0 rather than measured from the child views.
     */
    override fun getContentLeft(): Int {
        return 0
    }

    override fun getContentTop(): Int {
        return 0
    }

    override fun getContentRight(): Int {
        return 0
    }

    override fun getContentBottom(): Int {
        return 0
    }

    fun setImageUrl(thumbUrl: String?) {
        // A null or empty URL is skipped, so whatever image was loaded before stays in place.
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.with(findViewById<SimpleDraweeView>(ViewIds.indicatorView)).load(thumbUrl)
        }
    }

    init {
        // The layout is attached to this view, which is what lets the other methods find
        // indicatorBg and indicatorView as children.
        LayoutInflater.from(context).inflate(R.layout.icon_emoji_indicator, this, true)
    }
}
