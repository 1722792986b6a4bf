/*
 * Shows the party store description page, sets its title and passes taps on the back icon to
 * backListener, which the host assigns after newInstance.
 */
package chat.meme.inke.party.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import chat.meme.inke.ViewIds
import ludoking.chat.R

class PartyStoreRuleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_party_store_rule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.partyInfoTitleView).setText(R.string.partyroom_partymall_description)
        requireView().findViewById<ImageView>(ViewIds.icBackView).setOnClickListener {
            backListener?.clickBackPress()
        }
    }

    /**
     * Stays null until the host sets it; while it is null, taps on the back icon do nothing.
     */
    var backListener: OnBackListener? = null

    companion object {
        fun newInstance(): PartyStoreRuleFragment = PartyStoreRuleFragment()
    }
}
