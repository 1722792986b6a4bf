/*
 * Shows a privacy-consent dialog that reports touch dismissal as disabled and back presses as
 * intercepted, so its two buttons are the intended way out. Refusing stores true under the
 * "IS_SHOW_PRIVATE_DIALOG" preference and ends the app's process. Agreeing stores false and just
 * dismisses. In onActivityCreated the layout's text is rebuilt as a SpannableString with two
 * colored clickable ranges. Those ranges are found relative to the first "》" and open help-center
 * articles through the Zendesk ViewArticleActivity builder.
 */
package chat.meme.inke.clause

import android.content.Context
import android.os.Bundle
import android.os.Process
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import chat.meme.infrastructure.ui.BaseDialogFragment
import chat.meme.inke.ViewIds
import chat.meme.inke.handler.SettingsHandler
import chat.meme.inke.utils.CommonUtils

import ludoking.chat.R

import zendesk.support.guide.ViewArticleActivity

class PrivateDialogFragment : BaseDialogFragment() {
    override fun isTouchDismissEnabled(): Boolean {
        return false
    }
    private val preferences = SettingsHandler.getPersistPreferences()

    override fun onContentAdded() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<AppCompatTextView>(ViewIds.privateRefuse).setOnClickListener {
            // Refusing writes the flag as true and then kills the app's own process.
            preferences.edit().putBoolean("IS_SHOW_PRIVATE_DIALOG", true).apply()
            this.dismiss()
            Process.killProcess(Process.myPid())
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.privateAgree).setOnClickListener {
            // Agreeing writes the flag as false and leaves the app running.
            preferences.edit().putBoolean("IS_SHOW_PRIVATE_DIALOG", false).apply()
            this.dismiss()
        }

        val text = requireView().findViewById<AppCompatTextView>(ViewIds.privateText).text
        // Both links are placed by offset from this character, so the text needs at least five
        // characters before it and seven after it. If the character is missing, indexOf gives -1
        // and setSpan throws on the negative start. For example, with the character at index 20,
        // the first link covers 15 to 20 (end 21 exclusive) and the second covers 22 to 27 (end 28
        // exclusive).
        val index = text.indexOf("》")
        val clickSpan = SpannableString(text).also { // Install our span
            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showPrivacyArticle(activity!!)
                }
            }, index-5, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The color span covers the same range as the click span, so the clickable part is
            // visibly marked.
            it.setSpan(ForegroundColorSpan(activity!!.resources.getColor(R.color.color_2a95ff)), index-5, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showLoginArticle(activity!!)
                }
            }, index+2, index+8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            it.setSpan(ForegroundColorSpan(activity!!.resources.getColor(R.color.color_2a95ff)), index+2, index+8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        requireView().findViewById<TextView>(ViewIds.privateText).text = clickSpan
        // ClickableSpans only get taps when the TextView uses a link movement method.
        requireView().findViewById<TextView>(ViewIds.privateText).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_private_view
    }

    override fun initViews() {
    }

    override fun initData(arguments: Bundle?) {
    }

    private fun showPrivacyArticle(context: Context) {
        try {
            // The Zendesk identity is set before each article opens, and any exception is printed
            // rather than thrown, so a failed open leaves the dialog up.
            CommonUtils.setZendeskIdentity()

            val id = "900000301826".toLong()

            val builder = ViewArticleActivity
                .builder(id)
                .withContactUsButtonVisible(true)
                .withDeflectionEnabled(true)

            builder.show(context)
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showLoginArticle(context: Context) {
        try {
            CommonUtils.setZendeskIdentity()

            val id = "900000301846".toLong()

            val builder = ViewArticleActivity
                .builder(id)
                .withContactUsButtonVisible(true)
                .withDeflectionEnabled(true)

            builder.show(context)
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun interceptBackPress(): Boolean {
        return true
    }
}
