/*
 * Shows a list of emoji items in a five-column grid and passes taps on to a listener set by the
 * caller. The caller assigns emojis and listener as plain properties. The adapter is built in
 * onViewCreated from the list held at that moment. Clicks go from adapter to an anonymous
 * IEmojiOnClick and then to listener.
 */
package chat.meme.inke.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import chat.meme.inke.ViewIds
import chat.meme.inke.emoji.database.EmojiItem

import ludoking.chat.R

class EmojiFragment : Fragment() {
    /**
     * This must be set before onViewCreated. The adapter keeps the reference it was given, so
     * assigning a new list afterwards is not picked up.
     */
    var emojis: List<EmojiItem>? = null
    var listener: OnMemeEmojiSelect? = null
    private var adapter: EmojiAdapter? = null

    interface OnMemeEmojiSelect {
        fun onMemetEmojiClick(emoji: EmojiItem)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emoji_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(ViewIds.emoji_recycler_view).layoutManager = GridLayoutManager(context, 5)
        adapter = EmojiAdapter(emojis)
        adapter!!.clickListener = object : IEmojiOnClick {
            override fun onEmojiClick(emoji: EmojiItem) {
                // The listener is looked up on each click, so a null one simply drops the tap.
                listener?.onMemetEmojiClick(emoji)
            }
        }
        view.findViewById<RecyclerView>(ViewIds.emoji_recycler_view).adapter = adapter
    }

    companion object Factory {
        fun newInstance(): EmojiFragment {
            return EmojiFragment()
        }
    }
}
