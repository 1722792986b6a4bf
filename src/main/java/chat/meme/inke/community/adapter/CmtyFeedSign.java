/*
 * Feed item holder that adds the feed's signature text on top of the base binding.
 */
package chat.meme.inke.community.adapter;

import android.view.View;
import android.widget.TextView;

import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.community.model.CmtyFeed;

import ludoking.chat.R;

public class CmtyFeedSign extends BaseFeedVH {

    private final TextView signatureTv;

    public CmtyFeedSign(View itemView, CmtyCommunication communication) {
        super(itemView, communication);
        signatureTv = itemView.findViewById(R.id.item_cmty_feed_sign_tv);
    }

    /**
     * The text is set on every bind, which replaces whatever an earlier bind showed.
     */
    @Override
    void bind(CmtyFeed feed) {
        super.bind(feed);

        signatureTv.setText(feed.getSignature());
    }
}
