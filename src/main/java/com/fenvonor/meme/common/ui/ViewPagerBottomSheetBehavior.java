/*
 * Bottom sheet behavior that keeps BottomSheetBehavior's private nested-scrolling target pointed
 * at the scrollable view actually on screen, so drags inside the visible page of a ViewPager reach
 * the sheet. After each layout, and whenever updateNestedScrollingChild is called after a page
 * change, it searches the sheet's view tree depth-first for the first view with nested scrolling
 * enabled. It then writes a weak reference to that view into the parent class's field by
 * reflection.
 */
package com.fenvonor.meme.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {


    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overwrites the superclass's private nestedScrollingChildRef field by reflection and throws
     * if the field is absent; callers catch and print that. The argument is searched again, which
     * returns it unchanged when it already has nested scrolling enabled.
     */
    private void setNestedScrollingChildRef(V child) throws Exception {
        Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
        field.setAccessible(true);
        field.set(this, new WeakReference<>(findScrollingChild(child)));
    }

    /**
     * 在ViewPager切换页面后调用，重新设置NestedScrollingChild的引用
     */
    public void updateNestedScrollingChild() {
        try {
            // The sheet view comes from the superclass's private viewRef, so this only works once
            // the behavior is attached and laid out; any failure is printed and the old target
            // stays.
            Field field = BottomSheetBehavior.class.getDeclaredField("viewRef");
            field.setAccessible(true);
            WeakReference<V> viewRef = (WeakReference<V>) field.get(this);
            V view = viewRef.get();
            setNestedScrollingChildRef((V) findScrollingChild(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据bottom sheet中的嵌套滚动视图获取实际正在显示的一个嵌套滚动的视图
     * 实际处理的规则如下：
     * 1.首先view是否是嵌套滚动的view，如果是返回该view;
     * 2.如果是ViewPager则在当前页的子view中查找嵌套滚动的view，如果找到则返回该view;
     * 3.遍历ViewGroup中的子view，查找其中是否存在嵌套滚动的view，如果存在则直接返回。
     */
    View findScrollingChild(View view) {

        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        // The pager child whose page position matches the current item is searched.
        if (view instanceof ViewPager) {
            // A pager ends the search here whether or not its current page holds a scrolling view,
            // so its other children (neighbouring pages it keeps alive) are never visited, unlike
            // in the plain ViewGroup branch.
            ViewPager viewPager = (ViewPager) view;
            View childScroll = getCurrentPageView(viewPager);
            if (childScroll != null) {
                View scrollView = findScrollingChild(childScroll);
                if (scrollView != null) {
                    return scrollView;
                }
            }

        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, first match wins: children are tried in index order, and each child's
            // whole subtree is searched before the next sibling.
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollView = findScrollingChild(group.getChildAt(i));
                if (scrollView != null) {
                    return scrollView;
                }
            }
        }
        return null;
    }

    /**
     * Returns the non-decor pager child whose layout position equals the current item.
     */
    private View getCurrentPageView(ViewPager viewPager) {
        // The position each page was added for is kept only in a private LayoutParams field, read
        // by reflection; decor children are skipped, and null comes back when nothing matches or
        // reflection fails.
        int current = viewPager.getCurrentItem();
        try {
            Field positionField = ViewPager.LayoutParams.class.getDeclaredField("position");
            positionField.setAccessible(true);
            for (int i = 0, count = viewPager.getChildCount(); i < count; i++) {
                View child = viewPager.getChildAt(i);
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                if (!lp.isDecor && positionField.getInt(lp) == current) {
                    return child;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Lets the superclass lay out and set up its own references first, then replaces the
     * nested-scrolling target it chose; always reports true, ignoring the superclass result.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        super.onLayoutChild(parent, child, layoutDirection);
        try {
            setNestedScrollingChildRef(child);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
