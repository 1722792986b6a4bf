/*
 * Panel headed by a single labelled "none" entry, followed by any supplied effects, shown as a
 * horizontal list. The face index in FaceEffectManager preselects an item, and picking one writes
 * its position back as the face index and its key as the magic path.
 */
package chat.meme.inke.beauty.panel.processor;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.beauty.panel.BeautyAdapter;
import chat.meme.inke.beauty.panel.EffectItemView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class NoneFilterPanelProcessor extends BasePanelProcessor {

    @Override
    protected List<BeautyEffect> createItems() {
        // A fresh list is built on every call because the base class appends the supplied effects
        // to it.
        List<BeautyEffect> defaultList = new ArrayList<BeautyEffect>();
        defaultList.add(new BeautyEffect(R.string.beauty_no, R.drawable.live_beauty_btn_notuse_n, "none"));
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
        adapter.setDefaultPosition(faceEffectManager.getFaceIndex());
        adapter.setOnItemSelectedListener(new BeautyAdapter.OnItemSelectedListener() {
            @Override
            public void onItemBgChange(EffectItemView icon, boolean selected, int position) {
                if (icon == null) {
                    return;
                }
                // Only position 0 toggles between the normal and selected none drawables; the
                // other items use markSelected and markUnselected.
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
                // Index and path are written together, so the stored position matches the key that
                // was applied.
                faceEffectManager.setFaceIndex(position);
                faceEffectManager.setMagicPath(key);
            }
        });
    }
}
