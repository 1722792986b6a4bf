/*
 * Decides which share destinations can earn an award, asks the server whether the award is on, and
 * submits award claims, reporting each outcome to the ShareView it was built with. The constructor
 * picks destinations from the user's region and client type and pushes them to the view at once.
 * reqeustForAwardOption later sets awardEnabled from the server and pushes the combined
 * enablement, and requestForAward sends a claim and forwards its retCode. Whether the award
 * animation was shown lives in shared preferences under share_award_shown, outliving the
 * presenter.
 */
package chat.meme.inke.live.share;

import android.content.Context;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.live.share.model.ShareAwardRequest;
import chat.meme.inke.live.share.model.ShareAwardResult;
import chat.meme.inke.live.share.model.ShareAwardStatus;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DeviceIdUtils;
import chat.meme.inke.utils.share.ShareUtil;

import com.fenvonor.meme.common.utils.PrefsManager;

import rx.Subscription;

public class SharePresenter implements ShareContract.Presenter {

    /**
     * Holds the claim request from requestForAward so onDestroy can cancel it.
     */
    private Subscription subscription;

    private final ShareContract.ShareView view;

    /**
     * False until the award status response reports status 1.
     */
    private boolean awardEnabled;

    private ShareBottomViewManager.ShareDestination[] awardDestinations;

    private final Context context;

    /**
     * Set only for the Default region with client type 2; makes getShareAwardEnable also require
     * an installed app.
     */
    private boolean chinaChannel;

    public SharePresenter(ShareContract.ShareView view, Context context) {
        this.view = view;
        this.context = context;
        // Starts empty so an unmatched region or client type, or an exception below, leaves no
        // award destinations rather than null.
        awardDestinations = new ShareBottomViewManager.ShareDestination[0];

        try {
            UserLiteInfo info = PersonalInfoHandler.getUserInfo();
            // Falls back to a blank string because switching on a null String throws; the blank
            // string matches no case below.
            String region = "";
            if (info != null) {
                if (info.region != null) {
                    region = info.region;
                }
            }

            switch (region) {
                case "Default":
                    // Client type 2 yields WeiBo and WeChatTimeline with chinaChannel set, 0
                    // yields Facebook and LINE, and any other value keeps the empty array.
                    int channel = AppHelper.getClientTypeId();
                    if (channel == 2) {
                        chinaChannel = true;
                        awardDestinations = new ShareBottomViewManager.ShareDestination[] {
                                ShareBottomViewManager.ShareDestination.WeiBo,
                                ShareBottomViewManager.ShareDestination.WeChatTimeline};
                    } else if (channel == 0) {
                        awardDestinations = new ShareBottomViewManager.ShareDestination[] {
                                ShareBottomViewManager.ShareDestination.Facebook,
                                ShareBottomViewManager.ShareDestination.LINE};
                    }
                    break;
                case "Perky":
                    awardDestinations = new ShareBottomViewManager.ShareDestination[] {
                            ShareBottomViewManager.ShareDestination.Twitter};
                    break;
                case "India":
                    awardDestinations = new ShareBottomViewManager.ShareDestination[] {
                            ShareBottomViewManager.ShareDestination.Facebook,
                            ShareBottomViewManager.ShareDestination.Whatsapp};
                    break;
            }
        } catch (Exception e) {
            // ignore
        }

        // Runs after the try, so the view gets the destinations even when reading user info
        // failed.
        this.view.onAwardChannel(awardDestinations);
    }

    @Override
    public ShareBottomViewManager.ShareDestination[] getAwardDest() {
        return awardDestinations;
    }

    @Override
    public boolean getShareAwardEnable() {
        if (awardDestinations != null) {
            // With chinaChannel and the server flag both on, the award counts as enabled only if
            // an app for a listed destination is installed: WeiBo missing and WeChat installed
            // gives true, both missing gives false.
            if (chinaChannel && awardEnabled) {
                boolean weiboReady = false, wechatReady = false;
                for (ShareBottomViewManager.ShareDestination dest : awardDestinations) {
                    switch (dest) {
                        case WeiBo:
                            weiboReady = ShareUtil.isWeiboInstalled();
                            break;
                        case WeChatTimeline:
                            wechatReady = ShareUtil.isWeChatInstalled();
                            break;
                    }
                }
                return weiboReady || wechatReady;
            } else return awardEnabled;
        }
        return awardEnabled;
    }

    @Override
    public boolean isAwardAnimationNote() {
        // True until setAwardHasAnimated(true) is stored; with nothing stored the read gives
        // false, so this returns true.
        return !PrefsManager.getInstance().getBoolean("share_award_shown", false);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void reqeustForAwardOption() {
        FpnnClient.getShareAwardStatus(null, new SimpleSubscriber<ObjectReturn<ShareAwardStatus>>(context) {
            @Override
            public void onNext(ObjectReturn<ShareAwardStatus> response) {
                super.onNext(response);
                try {
                    ShareAwardStatus shareAwardStatus = response.getReturnObject(ShareAwardStatus.class);
                    // Any status other than 1 disables the award; a failed parse is printed and
                    // leaves the previous value.
                    awardEnabled = shareAwardStatus.getStatus() == 1;
                    view.onShareAwardEnable(getShareAwardEnable());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void requestForAward(long performerId, long streamId, String platform, final ShareBottomViewManager.ShareDestination channel) {
        ShareAwardRequest request = new ShareAwardRequest();
        request.setPerformUid(performerId);
        request.setSharePlatform(platform);
        request.setStreamId(streamId);
        request.setDeviceId(DeviceIdUtils.getDeviceId());
        // Replaces any earlier stored subscription, so onDestroy cancels only the latest claim.
        subscription = GiftRequestDispatcher.getInstance().userShareForAward2(request, new SimpleSubscriber<ObjectReturn<ShareAwardResult>>(context) {
            @Override
            public void onNext(ObjectReturn<ShareAwardResult> response) {
                super.onNext(response);
                try {
                    ShareAwardResult result = response.getReturnObject(ShareAwardResult.class);
                    // platform and channel are passed back unchanged so the view can tell which
                    // share this result belongs to.
                    view.onShareAwardResult(result.getRetCode(), platform, channel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void setAwardHasAnimated(boolean hasAnimated) {
        PrefsManager.getInstance().putBoolean("share_award_shown", hasAnimated);
    }
}
