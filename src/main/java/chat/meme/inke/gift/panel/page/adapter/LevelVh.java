/*
 * Gift cell for levelled gifts: on top of the badge cell it shows progress toward the next level
 * and a marker at the top level. The current level and count come from a per-gift level cache,
 * defaulting to level 1 with count 0. The icon and preview URLs are replaced with level-specific
 * ones, which the base class's loadIcon then uses.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.gift.level.LevelInfoCache;
import chat.meme.inke.gift.level.model.LevelInfo;

import ludoking.chat.R;

public class LevelVh extends GiftBadgeViewHolder {

    private final ProgressBar levelProgress;
    private final View levelTag;

    public LevelVh(@NonNull View itemView, SparseBooleanArray checkedStates, OnGiftCheckChangeListener l) {
        super(itemView, checkedStates, l);
        levelProgress = (ProgressBar) itemView.findViewById(R.id.gift_level_progress);
        levelTag = itemView.findViewById(R.id.gift_level_progress_mx_tag);
    }

    /**
     * Looks up the level entry by level number in the bound gift's level map; null when the map or
     * entry is missing.
     */
    private GiftLevel getGiftLevel(int level) {
        SparseArray<GiftLevel> map = gift.getGiftLevelMap();
        return map != null ? map.get(level) : null;
    }

    /**
     * Max level means the level number is at least the map's entry count; with 3 entries, level 3
     * fills the bar to 100/100 and shows the tag. A lower level uses that level's level-up number
     * as max and the current count as progress. A missing entry resets progress to 0, and a
     * missing map only hides the tag.
     */
    private void bindLevel(int currentValue, int currentLevel, IGiftItem gift) {
        SparseArray<GiftLevel> map = gift.getGiftLevelMap();

        if (map != null) {
            GiftLevel level = map.get(currentLevel);
            if (level != null) {
                // 最高等级
                boolean isMaxLevel = currentLevel >= map.size();
                levelProgress.setMax(isMaxLevel ? 100 : level.getLevelUpNumber());
                levelProgress.setProgress(isMaxLevel ? 100 : currentValue);
                levelTag.setVisibility(isMaxLevel ? View.VISIBLE : View.GONE);
            } else {
                levelTag.setVisibility(View.GONE);
                levelProgress.setProgress(0);
            }
        } else {
            levelTag.setVisibility(View.GONE);
        }
    }

    @Override
    void bind(IGiftItem gift, int position) {
        // Base binding runs first, so the gift field the URL overrides read is set before the
        // level is bound.
        super.bind(gift, position);

        LevelInfo info = LevelInfoCache.getInstance().getLevelInfo(gift.getId());
        if (info != null) {
            bindLevel(info.curCount, info.level, gift);
        } else {
            bindLevel(0, 1, gift);
        }
    }

    @Override
    protected String getPreviewUrl() {
        LevelInfo info = LevelInfoCache.getInstance().getLevelInfo(gift.getId());
        int level = info != null ? info.level : 1;

        GiftLevel golbalLevel = getGiftLevel(level);
        String url = golbalLevel != null ? golbalLevel.getShowPreviewUrl() : null;

        if (gift.isReady()) {
            url = GiftUrls.levelPreviewUrl(gift, level);
        } else {
            url = TextUtils.isEmpty(url) ? gift.getShowPreviewUrl() : url;
        }

        return url;
    }

    @Override
    protected String getIconUrl() {
        LevelInfo info = LevelInfoCache.getInstance().getLevelInfo(gift.getId());
        int level = info != null ? info.level : 1;

        GiftLevel golbalLevel = getGiftLevel(level);
        String url = golbalLevel != null ? golbalLevel.getShowUrl() : null;

        if (gift.isReady()) {
            url = GiftUrls.levelShowUrl(gift, level);
        } else {
            url = TextUtils.isEmpty(url) ? gift.getShowUrl() : url;
        }

        return url;
    }
}
