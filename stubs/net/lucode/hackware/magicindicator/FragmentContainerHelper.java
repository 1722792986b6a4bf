// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served: position data helper.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {
    /**
     * The title's data at index; past either end of the list, a slot of the first (or last) title's
     * size shifted by whole widths, so an indicator can move towards it.
     */
    public static PositionData getImitativePositionData(List<PositionData> list, int index) {
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }
        PositionData result = new PositionData();
        PositionData ref;
        int steps;
        if (index < 0) {
            ref = list.get(0);
            steps = index;
        } else {
            ref = list.get(list.size() - 1);
            steps = index - list.size() + 1;
        }
        int dx = steps * ref.width();
        result.mLeft = ref.mLeft + dx;
        result.mRight = ref.mRight + dx;
        result.mTop = ref.mTop;
        result.mBottom = ref.mBottom;
        result.mContentLeft = ref.mContentLeft + dx;
        result.mContentRight = ref.mContentRight + dx;
        result.mContentTop = ref.mContentTop;
        result.mContentBottom = ref.mContentBottom;
        return result;
    }
}
