/*
 * Panel whose first item is a fixed "none" entry followed by any supplied effects, shown as a
 * horizontal list. The magic index in FaceEffectManager preselects an item, and picking one writes
 * its position back as the magic index and its key as the effect path.
 */
package chat.meme.inke.beauty.panel.processor;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.beauty.panel.BeautyAdapter;
import chat.meme.inke.beauty.panel.EffectItemView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class DefaultFilterPanelProcessor extends BasePanelProcessor {

    @Override
    protected List<BeautyEffect> createItems() {
        // A fresh list is built on every call because the base class appends the supplied effects
        // to it.
        List<BeautyEffect> defaultList = new ArrayList<BeautyEffect>();
        defaultList.add(new BeautyEffect(0, R.drawable.live_beauty_btn_notuse_n, "none"));
        return defaultList;
    }

    @Override
    protected void onNoData() {
    }

    @Override
    protected void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Restores the earlier choice; the index is an adapter position, so 0 means the none
        // entry.
        adapter.setDefaultPosition(faceEffectManager.getMagicIndex());
        adapter.setOnItemSelectedListener(new BeautyAdapter.OnItemSelectedListener() {
            @Override
            public void onItemBgChange(EffectItemView icon, boolean selected, int position) {
                if (icon == null) {
                    return;
                }
                // Position 0 swaps between its normal and selected drawables instead of using the
                // selection marks that every other item uses.
                if (position == 0) {
                    if (selected) {
                        icon.setIconRes(R.drawable.live_beauty_btn_notuse_s);
                    } else {
                        icon.setIconRes(R.drawable.live_beauty_btn_notuse_n);
                    }
                } else {
                    if (selected) {
                        icon.markSelected();
                    } else {
                        icon.markUnselected();
                    }
                }
            }

            @Override
            public void onItemSelected(int position, String key) {
                faceEffectManager.setMagicIndex(position);
                faceEffectManager.setEffectPath(key);
            }
        });
    }
}
