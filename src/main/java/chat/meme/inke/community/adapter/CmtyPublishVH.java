/*
 * Shows a dismissible card that invites the user to publish a post. The publish button asks the
 * shared communication object to open publishing. The close button records the close time in
 * preferences, then asks the owner, through the remove listener, to drop the card at its current
 * adapter position.
 */
package chat.meme.inke.community.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.community.CmtyCommunication;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

public class CmtyPublishVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Either callback may be null; onClick checks both before using them.
     */
    private final RemoveItemListener removeListener;
    private final CmtyCommunication communication;

    public CmtyPublishVH(View v, RemoveItemListener removeListener, CmtyCommunication communication) {
        super(v);
        this.removeListener = removeListener;
        this.communication = communication;

        v.findViewById(R.id.item_cmty_plugin_publish_close).setOnClickListener(this);
        v.findViewById(R.id.item_cmty_plugin_publish_btn).setOnClickListener(this);
        TextView tv = (TextView) v.findViewById(R.id.item_cmty_plugin_publish_tv);
        // Two string resources joined by a space and a line break into one message.
        tv.setText(v.getResources().getString(R.string.me_community_recom_msg)
                + " \n" + v.getResources().getString(R.string.me_community_recom_msg2));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_cmty_plugin_publish_btn) {
            if (communication != null) {
                communication.openPublish();
            }
        } else if (id == R.id.item_cmty_plugin_publish_close) {
            // Stored as epoch milliseconds before removal is requested, whether or not the removal
            // then happens.
            PrefsManager.getInstance().putLong("cmty_last_close_publish", System.currentTimeMillis());
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the card is being
            // removed; then no removal is requested.
            int position = getAdapterPosition();
            if (removeListener != null && position != RecyclerView.NO_POSITION) {
                removeListener.onRemove(position);
            }
        }
    }

    void onItemRemoved(int position) {
    }
}
