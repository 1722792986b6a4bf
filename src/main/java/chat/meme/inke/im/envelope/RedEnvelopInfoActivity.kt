/*
 * Shows one red envelope that arrives through intent extras: the sender's avatar and nickname, the
 * message text, and the amount, laid out differently for sent and received envelopes. The bill and
 * account buttons open the recharge record page. The reply button reveals an emoji panel fragment.
 * Picking an emoji posts it on the default EventBus as an EmojiPanelHolder and closes the
 * activity, so the subscriber sends the reply.
 */
package chat.meme.inke.im.envelope

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import chat.meme.inke.ViewIds
import chat.meme.inke.activity.BannerNotificationActivity
import chat.meme.inke.im.emoji.ChatEmojiPannel
import chat.meme.inke.im.ImReflectionUtils.EmojiPanelHolder
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.image.MeMeDraweeView
import chat.meme.inke.manager.ControlConfigManager
import chat.meme.inke.party.live.model.PartyEmojResListResp
import chat.meme.inke.utils.CommonUtils
import chat.meme.inke.utils.DisplayUtils
import chat.meme.inke.utils.StatusBarUtils
import com.facebook.drawee.generic.RoundingParams
import io.github.rockerhieu.emojicon.emoji.Emojicon
import kotlin.text.contains
import ludoking.chat.R
import org.greenrobot.eventbus.EventBus

class RedEnvelopInfoActivity : AppCompatActivity(), ChatEmojiPannel.OnEmojiItemClick {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        StatusBarUtils.setStatusBarDarkMode(this, false)
        setContentView(R.layout.activity_red_envelope_info)
        val avatar = intent.getStringExtra("redEnvelopeAvatar")
        // A null or empty avatar extra falls back to the bundled default head. Both branches use
        // the same circular crop with a 1 dp border.
        if (TextUtils.isEmpty(avatar)) {
            ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.avatarView)).roundingParams(RoundingParams()
                .also {
                    it.setBorderColor(Color.parseColor("#fdd8b2"))
                    it.setBorderWidth(DisplayUtils.dpToPxDefault(1F).toFloat())
                    it.setRoundAsCircle(true)
                }).loadResource(R.drawable.default_head)
        } else {
            ImageLoader.with(findViewById<MeMeDraweeView>(ViewIds.avatarView)).roundingParams(RoundingParams()
                .also {
                    it.setBorderColor(Color.parseColor("#fdd8b2"))
                    it.setBorderWidth(DisplayUtils.dpToPxDefault(1F).toFloat())
                    it.setRoundAsCircle(true)
                }).loadUrl(avatar)
        }
        val nickName = intent.getStringExtra("redEnvelopeNickname")
        findViewById<TextView>(ViewIds.redEnvelopeFromView).text = nickName
        findViewById<TextView>(ViewIds.redEnvelopeFromView).apply {
            // The width limit is the screen dimension minus 40 dp converted to pixels, so a long
            // nickname shrinks to fit.
            DisplayUtils.shrinkTextToFit(this, (DisplayUtils.getScreenDimension(true) - DisplayUtils.dpToPxDefault(40F)).toFloat(), 18)
        }
        // The click handlers and the emoji panel below are set up only when the envelope extra is
        // present. Without it, the screen shows just the avatar and nickname.
        val message = intent.getSerializableExtra("redEnvelopeInfo") as ImRedEnvelopeMessage?
        if (message != null) {
            findViewById<TextView>(ViewIds.redEnvelopeContent).text = message.content
            // Sent envelopes hide the receive group and show the amount in the send layout, and
            // received ones do the reverse. The flag defaults to false, so a missing extra shows
            // the received layout.
            val isSend = intent.getBooleanExtra("redEnvelopeSend", false)
            if (isSend) {
                findViewById<Group>(ViewIds.redEnvelopeInfoGroup).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.sendAmountLayout).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.sendAmount).text = CommonUtils.formatInt(message.amount)
            } else {
                findViewById<Group>(ViewIds.redEnvelopeInfoGroup).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.sendAmountLayout).visibility = View.GONE
                findViewById<TextView>(ViewIds.redEnvelopeAmountView).text = CommonUtils.formatInt(message.amount)
            }
            findViewById<ImageView>(ViewIds.icBackView).setOnClickListener {
                onBackPressed()
            }
            findViewById<TextView>(ViewIds.myBillView).setOnClickListener {
                onRechargeRecordClick()
            }
            findViewById<TextView>(ViewIds.getAccountView).setOnClickListener {
                onRechargeRecordClick()
            }
            findViewById<LinearLayout>(ViewIds.replyView).setOnClickListener {
                onReplyClick()
            }
            // The fragment fills subPanelEmoji on every onCreate. Its container is shown by the
            // reply button and hidden by a background tap.
            val chatEmojiPannel = ChatEmojiPannel.newInstance()
            chatEmojiPannel.setTabBackgroundMode(Color.parseColor("#ededed"))
            chatEmojiPannel.setItemClickListener(this)
            supportFragmentManager.beginTransaction().replace(R.id.subPanelEmoji, chatEmojiPannel).commit()
            findViewById<ConstraintLayout>(ViewIds.rootView).setOnClickListener {
                if (findViewById<FrameLayout>(ViewIds.subPanelEmoji).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(ViewIds.subPanelEmoji).visibility = View.GONE
                }
            }
        }
    }


    /**
     * Appends gcoin=true to the configured URL. For a base of /rec, params become "?&gcoin=true".
     * For /rec?a=1 they become "&gcoin=true", giving /rec?a=1&gcoin=true. An empty configured URL
     * gets no parameter.
     */
    private fun onRechargeRecordClick() {
        val baseUrl = ControlConfigManager.getInstance().getUrl("RechargeRecord")
        var params: String? = null
        if (!TextUtils.isEmpty(baseUrl)) {
            params = ""
            if (!baseUrl.contains("?")) {
                params += "?"
            }
            if (!baseUrl.endsWith("&")) {
                params += "&"
            }
            params += "gcoin=true"
        }

        startActivity(
            BannerNotificationActivity.createIntent(
                this,
                baseUrl + (params ?: "")
            )
        )
    }


    /**
     * Posting before finish hands the chosen emoji to the EventBus subscriber and then returns to
     * the previous screen.
     */
    override fun onEmojiSelected(emojicon: Emojicon) {
        EventBus.getDefault().post(EmojiPanelHolder(emojicon.getEmoji()))
        finish()
    }

    /**
     * Backspace has no effect on this screen.
     */
    override fun onEmojiconBackspaceClicked() {

    }

    /**
     * Custom panel emoji are posted with their resource and id, and the screen closes the same way
     * as in onEmojiSelected.
     */
    override fun onMemetEmojiClick(res: PartyEmojResListResp.EmojiPanelRes?, id: Int) {
        EventBus.getDefault().post(EmojiPanelHolder(res, id))
        finish()
    }


    /**
     * This only opens the panel. The root click listener hides it again.
     */
    private fun onReplyClick() {
        if (findViewById<FrameLayout>(ViewIds.subPanelEmoji).visibility == View.GONE) {
            findViewById<FrameLayout>(ViewIds.subPanelEmoji).visibility = View.VISIBLE
        }
    }
}
