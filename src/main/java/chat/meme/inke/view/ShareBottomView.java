/*
 * Bottom share sheet whose buttons are built on the first show and whose shareTo methods each send
 * content to one outside app. Setup happens only while shareManager is null: the button list is
 * built, then one of three layouts is inflated (photo_share_view while ShowScreenShotActivity is
 * resumed, otherwise share_view or share_view_land by orientation) and a RecyclerView gets a
 * ShareViewAdapter. That adapter shares the same button list, manager and Facebook CallbackManager
 * as this view. Each shareTo method logs a "biu" event and calls ShareUtil, usually logs a "duang"
 * event on success, and hides the sheet when autoHide is true.
 */
package chat.meme.inke.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.activity.ShareActivity;
import chat.meme.inke.activity.ShowScreenShotActivity;
import chat.meme.inke.adapter.ShareViewAdapter;
import chat.meme.inke.bean.ShareButtonBean;
import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.share.ShareUtil;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.ArrayList;

import ludoking.chat.R;

import rx.Observer;

public class ShareBottomView extends RelativeLayout implements View.OnClickListener {
	private Context context;

	private TextView titleView;
    /**
     * Created lazily by initFbCallbackManager and reused afterwards, so the adapter and both
     * Facebook share paths register their callbacks on the same instance.
     */
    private CallbackManager fbCallbackManager = null;
	public RecyclerView bottomList;
	/**
	 * The same list object that is handed to the adapter, so changes to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ShareButtonBean> shareButtons = new ArrayList<>();
	private ShareBottomViewManager shareManager;
	private OnShareViewHideListener hideListener;
    /**
     * Read by initShareManager only when no explicit button list is given, so it must be set
     * before the first setup.
     */
    public boolean momentShare = false;

    private ShareViewAdapter adapter = null;
    public String sourcePage = "photo_share";
    public String resultPage = "photo_share";
    /**
     * forceNoteDests, forceNote, showNote and forceNoteMode keep the values given by setForceNote
     * and setForceNoteDest so setupRecycler can pass them to an adapter created later.
     */
    private ShareBottomViewManager.ShareDestination[] forceNoteDests;

    private boolean forceNote;
    private boolean showNote;
    private int forceNoteMode;


    // Orientation status -- landscape mode or portrait mode
    private boolean portrait = true;
	private View ruleIcon;
    private OnShareRuleListener ruleListener;

    public ShareBottomView(Context context) {
        super(context);
        this.context = context;
    }

	public ShareBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ShareBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initFbCallbackManager() {
		if (null == fbCallbackManager) {
			fbCallbackManager = ShareUtil.createCallbackManager();
		}
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.share_view_title);
		bottomList = (RecyclerView) findViewById(R.id.share_view_bottom);
	}

    /**
     * Leaves portrait unchanged when the host is not a LiveShowActivity, which is why setupLayout
     * sets it to true first.
     */
    private void updateOrientation() {
        Context hostContext = getContext();
        if (hostContext instanceof LiveShowActivity) {
            this.portrait = ((LiveShowActivity)hostContext).isPortraitMode();
        }
    }

    private void inflateShareView() {
        // Attaches the inflated layout directly to this RelativeLayout, so findViewById on this
        // view can reach its children afterwards.
        LayoutInflater.from(context).inflate(R.layout.share_view, this, true);
        View backClick = findViewById(R.id.share_back_click_view);
        if (backClick != null) {
            backClick.setOnClickListener(this);
        }
    }

    private void findRuleIcon() {
        ruleIcon = findViewById(R.id.share_view_rule_iv);
        if (ruleIcon != null) {
            ruleIcon.setOnClickListener(this);
        }
    }

	/**
	 * A null list gives the default set chosen by momentShare; otherwise the manager wraps the
	 * given buttons.
	 */
	private void initShareManager(ArrayList<ShareButtonBean> buttons) {
		if (buttons == null) {
			shareManager = new ShareBottomViewManager(momentShare);
		} else {
			shareManager = new ShareBottomViewManager(buttons);
		}

		shareButtons = shareManager.getShareButtons();

		// On the screenshot screen a MOMENT button is put at index 0 so it shows first.
		if (ShowScreenShotActivity.isActivityResumed()) {
			shareButtons.add(0, new ShareButtonBean(ShareBottomViewManager.ShareDestination.MOMENT, R.drawable.icon_share_dynamic, R.string.moment_title));
		}
	}

	/**
	 * Builds the adapter for the normal share layouts and applies the stored force-note settings.
	 * In portrait the items are in one horizontal row with 10 px on each side, so two neighbours
	 * are 20 px apart. In landscape they fill a 3-column grid: 7 buttons make rows of 3, 3 and 1.
	 */
	private void setupRecycler(boolean animateAward) {
		adapter = new ShareViewAdapter(context, shareButtons, shareManager, animateAward, fbCallbackManager);
        adapter.setAnimateAward(showNote);
        adapter.setShowAward(forceNote);
        adapter.setShareDestinations(forceNoteDests);
        adapter.setAwardImageRes(forceNoteMode);

        RecyclerView.LayoutManager lm;
        RecyclerView.ItemDecoration itemDecoration = null;
        if (portrait) {
            lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    outRect.set(10, 0, 10, 0);
                }
            };

        } else  {
            adapter.setMatchWidth(true);
            lm = new GridLayoutManager(context, 3);
        }
        attachToRecycler(lm, adapter, itemDecoration);
	}

    /**
     * Used only on the screenshot screen: the award is always hidden, whatever setForceNote
     * stored, and items are always in one horizontal row.
     */
    private void setupPhotoRecycler(boolean animateAward) {
        adapter = new ShareViewAdapter(context, shareButtons, shareManager, animateAward, fbCallbackManager);
        adapter.setShowAward(false);
        int margin;
        if(portrait) {
            // Half the converted value goes on each side of an item, so two neighbours are
            // separated by about the full value; if the conversion returns 61, each side gets 30
            // and the gap is 60.
            margin = DisplayUtils.dpToPxDefault(20f) /2;
        } else {
            margin = DisplayUtils.dpToPxDefault(28f) /2;
        }
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                outRect.set(margin, 0, margin, 0);
            }
        };
        RecyclerView.LayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        attachToRecycler(lm, adapter, itemDecoration);
    }

    /**
     * Does nothing when the inflated layout has no share_view_bottom list.
     */
    private void attachToRecycler(RecyclerView.LayoutManager lm, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration itemDecoration) {
        if (bottomList != null) {
            if (itemDecoration != null) {
                bottomList.addItemDecoration(itemDecoration);
            }
            bottomList.setLayoutManager(lm);
            bottomList.setAdapter(adapter);
        }
    }

    private void setupLayout(boolean animateAward) {
        portrait = true;
        updateOrientation();
        if (portrait) {
            inflateShareView();
        } else {
            LayoutInflater.from(context).inflate(R.layout.share_view_land, this, true);
        }
        findRuleIcon();
        findViews();
        initFbCallbackManager();
        setupRecycler(animateAward);
    }

    /**
     * Chooses a path by url. When url is empty, only text is shared. When it parses as a network
     * Uri, the image is first saved through ImageUtils and shared by its local Uri in onNext. Any
     * other url goes straight to ShareUtil.
     */
    public void shareToTwitterFull(Activity act, String title, String text, String url, boolean autoHide) {

        AnalyticsTracker.traceEventDetailed(sourcePage, PersonalInfoHandler.getUserInfo().getUid(), 0, "twitter", "biu", 0, "");

        if(com.zendesk.util.StringUtils.isEmpty(url)) {
            // Analytics calls here use the uid from PersonalInfoHandler rather than a passed uid.
            ShareUtil.shareToTwitter(act, title, ShareUrlUtils.appendCommonParams(text), url);
            AnalyticsTracker.traceEventDetailed(resultPage, PersonalInfoHandler.getUserInfo().getUid(), 0, "twitter", "duang", 0, "");
        } else if(com.facebook.common.util.UriUtil.isNetworkUri(com.facebook.common.util.UriUtil.parseUriOrNull(url))) {
            // Asynchronous: the sheet may already be hidden when onNext runs, and the "duang"
            // event is logged only if the save succeeds.
            ImageUtils.saveImageForShare(url, new Observer<Uri>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On a failed save, nothing is shared and no message is shown to the user; the
                    // error only goes to Timber and a "share" log entry.
                    timber.log.Timber.e(e);
                    LogBuilder logBuilder = LogBuilder.create("share");
                    logBuilder.putTag("sub-flow", "twitter");
                    logBuilder.putDetail("flow-result", "failed");
                    logBuilder.putDetail("flow-msg", "save image failed");
                    logBuilder.putException(e);
                    logBuilder.putDetail("method", "shareToTwitter");
                    logBuilder.send();
                }

                @Override
                public void onNext(Uri uri) {
                    ShareUtil.shareToTwitterByUri(act, title, ShareUrlUtils.appendCommonParams(text), uri);
                    AnalyticsTracker.traceEventDetailed(resultPage, PersonalInfoHandler.getUserInfo().getUid(), 0, "twitter", "duang", 0, "");
                }
            });
        } else {
            ShareUtil.shareToTwitter(act, title, ShareUrlUtils.appendCommonParams(text), url);
            AnalyticsTracker.traceEventDetailed(resultPage, PersonalInfoHandler.getUserInfo().getUid(), 0, "twitter", "duang", 0, "");
        }
        // Runs right after the share starts, without waiting for the asynchronous branch.
        if(autoHide) {
            hide(true);
        }

    }

    public void shareToWechat(final ShareUtil.WechatScene scene, long uid, String title, String desc, String url, Activity activity) {
        shareToWechatFull(scene, uid, title, desc, url, activity, true);
    }

    /**
     * The channel name is "wechat" for the SESSION scene and "wechat_timeline" for any other
     * scene. An empty url returns right after the first event, without sharing or hiding. An empty
     * title falls back to the app name.
     */
    public void shareToWechatFull(ShareUtil.WechatScene scene, long uid, String title, String desc, String url, Activity activity, boolean autoHide) {
        String channel = scene == ShareUtil.WechatScene.SESSION ? "wechat" : "wechat_timeline";
        AnalyticsTracker.traceEventDetailed(sourcePage, uid, 0, channel, "biu", 0, "");
        if(TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            title = AppHelper.getAppName();
        }
        // The app name goes first and the title second here, while shareToWechatImageFull passes
        // title and desc in those places.
        ShareUtil.shareLinkToWeChatWithImageUrl(AppHelper.getAppName(), title, url, desc, scene);
        if(autoHide) {
            hide(true);
        }
        AnalyticsTracker.traceEventDetailed(resultPage, uid, 0, channel, "duang", 0, "");
    }

    public void shareToWechatImage(final ShareUtil.WechatScene scene, long uid, String title, String desc, String position, String imageUrl) {
        shareToWechatImageFull(scene, uid, title, desc, position, imageUrl, true);
    }

    /**
     * An empty imageUrl ends the call after the first event. Empty title or desc each fall back to
     * the app name before the share.
     */
    public void shareToWechatImageFull(final ShareUtil.WechatScene scene, long uid, String title, String desc, String position, String imageUrl, boolean autoHide) {
        String channel = scene == ShareUtil.WechatScene.SESSION ? "wechat" : "wechat_timeline";
        AnalyticsTracker.traceEventDetailed(sourcePage, uid, 0, channel, "biu", 0, "");
        if(TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = AppHelper.getAppName();
        }
        if (TextUtils.isEmpty(desc)) {
            desc = AppHelper.getAppName();
        }
        ShareUtil.shareLinkToWeChatWithImageUrl(title, desc, imageUrl, position, scene);
        if(autoHide) {
            hide(true);
        }
        AnalyticsTracker.traceEventDetailed(resultPage, uid, 0, channel, "duang", 0, "");
    }

    /**
     * Both this method and shareToQq log their "biu" event under resultPage, and neither logs a
     * "duang" event. The url gets the common params appended before it is passed on.
     */
    public void shareToWeibo(Activity act, String title, String text, String url, String album, boolean autoHide) {
        AnalyticsTracker.traceEventDetailed(resultPage, PersonalInfoHandler.getUserInfo().getUid(), 0, "weibo", "biu", 0, "");
        ShareUtil.shareImageToPlatform(act, text, title, ShareUrlUtils.appendCommonParams(url), album);
        if(autoHide) {
            hide(true);
        }
    }

    /**
     * The text_share resource string is passed where the title goes; the title argument is not
     * used. A false return shows the share_failure toast, and the sheet still hides.
     */
    public void shareToWhatsApp(Activity act, String url, String title, String text, boolean autoHide) {
        AnalyticsTracker.traceEventDetailed(sourcePage, PersonalInfoHandler.getUserInfo().getUid(), 0, "whatsapp", "biu", 0, "");

        boolean success = ShareUtil.shareImageToWhatsApp(act, url, getResources().getString(R.string.text_share), text);
        if (!success) {
            new CustomToast(act, act.getString(R.string.share_failure)).show();
        } else {
            AnalyticsTracker.traceEventDetailed(resultPage, PersonalInfoHandler.getUserInfo().getUid(), 0, "whatsapp", "duang", 0, "");
        }
        if(autoHide) {
            hide(true);
        }
    }

    /**
     * A non-empty url shares an image, with a failure toast or a "duang" event. Otherwise a
     * non-empty text is shared as plain text, with a toast on failure but no "duang" event on
     * success. When both are empty, nothing is shared, but autoHide still applies.
     */
    public void shareToWhatsAppFallback(Activity act, String url, String title, String text, boolean autoHide) {
        AnalyticsTracker.traceEventDetailed(sourcePage, PersonalInfoHandler.getUserInfo().getUid(), 0, "whatsapp", "biu", 0, "");

        if(!TextUtils.isEmpty(url)) {
            boolean success = ShareUtil.shareImageToWhatsApp(act, url, title, text);
            if (!success) {
                new CustomToast(act, act.getString(R.string.share_failure)).show();
            } else {
                AnalyticsTracker.traceEventDetailed(resultPage, PersonalInfoHandler.getUserInfo().getUid(), 0, "whatsapp", "duang", 0, "");
            }
        } else if(!TextUtils.isEmpty(text)) {
            boolean success = ShareUtil.shareTextToWhatsApp(act, title, text);
            if (!success) {
                new CustomToast(act, act.getString(R.string.share_failure)).show();
            }
        }

        if(autoHide) {
            hide(true);
        }
    }

    public void show(boolean animate, boolean momentShare) {
        showWithButtons(animate, momentShare, null);
    }

	/**
	 * The first call sets up the sheet with result, or with the momentShare defaults when result
	 * is null. Later calls ignore result and only refresh the existing adapter. momentShare is
	 * assigned first because initShareManager reads it.
	 */
	public void showWithButtons(boolean animate, boolean momentShare, ArrayList<ShareButtonBean> result) {
        this.momentShare = momentShare;
        if (null == shareManager) {
            setupWithButtons(result);
        } else {
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
		setVisibility(VISIBLE);
		if (animate) {
			Animation show = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
			startAnimation(show);
		}
	}

	/**
	 * Set up with the default buttons on the first call only. The album title is set only off the
	 * screenshot screen; setTitle does nothing when the layout has no title view.
	 */
	public void showPhotoAlbum(boolean animate) {
		if (null == shareManager) {
			setupWithButtons(ShareBottomViewManager.getDefaultButtons());
		}

		if (!ShowScreenShotActivity.isActivityResumed()) {
			setTitle(getContext().getString(R.string.meme_photo_album_share_title));
		}

		setVisibility(VISIBLE);
		if (animate) {
			Animation show = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
			startAnimation(show);
		}
	}

	/**
	 * The view becomes GONE right after the slide-out animation starts. The hide listener is
	 * called on every call, even when the sheet was already hidden; hideIfVisible avoids that
	 * repeat.
	 */
	public void hide(boolean animate) {
		if (animate) {
			Animation hide = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
			startAnimation(hide);
		}
		setVisibility(GONE);
		if (hideListener != null) {
			hideListener.onShareViewHide();
		}
	}

	public void hideIfVisible() {
		if (getVisibility() != View.VISIBLE) return;
		hide(true);
	}

    public CallbackManager getFbcbm() {
        return fbCallbackManager;
    }

    public void setupWithButtons(ArrayList<ShareButtonBean> buttons) {
        setupWithButtonsFlag(buttons, false);
    }

    /**
     * Calling this again inflates another layout into this view and creates a new adapter, so
     * normal callers go through show, which calls it only while shareManager is null.
     */
    public void setupWithButtonsFlag(ArrayList<ShareButtonBean> buttons, boolean animate) {
        initShareManager(buttons);

        if (!ShowScreenShotActivity.isActivityResumed()) {
            setupLayout(animate);
        } else {
            LayoutInflater.from(context).inflate(R.layout.photo_share_view, this, true);
            findViews();
            initFbCallbackManager();
            setupPhotoRecycler(animate);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View view) {
        // Clicks from the back area close the sheet; the rule icon only forwards its click when a
        // listener is set.
        switch (view.getId()) {
            case R.id.share_back_click_view:
                hideIfVisible();
                break;
            case R.id.share_view_rule_iv:
                if (ruleListener != null) {
                    ruleListener.onRuleClick(view);
                }
                break;
        }


    }

    /**
     * Copies the link and shows a confirmation. If the given context is an Activity, that activity
     * is finished; the sheet itself is not hidden.
     */
    public void copyLink(Context context, String link) {
        ShareUtil.copyToClipboard(context, link);
        new CustomToast(context, context.getString(R.string.copy_link_success)).show();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void shareToFacebook(long uid, String url, Activity activity) {
        shareToFacebookFull(uid, url, activity, true);
    }

    /**
     * An empty url returns after the first event, without hiding. The Facebook callbacks use the
     * application instance for toasts because they can run after the sheet has hidden. Every
     * callback reports its result through ShareActivity.notifyShareResult. On success, an
     * exception from the toast or the analytics call is swallowed, and the result is still
     * reported after the try.
     */
    public void shareToFacebookFull(final long uid, String url, Activity activity, boolean autoHide) {
        AnalyticsTracker.traceEventDetailed(sourcePage, uid, 0, "fb", "biu", 0, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initFbCallbackManager();
        timber.log.Timber.d("share getUrl %s", url);
        ShareUtil.shareLinkToFacebook(activity, ShareUrlUtils.appendCommonParams(url), null, null, fbCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                timber.log.Timber.d("share success");
                try {
                    new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.share_success)).show();
                    AnalyticsTracker.traceEventDetailed(resultPage, uid, 0, "fb", "duang", 0, "");
                } catch (Exception e) {
                    // ignore
                }
                ShareActivity.notifyShareResult("Facebook", true);
            }

            @Override
            public void onCancel() {
                timber.log.Timber.d("share cancelled");
                // A cancel is treated like a failure: it shows the share_failure toast and reports
                // false.
                try {
                    Toast.makeText(StreamingApplication.getInstance(), R.string.share_failure, Toast.LENGTH_SHORT).show();
                    ShareActivity.notifyShareResult("Facebook", false);
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onError(FacebookException error) {
                try {
                    ShareActivity.notifyShareResult("Facebook", false);
                    Toast.makeText(StreamingApplication.getInstance(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    timber.log.Timber.e("facebook shared failed : %s", error.getMessage());
                } catch (Exception e) {
                    // ignore
                }
            }
        });
        if(autoHide) {
            hide(true);
        }

    }

    public void shareToInstagram(long uid, String url, Activity activity) {
        shareToInstagramFull(uid, url, activity, true);
    }

    /**
     * This and the other adapter setters below do nothing before setup, because adapter is still
     * null. Unlike setForceNote, they do not store the value for later.
     */
    public void setDirectShareText(String text) {
        if(adapter != null) {
            adapter.removeInstagram(text);
        }
    }

    /**
     * Works in either order: values are stored for setupRecycler, and an adapter that already
     * exists is updated at once.
     */
    public void setForceNote(boolean show, boolean animateAward, int awardImage) {
        this.forceNote = show;
        this.showNote = animateAward;
        this.forceNoteMode = awardImage;
        if (adapter != null) {
            adapter.setShowAward(show);
            adapter.setAwardImageRes(awardImage);
            adapter.setAnimateAward(animateAward);
        }

    }

    public void setForceNoteDest(ShareBottomViewManager.ShareDestination... dests) {
        forceNoteDests = dests;
        if (adapter != null) {
            adapter.setShareDestinations(dests);
        }
    }


    public void setIsPortrait(boolean isPortrait) {
        portrait = isPortrait;
    }

    /**
     * 设置分享到朋友圈的文案提示
     */
    public void setMomentContent(String text) {
        if(adapter != null) {
            adapter.checkText(text);
        }
    }

    public void setOnShareRuleListener(OnShareRuleListener listener) {
        ruleListener = listener;
    }


    public void setShowRuleEntry(boolean showRule) {
    }

    public void setShareToMomentsListener(ShareToMomentsListener listener) {
    }


	public void setOnShareViewHideListener(final OnShareViewHideListener listener) {
		hideListener = listener;
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}

    //设置是否可点击
    public void setValid(boolean isValid) {
        if(adapter != null) {
            adapter.setClickEnabled(isValid);
        }
    }

    public void setWxShareInfo(WebShareBean bean) {
        if(adapter != null) {
            adapter.onWebShare(bean);
        }
    }


    /**
     * An empty url returns after the first event. Otherwise the "duang" event is logged as soon as
     * the share is started, with no success check.
     */
    public void shareToInstagramFull(long uid, String url, Activity activity, boolean autoHide) {
        AnalyticsTracker.traceEventDetailed(sourcePage, uid, 0, "instagram", "biu", 0, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ShareUtil.shareImageUrlToInstagram(activity, url);
        if(autoHide) {
            hide(true);
        }
        AnalyticsTracker.traceEventDetailed(resultPage, uid, 0, "instagram", "duang", 0, "");
    }

    public void shareToLine(long uid, String url, Activity activity, String sharedText){
        shareToLineFull(uid, url, activity,sharedText, true);
    }

    /**
     * Logs the url through Timber at error level. A false return from ShareUtil.shareToLine skips
     * the "duang" event, but the sheet still hides when autoHide is true.
     */
    public void shareToLineFull(long uid, String url, Activity activity, String sharedText, boolean autoHide) {
        timber.log.Timber.e("shareToLine url:"+url);
        AnalyticsTracker.traceEventDetailed(sourcePage, uid, 0, "line", "biu", 0, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean ret = ShareUtil.shareToLine(activity, url, sharedText);
        if(ret) {
            AnalyticsTracker.traceEventDetailed(resultPage, uid, 0, "line", "duang", 0, "");
        }
        if(autoHide) {
            hide(true);
        }
    }

    public void shareToMessenger(final long uid, String text, String url, Activity activity) {
        shareToMessengerFull(uid, text, url, activity, true);
    }

    /**
     * An empty url returns early. The "duang" event is logged only in onSuccess. A cancel does
     * nothing, and an error reports false to ShareActivity.
     */
    public void shareToMessengerFull(final long uid, String text, String url, Activity activity, boolean autoHide) {
        timber.log.Timber.e("shareToMessenger:"+text+":"+url);
        AnalyticsTracker.traceEventDetailed(sourcePage, uid, 0, "fb_msg", "biu", 0, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initFbCallbackManager();

        ShareUtil.shareLinkToMessenger(activity, ShareUrlUtils.appendCommonParams(url), fbCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                timber.log.Timber.d("shared success");
                new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.share_success)).show();
                AnalyticsTracker.traceEventDetailed(resultPage, uid, 0, "fb_msg", "duang", 0, "");
                ShareActivity.notifyShareResult("Messenger", true);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                timber.log.Timber.e("shared failed %s", error.getMessage());
                ShareActivity.notifyShareResult("Messenger", false);
            }
        });
        if(autoHide) {
            hide(true);
        }

    }

    public void shareToQq(Activity act, String url, String title, String text, String album,  boolean autoHide) {
        AnalyticsTracker.traceEventDetailed(resultPage, PersonalInfoHandler.getUserInfo().getUid(), 0, "qq", "biu", 0, "");
        ShareUtil.shareViaSocialPlatform(act, title, text, ShareUrlUtils.appendCommonParams(url), album);

        if(autoHide) {
            hide(true);
        }
    }

    public void shareToTwitter(Activity act, String title, String text, String url) {
        shareToTwitterFull(act, title, text, url, true);
    }


	public interface OnShareViewHideListener {
		void onShareViewHide();
	}

    public interface ShareToMomentsListener{
        void onShareToMomentsClick();
    }

    public interface OnShareRuleListener {
        void onRuleClick(View ruleIcon);
    }
}
