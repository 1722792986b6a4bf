// Stand-in for Android-PickerView's wheelview (com.contrarywind), not served: the items of a WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
