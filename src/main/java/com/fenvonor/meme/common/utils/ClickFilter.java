/*
 * Debounces clicks app-wide: one static timestamp, reset on every call, so any call within 1000 ms
 * of the previous one returns true.
 */
package com.fenvonor.meme.common.utils;

import android.os.SystemClock;

/**
 * 点击事件过滤器
 *
 */
public class ClickFilter {
    private static long lastClickTime;
    public static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        if ( time- lastClickTime <= 1000 ){
            lastClickTime = time;
            return true;
        }else{
            lastClickTime = time;
            return false;
        }
    }
}
