/*
 * Collects static helpers that hand text, links and images to outside share targets: the Facebook
 * share and Messenger dialogs, LINE, the Twitter composer, WeChat, QQ, Weibo, WhatsApp, Instagram
 * and the system chooser. Several image paths download a bitmap with Glide inside an Rx Observable
 * on the io scheduler. They then either save it to MediaStore to get a content URI string or pass
 * the bitmap straight to a platform SDK. Activity results must be forwarded to onActivityResult,
 * which routes them to Weibo, QQ and, while facebookActive is true, the lazily created shared
 * CallbackManager. Static state (facebookActive, lastShareTime and the rewarded share id set) is
 * shared by all callers, and reportShareJava resets the first two before it reports a share.
 */
package chat.meme.inke.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.bean.parameter.EventParams;
import chat.meme.inke.event.OpenPageEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.social_platform.qq.QqShareManager;
import chat.meme.inke.social_platform.weibo.WeiboManager;
import chat.meme.inke.utils.AlipayInstallUtils;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.wxapi.WXApiHolder;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.common.media.MediaUtils;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.fenvonor.meme.common.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import util.log.Logger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShareUtil {
    /**
     * Filled by addRewardedShareId and read by isRewarded. Because it is static it lives as long
     * as the process and is emptied only by clearRewardedShareIds. Adding an id that is already
     * present leaves the set unchanged.
     */
    private static final Set<Long> rewardedShareIds = new HashSet<>();

    /**
     * Each constant carries the int that shareLinkToWeChat writes into SendMessageToWX.Req.scene,
     * so the constructor argument is what the WeChat SDK receives.
     */
    public enum WechatScene {
        SESSION(0),//聊天界面
        TIMELINE(1),//朋友圈
        FAVORITE(2);//收藏
        private int wxScene;

        WechatScene(int scene) {
            this.wxScene = scene;
        }

        public int getWXScene() {
            return wxScene;
        }
    }

    /**
     * Posts the link through ShareApi without showing a dialog. An empty or null url returns at
     * once, and the callback is never invoked in that case.
     */
    public static void shareFacebookLink(String url, FacebookCallback<Sharer.Result> callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ShareLinkContent.Builder shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url));
        ShareApi.share(shareLinkContent.build(), callback);
    }

    /**
     * A null activity returns silently and the callback never fires. Building the content and
     * registering the callback are shared with the Fragment overload through showShareDialog.
     */
    public static void shareLinkToFacebook(Activity activity, String url, String quoteText,
                                           String hashtag, CallbackManager mCallbackManager, FacebookCallback<Sharer.Result> callback) {
        if (activity == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(activity);
        showShareDialog(url, quoteText, hashtag, mCallbackManager, callback, shareDialog);
    }

    /**
     * Same as the Activity overload, except that the ShareDialog is constructed on the fragment.
     */
    public static void shareLinkToFacebook(Fragment fragment, String url, String quoteText,
                                           String hashtag, CallbackManager mCallbackManager, FacebookCallback<Sharer.Result> callback) {
        if (fragment == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(fragment);
        showShareDialog(url, quoteText, hashtag, mCallbackManager, callback, shareDialog);
    }


    /**
     * Builds ShareLinkContent only from whichever of url, quote and hashtag are non-empty, so all
     * three may be missing and the dialog is still shown. The callback fires only if
     * mCallbackManager is later given the activity result, for example by the host's
     * onActivityResult.
     */
    private static void showShareDialog(String url, String quoteText, String hashtag,
                                        CallbackManager mCallbackManager,
                                        FacebookCallback<Sharer.Result> callback, ShareDialog shareDialog) {
        // Registration is skipped unless both the callback and the manager are present; with
        // either one null, the share outcome is not reported.
        if (callback != null && mCallbackManager != null) {
            shareDialog.registerCallback(mCallbackManager, callback);
        }
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

        if (!TextUtils.isEmpty(url)) {
            builder.setContentUrl(Uri.parse(url));
        }
        if (!TextUtils.isEmpty(quoteText)) {
            builder.setQuote(quoteText);
        }
        if (!TextUtils.isEmpty(hashtag)) {
            // A missing leading '#' is added, so "ludo" becomes "#ludo", while "#ludo" is kept
            // unchanged.
            if (!hashtag.startsWith("#")) {
                hashtag = "#" + hashtag;
            }
            ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
            hashtagBuilder.setHashtag(hashtag);
            builder.setShareHashtag(hashtagBuilder.build());
        }
        shareDialog.show(builder.build());
    }

    /**
     * Sends plain text through the system chooser with an empty title. A space is prepended to the
     * text, so "hi" arrives as " hi". Empty or null text returns without launching anything, and
     * the result comes back under request code 1998.
     */
    public static void shareTextViaChooser(Activity activity, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, " " + text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(Intent.createChooser(intent, ""), 1998);
    }

    public static void shareImageUrlToInstagram(final Activity activity, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || activity == null) {
            return;
        }
        Uri imageUri = Uri.parse(imageUrl);
        if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            shareImageToInstagram(activity, imageUri);
        } else {
            // FutureTarget.get blocks until the bitmap is loaded, which is why the download runs
            // inside an Observable subscribed on Schedulers.io().
            rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        BitmapTypeRequest<String> bitmapRequestBuilder = Glide.with(StreamingApplication.getInstance()).load(ImageLoader.resolveUrl(imageUrl)).asBitmap();
                        FutureTarget<Bitmap> futureTarget = bitmapRequestBuilder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        Bitmap myBitmap = futureTarget.get();

                        // insertImage stores the bitmap in the shared image store and returns its
                        // URI as a string. The title embeds the current Calendar time, so each
                        // share gets its own entry name.
                        String path = MediaStore.Images.Media.insertImage(
                                StreamingApplication.getInstance().getContentResolver(), myBitmap, "MeMe_snapshot_" + Calendar.getInstance().getTime(), "MeMe Snapshot image");
                        if (!path.isEmpty()) {
                            subscriber.onNext(path);
                        } else {
                            subscriber.onError(new Throwable());
                        }

                    } catch (InterruptedException e) {
                        Logger.error(e);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(new rx.Observer<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                // Turns the MediaStore URI string back into a Uri for the Instagram intent.
                @Override
                public void onNext(String imagePath) {
                    Uri pictureUri = Uri.parse(imagePath);
                    shareImageToInstagram(activity, pictureUri);
                }
            });
        }
    }

    //直接分享，如果没有安装Line应用，应该会弹出应用市场，直接安装
    public static boolean shareToLine(Activity activity, String content, String title) {
        if (TextUtils.isEmpty(content) || activity == null) {
            return false;  //检测宿主Activity 未防外部调用
        }
        Logger.debug("shareToLine");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            // A title longer than 20 characters is cut to its first 19 characters and followed by
            // "... ". For example, a 25-character title T gives T[0..19) + "... " + content, while
            // a 12-character title gives title + " " + content.
            if (title.length() > 20) {
                CharSequence sequence = title.subSequence(0, 19);
                content = sequence + "... " + content;
            } else {
                content = title + " " + content;
            }
        }

        try {
            String lineText;
            if (content != null) {
                // Newlines become spaces before encoding, so "a\nb" is sent as "a b".
                lineText = content.replaceAll("\n", " ");//替换换行符
            } else {
                lineText = content;
            }

            // The text is percent-encoded before it is appended. Returns false only if
            // parsing or startActivity throws.
            Uri uri = Uri.parse("line://msg/text/" + Uri.encode(lineText));

            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(viewIntent);

        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        Logger.debug("shareToLine true");
        return true;
    }

    //直接分享，如果没有安装Line应用，应该会弹出应用市场，直接安装
    public static boolean shareToLineWithText(Activity activity, String imageUrl, String content, String title) {
        // Unlike shareToLine, a non-empty title is prepended without truncation and newlines are
        // kept. With no title but a non-empty imageUrl, content is replaced by a string resource,
        // so imageUrl itself is never sent.
        if (TextUtils.isEmpty(content) || activity == null) {
            return false;  //检测宿主Activity 未防外部调用
        }
        Logger.debug("shareToLine");
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                // Release builds use ludo_share_to_line; otherwise debug mode uses
                // partylive_share_to_line, and any other build keeps share_to_line.
                content = activity.getString(R.string.share_to_line);
                if (AppHelper.isReleaseBuild()) {
                    content = activity.getString(R.string.ludo_share_to_line);
                } else if (AppHelper.isDebugMode()) {
                    content = activity.getString(R.string.partylive_share_to_line);
                }
            }
        } else {
            content = title + " " + content;
        }

        try {
            Uri uri = Uri.parse("line://msg/text/" + Uri.encode(content));

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);

        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        Logger.debug("shareToLine true");
        return true;
    }

    /**
     * Messenger counterpart of shareLinkToFacebook that uses only the url, with no quote or
     * hashtag. A null activity returns silently.
     */
    public static void shareLinkToMessenger(Activity activity, String url, CallbackManager mCallbackManager,
                                            FacebookCallback<Sharer.Result> callback) {
        if (activity == null) {
            return;
        }
        MessageDialog shareDialog = new MessageDialog(activity);
        showMessengerDialog(url, mCallbackManager, callback, shareDialog);
    }

    public static void shareLinkToMessenger(Fragment fragment, String url, CallbackManager mCallbackManager,
                                            FacebookCallback<Sharer.Result> callback) {
        if (fragment == null) {
            return;
        }
        MessageDialog shareDialog = new MessageDialog(fragment);
        showMessengerDialog(url, mCallbackManager, callback, shareDialog);
    }

    /**
     * An empty url leaves the content without a URL, but the dialog is still shown. Callback
     * registration follows the same both-present rule as showShareDialog.
     */
    private static void showMessengerDialog(String url, CallbackManager mCallbackManager,
                                            FacebookCallback<Sharer.Result> callback, MessageDialog shareDialog) {
        if (callback != null && mCallbackManager != null) {
            shareDialog.registerCallback(mCallbackManager, callback);
        }
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        if (!TextUtils.isEmpty(url)) {
            builder.setContentUrl(Uri.parse(url));
        }

        shareDialog.show(builder.build());
    }

    /**
     * Delegates to QqShareManager. Results come back through onActivityResult below, which passes
     * every result to QqShareManager.handleActivityResult.
     */
    public static void shareViaSocialPlatform(Activity activity, String title, String description, String shareTargetUrl, String imageUrl) {
        QqShareManager.getInstance().shareWebPage(activity, title, description, shareTargetUrl, imageUrl);
    }

    /**
     * Image-only QQ share with no title, description or target link.
     */
    public static void shareViaSocialPlatformSimple(Activity activity, String imageUrl) {
        QqShareManager.getInstance().shareImage(activity, imageUrl);

    }

    /**
     * Opens the Twitter composer via TweetComposer with the message, an optional link and optional
     * media. A null message or activity is logged as a failed share and returns false. Past that
     * check it returns true even when no intent could be created, a case that is only logged. The
     * composer result arrives under request code 7002.
     */
    public static boolean shareToTwitter(Activity activity, String message, String urlStr, String mediaPath) {
        if (message == null || activity == null) {
            LogBuilder clicktype = LogBuilder.create("share");
            clicktype.putTag("sub-flow", "twitter");
            clicktype.putDetail("flow-result", "failed");
            clicktype.putDetail("flow-msg", "content:" + message + ", activity:" + activity);
            clicktype.putDetail("method", "shareToTwitter");
            clicktype.send();
            return false;
        }
        TweetComposer.Builder builder = new TweetComposer.Builder(activity);
        // A malformed urlStr is printed and skipped, so the tweet is still composed, just without
        // a link.
        if (!com.zendesk.util.StringUtils.isEmpty(urlStr)) {
            try {
                builder.url(new URL(urlStr));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        if (!com.zendesk.util.StringUtils.isEmpty(mediaPath)) {

            // Based on the extension check, mediaPath is either appended to the text on its own line or
            // treated as a local file path and attached as an image.
            String ext = MediaUtils.extractMime(mediaPath);
            if (MediaUtils.isVideo(ext)) {
                // For example, "Hello" with video path P becomes "Hello\nP", so the video is
                // referenced by its path in the text rather than attached.
                message = message.concat("\n").concat(mediaPath);
            } else {
                // The authority is the app package name plus ".provider"; for example, com.example
                // gives com.example.provider. getUriForFile throws IllegalArgumentException when
                // the file lies outside the provider's configured paths, and nothing here catches
                // it.
                Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(mediaPath));
                builder.image(fileUri);
            }


        }
        builder.text(message);

        Intent tweetIntent = builder.createIntent();
        // A null intent means the composer could not be built. It is logged as a failure, but the
        // method still returns true below.
        if (tweetIntent != null) {
            activity.startActivityForResult(tweetIntent, 7002);
        } else {
            LogBuilder clicktype = LogBuilder.create("share");
            clicktype.putTag("sub-flow", "twitter");
            clicktype.putDetail("flow-result", "failed");
            clicktype.putDetail("flow-msg", "can't create intent");
            clicktype.putDetail("method", "shareToTwitter");
            clicktype.send();
        }

        return true;
    }

    /**
     * Same flow as shareToTwitter, but it takes a ready image Uri, so there is no mime check and
     * no FileProvider lookup. Failures are logged under the method name shareToTwitterByUri.
     */
    public static boolean shareToTwitterByUri(Activity activity, String message, String urlStr, Uri imageUri) {
        if (message == null || activity == null) {
            LogBuilder clicktype = LogBuilder.create("share");
            clicktype.putTag("sub-flow", "twitter");
            clicktype.putDetail("flow-result", "failed");
            clicktype.putDetail("flow-msg", "content:" + message + ", activity:" + activity);
            clicktype.putDetail("method", "shareToTwitterByUri");
            clicktype.send();
            return false;
        }
        TweetComposer.Builder builder = new TweetComposer.Builder(activity);
        if (!com.zendesk.util.StringUtils.isEmpty(urlStr)) {
            try {
                builder.url(new URL(urlStr));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        if (imageUri != null) {
            builder.image(imageUri);
        }
        builder.text(message);

        Intent tweetIntent = builder.createIntent();
        if (tweetIntent != null) {
            activity.startActivityForResult(tweetIntent, 7002);
        } else {
            LogBuilder clicktype = LogBuilder.create("share");
            clicktype.putTag("sub-flow", "twitter");
            clicktype.putDetail("flow-result", "failed");
            clicktype.putDetail("flow-msg", "can't create intent");
            clicktype.putDetail("method", "shareToTwitterByUri");
            clicktype.send();
        }

        return true;
    }

    /**
     * Chooses one media type by priority: a non-empty shareUrl makes a webpage message, otherwise
     * a thumb makes an image message, otherwise the title becomes a text message. Empty title or
     * desc fall back to the app name. The thumb, when present, is compressed a second time as the
     * thumbnail, even when it is also the main image.
     */
    public static void shareLinkToWeChat(String title, String desc, String shareUrl, Bitmap thumb, WechatScene scene) {
        String content = "";
        if (TextUtils.isEmpty(title)) title = AppHelper.getAppName();
        if (TextUtils.isEmpty(desc)) desc = AppHelper.getAppName();
        WXMediaMessage.IMediaObject mediaObject = null;
        String tag = "";
        if (!TextUtils.isEmpty(shareUrl)) {
            Logger.info(" share link to wechat");
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = shareUrl;
            mediaObject = wxWebpageObject;
            tag = "meme.webpage";
        } else if (thumb != null) {
            Logger.info(" share image to wechat");
            // compressBitmapToKb is called with 390, under the 400k limit noted further down.
            byte[] bytes = ImageUtils.compressBitmapToKb(thumb, 390);
            mediaObject = new WXImageObject(bytes);
            tag = "meme.image";
        } else {
            Logger.info(" share text to wechat");
            content = title;
            mediaObject = new WXTextObject(content);
            tag = "meme.text";
        }

        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            byte[] thumbBytes = null;
            // getByteCount is the raw pixel memory, not the encoded size. For example, a 1080x1080
            // ARGB_8888 bitmap is 1080*1080*4 = 4,665,600 bytes, above 409,600, so it is scaled by
            // 0.2 to 216x216 and compressed with a limit of 30.
            if (thumb.getByteCount() > 400 * 1024) {
                //weixin分享图片不能大于400k 压缩图片到最小的状态
                Matrix m = new Matrix();
                float s = 0.2f;
                m.postScale(s, s); //长和宽放大缩小的比例
                Bitmap resizeBitmap = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), m, true);
                thumbBytes = ImageUtils.compressBitmapToKb(resizeBitmap, 30);
                // Only the scaled copy is recycled. The caller's thumb stays usable.
                resizeBitmap.recycle();
            } else {
                thumbBytes = ImageUtils.compressBitmapToKb(thumb, 390);
            }
            msg.thumbData = thumbBytes;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag makes the id readable. For example, "meme.webpage" at millis 123 gives
        // "meme.webpage123".
        req.transaction = buildTransactionId(tag);
        req.message = msg;
        req.scene = scene.getWXScene();
        // The boolean from sendReq is only logged. The share outcome is not tracked here.
        boolean result = WXApiHolder.getWxApi().sendReq(req);
        Logger.verbose("shareLinkToWeChat -> " + req + " " + result);
    }

    /**
     * With no thumbUrl it shares at once without a thumbnail. Otherwise the thumbnail is
     * downloaded on the io scheduler, and both onNext and onError end in exactly one
     * shareLinkToWeChat call. A failed or null download therefore still shares, just without a
     * thumbnail.
     */
    public static void shareLinkToWeChatWithImageUrl(final String title, final String desc, final String shareUrl, final String thumbUrl, final WechatScene scene) {
        if (TextUtils.isEmpty(thumbUrl)) {
            shareLinkToWeChat(title, desc, shareUrl, null, scene);
        } else {
            rx.Observable.create(new rx.Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    try {
                        String resUrl = ImageLoader.resolveUrl(thumbUrl);
                        FutureTarget<Bitmap> futureTarget = null;
                        BitmapTypeRequest<String> bitmapRequestBuilder = Glide.with(StreamingApplication.getInstance())
                                .load(resUrl).asBitmap();
                        futureTarget = bitmapRequestBuilder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        Bitmap myBitmap = futureTarget.get();
                        // A null bitmap is routed to onError, so the observer's fallback handles
                        // it the same way as an exception.
                        if (myBitmap != null) {
                            subscriber.onNext(myBitmap);
                        } else {
                            subscriber.onError(new Throwable());
                        }
                    } catch (InterruptedException e) {
                        subscriber.onError(e);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(new rx.Observer<Bitmap>() {

                @Override
                public void onCompleted() {
                    Logger.info("onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error(e);
                    // Fallback: the share proceeds without a thumbnail instead of being dropped.
                    shareLinkToWeChat(title, desc, shareUrl, null, scene);
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    shareLinkToWeChat(title, desc, shareUrl, bitmap, scene);
                }
            });
        }
    }

    /**
     * Downloads imgUrl on the io scheduler and hands the bitmap to WeiboManager on the main
     * thread. Unlike the other download paths, imgUrl is loaded as given, without
     * ImageLoader.resolveUrl.
     */
    public static void shareImageToPlatform(final android.app.Activity activity, final String content, final String title, final String url, String imgUrl) {
        rx.Observable.just(imgUrl).flatMap(new Func1<String, rx.Observable<Bitmap>>() {
            @Override
            public rx.Observable<Bitmap> call(String imgUrl) {
                Bitmap myBitmap = null;
                try {
                    BitmapTypeRequest<String> bitmapRequestBuilder = Glide.with(StreamingApplication.getInstance()).load(imgUrl).asBitmap();
                    FutureTarget<Bitmap> futureTarget = bitmapRequestBuilder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    myBitmap = futureTarget.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed download is printed and becomes a null bitmap rather than an error, so
                // WeiboManager.share is still called, with bitmap null.
                return rx.Observable.just(myBitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                WeiboManager.getInstance().share(activity, content, title, url, bitmap);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Downloads the image, saves it to MediaStore and sends the resulting URI to the WhatsApp
     * package with optional caption text, under request code 7001. It returns true as soon as the
     * work is scheduled, so the return value reflects only the argument check. Later failures
     * appear only in the logged share events.
     */
    public static boolean shareImageToWhatsApp(final Activity activity, final String imageUrl, final String content, final String msg) {
        if (TextUtils.isEmpty(imageUrl) || activity == null) {
            LogBuilder clicktype = LogBuilder.create("share");
            clicktype.putTag("sub-flow", "whatsapp");
            clicktype.putDetail("flow-result", "failed");
            clicktype.putDetail("flow-msg", "img url:" + imageUrl + ", activity:" + activity);
            clicktype.send();
            return false;
        }
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    BitmapTypeRequest<String> bitmapRequestBuilder = Glide.with(StreamingApplication.getInstance()).load(ImageLoader.resolveUrl(imageUrl)).asBitmap();
                    FutureTarget<Bitmap> futureTarget = bitmapRequestBuilder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    Bitmap myBitmap = futureTarget.get();

                    // The title embeds the current time, mirroring the Instagram path, so each
                    // share has its own entry name.
                    String path = MediaStore.Images.Media.insertImage(
                            StreamingApplication.getInstance().getContentResolver(), myBitmap, "MeMe_share_" + Calendar.getInstance().getTime().toString(), "MeMe share whatsapp image");
                    if (!path.isEmpty()) {
                        subscriber.onNext(path);
                    } else {
                        subscriber.onError(new Throwable("media url is null"));
                    }
                } catch (Exception e) {
                    // Download or insert failures are logged here and reported as a fetch-bitmap
                    // failure event. No onError is emitted, so the observer below sees nothing.
                    Logger.error(e);
                    LogBuilder clicktype = LogBuilder.create("share");
                    clicktype.putTag("sub-flow", "whatsapp");
                    clicktype.putDetail("flow-result", "failed");
                    clicktype.putDetail("sub-flow", "fetch-bitmap");
                    clicktype.putException(e);
                    clicktype.send();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new rx.Observer<String>() {
            @Override
            public void onNext(String imagePath) {
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setPackage("com.whatsapp");
                Uri pictureUri = Uri.parse(imagePath);
                whatsAppIntent.setType("image/*");
                whatsAppIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
                // When both are set, content and msg are joined by a space, so "Join" and "now"
                // give "Join now". If one is empty the other is used alone, and if both are empty
                // no EXTRA_TEXT is added.
                if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(msg)) {
                    whatsAppIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content) ? msg
                            : TextUtils.isEmpty(msg) ? content : content + " " + msg);
                }
                whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(whatsAppIntent, 7001);
                LogBuilder clicktype = LogBuilder.create("share");
                clicktype.putTag("sub-flow", "whatsapp");
                clicktype.putDetail("flow-result", "success");
                clicktype.putDetail("sub-flow", "invoke share");
                clicktype.send();
            }

            @Override
            public void onError(Throwable e) {
                LogBuilder clicktype = LogBuilder.create("share");
                clicktype.putTag("sub-flow", "whatsapp");
                clicktype.putDetail("flow-result", "failed");
                clicktype.putDetail("sub-flow", "invoke share");
                clicktype.putException(e);
                clicktype.send();
            }

            @Override
            public void onCompleted() {
            }
        });
        return true;
    }

    /**
     * Needs an activity and at least one of contentUrl and msg. The text is contentUrl, msg, or
     * both joined by a space; for example, U and M give "U M". Because the package is fixed,
     * startActivityForResult throws ActivityNotFoundException when WhatsApp is absent, so
     * isWhatsAppInstalled can be checked first.
     */
    public static boolean shareTextToWhatsApp(Activity activity, String contentUrl, String msg) {
        if (activity == null || (TextUtils.isEmpty(contentUrl) && TextUtils.isEmpty(msg))) {
            return false;
        }

        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
        whatsAppIntent.setPackage("com.whatsapp");
        whatsAppIntent.setType("text/plain");
        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(contentUrl) ? msg
                : TextUtils.isEmpty(msg) ? contentUrl : contentUrl + ' ' + msg);
        whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(whatsAppIntent, 7001);
        return true;
    }

    /**
     * Passes 0 so that reportShareJava falls back to the current RTM uid as the target.
     */
    public static void reportShareOk() {
        reportShareJava(0);
    }

    /**
     * Resets share state first, then sends reportShareJavaOk for toId. A non-positive toId is
     * replaced by RtmConnectionManager.getCurrentUid(). If that is still non-positive, or no user
     * is logged in, nothing is sent, although the state has already been reset.
     */
    public static void reportShareJava(long toId) {
        resetShareState();

        if (toId <= 0) {
            toId = RtmConnectionManager.getCurrentUid();
        }
        if (toId <= 0) {
            return;
        }

        long currentUid = LoginSessionManager.getUid();
        if (currentUid <= 0) {
            return;
        }
        // The ResponseSubscriber is created without handlers here, so the response is not
        // inspected by this method.
        ConfigClient.getInstance().reportShareJavaOk(toId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>());
    }

    /**
     * Reports a "shareReward" event for the current group through FpnnClient. A null or "CopyLink"
     * platform is skipped, and so is a non-positive group id or user id.
     */
    public static void reportShareEvent(int requestCode, String sharePlatform) {
        if (sharePlatform == null || "CopyLink".equals(sharePlatform)) {
            Logger.debug("copylink不上报了！");
            return;
        }
        long toId = RtmConnectionManager.getGroupId();
        if (toId <= 0) {
            return;
        }

        long currentUid = LoginSessionManager.getUid();
        if (currentUid <= 0) {
            return;
        }

        // An empty, non-null platform is inferred from the Facebook request code: the Share offset
        // maps to "Facebook" and the Message offset to "Messenger". Any other code leaves it
        // empty, and the next check stops the report.
        if (TextUtils.isEmpty(sharePlatform)) {
            if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
                sharePlatform = "Facebook";
            } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Message.toRequestCode()) {
                sharePlatform = "Messenger";
            }
        }

        if (TextUtils.isEmpty(sharePlatform)) {
            return;
        }

        // %x prints the request code in hexadecimal, so 255 is logged as "ff".
        Logger.verbose(String.format("sharedOK : %s, reqCode: %x", sharePlatform, requestCode));

        // The event payload pairs the group id with the platform name.
        EventParams.EventData shareData = new EventParams.EventData(toId, sharePlatform);
        EventParams eventParams = new EventParams("shareReward", shareData);

        FpnnClient.reportEvent(null, null, Schedulers.io(), null, eventParams,
                new SimpleSubscriber<Object>(null) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.error(throwable);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        Logger.verbose("report event ok");
                    }
                });
    }

    /**
     * Appends System.currentTimeMillis() to the type; a null type yields the millis alone. Two
     * calls with the same type in the same millisecond produce the same id.
     */
    private static String buildTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Any failure, including a null context, is logged and swallowed. The clip label is always
     * "text".
     */
    public static void copyToClipboard(Context context, String shareText) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", shareText);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Creates a new manager on every call. onActivityResult below never sees managers made this
     * way unless they are the one cached by getCallbackManager.
     */
    public static CallbackManager createCallbackManager() {
        return CallbackManager.Factory.create();
    }

    /**
     * Process-wide manager used by onActivityResult; it stays null until getCallbackManager is
     * first called.
     */
    private static CallbackManager callbackManager = null;

    /**
     * Lazily creates the shared manager on first use and returns the same instance on every later
     * call.
     */
    public static CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = createCallbackManager();
        }
        return callbackManager;
    }

    /**
     * While false, onActivityResult skips the shared CallbackManager. resetShareState sets it back
     * to false.
     */
    public static boolean facebookActive = false;

    /**
     * Reads the current access token. A missing token or a declined permission gives false;
     * otherwise it is true only if the permission is among the granted ones.
     */
    public static boolean hasFacebookPermission(String permission) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            return false;
        }
        Set<String> deniedPermissions = token.getDeclinedPermissions();
        if (deniedPermissions != null && deniedPermissions.contains(permission)) {
            return false;
        }
        Set<String> permissions = token.getPermissions();
        return permissions != null && permissions.contains(permission);
    }

    /**
     * Asks the PackageManager for an activity matching the intent, using the base context. A null
     * result means no installed activity matches, so starting the intent would throw.
     */
    private static boolean canResolveIntent(Intent intent) {
        PackageManager packMgmr = BaseApplication.getContext().getPackageManager();
        ResolveInfo resolveInfo = packMgmr.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }

    /**
     * Each install check below passes the application instance and a fixed package name to
     * AlipayInstallUtils.isPackageInstalled.
     */
    public static boolean isInstagramInstalled() {
        return AlipayInstallUtils.isPackageInstalled(StreamingApplication.getInstance(), "com.instagram.android");
    }

    public static boolean isLineInstalled() {
        return AlipayInstallUtils.isPackageInstalled(StreamingApplication.getInstance(), "jp.naver.line.android");
    }

    public static boolean isMessengerInstalled() {
        return AlipayInstallUtils.isPackageInstalled(StreamingApplication.getInstance(), "com.facebook.orca");
    }

    public static boolean isQqInstalled() {
        return AlipayInstallUtils.isPackageInstalled(StreamingApplication.getInstance(), "com.tencent.mobileqq");
    }

    /**
     * Looks up the static set filled by addRewardedShareId. The primitive shareId is boxed to Long
     * for the lookup.
     */
    public static boolean isRewarded(long shareId) {
        return rewardedShareIds.contains(shareId);
    }

    public static boolean isWeChatInstalled() {
        return AlipayInstallUtils.isPackageInstalled(StreamingApplication.getInstance(), "com.tencent.mm");
    }

    public static boolean isWeiboInstalled() {
        return AlipayInstallUtils.isPackageInstalled(StreamingApplication.getInstance(), "com.sina.weibo");
    }

    public static boolean isWhatsAppInstalled() {
        return AlipayInstallUtils.isPackageInstalled(StreamingApplication.getInstance(), "com.whatsapp");
    }

    /**
     * Convenience form that passes no ShareResultCallback.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data, null);
    }

    /**
     * Hosts forward activity results here. Every result is offered to Weibo and QQ, and to the
     * shared Facebook CallbackManager only when it exists and facebookActive is true. Callbacks
     * registered on a different CallbackManager are not reached through this method.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, ShareResultCallback callback) {
        WeiboManager.getInstance().handleShareResult(data, callback);
        QqShareManager.getInstance().handleActivityResult(requestCode, resultCode, data, callback);
        if (callbackManager != null && facebookActive)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void loginWithFacebook(Activity activity, Collection<String> permissions, CallbackManager mCallbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager loginManager = LoginManager.getInstance();
        if (activity == null) {
            return;
        }
        // Logging out first discards any existing session, so the user is asked again for the
        // requested publish permissions.
        loginManager.logOut();
        if (callback != null && mCallbackManager != null) {
            loginManager.registerCallback(mCallbackManager, callback);
        }
        // The login result reaches callback only if mCallbackManager is later given the activity
        // result.
        loginManager.logInWithPublishPermissions(activity, permissions);
    }

    /**
     * Fragment form of the Activity overload, with the same logout, register and login order.
     */
    public static void loginWithFacebook(Fragment fragment, Collection<String> permissions,
                                         CallbackManager mCallbackManager,
                                         FacebookCallback<LoginResult> callback) {
        LoginManager loginManager = LoginManager.getInstance();
        if (fragment == null) {
            return;
        }
        loginManager.logOut();
        if (callback != null && mCallbackManager != null) {
            loginManager.registerCallback(mCallbackManager, callback);
        }
        loginManager.logInWithPublishPermissions(fragment, permissions);
    }

    /**
     * Called by reportShareJava before any of its checks, so every report attempt clears both
     * values.
     */
    public static void resetShareState() {
        lastShareTime = 0;
        facebookActive = false;
    }

    /**
     * Public and static. Within this class it is only ever set to 0.
     */
    public static long lastShareTime = 0;

    /**
     * Empties the set consulted by isRewarded.
     */
    public static void clearRewardedShareIds() {
        rewardedShareIds.clear();
    }

    /**
     * Records a rewarded share id; repeated ids are stored once.
     */
    public static void addRewardedShareId(long shareId) {
        rewardedShareIds.add(shareId);
    }

    /**
     * 公共分享入口（微信会话 / 朋友圈）
     */
    public static void shareWebContent(Context context, String platform, WebShareBean shareBean) {
        // Only WeChat targets are handled: "Wechat" goes to the chat session, and "Wechat
        // Timeline" or "Moments" go to the timeline, all matched case-insensitively. Any other
        // platform, a null bean or a missing wxshare does nothing. The link is the wxshare URL
        // when it is non-empty, otherwise the bean's general url.
        if (shareBean == null) return;
        if ("Wechat".equalsIgnoreCase(platform)) {
            if (shareBean.getWxshare() == null) return;
            String url;
            if (TextUtils.isEmpty(shareBean.getWxshare().getWxurl())) {
                url = shareBean.getUrl();
            } else {
                url = shareBean.getWxshare().wxurl;
            }
            shareLinkToWeChatWithImageUrl(shareBean.getWxshare().getTitle(),
                    shareBean.getWxshare().getDescription(),
                    url, shareBean.getWxshare().getImg(), ShareUtil.WechatScene.SESSION);
        } else if ("Wechat Timeline".equalsIgnoreCase(platform) || "Moments".equalsIgnoreCase(platform)) {
            if (shareBean.getWxshare() == null) return;
            String url;
            if (TextUtils.isEmpty(shareBean.getWxshare().getWxurl())) {
                url = shareBean.getUrl();
            } else {
                url = shareBean.getWxshare().wxurl;
            }
            shareLinkToWeChatWithImageUrl(shareBean.getWxshare().getTitle(),
                    shareBean.getWxshare().getDescription(),
                    url, shareBean.getWxshare().getImg(), ShareUtil.WechatScene.TIMELINE);
        }
    }

    /**
     * Sends the image through a chooser limited to the Instagram package. A launch failure is only
     * logged, and OpenPageEvent is posted on the EventBus in every case, including when
     * startActivity threw.
     */
    private static void shareImageToInstagram(Activity activity, Uri pictureUri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, pictureUri);
        share.setType("image/*");
        share.setPackage("com.instagram.android");
        try {
            activity.startActivity(Intent.createChooser(share, "Share to"));
        } catch (Exception e) {
            Logger.error(e);
        }
        EventBus.getDefault().post(new OpenPageEvent());
    }

    /**
     * Sends contentUrl as an image stream to LINE by explicit component, trying three LINE
     * activities in turn. It returns false for empty input or a null activity, and also when
     * launching throws, which covers the case where none of the three resolves.
     */
    public static boolean shareImageToLine(Activity activity, String contentUrl) {
        if (TextUtils.isEmpty(contentUrl) || activity == null) {
            return false;
        }
        Intent lineIntent = new Intent(Intent.ACTION_SEND);
        lineIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(contentUrl));
        lineIntent.setType("image/jpeg");
        lineIntent.setComponent(new ComponentName("jp.naver.line.android",
                "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity"));
        try {
            // fall back to other LINE share activities when the current one can't be resolved
            if (!canResolveIntent(lineIntent)) {
                lineIntent.setComponent(new ComponentName("jp.naver.line.android",
                        "com.linecorp.line.share.common.view.FullPickerLaunchActivity"));
            }
            // This check runs on whichever component is set at that point, so the third candidate
            // is started without a further check.
            if (!canResolveIntent(lineIntent)) {
                lineIntent.setComponent(new ComponentName("jp.naver.line.android",
                        "jp.naver.line.android.activity.selectchat.SelectChatActivity"));
            }
            activity.startActivity(lineIntent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
