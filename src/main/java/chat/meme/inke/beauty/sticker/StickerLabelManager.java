/*
 * Shows the stickers of an update as label views inside a TextStickerContainer, keeping one view
 * per sticker cid. updateLabels is the entry point: it posts the work to a Handler tied to the
 * thread that built this manager. There, stale views are removed first; then each sticker's view
 * is created if it is new and positioned from its screen ratios. setContainer must be called
 * first, because updates arriving with no container are ignored.
 */
package chat.meme.inke.beauty.sticker;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.beauty.sticker.model.StickerItem;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ludoking.chat.R;

public class StickerLabelManager {
    private TextStickerContainer container;
    /**
     * Maps a sticker cid to the view the container created for it. Changed inside the posted
     * runnables and in clear.
     */
    private Map<Long, View> labelViews = new HashMap<Long, View>();
    /**
     * Created with the looper of the constructing thread, so all posted label work runs on that
     * thread.
     */
    private Handler handler = new Handler();

    public void setContainer(TextStickerContainer container) {
        this.container = container;
    }

    /**
     * Returns true when at least one mapped view has no matching cid in the new list. Keys are
     * collected first and removed afterwards, so the key set is never changed while it is being
     * iterated.
     */
    private boolean removeStaleLabels(List<StickerItem> newRichLabels) {
        boolean mark = false;
        if (labelViews.isEmpty()) {
            return mark;
        }
        Set<Long> set = labelViews.keySet();
        List<Long> keysToRemove = new ArrayList<Long>();
        for (Long key : set) {
            boolean exist = false;
            for (StickerItem newRichLabel : newRichLabels) {
                if (key == newRichLabel.cid) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                mark = true;
                keysToRemove.add(key);
            }
        }
        for (Long key : keysToRemove) {
            View labelView = labelViews.remove(key);
            if (labelView != null) {
                container.removeView(labelView);
            }
        }
        return mark;
    }

    /**
     * A view is added through the container only for a cid not seen before. The container's latest
     * label view is recorded unless that same view object is already mapped to another cid.
     */
    private void placeLabel(StickerItem label) {

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        if (!labelViews.containsKey(label.cid)) {

            container.showSticker(label);
            View labelView = container.getLabelView();
            if (labelView != null && !labelViews.containsValue(labelView)) {
                labelViews.put(label.cid, labelView);
            }
        }

        // Ratios are fractions of the portrait screen: xRatio 0.59 on a 1080 px short side gives x
        // = 637.2.
        float x = (float) (label.xRatio * DisplayUtils.getScreenShortSide());
        float y = (float) (label.yRatio * DisplayUtils.getScreenLongSide());

        // A sticker at ratio 0,0 keeps its current place, and its text and background are not
        // refreshed.
        if (x == 0 && y == 0) {
            return;
        }

        View labelView = findLabelView(label.cid);
        if (labelView == null) {
            return;
        }
        float[] coordinates = clampPosition(x, y, labelView);

        labelView.setX(coordinates[0]);
        labelView.setY(coordinates[1]);

        TextView labelTextView = (TextView) labelView.findViewById(R.id.label);
        MeMeDraweeView backgroundView = (MeMeDraweeView) labelView.findViewById(R.id.sticker_background_view);

        labelTextView.setText(label.content);
        ImageLoader.with(backgroundView).load(label.image);

    }

    /**
     * Keeps the label fully on screen. If it overflows the right or bottom edge, it is pinned to
     * screen size minus label size; a negative coordinate becomes 0. With a 1080 px short side, x
     * 1000 and width 390 gives 690. A null view yields 0,0.
     */
    private float[] clampPosition(float x, float y, View labelView) {
        float[] coordinates = new float[2];

        if (labelView == null) {
            return coordinates;
        }


        // Use a default label size while the view has not been measured yet
        final int labelViewWidth = labelView.getWidth() == 0 ? DisplayUtils.dpToPxDefault(130.0F) : labelView.getWidth();
        final int labelViewHeight = labelView.getHeight() == 0 ? DisplayUtils.dpToPxDefault(81.0F) : labelView.getHeight();

        if (x + labelViewWidth > DisplayUtils.getScreenShortSide()) {
            coordinates[0] = DisplayUtils.getScreenShortSide() - labelViewWidth;
        } else if (x < 0) {
            coordinates[0] = 0;
        } else {
            coordinates[0] = x;
        }

        if (y + labelViewHeight > DisplayUtils.getScreenLongSide()) {
            coordinates[1] = DisplayUtils.getScreenLongSide() - labelViewHeight;

        } else if (y < 0) {
            coordinates[1] = 0;
        } else {
            coordinates[1] = y;
        }

        return coordinates;
    }

    public void updateLabels(final List<StickerItem> stickers) {

        if (stickers == null || container == null) {
            return;
        }

        // An empty list means no stickers are shown: every view is dropped and the container is
        // hidden.
        if (stickers.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    labelViews.clear();
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            });
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Holds the lock of the caller's list while iterating. This only excludes writers
                // that also synchronize on that list.
                synchronized (stickers) {
                    // When any view was removed, this pass places nothing. New or moved stickers
                    // in the same update then stay unshown until the next update.
                    if (removeStaleLabels(stickers)) {
                       return;
                    }

                    for (StickerItem label : stickers) {
                        placeLabel(label);
                    }
                }

            }
        });
    }

    private View findLabelView(long key) {
        return labelViews.get(key);
    }

    /**
     * Runs at once on the calling thread, unlike updateLabels, and leaves the container's
     * visibility as it is.
     */
    public void clear() {
        if (container == null) {
            return;
        }
        labelViews.clear();
        container.removeAllViews();
    }
}
