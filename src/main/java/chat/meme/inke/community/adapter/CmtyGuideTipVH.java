/*
 * Shows a dismissible guide tip in the community list. The constructor picks a default message by
 * build flags, and showTips replaces it with a locale-specific text when one exists. Closing the
 * tip records the close time in preferences and asks the RemoveItemListener to drop the row.
 */
package chat.meme.inke.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.community.model.GuideTipPlugin;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LocaleUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

public class CmtyGuideTipVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView msgView;
    private final RemoveItemListener removeListener;

    public CmtyGuideTipVH(View itemView, RemoveItemListener removeListener) {
        super(itemView);
        this.removeListener = removeListener;
        itemView.findViewById(R.id.item_cmty_plugin_guide_tip_close)
                .setOnClickListener(this);
        msgView = itemView.findViewById(R.id.item_cmty_plugin_guide_tip_msg);

        // The partylive string is used when AppHelper reports debug mode or a release build; every
        // other build gets the plain community message.
        if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
            msgView.setText(R.string.partylive_me_community_recom_msg3);
        } else {
            msgView.setText(R.string.me_community_recom_msg3);
        }
    }

    /**
     * Uses the tip for the supported locale tag; when that tip is empty or null, the text already
     * on the view stays.
     */
    void showTips(GuideTipPlugin guideTip) {
        String localeTag = LocaleUtils.getSupportedLocaleTag();
        String localeTips = guideTip.getTips(localeTag);
        if (!TextUtils.isEmpty(localeTips)) {
            msgView.setText(localeTips);
        }
    }

    @Override
    public void onClick(View v) {
        // The close time is stored before the item is removed. getAdapterPosition can be
        // NO_POSITION, in which case no removal is requested.
        PrefsManager.getInstance()
                .putLong("cmty_last_close_tip", System.currentTimeMillis());
        int position = getAdapterPosition();
        if (removeListener != null && position != RecyclerView.NO_POSITION) {
            removeListener.onRemove(position);
        }
    }
}
