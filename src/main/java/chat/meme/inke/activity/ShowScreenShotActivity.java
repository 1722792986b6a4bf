/*
 * Shows a screenshot passed in by file path in a dialog-sized window and shares it to chat and
 * social platforms chosen in the bottom share bar. Each choice arrives as a ShareDestinationEvent
 * on the EventBus, which is registered only between onResume and onPause. The first choice uploads
 * the file to the photo album, stores the returned PhotoAlbumInfo and then dispatches; later
 * choices reuse that info without uploading again. Most share methods return early until that info
 * exists, and the static resumed flag lets other code ask whether this screen is in the
 * foreground.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.OperatePhotoResponse;
import chat.meme.inke.bean.response.PhotoAlbumInfo;
import chat.meme.inke.event.ShareDestinationEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.PhotoAlbumManager;
import chat.meme.inke.moments.publish.MomentsPublishBuilder;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.AccountUtil;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.ShareBottomView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.share.Sharer;

import timber.log.Timber;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowScreenShotActivity extends Activity implements ShareBottomView.ShareToMomentsListener {

    /**
     * Created lazily by initCallbackManager and kept for the life of the activity, so
     * onActivityResult always forwards to the same manager the Facebook and Messenger shares
     * registered with.
     */
    private CallbackManager callbackManager = null;

    /**
     * The extra keys "file", "title" and "shareUrl" are read back in onCreate and by the Weibo and
     * Twitter message text.
     */
    public static Intent createIntent(Context context, String shotPath, String liveTitle, String liveShareUrl) {
        Intent intent = new Intent(context, ShowScreenShotActivity.class);
        intent.putExtra("file", shotPath);
        intent.putExtra("title", liveTitle);
        intent.putExtra("shareUrl", liveShareUrl);
        return intent;
    }

    private void initCallbackManager() {
        if (callbackManager == null) {
            callbackManager = ShareUtil.createCallbackManager();
        }
    }

    @BindView(R.id.imageView)
    MeMeDraweeView imageView;

    @BindView(R.id.close_button)
    View closeButton;

    @BindView(R.id.bottom_share_view)
    ShareBottomView shareBottomView;

    /**
     * Local path of the screenshot from the "file" extra; used for display, upload, moments,
     * Twitter and cache eviction.
     */
    String filePath;
    /**
     * Result of the album upload; stays null until uploadScreenshot succeeds and gates every
     * remote share.
     */
    PhotoAlbumInfo photoAlbumInfo;

    /**
     * Last requested destination, saved by OnEvent so the upload callback can dispatch it later.
     */
    ShareDestinationEvent shareEvent;

    /**
     * Static, so it is shared by every instance: set true in onCreate and onResume, false in
     * onPause.
     */
    static boolean resumed;

    /**
     * Routes the saved destination to its share method; it is called only from OnEvent and the
     * upload success callback, so photoAlbumInfo is normally set by the time a platform method
     * runs.
     */
    private void dispatchShare() {
        switch (shareEvent.destination) {
            case MOMENT:
                onShareToMomentsClick();
                break;
            case Whatsapp:
                if (photoAlbumInfo != null)
                    shareBottomView.shareToWhatsApp(this, photoAlbumInfo.getUrl(), "", "", false);
                break;
            case WeChatSession:
                shareToWechat(ShareUtil.WechatScene.SESSION);
                break;
            case WeChatTimeline:
                shareToWechat(ShareUtil.WechatScene.TIMELINE);
                break;
            case Facebook:
                shareToFacebook();
                break;
            case Messenger:
                shareToMessenger();
                break;
            case QQ:
                shareToQQ();
                break;
            case WeiBo:
                shareToWeibo();
                break;
            case Twitter:
                shareToTwitter();
                break;
            case LINE:
                shareToInstagram();
                break;
            case Instagram:
                shareToLine();
                break;
        }
    }

    /**
     * Centers the window and gives it an explicit pixel size; onCreate uses it only in landscape.
     */
    private void setWindowSize(int width, int height) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public static boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Saves the event, then uploads on first use (dispatch follows in the upload callback) or
     * dispatches at once if an upload already succeeded.
     */
    @Subscribe
    public void OnEvent(ShareDestinationEvent event) {
        shareEvent = event;

        if (photoAlbumInfo == null)
            uploadScreenshot();
        else
            dispatchShare();

        // Disables the share bar for 3000 ms, posted on the main handler, so repeated taps do not
        // start several uploads or shares at once.
        shareBottomView.setValid(false);
        StreamingApplication.mainHandler.postDelayed(() -> shareBottomView.setValid(true), 3000);
    }

    /**
     * Empty click handler; any view bound to it consumes the click with no effect.
     */
    public void doNothing(View view) {

    }

    public void shareToWechat(ShareUtil.WechatScene wechatScene) {
        // The attempt is logged with the "biu" stage before the null check, so it is recorded even
        // when no upload result exists yet.
        AnalyticsTracker.traceEventDetailed("photo_share",
                LoginSessionManager.getUid(), 0L,
                wechatScene == ShareUtil.WechatScene.SESSION ? "wechat"
                        : "wechat_timeline",
                "biu", 0L, "");
        if (photoAlbumInfo == null) {
            return;
        }

        String WECHAT_SHARE_TITLE = "MeMe Snapshot";
        String WECHAT_SHARE_DESCRIPTION = "MeMe Snapshot";

        // Sends the uploaded image URL, not the local file, with a fixed title and description.
        ShareUtil.shareLinkToWeChatWithImageUrl(WECHAT_SHARE_TITLE, WECHAT_SHARE_DESCRIPTION, null,
                photoAlbumInfo.getUrl(), wechatScene);
    }

    public void shareToQQ() {
        // Requires both a finished upload and a saved snapshot path; the path is parsed as a Uri
        // and resolved to a file path before sharing.
        if (photoAlbumInfo == null || AccountUtil.getSnapshotPath() == null)
            return;

        ShareUtil.shareViaSocialPlatformSimple(this, FileUtils.getPathFromUri(this, Uri.parse(AccountUtil.getSnapshotPath())));
    }

    public void shareToWeibo() {
        if (photoAlbumInfo == null)
            return;

        // The message comes from the twitter_live_share string, formatted with the user's nickname
        // and the "title" and "shareUrl" extras; the image is the uploaded URL.
        ShareUtil.shareImageToPlatform(this, "MeMe Snapshot", getResources()
            .getString(R.string.twitter_live_share, PersonalInfoHandler.getUserInfo().getNickName(), getIntent().getStringExtra("title"), getIntent().getStringExtra("shareUrl")),
            "", photoAlbumInfo.getUrl());
    }

    public void shareToTwitter() {
        if (photoAlbumInfo == null)
            return;

        // Uses the same formatted message as Weibo, but passes the local filePath instead of the
        // uploaded URL.
        ShareUtil.shareToTwitter(this, getResources()
            .getString(R.string.twitter_live_share, PersonalInfoHandler.getUserInfo().getNickName(), getIntent().getStringExtra("title"), getIntent().getStringExtra("shareUrl")),
            "", filePath);
    }

    public void shareToFacebook() {
        AnalyticsTracker.traceEventDetailed("photo_share",
                LoginSessionManager.getUid(), 0L,
                "fb",
                "biu", 0L, "");

        if (photoAlbumInfo == null) {
            return;
        }

        // Must run before the share call so a non-null manager is passed in and later receives
        // onActivityResult.
        initCallbackManager();

        Timber.d("share getUrl %s", photoAlbumInfo.getUrl());

        ShareUtil.shareLinkToFacebook(ShowScreenShotActivity.this, photoAlbumInfo.getUrl(),
                null, null, callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Timber.d("share success");
                        // Any exception from the toast or the analytics call is swallowed, so the
                        // callback never throws back into the SDK.
                        try {
                            (new CustomToast(getApplicationContext(), getString(R.string.share_success)))
                                    .show();
                            // Success is logged with the "duang" stage, pairing with the "biu"
                            // attempt logged above.
                            AnalyticsTracker.traceEventDetailed("photo_share",
                                    LoginSessionManager.getUid(), 0L,
                                    "fb",
                                    "duang", 0L, "");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onCancel() {
                        Timber.d("share cancelled");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        try {
                            Toast.makeText(ShowScreenShotActivity.this, e.getLocalizedMessage(),
                                    Toast.LENGTH_SHORT).show();
                            Timber.e("facebook shared failed : %s", e.getMessage());
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    public void shareToMessenger() {
        AnalyticsTracker.traceEventDetailed("photo_share",
                LoginSessionManager.getUid(), 0L,
                "fb_msg",
                "biu", 0L, "");

        if (photoAlbumInfo == null) {
            return;
        }

        // Shares the same lazily created manager as Facebook.
        initCallbackManager();

        ShareUtil.shareLinkToMessenger(ShowScreenShotActivity.this, photoAlbumInfo.getUrl(),
                callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Timber.d("shared success");
                        (new CustomToast(getApplicationContext(), getString(R.string.share_success)))
                                .show();
                        AnalyticsTracker.traceEventDetailed("photo_share",
                                LoginSessionManager.getUid(), 0L,
                                "fb_msg",
                                "duang", 0L, "");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                        try {
                            Toast.makeText(ShowScreenShotActivity.this, e.getLocalizedMessage(),
                                    Toast.LENGTH_SHORT).show();
                            Timber.e("Messenger shared failed : %s", e.getMessage());
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    public void shareToLine() {
        AnalyticsTracker.traceEventDetailed("photo_share",
                LoginSessionManager.getUid(), 0L,
                "line",
                "biu", 0L, "");
        if (photoAlbumInfo == null)
            return;
        ShareUtil.shareImageUrlToInstagram(this, AccountUtil.getSnapshotPath());
    }

    public void shareToInstagram() {
        AnalyticsTracker.traceEventDetailed("photo_share",
                LoginSessionManager.getUid(), 0L,
                "instagram",
                "biu", 0L, "");
        if (photoAlbumInfo == null)
            return;
        // When a snapshot path exists the local image is shared; otherwise the nickname and
        // uploaded URL are sent as text.
        String snapshotPath = AccountUtil.getSnapshotPath();

        boolean shared;
        if (snapshotPath != null) {
            shared = ShareUtil.shareImageToLine(this, snapshotPath);
        } else {
            shared = ShareUtil.shareToLineWithText(this,
                    PersonalInfoHandler.getUserInfo().getNickName(), photoAlbumInfo.getUrl(), "");
        }

        // The "duang" success event is logged only when the share helper reports true.
        if (shared) {
            AnalyticsTracker.traceEventDetailed("photo_share",
                    LoginSessionManager.getUid(), 0L,
                    "line",
                    "duang", 0L, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first to ShareUtil and then to the Facebook manager, if created, so share
        // results reach their callbacks.
        ShareUtil.onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // For request code 7001 a toast shows success when the result is RESULT_OK and failure for
        // any other result.
        if (requestCode == 7001) {
            (new CustomToast(this,
                    getString(resultCode == RESULT_OK ? R.string.share_success : R.string.share_failure)))
                            .show();
        }
    }

    public void onClose(View button) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_screen_shot);
        ButterKnife.bind(this);

        // Orientation is read once here; it decides the share bar layout and how the image area is
        // sized.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Set here as well as in onResume, so the flag reads true from creation.
        resumed = true;

        shareBottomView.setShareToMomentsListener(this);
        shareBottomView.setIsPortrait(portrait);
        shareBottomView.showPhotoAlbum(false);

        if (!portrait) {
            // Landscape window is the screen minus margins: on a 1920x1080 screen where 64 dp and
            // 40 dp convert to 192 and 120 px, it becomes 1728x960, and the image fills it.
            int width = DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPxDefault(64.0f);
            int height = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(40.0f);

            setWindowSize(width, height);

            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
        } else {
            // In portrait only a fixed aspect ratio is set on the image view.
            imageView.setAspectRatio(0.55f);
        }

        filePath = getIntent().getStringExtra("file");

        if (filePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image dimensions without decoding pixels, to size the loader cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            // Width over height: a 1080x1920 screenshot gives 0.5625, and the resize below
            // requests 864x1536, 80% of each side.
            float ratio = options.outWidth * 1.f / options.outHeight;

            ImageLoader imageLoader = ImageLoader.with(imageView);
            imageLoader.setAspectRatio(ratio);
            imageLoader.resize(((int) (options.outWidth * 0.8f)), ((int) (options.outHeight * 0.8f)));
            imageLoader.load(filePath);
        } else {
            // A missing path is reported to the log agent instead of being loaded; the window
            // still opens with no image.
            LogBuilder logBuilder = LogBuilder.create("snapshot-screen");
            logBuilder.putDetail("file-path", "is null");
            logBuilder.send();
        }

        if (AccountUtil.getSnapshotPath() != null) {
            // Delayed 600 ms on the main handler so the toast shows after the window appears.
            StreamingApplication.mainHandler.postDelayed(() -> {
                showToast(R.string.snapshot_saved);
            }, 600);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Evicts the loaded screenshot from Fresco's caches so a later screenshot at the same path
        // is reloaded, not served from cache.
        if (!TextUtils.isEmpty(filePath)) {
            // clear cache
            Fresco.getImagePipeline().evictFromCache(ImageLoader.toUri(filePath));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means share events are received only while this screen is in the
        // foreground; the isRegistered check keeps a second unregister from failing.
        resumed = false;
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        try {
            // Paired with the unregister in onPause; registration errors are logged rather than
            // crashing the resume.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onShareToMomentsClick() {
        MomentsPublishBuilder builder = MomentsPublishBuilder.create(this);
        // Publishes from the local file, not the uploaded album copy.
        builder.addImage(filePath);
        builder.publish();
    }

    public void showToast(int toastString) {
        new CustomToast(ShowScreenShotActivity.this, getString(toastString)).show();
    }

    public void uploadScreenshot() {
        // On success the album info is stored first, so later events skip the upload, and then the
        // destination saved in shareEvent is dispatched. On failure only a toast is shown and
        // photoAlbumInfo stays null, so the next choice uploads again.
        OldResponseSubscriber<OperatePhotoResponse> subscriber = new OldResponseSubscriber<OperatePhotoResponse>() {
            @Override
            public void onResponseSucceed(OperatePhotoResponse response) {
                super.onResponseSucceed(response);
                AnalyticsTracker.traceEventDetailed("photo_upload", 0L, 0L, "", "", 1L, "");
                photoAlbumInfo = response.getData();
                dispatchShare();
            }

            @Override
            public void onResponseFailed(int errorCode, String errorMsg) {
                super.onResponseFailed(errorCode, errorMsg);
                showToast(R.string.meme_photo_album_upload_failed);
            }
        };

        // The upload runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views.
        okhttp3.MultipartBody.Part body = PhotoAlbumManager.createImagePart("file", filePath);
        ConfigClient.getInstance().postPhoto(body)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }


}
