/*
 * Feed row for a pet entry: it draws the poster's pet with its dress ids and opens a dress screen
 * on a background tap. Tapping one's own entry opens the dress editor. Tapping another user's
 * entry opens the other-user dress fragment, passing that user's uid and nickname.
 */
package chat.meme.inke.community.adapter;

import android.os.Bundle;
import android.view.View;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.other.MePetOtherDressFragment;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.utils.LoginSessionManager;

import ludoking.chat.R;

public class CmtyFeedMePet extends BaseFeedVH {
    private final MePetView petView;

    public CmtyFeedMePet(View itemView, CmtyCommunication communication) {
        super(itemView, communication);

        petView = itemView.findViewById(R.id.item_cmty_feed_mepet_view);

        View background = itemView.findViewById(R.id.item_cmty_feed_mepet_bg);
        background.setOnClickListener(this);
    }

    @Override
    void bind(CmtyFeed feed) {
        super.bind(feed);
        // Runs after the base bind, so the shared fields are set before the pet is drawn with
        // false and the feed's dress ids.
        petView.setData(false, feed.getMePetDressIds());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.item_cmty_feed_mepet_bg) {
            // Own entries go straight to the dress activity, and no bundle is built.
            if (feed.getUid() == LoginSessionManager.getUid()) {
                MePetDressActivity.start(itemView.getContext());
            } else {
                Bundle bundle = new Bundle();
                // These keys, fromUid and nickName, must match what MePetOtherDressFragment reads
                // from its arguments.
                bundle.putLong("fromUid", feed.getUid());
                bundle.putString("nickName", feed.getNickName());

                MeMeGoTo.launch(itemView.getContext(), bundle, MePetOtherDressFragment.class.getName());
            }
        }
    }
}
