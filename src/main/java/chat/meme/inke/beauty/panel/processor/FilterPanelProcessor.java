/*
 * Builds a fixed panel of six filters from parallel label, icon and key arrays and shows it as a
 * horizontal list. The filter index in FaceEffectManager preselects an item, and a selection
 * writes its position as the filter index and its key as the filter name. Every item, the first
 * included, uses the same selection marks.
 */
package chat.meme.inke.beauty.panel.processor;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.beauty.panel.BeautyAdapter;
import chat.meme.inke.beauty.panel.EffectItemView;
import chat.meme.inke.handler.PersonalInfoHandler;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class FilterPanelProcessor extends BasePanelProcessor {

    /**
     * labelIds, iconIds, inIconIds and keys are read with the same index, so all four must keep
     * the same length and order.
     */
    private int[] labelIds = {
            R.string.filter1,
            R.string.filter2,
            R.string.filter3,
            R.string.filter4,
            R.string.filter5,
            R.string.filter6,
    };

    private int[] iconIds = {
            R.mipmap.filter1,
            R.mipmap.filter2,
            R.mipmap.filter3,
            R.mipmap.filter4,
            R.mipmap.filter5,
            R.mipmap.filter6,
    };
    private int[] inIconIds = {
            R.mipmap.in_filter_1,
            R.mipmap.in_filter_2,
            R.mipmap.in_filter_3,
            R.mipmap.in_filter_4,
            R.mipmap.in_filter_5,
            R.mipmap.in_filter_6
    };

    private String[] keys = {
            "origin",
            "fennen7",
            "nuansediao3",
            "xiaoqingxin5",
            "abao",
            "gexing2"
    };

    @Override
    protected List<BeautyEffect> createItems() {
        List<BeautyEffect> defaultList = new ArrayList<BeautyEffect>();
        UserLiteInfo liteInfo = PersonalInfoHandler.getUserInfo();
        // Users whose country is "IN" get the inIconIds icon set while labels and keys stay the
        // same; the swap replaces the field, so it lasts for later calls on this instance.
        if (liteInfo != null && !TextUtils.isEmpty(liteInfo.country) && "IN".equals(liteInfo.country)) {
            iconIds = inIconIds;
        }
        // The loop bound is the icon array length, so a shorter label or key array throws
        // ArrayIndexOutOfBoundsException; for example, i = 2 pairs the filter3 label and icon with
        // key "nuansediao3".
        for (int i = 0; i < iconIds.length; i++) {
            defaultList.add(new BeautyEffect(labelIds[i], iconIds[i], keys[i]));
        }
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
        adapter.setDefaultPosition(faceEffectManager.getFilterIndex());
        adapter.setOnItemSelectedListener(new BeautyAdapter.OnItemSelectedListener() {
            @Override
            public void onItemBgChange(EffectItemView icon, boolean selected, int position) {
                if (icon == null) {
                    return;
                }
                if (selected) {
                    icon.markSelected();
                } else {
                    icon.markUnselected();
                }
            }

            @Override
            public void onItemSelected(int position, String key) {
                // The position written here is the value setupView reads back through
                // getFilterIndex as the default selection.
                faceEffectManager.setFilterIndex(position);
                faceEffectManager.setFilterNameField(key);
            }
        });
    }
}
