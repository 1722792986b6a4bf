/*
 * Routes stream-related requests through one synchronous dispatcher. Each request is packed into
 * an Intent holding an integer "StreamService.service_type" and a "StreamService.service_data"
 * payload, and the dispatcher runs a location refresh, bulk follows, stream opening or an avatar
 * upload. The public entry points fill such an intent and hand it to dispatchIntent. Opening a
 * stream chains network calls: the user's latest stream id, then the stream feed if the user is
 * live, otherwise the live-finish page or the user's profile. Avatar changes can pass through an
 * image-check request, gated by the "SexyCover" control flag, before the portrait upload. Results
 * reach the UI only through toasts, started activities and EventBus posts.
 */
package chat.meme.inke.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.UploadPicParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.LatestLiveStreamResponse;
import chat.meme.inke.bean.response.LiveStreamSummary;
import chat.meme.inke.bean.response.LiveStreamSummary2;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bean.response.UserPortResp;
import chat.meme.inke.event.LoadMoreEvent;
import chat.meme.inke.event.ScreenStateEvent;
import chat.meme.inke.event.TapEvent;
import chat.meme.inke.event.TextFlagEvent;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.live.finish_page.LiveFinishActivity;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.netease.ImageCheckResponse;
import chat.meme.inke.netease.NetEaseApi;
import chat.meme.inke.netease.SignatureUtil;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.schema.BitmapFormat;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.FollowAnimView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvonor.meme.common.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Action1;

public class StreamServiceHelper {
    /**
     * Default for the "live_start_time" extra in openLiveStream, used when buildServiceIntent left
     * that extra out because the start time was not positive.
     */
    private static final long EMPTY_STREAM_ID = 9223372036854774907L;

    /**
     * Handles the latest-stream-id reply for openLiveStream and picks the next screen from the
     * current stream id, the follow flag and the intent's "option_to_profile" extra. It keeps the
     * original intent so that extras merged in from a Bundle still apply here.
     */
    static final class LatestStreamSubscriber extends SimpleSubscriber<LatestLiveStreamResponse> {
        final boolean follow;
        final long liveStartTime;
        final Context context;
        final long userId;
        final Intent intent;
        final int openType;

        /**
         * Fallback run on the main handler when the latest-stream lookup fails. It opens the
         * profile if the caller asked for that, otherwise it shows a please-wait toast.
         */
        class ProfileOpenTask implements Runnable {
            final LatestStreamSubscriber subscriber;

            ProfileOpenTask(LatestStreamSubscriber subscriber) {
                this.subscriber = subscriber;
            }

            @Override
            public void run() {
                if (subscriber.intent.getBooleanExtra("option_to_profile", false)) {
                    GeneralUserInfoActivity.start(subscriber.context, subscriber.userId);
                } else {
                    Toast.makeText(BaseApplication.getContext(), R.string.please_wait, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The toast and activity start must run on the main thread, so the task is posted
            // there.
            StreamingApplication.mainHandler.post(new ProfileOpenTask(this));
        }

        @Override
        public void onNext(LatestLiveStreamResponse resp) {
            super.onNext(resp);
            // A current stream id of zero or less means the user is not live now. The reply also
            // carries the latest, already-ended stream id, which is used in the second branch.
            long streamId = resp.getCurrentStreamId();
            // A follow request for a user who is not live only shows the push_new toast, on the
            // main executor. No page is opened.
            if (follow && (streamId <= 0L)) {
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.push_new)).show();
                    }
                });
            } else if (streamId <= 0L) {
                // The user is not live. With "option_to_profile" set (see startStreamOrProfile)
                // the profile opens. Otherwise the summary page of the last stream is looked up.
                if(intent.getBooleanExtra("option_to_profile", false)){
                    GeneralUserInfoActivity.start(context, userId);
                }else{
                    StreamServiceHelper.openLatestStreamWithUser(context, userId, resp.getLatestStreamId(), openType, liveStartTime);
                }
            } else {
                // The user is live. The intent's extras go on as the bundle, so openStreamById can
                // read "KEY_LIVE_SOURCE" or other extras the caller merged in.
                StreamServiceHelper.openStreamById(context, userId, streamId, openType, intent.getExtras());
            }
        }

        LatestStreamSubscriber(Context subscriberContext, boolean follow, Intent intent, Context context, long userId, int openType, long liveStartTime) {
            super(subscriberContext);
            this.follow = follow;
            this.intent = intent;
            this.context = context;
            this.userId = userId;
            this.openType = openType;
            this.liveStartTime = liveStartTime;
        }
    }

    /**
     * Shared rejection path of the avatar check. It posts LoadMoreEvent and shows the
     * avatar_illegal_tips toast. No upload happens.
     */
    private static void showAvatarIllegalTips(String picPath) {
        EventBus.getDefault().post(new LoadMoreEvent());
        CustomToast.makeText(StreamingApplication.getInstance(),
                StreamingApplication.getInstance().getResources()
                        .getString(R.string.avatar_illegal_tips),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the caller's thread. Each branch only starts background or network work and returns.
     * An intent without a type reads as 0 and, like any other unknown type, does nothing. Any
     * Throwable raised while starting the work is logged and swallowed, so a bad payload never
     * reaches the caller.
     */
    private static void dispatchService(Context context, Intent intent) {
        if ((intent == null)) {
            return;
        }
        try {
            switch (intent.getIntExtra("StreamService.service_type", 0)) {
                // 0x186A2 is 100002 in decimal, matching the decimal style of the other cases.
                case 0x186A2: {
                    refreshLocation(context);
                    return;
                }
                case 100004: {
                    followRecommendUsers(intent);
                    return;
                }
                case 100009: {
                    openLiveStream(context, intent);
                    return;
                }
                case 100011: {
                    // The check is on only when the control payload's "open" entry is a Boolean
                    // true. A missing control, a missing payload or a non-Boolean value such as
                    // the string "true" all leave bOn false, and the avatar is uploaded with no
                    // image check.
                    ControlInfo.ControlData data = ControlConfigManager.getInstance().getControlData("SexyCover");
                    boolean bOn = false;
                    if (data != null && data.getPayload() != null) {
                        Object object = data.getPayload().get("open");
                        bOn = object instanceof Boolean;
                        if (bOn) {
                            bOn = ((Boolean)object).booleanValue();
                        }
                    }
                    if (bOn) {
                        checkImageAntispam(intent.getStringExtra("StreamService.service_data"));
                    } else {
                        uploadAvatar(intent.getStringExtra("StreamService.service_data"));
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Fetches the user's lite info and then opens the live-finish page for streamId, the user's
     * last ended stream. The stridLong argument is not read.
     */
    static void openLatestStreamWithUser(Context context, long id, long streamId, int openType, long stridLong) {
        UserInfoParams param = new UserInfoParams(id);
        FpnnClient.getUserLiteInfo(null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), param, new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(null){

            @Override
            public void onNext(ObjectReturn<UserLiteInfo> returns) {
                super.onNext(returns);
                UserLiteInfo info = returns.getReturnObject(UserLiteInfo.class);
                // A null user or context drops the request without any message.
                if (info == null || context == null) {
                    return;
                }
                // Both paths open the finish page. Type 1001 also posts ScreenStateEvent(false),
                // as openStreamById does for 1001 and 1005.
                if (openType == 1001) {
                    StreamServiceHelper.openLiveFinish(context, streamId, info);
                    EventBus.getDefault().post(new ScreenStateEvent(false));
                    return;
                }
                StreamServiceHelper.openLiveFinish(context, streamId, info);

            }
        });
    }

    /**
     * Sends the avatar image to a remote image-check service. Only a clean result leads to
     * uploadAvatar. An empty path, an unreadable image or empty picture data returns without any
     * message or upload.
     */
    private static void checkImageAntispam(final String netEasePicPath) {
        if (TextUtils.isEmpty(netEasePicPath)) {
            return;
        }

        UploadPicParams uploadPicParams = null;
        try {
            // The image is read and JPEG-encoded here. Any failure ends the request silently.
            uploadPicParams = new UploadPicParams(netEasePicPath, BitmapFormat.FORMAT_JPEG);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String picData = uploadPicParams.getPicData();
        if (TextUtils.isEmpty(picData)) {
            return;
        }

        try {
            SignatureUtil.getInstance();
            Retrofit retrofit = new Retrofit.Builder().baseUrl("").build();

            Map<String, String> params = new HashMap<>();
            SignatureUtil.getInstance();
            params.put("secretId", "");
            SignatureUtil.getInstance();
            params.put("businessId", "");
            params.put("version", "");
            // The timestamp and random nonce make each signed request distinct.
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("nonce", String.valueOf(new Random().nextInt()));
            JsonArray imageList = new JsonArray();
            JsonObject imageObject = new JsonObject();
            imageObject.addProperty("name", "{\"imageId\": 0, \"contentId\": 0}");
            imageObject.addProperty("type", 2);
            imageObject.addProperty("data", picData);
            imageList.add(imageObject);
            params.put("images", imageList.toString());

            // The signature is computed over the map as it stands, so it must be added after every
            // other parameter. A parameter put after this line would not be covered by the
            // signature.
            params.put("signature", SignatureUtil.getInstance().sign(params));
            final NetEaseApi netEaseApi = retrofit.create(NetEaseApi.class);

            netEaseApi.chekImageNetEase(params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showAvatarIllegalTips(netEasePicPath);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ImageCheckResponse imageCheckResponse = null;
                    // A missing body counts as a rejection, the same as a network failure in
                    // onFailure.
                    if (response.body() == null) {
                        showAvatarIllegalTips(netEasePicPath);
                        return;
                    }
                    try {
                        String responseData = response.body().string();
                        imageCheckResponse = JsonUtils.fromJson(responseData, ImageCheckResponse.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogBuilder.create("imageCheckResponse")
                                .putDetail("Parse", "onResponse-Failed");
                        return;
                    }
                    if (imageCheckResponse == null) {
                        timber.log.Timber.e("imageCheckResponse == null");
                        LogBuilder.create("imageCheckResponse")
                                .putDetail("Parse", "onResponse-NULL");
                        return;
                    }
                    int responseCode = imageCheckResponse.getCode();
                    // Any code other than 200 rejects the image. With 200, each antispam item is
                    // judged on its own, so a list with two items leads to two outcomes (uploads
                    // or tips), and an empty list leads to none.
                    if (responseCode == 200) {
                        List<ImageCheckResponse.AntispamItem> antispamItemList = imageCheckResponse.getAntispam();

                        for (ImageCheckResponse.AntispamItem antispamItem : antispamItemList) {
                            if (antispamItem != null) {
                                // Only type 0 items are inspected further. A null item or any
                                // other type rejects the image.
                                if (antispamItem.type() == 0) {
                                    List<ImageCheckResponse.AntispamItem.FaceBox> faceBoxes = antispamItem.items();
                                    boolean isNormal = true;
                                    if (faceBoxes != null && faceBoxes.size() > 0) {
                                        // only the first entry labelled 100 decides
                                        for (ImageCheckResponse.AntispamItem.FaceBox faceBox : faceBoxes) {
                                            double deValue = 0.8;
                                            // Within one item, the first box whose left() is 100
                                            // decides, and the loop breaks there. The image is
                                            // rejected only if that box has top() > 0 and
                                            // confidence above 0.8. Example: boxes (left 50),
                                            // (left 100, top 1, conf 0.9) gives a rejection. The
                                            // same second box with conf 0.8 passes, because the
                                            // test is strict. If no box has left 100, the image
                                            // passes.
                                            if (faceBox.left() == 100) {
                                                if (faceBox.top() > 0 && faceBox.confidence() > deValue)
                                                    isNormal = false;
                                                break;
                                            }
                                        }
                                    }

                                    if (isNormal) {
                                        uploadAvatar(netEasePicPath);
                                    } else {
                                        showAvatarIllegalTips(netEasePicPath);
                                    }
                                } else {
                                    showAvatarIllegalTips(netEasePicPath);
                                }
                            } else {
                                showAvatarIllegalTips(netEasePicPath);
                            }
                        }
                    } else {
                        showAvatarIllegalTips(netEasePicPath);
                    }
                }
            });
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            LogBuilder logBuilder = LogBuilder.create("imageCheckResponse");
            logBuilder.putDetail("filterUpladPortPic", "UnsupportedEncodingException");
            logBuilder.send();
            showAvatarIllegalTips(netEasePicPath);
        }
    }

    /**
     * On an io thread, follows every user id in the Set<Long> held in
     * "StreamService.service_data", with source "recommend". TapEvent is posted once the number of
     * successful follows reaches the set's size. A single failed follow therefore means no
     * TapEvent. An empty set starts no follows and posts nothing. A missing set throws inside call
     * and ends in the error action, which logs it.
     */
    private static void followRecommendUsers(Intent intent) {
        Observable.just(Integer.valueOf(1)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<Integer>(){

            @Override
            public void call(Integer n) {
                final Set<Long> followers = (Set<Long>)intent.getSerializableExtra("StreamService.service_data");
                final int followCount = followers.size();
                timber.log.Timber.d("", followCount);
                // A one-element array lets the inner listeners update a counter shared across all
                // follows.
                final int[] followedCounter = new int[]{0};
                for (Long followerId: followers) {
                    PersonalInfoHandler.followUser(followerId, new PersonalInfoHandler.FollowListener(){

                        @Override
                        public void onActionResult(FollowAnimView view, boolean b) {
                            // Only successful follows advance the counter.
                            if (!b) {
                                return;
                            }
                            final int[] nArray = followedCounter;
                            nArray[0] = nArray[0] + 1;
                            if (nArray[0] >= followCount) {
                                EventBus.getDefault().post(new TapEvent());
                            }
                        }
                    }, "recommend", null);
                }
            }
        }, new Action1<Throwable>(){

            @Override
            public void call(Throwable throwable) {
                timber.log.Timber.e(throwable);
            }
        });
    }

    /**
     * Builds the intent that makes dispatchService run openLiveStream for userId. An openType of 0
     * becomes 1001. For example, startStream(ctx, 42, 0, 0) yields type 1001 and no
     * "live_start_time" extra, because that extra is added only when the time is positive.
     */
    private static Intent buildServiceIntent(long userId, int openType, long liveStartTime) {
        Intent intent = new Intent();
        intent.putExtra("StreamService.service_type", 100009);
        intent.putExtra("StreamService.service_data", userId);

        int stridLong = openType == 0 ? 1001 : openType;
        intent.putExtra("open_stream_type", stridLong);
        if (liveStartTime > 0) {
            intent.putExtra("live_start_time", liveStartTime);
        }
        return intent;
    }

    /**
     * Reads back the extras written by buildServiceIntent. A missing or non-positive user id
     * (default -1) stops here. With no network connection, only the cast_network_state toast is
     * shown.
     */
    private static void openLiveStream(Context context, Intent intent) {
        long id = intent.getLongExtra("StreamService.service_data", -1);
        int openType = intent.getIntExtra("open_stream_type", -1);
        long liveStartTime = intent.getLongExtra("live_start_time", EMPTY_STREAM_ID);
        boolean follow = intent.getBooleanExtra("StreamService.service_follow", false);
        if (id <= 0) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.cast_network_state))
                    .show();
        } else {
            // Both scheduler arguments are the io scheduler. The other calls in this class pass
            // the main-thread scheduler second, which is why LatestStreamSubscriber moves its
            // toasts and error handling to the main thread itself.
            FpnnClient.getLatestStreamId(null, null, rx.schedulers.Schedulers.io(), rx.schedulers.Schedulers.io(), id, new LatestStreamSubscriber(null, follow, intent, context, id, openType, liveStartTime));
        }
    }

    /**
     * Starts location updates and polls for an address on an io thread, once per second for at
     * most 20 seconds, then always stops the updates. For example, if an address arrives after 3
     * seconds, the loop exits after three sleeps.
     */
    private static void refreshLocation(final Context context) {
        Observable.just(Integer.valueOf(1)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<Integer>(){

            @Override
            public void call(Integer n) {
                LocationUtils.startLocationUpdates(context.getApplicationContext());
                int deltaTime = 20;
                while (LocationUtils.getLastAddress() == null) {
                    if (deltaTime <= 0) break;
                    try {
                        TimeUnit.SECONDS.sleep(1L);
                    } catch (InterruptedException interruptedException) {

                    }
                    --deltaTime;
                }
                LocationUtils.stopLocationUpdates(context.getApplicationContext());
            }
        }, new Action1<Throwable>(){

            @Override
            public void call(Throwable throwable) {
                timber.log.Timber.e(throwable);
            }
        });
    }

    /**
     * Encodes the picture as JPEG and uploads it as the user's portrait. Empty input or encoding
     * failure returns silently. The outcome is reported through TextFlagEvent with the path and a
     * success flag.
     */
    private static void uploadAvatar(final String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        UploadPicParams uploadPicParams = null;
        try {
            uploadPicParams = new UploadPicParams(picPath, BitmapFormat.FORMAT_JPEG);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String picData = uploadPicParams.getPicData();
        if (TextUtils.isEmpty(picData)) {
            return;
        }
        final long startUploadElapsedTime = System.currentTimeMillis();
        FpnnClient.uploadPortrait(null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), uploadPicParams, new SimpleSubscriber<ObjectReturn<UserPortResp>>(BaseApplication.getContext()){

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                EventBus.getDefault().post(new TextFlagEvent(picPath, false));
                // After a failed upload the user info is fetched again so that the shown portrait
                // matches the server.
                PersonalInfoHandler.fetchUserInfo();
            }

            @Override
            public void onNext(ObjectReturn<UserPortResp> objectReturn) {
                // Elapsed time is wall-clock milliseconds since the upload began. For example,
                // 1530 ms is reported as "1530" with length 4. It is reported as a success before
                // retCode is checked, so rejected uploads are timed as well.
                final UserPortResp response = objectReturn.getReturnObject(UserPortResp.class);

                long uploadTime = System.currentTimeMillis() - startUploadElapsedTime;
                MonitorHelper.startTraceWithEndpoint("UploadAvatar", String.valueOf(uploadTime), String.valueOf(uploadTime).length()).reportSuccess(0);

                super.onNext(objectReturn);
                // A retCode of 0 means the portrait was accepted. The saved login info is then
                // refreshed from the current user info. Any other code shows the
                // avatar_update_tips toast and posts no TextFlagEvent.
                if (response.getRetCode() == 0) {
                    EventBus.getDefault().post(new TextFlagEvent(picPath, true));
                    SettingsHandler.updateLoginInfo(PersonalInfoHandler.getUserInfo());
                } else {
                    CustomToast.makeText(StreamingApplication.getInstance(),
                            StreamingApplication.getInstance().getResources()
                                    .getString(R.string.avatar_update_tips),
                            0).show();
                }
            }
        });
    }


    /**
     * Opens the user's current stream, or the fallback screen chosen by LatestStreamSubscriber.
     * openType 0 is treated as 1001.
     */
    public static void startStream(Context context, long userId, int openType, long liveStartTime) {
        Intent intent = buildServiceIntent(userId, openType, liveStartTime);
        StreamServiceHelper.dispatchIntent(context, intent);
    }

    /**
     * Same as startStream, but without a start time, so openLiveStream falls back to
     * EMPTY_STREAM_ID. Bundle extras are merged after the intent is built, so a bundle key equal
     * to a service key replaces that value.
     */
    public static void startStreamWithBundle(Context context, long userId, int openType, Bundle bundle) {
        Intent intent = buildServiceIntent(userId, openType, 0L);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        StreamServiceHelper.dispatchIntent(context, intent);
    }

    /**
     * Loads the feed of a live stream and opens it, tagging the opening with a source label chosen
     * from openType. A null context drops the result.
     */
    static void openStreamById(final Context context, long id, long streamId, final int openType, final Bundle bundle) {
        FpnnClient.getStreamFeedById(null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), streamId, id, new SimpleSubscriber<StreamFeed>(null){

            @Override
            public void onNext(StreamFeed feed) {
                super.onNext(feed);
                if (context == null) {
                    return;
                }
                switch (openType) {
                    // 1001 is labelled "banner" and 1005 "order". Both also post
                    // ScreenStateEvent(false).
                    case 1001:
                    case 1005: {
                        CommonUtils.openStreamOrPip(context, feed, null, -1, (1001 == openType) ? "banner" : "order", true, bundle);
                        EventBus.getDefault().post(new ScreenStateEvent(false));
                        break;
                    }
                    case 1002: {
                        CommonUtils.openStreamOrPip(context, feed, null, -1, "push", true, bundle);
                        break;
                    }
                    case 1004: {
                        CommonUtils.openStreamOrPip(context, feed, null, -1, "sign", true, bundle);
                        break;
                    }
                    default: {
                        // Any other openType uses the bundle's "KEY_LIVE_SOURCE" when present,
                        // otherwise "Deeplink".
                        String source = "Deeplink";
                        if ((bundle != null) && (bundle.containsKey("KEY_LIVE_SOURCE"))) {
                            source = bundle.getString("KEY_LIVE_SOURCE", "Deeplink");
                        }
                        CommonUtils.openStreamOrPip(context, feed, null, -1, source, true, bundle);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                timber.log.Timber.e("", throwable.toString());
                timber.log.Timber.e("\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u566811");
                // Any failure to load the feed shows the connection_fail toast, using the
                // multi-language context.
                Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.connection_fail, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Same as a stream request, but the "option_to_profile" flag makes LatestStreamSubscriber open
     * the user's profile when the user is not live or the lookup fails.
     */
    public static void startStreamOrProfile(Context context, long userId, int openType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("option_to_profile", true);

        StreamServiceHelper.startStreamWithBundle(context, userId, openType, bundle);
    }


    /**
     * Opens LiveFinishActivity, in mode 3, for an ended stream with its summary and the anchor's
     * cover and uid. FLAG_ACTIVITY_NEW_TASK is added because the context may not be an Activity.
     * If the summary is missing, the stream is still alive or the context is null, nothing opens.
     */
    private static void openLiveFinish(final Context context, long streamId, final UserLiteInfo user) {
        ConfigClient.getInstance().getSummary2(streamId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new OldResponseSubscriber<LiveStreamSummary2>() {
            @Override
            public void onResponseSucceed(LiveStreamSummary2 obj) {
                super.onResponseSucceed(obj);
                LiveStreamSummary summary = obj != null ? obj.data : null;
                if (summary != null && !summary.isAlive() && context != null) {
                    Intent intent = new Intent(context, LiveFinishActivity.class);
                    intent.putExtra("live_finish_mode", 3);
                    intent.putExtra("portrait_url", user.getCoverUrl());
                    intent.putExtra("anchor_uid", user.getUid());
                    intent.putExtra("LIVE_SUMMARY", summary);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Public entry point for an already-built service intent. A null intent is ignored.
     */
    public static void dispatchIntent(Context context, Intent intent) {
        dispatchService(context, intent);
    }

    /**
     * Starts the avatar flow for a local picture path. Depending on the "SexyCover" control, the
     * picture goes through checkImageAntispam or straight to uploadAvatar.
     */
    public static void requestAvatarCheck(Context context, String picPath) {
        Intent intent = new Intent();
        intent.putExtra("StreamService.service_type", 100011);
        intent.putExtra("StreamService.service_data", picPath);
        StreamServiceHelper.dispatchIntent(context, intent);
    }

}
