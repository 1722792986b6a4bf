/*
 * Bottom-sheet fragment that receives a share payload and an optional panel title as arguments
 * from newInstance, reads them back in onCreate, and shows a ShareBottomView whose buttons lead to
 * ShareWithTextEvent. It registers on the default EventBus in onViewCreated and unregisters in
 * onDestroyView and onDismiss. OnEvent sends each destination to the matching ShareUtil call and
 * then dismisses the sheet. Facebook is the exception: it stays open through login and closes only
 * if login is cancelled or fails. Facebook and Messenger flows use the fragment as host and a
 * lazily created callback manager, which onActivityResult feeds.
 */
package chat.meme.inke.utils.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.ShareBottomView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.util.UriUtil;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.fenvonor.meme.common.ui.BaseBottomSheet;
import com.zendesk.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

/**
 * Dialog for share.
 */
public class SharePanel extends BaseBottomSheet {
    /**
     * Filled only from the arguments in onCreate; unlike the event-driven handler, the link never
     * changes after creation.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String imageUrl;

    /**
     * Notified once when the sheet is dismissed, then cleared so the caller is not held
     * afterwards.
     */
    private OnShareDismissListener dismissListener;
    /**
     * When null, the share view keeps its own title.
     */
    private String panelTitle;
    private ShareBottomView shareView;
    /**
     * Null until a Facebook or Messenger flow starts; onActivityResult forwards to it only once it
     * exists.
     */
    private CallbackManagerImpl callbackManager;

    /**
     * Same as the five-argument factory, with no panel title.
     */
    public static SharePanel newInstance(String title, String content, String url, String imageUrl) {
        return newInstance(null, title, content, url, imageUrl);
    }

    /**
     * The payload goes into the arguments Bundle rather than fields, so it is restored when the
     * fragment is recreated. The keys must match the ones read in onCreate.
     */
    public static SharePanel newInstance(String panelTitle, String title, String content, String url, String imageUrl) {
        SharePanel panel = new SharePanel();
        Bundle args = new Bundle();
        args.putString("share_url", url);
        args.putString("img_url", imageUrl);
        args.putString("share_content", content);
        args.putString("share_title", title);
        args.putString("share_panel_title", panelTitle);
        panel.setArguments(args);
        return panel;
    }


    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field stays null, and the share paths then receive null values.
        Bundle args = getArguments();
        if (args != null) {
            shareUrl = args.getString("share_url");
            imageUrl = args.getString("img_url");
            shareContent = args.getString("share_content");
            shareTitle = args.getString("share_title");
            panelTitle = args.getString("share_panel_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_panel, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so no events reach a panel whose view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the superclass dismissal and before unregistering.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);

        EventBus.getDefault().unregister(this);
        dismissListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here, after the view exists, ensures shareView is set before any event can
        // use it (the WhatsApp case needs it).
        EventBus.getDefault().register(this);

        shareView = view.findViewById(R.id.share_panel_view);
        shareView.show(false, false);
        if (panelTitle != null) {
            shareView.setTitle(panelTitle);
        }
    }

    private void shareQq() {
        // Passes the fields in link, title, image, content order, with no fallback for null
        // values.
        ShareUtil.shareViaSocialPlatform(getActivity(), shareUrl, shareTitle, imageUrl, shareContent);
    }

    private void shareTwitter() {
        // When StringUtils.isEmpty(imageUrl) holds, the text-only share needs a non-empty link; without one the
        // user only sees a failure toast. The text falls back to the title only when the content
        // is null, not when it is empty.
        if (StringUtils.isEmpty(imageUrl)) {
            if (!TextUtils.isEmpty(shareUrl)) {
                ShareUtil.shareToTwitter(getActivity(), shareContent == null ? shareTitle : shareContent, shareUrl, imageUrl);
            } else {
                new CustomToast(getContext(), getString(R.string.share_failure)).show();
            }
        } else {
            // When UriUtil.isNetworkUri holds for the parsed URI, the image is first saved and then shared by
            // the local Uri it produces. Otherwise imageUrl is passed through unchanged.
            if (UriUtil.isNetworkUri(UriUtil.parseUriOrNull(imageUrl))) {
                // Captured now because the panel is dismissed right after dispatch, and
                // getActivity() returns null once the fragment is detached.
                final FragmentActivity activity = getActivity();
                ImageUtils.saveImageForShare(imageUrl, new Observer<Uri>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Uri uri) {
                        // This result arrives asynchronously, usually after OnEvent has already
                        // dismissed the panel, so the activity captured beforehand is used.
                        if (activity != null && !activity.isFinishing()) {
                            ShareUtil.shareToTwitterByUri(activity, shareContent == null ? shareTitle : shareContent, shareUrl, uri);
                        }
                    }
                });
            } else {
                ShareUtil.shareToTwitter(getActivity(), shareContent == null ? shareTitle : shareContent, shareUrl, imageUrl);
            }
        }
    }

    private void shareWechat(ShareUtil.WechatScene scene) {
        ShareUtil.shareLinkToWeChatWithImageUrl(shareTitle, shareContent, shareUrl, imageUrl, scene);
    }

    private void shareWeibo() {
        // The text falls back to the title when content is empty or null, unlike the Twitter and
        // LINE paths, which fall back only on null.
        ShareUtil.shareImageToPlatform(getActivity(), shareTitle, TextUtils.isEmpty(shareContent) ? shareTitle : shareContent, shareUrl, imageUrl);
    }

    private void trackShare(String platform) {
        // Same event name for every platform; only the platform label varies, and the other fields
        // are zero or empty.
        AnalyticsTracker.traceEventDetailed("me_share_button", 0L, 0L, platform, "", 0L, "");
    }

    /**
     * Builds a new callback for each Facebook share. On success it stops if the fragment is
     * already destroyed, because getContext and getString need a live fragment. Otherwise it
     * toasts and reports under "Facebook", and any exception is caught and printed.
     */
    private FacebookCallback<Sharer.Result> createShareCallback() {
        return new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (isDestroyed()) {
                    return;
                }

                try {
                    new CustomToast(getContext(), getString(R.string.share_success)).show();
                    ShareUtil.reportShareEvent(0, "Facebook");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                if (error != null)
                    error.printStackTrace();
            }
        };
    }

    /**
     * True only once the fragment lifecycle has reached DESTROYED; the asynchronous Facebook
     * callbacks use it to avoid touching a dead fragment.
     */
    private boolean isDestroyed() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * Replaces any earlier listener; onDismiss clears it after calling it once.
     */
    public void setDismissListener(OnShareDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Subscribe
    public void OnEvent(ShareWithTextEvent event) {
        // Every case except Facebook falls through to dismiss() at the end, so the panel closes as
        // soon as a share starts. That includes the Messenger flow, whose callbacks run later.
        switch (event.destination) {
            case Facebook:
                // The return skips the dismiss at the end, keeping the panel alive while the login
                // is pending.
                trackShare("fb");
                requestPublishPermission();
                return;
            case Twitter:
                shareTwitter();
                break;
            case WeiBo:
                shareWeibo();
                break;
            case QQ:
                shareQq();
                break;
            case LINE:
                trackShare("line");
                // LINE gets no title here; the text is the content, or the title only when the
                // content is null.
                ShareUtil.shareToLineWithText(getActivity(), null, shareUrl, shareContent == null ? shareTitle : shareContent);
                break;
            case WeChatSession:
                trackShare("wechat");
                shareWechat(ShareUtil.WechatScene.SESSION);
                break;
            case WeChatTimeline:
                trackShare("wechat_moments");
                shareWechat(ShareUtil.WechatScene.TIMELINE);
                break;
            case Instagram:
                trackShare("Instagram");
                ShareUtil.shareImageUrlToInstagram(getActivity(), imageUrl);
                break;
            case Whatsapp:
                // WhatsApp goes through the share view with the image, title and link; no
                // analytics event is logged.
                shareView.shareToWhatsAppFallback(getActivity(), imageUrl, shareTitle, shareUrl, false);
                break;
            case CopyLink:
                trackShare("link");
                ShareUtil.copyToClipboard(getContext(), shareUrl);
                break;
            case Messenger:
                trackShare("fb_msg");
                ensureCallbackManager();
                // The fragment itself is the host, and the callback manager is shared with the
                // Facebook flows; success toasts and reports under "Messenger", and errors are
                // only printed.
                ShareUtil.shareLinkToMessenger(this, shareUrl, callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        new CustomToast(getContext(), getString(R.string.share_success)).show();
                        ShareUtil.reportShareEvent(0, "Messenger");
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                    }
                });
                break;
            default:
                break;
        }
        // Reached by every destination except Facebook, including ones that match no case.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        ShareUtil.onActivityResult(requestCode, resultCode, data);
    }

    private void ensureCallbackManager() {
        if (callbackManager == null) {
            callbackManager = new CallbackManagerImpl();
        }
    }

    private void shareFacebook() {
        // Direct post of the link, reached only after login confirms publish_actions.
        ShareUtil.shareFacebookLink(shareUrl, createShareCallback());
    }

    /**
     * Uses the fragment as login host. Because the Facebook case skipped the final dismiss, this
     * flow closes the panel itself on a cancel or an error; on success the panel stays open while
     * sharing continues.
     */
    private void requestPublishPermission() {
        Collection<String> permission = new ArrayList<>();
        permission.add("publish_actions");
        ensureCallbackManager();
        ShareUtil.loginWithFacebook(this, permission, callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The login result comes back asynchronously, so a destroyed fragment stops here.
                if (isDestroyed()) {
                    return;
                }
                // 判断permission有没有被授权：如果允许，直接分享，否则用分享面板（shareDialog）分享
                if (ShareUtil.hasFacebookPermission("publish_actions")) {
                    shareFacebook();
                } else {
                    shareFacebookDialog();
                }
            }

            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                dismiss();
            }
        });
    }

    /**
     * Fallback when publish_actions was not granted: it opens the share dialog with the fragment
     * as host and the same success handling as the direct post.
     */
    private void shareFacebookDialog() {
        ensureCallbackManager();
        ShareUtil.shareLinkToFacebook(this, shareUrl, null, null, callbackManager, createShareCallback());
    }
}
