/*
 * Eager singleton holding the current activity code, its loaded configuration and a registry of
 * RedPackageView instances. Push events reach actListener, which turns a type-2 payload into a
 * RedPackageActivity and hands that same object to each registered view. loadConfig fetches the
 * configuration off the main thread and stores it only while the Activity given to bindActivity is
 * alive and not finishing. reset drops all of this state.
 */
package chat.meme.inke.operate_activity.redpackege.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.redpackege.RedPackageView;
import chat.meme.inke.operate_activity.redpackege.bean.CereConfigResp;
import chat.meme.inke.operate_activity.redpackege.bean.RedPackageActivity;
import chat.meme.inke.operate_activity.redpackege.listener.RedPackageListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageManager {

    private CereConfigResp config;
    private String actCode;
    private static RedPackageManager instance = new RedPackageManager();
    /**
     * Filled by outside code with int keys chosen by the callers; dispatch visits the values in
     * ascending key order.
     */
    public SparseArray<RedPackageView> views = new SparseArray<>();
    /**
     * Held weakly, so the manager does not keep a finished Activity in memory.
     */
    private WeakReference<Activity> activityRef;

    private RedPackageManager() {

    }

    public static RedPackageManager getInstance() {
        return instance;
    }

    public RedPackageListener actListener = new RedPackageListener() {
        @Override
        public void onRedPackageEvent(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(json);

                final RedPackageActivity act = new RedPackageActivity();

                final JSONObject actData = jsonObj.optJSONObject("actData");
                // Only payloads whose actData type is 2 are used; all others are ignored. The
                // built activity has no content or image, so views skip both the image load and
                // the marquee text.
                if (actData != null && actData.optInt("type") == 2) {
                    final JSONObject countdown = actData.optJSONObject("countdown");
                    // optLong gives 0 for a missing begin or end. The view's fallback countdown
                    // map is null here, so the time stays 0 and no countdown is scheduled.
                    act.setBeginTime(countdown.optLong("begin"));
                    act.setEndTime(countdown.optLong("end"));

                    dispatchToViews(act);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public void bindActivity(Activity act) {
        activityRef = new WeakReference<>(act);
    }

    private boolean isActivityGone() {
        return activityRef == null || activityRef.get() == null;
    }

    private boolean isActivityFinished() {
        return activityRef != null && activityRef.get() != null && activityRef.get().isFinishing();
    }

    private void dispatchToViews(final RedPackageActivity activity) {
        if (views.size() == 0) {
            return;
        }

        for (int i = 0; i < views.size(); i++) {
            final RedPackageView v = views.valueAt(i);
            if (v != null) {
                v.showRedPackage(activity);
            }
        }
    }

    /**
     * Clearing activityRef makes any later config response look as if the Activity were gone, so
     * that response is not stored.
     */
    public void reset() {
        config = null;
        actCode = "";
        views.clear();

        activityRef = null;
    }

    public CereConfigResp getConfig() {
        return config;
    }

    public void loadConfig(String actCode) {
        // actCode is updated before the request, so getActCode returns the new code even if its
        // config is later dropped.
        this.actCode = actCode;

        ConfigClient.getInstance().arpConfig(actCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OldResponseSubscriber<CereConfigResp>() {
                    @Override
                    public void onResponseSucceed(CereConfigResp resp) {
                        super.onResponseSucceed(resp);

                        if (resp == null) {
                            return;
                        }
                        // Responses are dropped while the Activity is gone or finishing, so config
                        // keeps its earlier value.
                        if (isActivityGone() || isActivityFinished()) {
                            return;
                        }

                        config = resp;
                    }
                });
    }

    public String getActCode() {
        return actCode;
    }
}
