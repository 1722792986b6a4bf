/*
 * Shows yardage and rank captions over a golf gift animation. onInit finds the two StrokeTextViews
 * in the container or inflates them. onPreAnimationStart fills them from the GolfNodeData's format
 * strings and live data, and onAnimationEnd hides both. It extends BaseExtension directly, so no
 * sender panel appears.
 */
package chat.meme.inke.gift.show.extension;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.operate_activity.golf.GolfNodeData;
import chat.meme.inke.pk.live.views.StrokeTextView;

import ludoking.chat.R;

public class GolfExtension extends BaseExtension {

    private StrokeTextView yardageTitleView;
    private StrokeTextView rankTitleView;

    public GolfExtension() {
    }

    @Override
    public void onFrame(NodeExtension ext, int frame) {
        // do nothing
    }

    /**
     * Null views are skipped, so this can be called before onInit or after a failed bind.
     */
    private void setTitlesVisible(boolean visible) {
        if (rankTitleView != null) {
            rankTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (yardageTitleView != null) {
            yardageTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(NodeExtension ext) {
        setTitlesVisible(false);
    }

    @Override
    public void onInit(ConstraintLayout view, BigGiftAnimView animView) {
        if (view == null) {
            return;
        }
        yardageTitleView = view.findViewById(R.id.view_golf_yardage_title_view);
        rankTitleView = view.findViewById(R.id.view_golf_rank_title_view);
        if (rankTitleView == null || yardageTitleView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
            // inflate with a root returns that root, so both lookups search the whole container,
            // which now includes the inflated layout.
            View container = layoutInflater.inflate(R.layout.view_golf_tip, view);
            yardageTitleView = container.findViewById(R.id.view_golf_yardage_title_view);
            rankTitleView = container.findViewById(R.id.view_golf_rank_title_view);
        }
    }

    @Override
    public void onPreAnimationStart(NodeExtension ext) {
        if (ext == null) {
            return;
        }
        GolfNodeData golfNodeData = (GolfNodeData) ext;
        // If either data part is missing, the captions keep whatever visibility the last end left
        // them, normally hidden.
        if (golfNodeData.rtmData == null || golfNodeData.resourceData == null) {
            return;
        }
        setTitlesVisible(true);
        // Each content string is a String.format pattern that takes one argument: the yardage
        // here, the rank below.
        yardageTitleView.setText(String.format(golfNodeData.resourceData.yardageContent, golfNodeData.rtmData.yardage));
        if (golfNodeData.rtmData.isRise()) {
            rankTitleView.setText(String.format(golfNodeData.resourceData.riseContent, golfNodeData.rtmData.rank));
        }
        // Overrides the visibility set just above, so the rank caption shows only for a rise;
        // otherwise its old text stays, hidden.
        rankTitleView.setVisibility(golfNodeData.rtmData.isRise() ? View.VISIBLE : View.GONE);
    }

}
