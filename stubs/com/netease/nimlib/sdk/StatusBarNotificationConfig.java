/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk;

import android.app.Activity;
import android.graphics.Color;

/** Status-bar notification settings (a plain value holder). */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public String notificationSound;
    public boolean vibrate = true;
    public int ledARGB = Color.GREEN;
    public int ledOnMs = 1000;
    public int ledOffMs = 1500;
    public boolean hideContent;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean downTimeEnableNotification = true;
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public boolean titleOnlyShowAppName;
    public boolean notificationFolded = true;
    public NotificationFoldStyle notificationFoldStyle = NotificationFoldStyle.ALL;
    public int notificationColor;
}
