/*
 * Shows a bottom-anchored dialog that holds three child pages in one container and switches
 * between them by hiding the current page and showing the next. The store home page reports clicks
 * through PartyStoreFragment.OnItemClickListener, and the decoration and rule pages report back
 * presses through OnBackListener. Each of these callbacks leads into showFragment. onViewCreated
 * creates the three pages and wires their listeners before it shows the home page, so the lateinit
 * fields are set before any callback can fire. The window starts out non-focusable and regains
 * focus only once the dialog is shown.
 */
package chat.meme.inke.party.store

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import chat.meme.inke.utils.DisplayUtils
import ludoking.chat.R

class PartyStoreDialog : DialogFragment(), PartyStoreFragment.OnItemClickListener, OnBackListener {

    /**
     * Starts as a placeholder Fragment that is never added to any container, so the first
     * showFragment call has something to hide before the real page appears.
     */
    private var currentFragment : Fragment = Fragment()

    private lateinit var partyStoreFragment: PartyStoreFragment //商城首页
    private lateinit var myOrnamentFragment: MyDressFragment //我的装饰
    private lateinit var partyStoreRuleFragment: PartyStoreRuleFragment //商城规则


    companion object{
        //创建PartyStoreDialog实例
        @JvmStatic
        fun newInstance(): PartyStoreDialog = PartyStoreDialog()
    }

    /**
     * Does nothing when the requested page is already current. Otherwise it hides the current
     * page, records the new one, and either adds it to the container on first use or just shows it
     * if it is already added, committing one transaction in both cases. Hiding rather than
     * replacing keeps earlier pages added with their state, so moving back and forth between pages
     * does not recreate them.
     */
    private fun showFragment(fragment: Fragment){
        if (currentFragment != fragment){
            val ft = childFragmentManager.beginTransaction()
            ft.hide(currentFragment)
            currentFragment = fragment
            if(!fragment.isAdded){
                ft .add(R.id.partyStoreContainer, fragment)
                ft.show(fragment)
                ft.commit()
            }else{
                ft.show(fragment)
                ft.commit()
            }
        }
    }

    /**
     * Called by the decoration and rule pages to return to the store home page.
     */
    override fun clickBackPress() {
        showFragment(partyStoreFragment)
    }

    override fun clickMyDress() {
        showFragment(myOrnamentFragment)
    }

    override fun clickStoreTip() {
        showFragment(partyStoreRuleFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the style has to be set before the dialog itself is created.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Anchors the window to the bottom edge at full screen width, with its height following
        // the content.
        val window = dialog?.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = wlp
        return inflater.inflate(R.layout.dialog_party_store_containner_fragment, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also removes the fragment itself when its dialog closes, allowing state loss so the
        // dismissal does not fail after state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(dialog){
            if(this != null){
                val window = this.window
                if(window != null){
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    //show的时候再清除FLAG_NOT_FOCUSABLE
                    this.setOnShowListener(WindowShowListener(window))
                }
            }
        }

        // New child instances are made each time the view is created. Pages restored from saved
        // state are removed first. Listeners are wired before the first page is shown.
        if (childFragmentManager.fragments.isNotEmpty()) {
            val removeFt = childFragmentManager.beginTransaction()
            childFragmentManager.fragments.forEach { removeFt.remove(it) }
            removeFt.commit()
        }
        // Each listener assignment must come before showFragment, because a page shown without its
        // listener would drop its clicks or back presses.
        partyStoreFragment = PartyStoreFragment.create()
        partyStoreFragment.itemClickListener = this@PartyStoreDialog
        myOrnamentFragment = MyDressFragment.create()
        myOrnamentFragment.setBackListener(this@PartyStoreDialog)
        partyStoreRuleFragment = PartyStoreRuleFragment.newInstance()
        partyStoreRuleFragment.backListener = this@PartyStoreDialog

        showFragment(partyStoreFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the window rather than the dialog. When the dialog is shown, it clears the
     * non-focusable flag set in onViewCreated and then hands the window to
     * DisplayUtils.applyImmersiveWindow.
     */
    private class WindowShowListener internal constructor(private val window: Window) :
        DialogInterface.OnShowListener{
        override fun onShow(dialog: DialogInterface) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            DisplayUtils.applyImmersiveWindow(window)
        }
    }
}
