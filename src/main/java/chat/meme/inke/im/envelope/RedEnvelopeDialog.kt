/*
 * A bottom-anchored dialog where the user types a coin amount within a min–max range and an
 * optional message, then sends it as a red envelope. setRange must be called before the dialog is
 * usable: it loads the balance, sets the amount hint and length limit, and attaches the watchers
 * that recolour the amount and enable the send button. On send, the amount is checked against the
 * cached balance; if it is too high the recharge screen opens, otherwise the message and coins are
 * posted on the EventBus as a LabeledCount. minAmount, maxAmount and balance are shared by the
 * watchers and the send path.
 */
package chat.meme.inke.im.envelope

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import chat.meme.inke.ViewIds
import chat.meme.inke.handler.PersonalInfoHandler
import chat.meme.inke.im.ImReflectionUtils
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.IntentUtil
import ludoking.chat.R
import org.greenrobot.eventbus.EventBus

/**
 * The view is widened to the full screen width and the window is pinned to the bottom. The send
 * and recharge listeners are attached here, once per dialog.
 */
class RedEnvelopeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * These bounds stay 0 until setRange assigns them. The amount watcher reads them to decide
     * whether the typed value is valid.
     */
    private var minAmount: Int = 0
    private var maxAmount: Int = 0
    /**
     * This is the cached coin balance. It is refreshed only by refreshBalance, so a recharge made
     * elsewhere is not reflected here until that method runs again.
     */
    private var balance: Long = 0
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_send_red_envelope, null)
        setContentView(view)
        val layout = view.layoutParams
        layout.width = context.resources.displayMetrics.widthPixels
        view.layoutParams = layout
        window?.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(ViewIds.sendRedEnvelopeBtn).setOnClickListener {
            submitEnvelope()
        }
        findViewById<TextView>(ViewIds.rechargeView).setOnClickListener {
            openRecharge()
        }
    }

    private fun submitEnvelope() {
        val editText = findViewById<EditText>(ViewIds.redEnvelopeEditText)
        // An empty field sends nothing. The watcher has already disabled the button in that case,
        // but a click can still arrive.
        if (TextUtils.isEmpty(editText.text)) {
            return
        }
        val amount = editText.text.toString()
        // Not enough coins: send the user to recharge instead
        if (amount.toInt() > balance) {
            openRecharge()
            return
        }
        val sendBtn = findViewById<TextView>(ViewIds.sendRedEnvelopeBtn)
        // Sending leaves the button unclickable. Only a later text change makes it clickable
        // again, through updateSendButton, which stops a second tap from posting twice.
        sendBtn.isClickable = false
        val contentEdit = findViewById<EditText>(ViewIds.redEnvelopeContentEditText)
        var content: String
        // When no message is typed, the hint text is sent as the message.
        if (TextUtils.isEmpty(contentEdit.text)) {
            content = contentEdit.hint.toString()
        } else {
            content = contentEdit.text.toString()
        }
        val coins = editText.text.toString().toInt()
        // The send result leaves this class through this event. The dialog does not dismiss itself
        // here.
        EventBus.getDefault().post(ImReflectionUtils.LabeledCount(content, coins))
    }

    private fun openRecharge() {
        val intent = IntentUtil.createAccountIntent(context, false, 0)
        // NEW_TASK is added because the dialog's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Sets the button's clickability and its look together: a full-colour background with white
     * text when enabled, and a faded background with 60% white text when disabled.
     */
    private fun updateSendButton(flag: Boolean) {
        val sendBtn = findViewById<TextView>(ViewIds.sendRedEnvelopeBtn)
        sendBtn.isClickable = flag
        if (flag) {
            sendBtn.setBackgroundResource(R.drawable.bg_corner_23dp_e4513e)
            sendBtn.setTextColor(0xFFFFFFFF.toInt())
        } else {
            sendBtn.setBackgroundResource(R.drawable.bg_corner_23dp_66e4513e)
            findViewById<TextView>(ViewIds.sendRedEnvelopeBtn).setTextColor(context.resources.getColor(R.color.white_60))
        }
    }
    override fun dismiss() {
        // The keyboard is hidden before super.dismiss, while the focused view still has a window
        // token to hand to hideSoftInputFromWindow.
        val focusView = currentFocus
        if (focusView is TextView) {
            val radio = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            radio.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        super.dismiss()
    }

    /**
     * Each call adds another pair of TextWatchers to the two fields. The amount field is limited
     * to the digit count of max: setRange(10, 500) allows at most 3 digits, so 600 can be typed
     * and is then shown in red with the send button disabled.
     */
    fun setRange(min: Int, max: Int) {
        refreshBalance()
        minAmount = min
        maxAmount = max
        val editText = findViewById<EditText>(ViewIds.redEnvelopeEditText)
        editText.hint = context.getString(R.string.envelope_input, minAmount.toString(), maxAmount.toString())
        findViewById<EditText>(ViewIds.redEnvelopeEditText).filters = arrayOf(InputFilter.LengthFilter(maxAmount.toString().length))
        findViewById<EditText>(ViewIds.redEnvelopeEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Clearing the field disables sending and puts back the range hint.
                if (TextUtils.isEmpty(charSequence)) {
                    updateSendButton(false)
                    val editText = findViewById<EditText>(ViewIds.redEnvelopeEditText)
                    editText.hint = context.getString(R.string.envelope_input, minAmount.toString(), maxAmount.toString())
                    return
                }
                val count = charSequence.toString().toInt()
                // The range is inclusive at both ends. With setRange(10, 500), both 10 and 500
                // turn the text dark and enable sending.
                if (count in minAmount..maxAmount) {
                    val editText = findViewById<EditText>(ViewIds.redEnvelopeEditText)
                    editText.setTextColor(context.resources.getColor(R.color.color_3c3c3c))
                    updateSendButton(true)
                } else {
                    val editText = findViewById<EditText>(ViewIds.redEnvelopeEditText)
                    editText.setTextColor(context.resources.getColor(R.color.color_ff443e))
                    updateSendButton(false)
                }
            }
            override fun afterTextChanged(editable: Editable) {
                // A lone leading zero is not allowed
                val amount = editable.toString()
                // Clearing a lone "0" fires the watchers again with empty text, which disables the
                // send button and restores the hint.
                if (amount.length == 1 && amount == "0") {
                    editable.clear()
                }
            }
        })
        val length = context.resources.getInteger(R.integer.red_envelope_content_length)
        val editText1 = findViewById<EditText>(ViewIds.redEnvelopeContentEditText)
        editText1.filters = arrayOf(InputFilter.LengthFilter(length))
        findViewById<EditText>(ViewIds.redEnvelopeContentEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Shows a "typed/limit" counter. With a limit of 20, five characters show "5/20", and
            // the length filter keeps the counter from passing "20/20".
            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.length == 0) {
                    val contentView = findViewById<TextView>(ViewIds.redEnvelopeCountView)
                    contentView.text = "0/$length"
                } else if (editable.length < length) {
                    val contentView = findViewById<TextView>(ViewIds.redEnvelopeCountView)
                    contentView.text = editable.length.toString() + "/" + length
                } else {
                    val contentView = findViewById<TextView>(ViewIds.redEnvelopeCountView)
                    contentView.text = length.toString() + "/" + length
                }
            }
        })
    }

    /**
     * Reads the balance from PersonalInfoHandler into the field that submitEnvelope checks, and
     * shows it formatted with a suffix string. It is public, so it can be called again after a
     * recharge.
     */
    fun refreshBalance() {
        val userInfo = PersonalInfoHandler.getUserInfo()
        balance = userInfo.balance
        val userCoinView = findViewById<TextView>(ViewIds.userCoinView)
        userCoinView?.text = CommonUtils.formatLong(balance) + context.getString(R.string.envelope_bbb)
    }
}
