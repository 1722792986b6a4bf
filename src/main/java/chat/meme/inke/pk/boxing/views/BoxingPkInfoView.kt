/*
 * Shows one side's boxing PK figures and a punch button that sends the configured gift. setData
 * stores the gift and user name, then fills either the running figures or, once the match has
 * ended, the result through setResult. It also reads up to three batch sizes from the cached gift
 * item. bindModel later refreshes only the running numbers. Tapping the gift icon or the switch
 * animates the three batch labels in or out, and tapping a label sets giftNum until the view
 * detaches. The punch button sends that count through a SenderDispatcher created on first use.
 */
package chat.meme.inke.pk.boxing.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import chat.meme.inke.gift.manager.GiftCache
import chat.meme.inke.gift.sender.SenderDispatcher
import chat.meme.inke.handler.PersonalInfoHandler
import chat.meme.inke.handler.RtmConnectionManager
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.pk.boxing.anim.ViewVisibility
import chat.meme.inke.pk.boxing.model.BoxPkInitModel
import chat.meme.inke.pk.model.PkUserInfo
import chat.meme.inke.utils.AppHelper
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.DisplayUtils
import chat.meme.inke.utils.IntentUtil
import chat.meme.inke.utils.LoginSessionManager
import chat.meme.inke.view.CustomToast
import kotlinx.android.synthetic.main.view_boxing_pk_info.view.*
import kotlin.math.abs
import ludoking.chat.R

/**
 * 拳击pk
 */

class BoxingPkInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Set by setData. sendGift looks this id up in GiftCache, so the button does nothing until
     * setData has run with an id the cache holds.
     */
    private var giftId: Long = 0
    private var userName: String? = null
    private var giftSender: SenderDispatcher? = null
    /**
     * This is the count passed to dispatchGift. It starts at 1, setData resets it to the first
     * batch or to 1, and setGiftNum replaces it with the number from a tapped label.
     */
    private var giftNum: Int = 1
    private var giftSource: Int = 0
    /**
     * Becomes true once the user picks a batch, which makes setData keep that choice instead of
     * reapplying batch defaults. Only onDetachedFromWindow clears it.
     */
    private var userClicked: Boolean = false
    /**
     * False when the gift has no three-entry batch list, and in that case toggleGiftNum does
     * nothing.
     */
    private var giftPanelEnabled: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_boxing_pk_info, this, true)

        // The three batch labels share onClick, which reads the label's text as the new count.
        giftMaxView.setOnClickListener(this)
        giftMiddleView.setOnClickListener(this)
        giftMinView.setOnClickListener(this)
        punchBtn.setOnClickListener { sendGift() }
        giftView.setOnClickListener { toggleGiftNum() }
        pkSwitch.setOnClickListener { toggleGiftNum() }
    }

    /**
     * userName is replaced only when userInfo is non-null, so otherwise the earlier name stays.
     * With isEnd == 1 the result layout is drawn; otherwise the running figures are shown. For
     * example, diff = -250 picks punch_you_number and pkDiffView shows the formatted 250.
     */
    fun setData(userInfo: PkUserInfo?, model: BoxPkInitModel, giftId: Long, source: Int) {
        this.giftId = giftId
        this.giftSource = source
        if (userInfo != null) {
            this.userName = userInfo.nickName
        }
        if (model.isEnd == 1) {
            setResult(model)
        } else {
            ViewVisibility.show(
                    pkDiffView, winTitle, winValue,
                    lossTitle, lossValue
            )
            if (model.diff >= 0) {
                masterPkInfo.text = context.getString(R.string.punch_me_number, AppHelper.ellipsize(userName, 6))
            } else {
                masterPkInfo.text = context.getString(R.string.punch_you_number, AppHelper.ellipsize(userName, 6))
            }
            lossTitle.text = context.getText(R.string.punch_loss)
            pkDiffView.text = AppHelper.formatNumber((abs(model.diff)).toLong())
            winValue.text = AppHelper.formatNumber((model.canWin).toLong())
            lossValue.text = AppHelper.formatNumber((model.canLose).toLong())
        }
        val item = GiftCache.getInstance().fetchItem(giftId, true)
        item?.let {
            val loader = ImageLoader.from(giftView)
            loader.setFadeDuration(0)
            loader.placeholder(R.drawable.ic_gift_n)
            loader.setFailureImage(R.drawable.ic_gift_n)
            loader.url(it.showUrl)
            val desc = it.desc
            val batches = desc.batches
            // The gift image is requested before this check, so it still refreshes after a user
            // pick; only the batch labels and the count are skipped.
            if (userClicked) {
                return
            }
            // Exactly three batches fill the min, middle and max labels, and the count defaults to
            // the first one, so batches 1, 10, 99 give a count of 1. Any other list disables the
            // panel and the count becomes 1.
            if (batches != null && batches.size == 3) {
                giftPanelEnabled = true
                giftNum = batches[0].number
                giftMinView.text = batches[0].number.toString()
                giftMiddleView.text = batches[1].number.toString()
                giftMaxView.text = batches[2].number.toString()
            } else {
                giftNum = 1
                giftPanelEnabled = false
            }
            // Closes the label group without animation and rewrites giftNumView.
            setGiftNum(giftNum.toString(), false)
        }
    }

    /**
     * Does nothing when the gift is not cached or no user info is available. When the balance
     * covers item.price, the gift is sent with giftNum. Otherwise a toast is shown if
     * RtmConnectionManager's current uid equals the logged-in uid, and the account screen is
     * opened in every other case.
     */
    private fun sendGift() {
        val item = GiftCache.getInstance().getItem(giftId)
        if (item != null) {
            val userInfo = PersonalInfoHandler.getUserInfo()
            if (userInfo != null) {
                if (item.price <= userInfo.balance) {
                    if (giftSender == null) {
                        // Created on the first send and reused after that. The cast requires this
                        // view's context to be a FragmentActivity and throws otherwise.
                        giftSender = SenderDispatcher(context as FragmentActivity, null, giftSource)
                    }
                    giftSender?.dispatchGift(false, item, 1, giftNum, false, "rb_cat")
                } else {
                    if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                        val msg = context.getString(R.string.tip_cant_leave_live)
                        CustomToast(context, msg).show()
                    } else {
                        IntentUtil.startAccount(context, true, 0)
                    }
                }
            }
        }
    }

    /**
     * Only the three batch labels register this listener, so the cast to TextView holds and the
     * text is a number that setData wrote.
     */
    override fun onClick(view: View) {
        userClicked = true
        setGiftNum((view as TextView).text.toString(), true)
    }

    /**
     * Ignored unless isEnd == 1. isWinner 1 puts userName in punch_win_gain with bonus, and the
     * anchor in punch_lose_lost with mBonus. -1 swaps the names and the amounts. Any other value
     * hides every figure and shows both names in punch_between. The win row is hidden in both
     * decided cases.
     */
    fun setResult(model: BoxPkInitModel) {
        if (model.isEnd != 1) {
            return
        }
        when (model.isWinner) {
            -1 -> {
                ViewVisibility.show(pkDiffView, lossTitle, lossValue)
                masterPkInfo.text = context.getString(R.string.punch_win_gain, AppHelper.ellipsize(model.mAnchor.nick, 6))
                pkDiffView.text = AppHelper.formatNumber((abs(model.mBonus)).toLong())
                lossTitle.text = context.getString(R.string.punch_lose_lost, AppHelper.ellipsize(userName, 6))
                lossValue.text = AppHelper.formatNumber((abs(model.bonus)).toLong())
                ViewVisibility.hide(winValue, winTitle)
            }
            1 -> {
                ViewVisibility.show(pkDiffView, lossTitle, lossValue)
                masterPkInfo.text = context.getString(R.string.punch_win_gain, AppHelper.ellipsize(userName, 6))
                pkDiffView.text = AppHelper.formatNumber((abs(model.bonus)).toLong())
                lossTitle.text = context.getString(R.string.punch_lose_lost, AppHelper.ellipsize(model.mAnchor.nick, 6))
                lossValue.text = AppHelper.formatNumber((abs(model.mBonus)).toLong())
                ViewVisibility.hide(winValue, winTitle)
            }
            else -> {
                ViewVisibility.hide(pkDiffView, winTitle, winValue, lossTitle, lossValue)
                masterPkInfo.text = context.getString(R.string.punch_between, AppHelper.ellipsize(userName, 6), AppHelper.ellipsize(model.mAnchor.nick, 6))
            }
        }
    }

    /**
     * Clearing userClicked lets the next setData after a reattach reset the count to the first
     * batch.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetUserClicked()
    }

    private fun resetUserClicked() {
        userClicked = false
    }

    /**
     * Changes only the texts of the running figures. Visibility and lossTitle stay as setData or
     * setResult left them.
     */
    fun bindModel(model: BoxPkInitModel) {
        if (model.diff >= 0) {
            masterPkInfo.text = context.getString(R.string.punch_me_number, AppHelper.ellipsize(userName, 6))
        } else {
            masterPkInfo.text = context.getString(R.string.punch_you_number, AppHelper.ellipsize(userName, 6))
        }
        pkDiffView.text = AppHelper.formatNumber((abs(model.diff)).toLong())
        winValue.text = AppHelper.formatNumber((model.canWin).toLong())
        lossValue.text = AppHelper.formatNumber((model.canLose).toLong())
    }

    private fun toggleGiftNum() {
        if (!giftPanelEnabled) {
            return
        }
        // Opening starts each label at an offset (86, 50 and 14 dp to the right, 42 dp down) and
        // moves it to its laid-out place while it fades in and grows. The group is made visible at
        // once so the animation can be seen.
        if (giftNumGroup.visibility == View.VISIBLE) {
            hideGiftNum()
        } else {
            giftMinView.animateView(DisplayUtils.dpToPxDefault(86f).toFloat(), 0f, DisplayUtils.dpToPxDefault(42f).toFloat(), 0f, true)
            giftMiddleView.animateView(DisplayUtils.dpToPxDefault(50f).toFloat(), 0f, DisplayUtils.dpToPxDefault(42f).toFloat(), 0f, true)
            giftMaxView.animateView(DisplayUtils.dpToPxDefault(14f).toFloat(), 0f, DisplayUtils.dpToPxDefault(42f).toFloat(), 0f, true)
            giftNumGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Parses the text with toInt, so the text must be a plain integer.
     */
    private fun setGiftNum(giftNum: String, animate: Boolean) {
        this.giftNum = giftNum.toInt()
        if (animate) {
            hideGiftNum()
        } else {
            giftNumGroup.visibility = View.GONE
        }
        giftNumView.text = "x" + 0xfe0f.toChar() + giftNum
    }

    private fun hideGiftNum() {
        // GONE waits 300 ms, the same as the animateView duration, so the labels can finish moving
        // back to their offsets and fading out first.
        giftNumGroup.postDelayed({
            giftNumGroup.visibility = View.GONE
        }, 300)

        giftMinView.animateView(0f, DisplayUtils.dpToPxDefault(86f).toFloat(), 0f, DisplayUtils.dpToPxDefault(42f).toFloat(), false)
        giftMiddleView.animateView(0f, DisplayUtils.dpToPxDefault(50f).toFloat(), 0f, DisplayUtils.dpToPxDefault(42f).toFloat(), false)
        giftMaxView.animateView(0f, DisplayUtils.dpToPxDefault(14f).toFloat(), 0f, DisplayUtils.dpToPxDefault(42f).toFloat(), false)
    }

    /**
     * Runs translation, alpha and scale together for 300 ms. Showing goes from alpha 0 and scale
     * 0.3 to full, hiding runs the reverse, and translation moves from the given start offsets to
     * the end offsets.
     */
    private fun View.animateView(fromX: Float, toX: Float, fromY: Float, toY: Float, isShow: Boolean) {
        val translateX: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", fromX, toX)
        val translateY: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", fromY, toY)
        val alpha: ObjectAnimator
        val scaleX: ObjectAnimator
        val scaleY: ObjectAnimator
        if (isShow) {
            alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.3f, 1.0f)
            scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.3f, 1.0f)
        } else {
            alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.3f)
            scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.3f)
        }
        val set = AnimatorSet()
        set.play(alpha).with(translateX).with(translateY).with(scaleX).with(scaleY)
        set.duration = 300
        set.start()
    }

}
