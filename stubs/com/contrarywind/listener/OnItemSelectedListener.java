// Stand-in for Android-PickerView's wheelview (com.contrarywind), not served: the wheel settled on an item.
package com.contrarywind.listener;

import com.contrarywind.view.WheelView;

public interface OnItemSelectedListener {
    void onItemSelected(WheelView wheelView, int index);
}
