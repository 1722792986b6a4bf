/*
 * The constructor looks up four views under source by id and stores them in the fragment's fields.
 * A missing id makes the lookup fail with a message that names the field. unbind drops the target
 * and sets the same four fields back to null.
 */
package chat.meme.inke.party.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.emoji.enim.EmojiAnimView;

import ludoking.chat.R;

/**
 * Binds PartyLiveFragment's view fields from fragment_party_live (ButterKnife.bind in onCreateView
 * finds this class by name) and clears them again on unbind.
 */
public class PartyLiveFragment_ViewBinding implements Unbinder {
    private PartyLiveFragment target;

    public PartyLiveFragment_ViewBinding(PartyLiveFragment target, View source) {
        this.target = target;

        target.guestRecyclerView = Utils.findRequiredViewAsType(source, R.id.party_live_guest_view, "field 'guestRecyclerView'", RecyclerView.class);
        target.hostView = Utils.findRequiredViewAsType(source, R.id.party_live_host_view, "field 'hostView'", PartyGuestView.class);
        // This field is bound as a plain View, with no type check.
        target.karaokeContainer = Utils.findRequiredView(source, R.id.party_live_karaoke_container, "field 'karaokeContainer'");
        target.emojiAnim = Utils.findRequiredViewAsType(source, R.id.emoji_anim_view, "field 'emojiAnim'", EmojiAnimView.class);
    }

    @Override
    public void unbind() {
        PartyLiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind hits the check above and
        // throws.
        this.target = null;

        target.guestRecyclerView = null;
        target.hostView = null;
        target.karaokeContainer = null;
        target.emojiAnim = null;
    }
}
