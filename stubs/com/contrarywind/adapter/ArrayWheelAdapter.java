// Stand-in for Android-PickerView's wheelview (com.contrarywind), not served: a WheelView's items read
// from a list (the list itself, so later changes to it show).
package com.contrarywind.adapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private List<T> items = new ArrayList<>();

    public void setData(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
