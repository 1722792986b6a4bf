/*
 * Caches bullet prop records from the server in a map keyed by prop id, behind one shared
 * instance. getProp and preloadProps go through fetchProps, which sends a request only while a
 * bound activity is still alive and not finishing. So bindActivity must be called first, and again
 * after clearProps, or nothing is fetched. The response is delivered on the main thread and fills
 * the map, so it is read and written there. getProp returns null until that response has arrived.
 */
package chat.meme.inke.live.bullet;

import android.app.Activity;

import chat.meme.inke.bean.response.BulletResponse;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BulletPropManager {

    /**
     * Filled only by the response callback in requestProps; an entry with a repeated propid
     * overwrites the earlier one.
     */
    private Map<Integer, BulletResponse.BulletData> propMap = new HashMap<>();
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static BulletPropManager instance = new BulletPropManager();
    /**
     * Being weak, this reference does not keep the activity alive; once the activity is collected,
     * fetches stop.
     */
    private WeakReference<Activity> activityRef;

    private BulletPropManager() {
    }

    private void requestProps(String propIdsStr) {
        ConfigClient.getInstance()
                .getPropInfo(propIdsStr)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new OldResponseSubscriber<BulletResponse>() {
                    @Override
                    public void onResponseSucceed(BulletResponse response) {
                        super.onResponseSucceed(response);
                        // A missing response, data or prop list leaves the map as it was, so
                        // getProp keeps returning null and fetching again.
                        if (response == null || response.data == null || response.data.getProps() == null) {
                            return;
                        }
                        for (BulletResponse.BulletData propInfo : response.data.getProps()) {
                            propMap.put(propInfo.propid, propInfo);
                        }
                    }
                });
    }

    public static BulletPropManager getInstance() {
        return instance;
    }

    private void fetchProps(int... propIds) {
        // For ids 1, 2, 3 the loop builds "1,2,3," and the substring below drops the last comma,
        // sending "1,2,3".
        String propIdsStr = "";
        for (int id : propIds) {
            propIdsStr += id + ",";
        }

        // Stops when no activity was bound, clearProps dropped it, it was collected, or it is
        // finishing.
        if (isActivityGone() || isActivityFinishing()) {
            return;
        }
        requestProps(propIdsStr.substring(0, propIdsStr.length() - 1));
    }

    private boolean isActivityFinishing() {
        return activityRef != null &&
                activityRef.get() != null &&
                activityRef.get().isFinishing();
    }

    private boolean isActivityGone() {
        return activityRef == null || activityRef.get() == null;
    }


    /**
     * 调用这个方法，
     * 如果propMap无数据: 会拉服务器数据，并且返回null，
     * 否则：会返回对应的prop实体
     */
    public BulletResponse.BulletData getProp(int propId) {
        // No request in flight is tracked, so each call made before the first response arrives
        // sends another request.
        if (propMap.isEmpty()) {
            fetchProps(1, 2, 3);
            return null;
        }
        return propMap.get(propId);
    }

    /**
     * 强制预加载
     */
    public void preloadProps() {
        fetchProps(1, 2, 3);
    }

    /**
     * 清除信息
     */
    public void clearProps() {
        // Also drops the activity, so later fetches do nothing until bindActivity is called again.
        propMap.clear();
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }


    /**
     * Activity environment
     */
    public void bindActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


}
