/*
 * Keeps the current user's live-stream appointment ("preview") in memory, and creates or cancels
 * it through ConfigClient. Each request runs on the io scheduler and is delivered on the main
 * thread, so the cached mData and the mRequesting flag are only changed there. getLivePreview
 * returns the cache at once and refreshes it in the background. Each change to the cache is
 * broadcast as a DataIndexEvent(1) on EventBus, so screens update from the event rather than from
 * the return value. setDateText and setTimeText are independent formatting helpers for the
 * dialog's labels.
 */
package chat.meme.inke.operate_activity.cast_preview;

import android.content.Context;
import android.widget.TextView;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.event.DataIndexEvent;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.LocaleUtils;

import java.util.Calendar;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A single shared instance, created lazily on the first getInstance call.
 */
public class CastPreviewManager {

    private static CastPreviewManager instance = null;

    private CastPreviewManager() {
    }

    public static CastPreviewManager getInstance() {
        if (instance == null) {
            instance = new CastPreviewManager();
        }
        return instance;
    }

    /**
     * Last successful appointment data, with both times converted to milliseconds; null before the
     * first success and after clear.
     */
    private GetLivePrevDateResp.Data mData;
    /**
     * True while a fetch is in flight; it stops a second request from starting until the first
     * succeeds or fails.
     */
    private boolean mRequesting = false;
    /**
     * Set once the start-live screen has shown the preview entry.
     */
    private boolean mPreviewShown = false;

    public void setPreviewShown(boolean shown) {
        mPreviewShown = shown;
    }

    /**
     * Returns the cache right away and starts a fetch only when the cache is empty or refresh is
     * true and no fetch is running. The first call therefore returns null, and the new data
     * arrives later through the EventBus event.
     */
    public GetLivePrevDateResp.Data getLivePreview(boolean refresh) {
        if (mData == null || refresh) {
            if (mRequesting) {
                return mData;
            }
            mRequesting = true;

            ConfigClient.getInstance().getLivePreview(0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OldResponseSubscriber<GetLivePrevDateResp>() {
                        @Override
                        public void onResponseSucceed(GetLivePrevDateResp resp) {
                            super.onResponseSucceed(resp);
                            mRequesting = false;
                            if (resp != null && resp.data != null) {
                                // A missing appointment is replaced with a disabled one (enable
                                // 0), so later code can dereference liveStreamingAppointment and
                                // isExpired reports it as expired.
                                if (resp.data.liveStreamingAppointment == null) {
                                    resp.data.liveStreamingAppointment = new GetLivePrevDateResp.LiveStreamingAppointment();
                                    resp.data.liveStreamingAppointment.enable = 0;
                                    resp.data.liveStreamingAppointment.uid = 0;
                                }

                                // Records the local clock at arrival; isExpired adds the local
                                // time elapsed since then to the server's currTime.
                                resp.data.fetchTime = System.currentTimeMillis();
                                mData = resp.data;
                                // 此接口返回的是utc时间戳，需要乘以1000与本地时间戳统一做单位

                                mData.currTime *= 1000;
                                mData.liveStreamingAppointment.appointmentTime *= 1000;

                                DataIndexEvent event = new DataIndexEvent(1);
                                event.data = mData;
                                EventBus.getDefault().post(event);


                                logPreview("getLivePreview: ", mData != null ? mData.liveStreamingAppointment.appointmentTime : 0);

                            }
                        }

                        @Override
                        public void onResponseFailed(int code, String msg) {
                            super.onResponseFailed(code, msg);
                            // Clearing the flag lets the next call retry; the earlier cache is
                            // kept.
                            mRequesting = false;
                        }
                    });
        }
        return mData;
    }

    public static final void logPreview(String msg, long time) {
    }


    /**
     * time is in milliseconds and is sent in whole seconds, e.g. 90,500 becomes 90. On success the
     * cache is refreshed, but if a fetch is already running no new request starts. The listener
     * hears of success before the refreshed data arrives.
     */
    public void createLivePreview(long time, final SimpleSubscriber<JavaBaseResponse> listener) {

         ConfigClient.getInstance().createLivePreview(time / 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<JavaBaseResponse>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(JavaBaseResponse javaBaseResponse) {
                        super.onNext(javaBaseResponse);
                        CastPreviewManager.getInstance().getLivePreview(true);
                        if (listener != null) {
                            listener.onNext(javaBaseResponse);
                        }
                    }
                });
    }

    public void cancelLivePreview(final SimpleSubscriber<JavaBaseResponse> listener) {
        ConfigClient.getInstance().cancelLivePreview()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<JavaBaseResponse>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(JavaBaseResponse javaBaseResponse) {
                        super.onNext(javaBaseResponse);
                        // The appointment is marked disabled locally instead of being fetched
                        // again, so isExpired and isPreviewActive report it as inactive at once.
                        // The event is posted even when there is no cache, with null data.
                        if (mData != null) {
                            mData.liveStreamingAppointment.enable = 0;
                        }
                        DataIndexEvent event = new DataIndexEvent(1);
                        event.data = mData;
                        EventBus.getDefault().post(event);
                        if (listener != null) {
                            listener.onNext(javaBaseResponse);
                        }

                    }
                });

    }

    /**
     * Drops the cache and the in-flight flag; a request that is already running still stores its
     * response when it arrives.
     */
    public void clear() {
        mData = null;
        mRequesting = false;
    }


    /**
     * Uses the cache and may start a fetch when it is empty; it stays false until data has arrived
     * and the appointment is enabled and still in the future.
     */
    public boolean isPreviewActive() {
        GetLivePrevDateResp.Data d = getLivePreview(false);
        return d != null && !d.isExpired();
    }

    public static void setDateText(TextView textView, Calendar calendar) {
        Context context = textView.getContext();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (LocaleUtils.isChinese()) {
            String s1 = context.getString(R.string.forecast_year);
            String s2 = context.getString(R.string.forecast_month);
            String s3 = context.getString(R.string.forecast_day);
            textView.setText(String.format("%4d%s%02d%s%02d%s", year, s1, month, s2, day, s3));
        } else {
            // Day and month are space-padded, e.g. day 5 and month 3 give " 5/ 3/" followed by the
            // year.
            textView.setText(String.format("%2d/%2d/%4d", day, month, year));
        }
    }

    /**
     * Formats the device-local time of currentMillis after the broadcast label, e.g. month 3, day
     * 5, 9:07 gives "3/5 09:07".
     */
    public static void setTimeText(TextView textView, long currentMillis) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentMillis);

        int month = current.get(Calendar.MONTH) + 1;
        int day = current.get(Calendar.DAY_OF_MONTH);
        int hour = current.get(Calendar.HOUR_OF_DAY);
        int minute = current.get(Calendar.MINUTE);

        textView.setText(String.format("%s %d/%d %02d:%02d", textView.getContext().getString(R.string.forecast_broadcast), month, day, hour, minute));
    }
}
