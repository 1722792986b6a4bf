/*
 * A dialog fragment that shows a game-coin amount and lets the user claim it through
 * GameCoinViewModel. A tap on the claim text shows a progress bar and calls fetchGameCoin; the
 * gameCoin observer then handles the response. Code 0 reveals a layout of coin views and starts a
 * Handler loop that animates a few of them every 80 ms while fading the border, and dismisses once
 * all are reached. Code 1 shows an already-claimed toast and dismisses; any other code restores
 * the claim text. initData must assign viewModel before initViews runs, and instances must come
 * from newInstance so that requireArguments has the amount.
 */
package chat.meme.inke.live.gamecoin

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.live.core.vm.GameCoinViewModel
import chat.meme.inke.view.CustomToast
import kotlin.random.Random
import ludoking.chat.R

class GameCoinDialog : BaseDialogFragment() {
    private lateinit var viewModel: GameCoinViewModel
    private var gameAmount: Long = 0
    private var coinNumberView: AppCompatTextView? = null
    private var coinRootLayout: ConstraintLayout? = null
    private  var coinLayout: RelativeLayout? = null
    private  var borderLayout: RelativeLayout? = null

    private var childCount = 0
    /**
     * Position of the next coin child to animate. It advances by the batch size on each tick and
     * may run past childCount.
     */
    private var coinIndex = 0
    /**
     * Seeded with 1 in initViews, so every dialog produces the same batch sequence.
     */
    private lateinit var random: Random

  private val handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Animate a few coins per tick until every child has been reached
            if (coinIndex < childCount) {
                // Batch size is 2 to 4. For example, with 10 children and batches 3, 4 and 4,
                // coinIndex goes 3, 7, 11; the tick after that finds 11 ≥ 10 and dismisses.
                val count = random.nextInt(3) + 2
                for (i in 0 until count) {
                    // Stops the batch early when the index passes the last child, which getChildAt
                    // reports as null.
                    val v = coinLayout!!.getChildAt(coinIndex + i) ?: break
                    animateCoin(v)
                }
                coinIndex += count
                val message = Message.obtain()
                message.what = 1299
                
                sendMessageDelayed(message, 80)
            } else {
                dismiss()
            }
        }
    }



    private fun animateCoin(view: View) {
        val alpha = AnimationUtils.loadAnimation(activity, R.anim.anim_coin)
        // The duration is set in code to 450 ms, and fillAfter keeps each coin at its final
        // animation frame.
        alpha.duration = 450
        alpha.repeatCount = 0
        alpha.fillAfter = true
        alpha.isFillEnabled = true
        view.startAnimation(alpha)
    }

    private fun fadeOutCoin(view: View) {
        val alpha = AnimationUtils.loadAnimation(activity, R.anim.coin_alpha_out)
        alpha.repeatCount = 0
        alpha.fillAfter = true
        alpha.isFillEnabled = true
        view.startAnimation(alpha)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_game_coin
    }

    override fun initViews() {
        // The views are fetched with requireView, so this must run after the fragment's view
        // exists.
        random = Random(1)
        progressBar = requireView().findViewById(R.id.gameCoinProgress)
        coinImage = requireView().findViewById(R.id.gameCoinImage)
        coinLayout = requireView().findViewById(R.id.layoutGameCoin)
        borderLayout = requireView().findViewById(R.id.dialog_border_layout)
        coinRootLayout = requireView().findViewById(R.id.gameCoinLayout)
        coinNumberView = requireView().findViewById(R.id.gameCoinNumber)
        val userGameCoin = requireView().findViewById<AppCompatTextView>(R.id.userGameCoin)
        val closeImage = requireView().findViewById<ImageView>(R.id.gameCoinClose)
        progressBar!!.visibility = View.GONE
        coinNumberView!!.text = "$gameAmount ${resources.getString(R.string.ecoin_receive)}"
        closeImage.setOnClickListener {
            dismiss()
        }
        // The original label is saved so that a failed claim can restore it after the click blanks
        // the text.
        val claimText = userGameCoin.text
        userGameCoin.setOnClickListener {
            progressBar!!.visibility = View.VISIBLE
            userGameCoin.text = ""
            // The result arrives through the gameCoin observer below, which hides the progress
            // bar and restores the text on other codes.
            viewModel.fetchGameCoin()
        }

        viewModel.gameCoin.observe(this) { userAmount ->
            if (userAmount != null) {
                when (userAmount.code) {
                    0 -> {
                        if (userAmount.expireSec > 0) {
                            // Seconds are converted to whole days by integer division. 172800
                            // gives 2 and triggers the toast; 3600 gives 0 and shows nothing.
                            val day = userAmount.expireSec / 60 / 60 / 24
                            Log.d(TAG, "onChanged: day=$day")
                            if (day > 0) {
                                CustomToast.makeText(activity, String.format(getString(R.string.ecoin_msg2), "$day"), Toast.LENGTH_LONG).show()
                            }
                        }
                        coinImage!!.visibility = View.INVISIBLE
                        coinLayout!!.visibility = View.VISIBLE
                        val message = Message.obtain()
                        message.what = 1299
                        // Sends the first tick at once. Each tick then schedules the next with the
                        // same what code, 80 ms later.
                        handler.sendMessage(message)
                        fadeOutCoin(borderLayout!!)
                    }
                    1 -> {
                        CustomToast.makeText(activity, resources.getString(R.string.ecoin_claimed), Toast.LENGTH_LONG).show()
                        dismiss()
                    }
                    else -> {
                        progressBar!!.visibility = View.GONE
                        userGameCoin.text = claimText
                    }
                }
            }
        }
        // childCount is read here, after the views are bound, and the handler reads it on later
        // ticks.
        childCount = coinLayout!!.childCount
    }

    private  var progressBar: ProgressBar? = null
    private  var coinImage: AppCompatImageView? = null

    override fun initData(bundle: Bundle?) {
        gameAmount = requireArguments().getLong(GAME_AMOUNT)
        viewModel = ViewModelProviders.of(this).get(GameCoinViewModel::class.java)
    }

    override fun isTouchDismissEnabled(): Boolean {
        return false
    }

    override fun getMaskColor(): Int {
        return R.color.transparent
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onContentAdded() {

    }
    /**
     * Removing pending ticks stops the loop after dismissal, so a queued tick cannot animate views
     * or call dismiss again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handler.apply {
            if (hasMessages(1299))
            removeMessages(1299)
        }
    }

      companion object {
        private const val GAME_AMOUNT: String = "GAME_AMOUNT"
        private val TAG = GameCoinDialog::class.java.name
        @JvmStatic
        fun newInstance(amount: Long): GameCoinDialog {
            val dialog = GameCoinDialog()
            val bundle = Bundle()
            bundle.putLong(GAME_AMOUNT, amount)
            dialog.arguments = bundle
            return dialog
        }


    }
}
