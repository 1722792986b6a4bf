/*
 * Feeds a ViewPager with one page per room activity bean, choosing a view class by each bean's
 * activity code and binding it with the cast flag and the listeners set through the setters. Views
 * of some codes are kept in childViews so that bingo, guessing and RTM updates can be routed to
 * them by type, and destroyItem drops them again. Because getItemPosition answers POSITION_NONE,
 * every notifyDataSetChanged destroys and rebuilds all pages from the current bean list.
 */
package chat.meme.inke.operate_activity.room_view.right;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.onewall.OneWallEntranceView;
import chat.meme.inke.operate_activity.bean.GoldEggExt;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperateView;
import chat.meme.inke.operate_activity.gift_birth.CommonSuchAsBirthOperateView;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.guessing.operate.GuessingRightOperateView;
import chat.meme.inke.operate_activity.room_view.BaseOperatePagerAdapter;
import chat.meme.inke.operate_activity.room_view.achievement.RoomAchievementOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.box.RoomBoxOperateView;
import chat.meme.inke.operate_activity.room_view.competition.GiftCompetitionView;
import chat.meme.inke.operate_activity.room_view.competition.IGiftCompetitionService;
import chat.meme.inke.operate_activity.room_view.first_deposit.FirstDepositOperateView;
import chat.meme.inke.operate_activity.room_view.first_payment.RoomOperateFirstPaymentView;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggOperateView;
import chat.meme.inke.operate_activity.room_view.goldegg.bean.GoldEggActivityBean;
import chat.meme.inke.operate_activity.room_view.grab_popular.RoomGrabHotRankOperateView;
import chat.meme.inke.operate_activity.room_view.new_giftbag.RoomNewGiftBagOperateView;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.fenvonor.meme.common.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import util.log.Logger;
import ludoking.chat.R;

public class RightSmallOperatePagerAdapter extends BaseOperatePagerAdapter {

    private boolean inUiPage = true;
    /**
     * Page data, one page per element. clearItems sets it to null, which getCount treats as zero
     * pages and which setBeanList replaces with a new list.
     */
    private ArrayList<LiveRoomActBean> beanList = new ArrayList<>();
    private IGiftCompetitionService giftCompetitionService;
    private OnBottomOperateClickListener bottomClickListener;
    private OnOperateStateChangeListener stateChangeListener;
    /**
     * Passed to the small-charge entrance when that entrance is shown.
     */
    private String roomId;
    /**
     * Views that dispatchBingoUpdate, updateGuessingStatus and receiveRtm can reach; only the
     * branches of createOperateView that add here are reachable by those updates, and destroyItem
     * removes pages as they leave.
     */
    private List<View> childViews = new ArrayList<>();
    /**
     * Reads inUiPage at each call rather than a copied value, and is handed to every small-charge
     * entrance view.
     */
    private IOneWallService oneWallService = () -> inUiPage;

    /**
     * Copies the given beans rather than keeping the caller's list, so later changes to that list
     * don't affect the pages; a null list throws from addAll. isOpposite becomes the inherited
     * isCast flag used when binding views.
     */
    public RightSmallOperatePagerAdapter(List<LiveRoomActBean> beanList, String roomId, boolean isOpposite) {
        if (this.beanList == null) {
            this.beanList = new ArrayList<>();
        }
        this.isCast = isOpposite;
        this.beanList.addAll(beanList);
        this.roomId = roomId;
    }

    /**
     * Builds the page for a position by activity code; most branches attach the view to the
     * container themselves, because instantiateItem adds nothing. Example: with two beans,
     * position 2 fails the range check and gets a placeholder image view that is not attached.
     */
    private View createOperateView(ViewGroup container, int position) {
        if (CollectionUtils.isEmpty(beanList) || position >= beanList.size() || position < 0) {
            return createImageView(null, true);
        }
        LiveRoomActBean bean = beanList.get(position);
        // A null bean yields an empty, unattached view so the pager still gets a page object.
        if (bean == null) {
            View view = new View(BaseApplication.getContext());
            return view;
        }
        RoomOperateCode operateCode = bean.activityCode();
        if (operateCode == RoomOperateCode.PINKBOX) {
            RoomBoxOperateView view = new RoomBoxOperateView(container.getContext());
            view.bindActivity(bean, isCast);
            container.addView(view);
            childViews.add(view);
            return view;
        } else if (operateCode == RoomOperateCode.OKLAMP
                || operateCode == RoomOperateCode.YIYUANSUPPORT) {
            RoomNormalOperateView view = new RoomNormalOperateView(container.getContext());
            view.bindActivity(bean, isCast);
            try {
                // Only the YIYUANSUPPORT variant reads charge configuration from the bean's
                // extension JSON; a parse failure is printed and the view stays without that
                // configuration.
                if (operateCode == RoomOperateCode.YIYUANSUPPORT
                        && !TextUtils.isEmpty(bean.extension)) {
                    FetchSmallChargeResponse chargeConfig = JsonUtils.fromJson(bean.extension, FetchSmallChargeResponse.class);
                    view.setOneWallConfig(chargeConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setOnSubViewClickListener(bottomClickListener);
            container.addView(view);
            childViews.add(view);
            return view;
        } else if (operateCode == RoomOperateCode.GIFTPACK) {
            CommonSuchAsBirthOperateView view = new CommonSuchAsBirthOperateView(container.getContext());
            view.bindActivity(bean, isCast);
            view.setOnSubViewClickListener(bottomClickListener);
            container.addView(view);
            childViews.add(view);
            return view;
        } else if (operateCode == RoomOperateCode.GIFTCOM) {
            GiftCompetitionView view = new GiftCompetitionView(container.getContext());
            view.setOnGiftCompetitionListener(giftCompetitionService);
            view.bindActivity(bean);
            container.addView(view);
            childViews.add(view);
            return view;

        } else if (operateCode == RoomOperateCode.SMALLCHARGE) {
            // The small-charge entrance is not added to childViews, so it gets no pushed updates;
            // it is shown only when the extension is non-empty and parses, otherwise it stays
            // attached but empty.
            OneWallEntranceView view = new OneWallEntranceView(container.getContext());
            view.setOneWallListener(oneWallService);
            view.setOnSubViewClickListener(bottomClickListener);
            container.addView(view);
            try {
                if (!TextUtils.isEmpty(bean.extension)) {
                    FetchSmallChargeResponse chargeResponse =
                            JsonUtils.fromJson(bean.extension, FetchSmallChargeResponse.class);
                    view.showEntrance(roomId, container.getContext().getString(R.string.bidong_newfunction)
                            , chargeResponse, bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        } else if (operateCode == RoomOperateCode.FIRSTPAYMENT) {
            // First-payment pages are attached but not tracked, so no update method reaches them.
            RoomOperateFirstPaymentView view = new RoomOperateFirstPaymentView(container.getContext());
            view.setOnSubViewClickListener(bottomClickListener);
            view.setActivityBean(bean);
            container.addView(view);
            return view;
        } else if (operateCode == RoomOperateCode.ACHIEVEMENT) {
            RoomAchievementOperateView view = new RoomAchievementOperateView(container.getContext());
            view.setOnSubViewClickListener(bottomClickListener);
            view.bindData(bean);
            container.addView(view);
            childViews.add(view);
            return view;

        } else if (operateCode == RoomOperateCode.BINGO_GAME) {
            BingoGameOperateView view = new BingoGameOperateView(container.getContext());
            view.setOnSubViewClickListener(bottomClickListener);
            view.setActivity(bean, true);
            container.addView(view);
            childViews.add(view);
            return view;
        } else if (operateCode == RoomOperateCode.COUNTDOWN || operateCode == RoomOperateCode.GIFTBAGCPP) {
            // Countdown and gift-bag pages are attached but not tracked in childViews either.
            RoomNewGiftBagOperateView view = new RoomNewGiftBagOperateView(container.getContext());
            view.setOnSubViewClickListener(bottomClickListener);
            view.bindActivity(bean, isCast);
            container.addView(view);
            return view;
        } else if (operateCode == RoomOperateCode.HOTRANK) {
            RoomGrabHotRankOperateView view = new RoomGrabHotRankOperateView(container.getContext());
            view.setOnSubViewClickListener(bottomClickListener);
            view.setOnOperateStateChangeListener(stateChangeListener);
            view.bindActivity(bean, isCast);
            container.addView(view);
            childViews.add(view);
            return view;
        } else if (operateCode == RoomOperateCode.GOLDEGG) {
            // In cast mode no gold egg view is built; the empty view returned is not attached and,
            // being untracked, leaves receiveRtm to fall back to the listener.
            if (isCast) {
                return new View(BaseApplication.getContext());
            }
            GoldEggOperateView view = new GoldEggOperateView(container.getContext());
            view.setOnSubViewClickListener(bottomClickListener);
            view.setOnOperateStateChangeListener(stateChangeListener);
            container.addView(view);
            // The extension is read as a list of GoldEggExt: a non-empty list binds through
            // bindActivity, while an empty or null result binds through bindActivity2 and loads
            // the status URL. An empty extension leaves the view attached but unbound, and unlike
            // the other parses here this one is not inside a try block.
            if (!TextUtils.isEmpty(bean.extension)) {
                Type type = new TypeToken<List<GoldEggExt>>() {
                }.getType();
                List<GoldEggExt> goldEggExts = JsonUtils.fromJsonList(bean.extension, type);
                if (goldEggExts != null && goldEggExts.size() > 0) {
                    view.bindActivity(bean, isCast);
                } else {
                    view.bindActivity2(bean, isCast);
                    view.loadStatus(bean.statusUrl);
                }
            }
            childViews.add(view);
            return view;
        } else if (bean.activityCode() == RoomOperateCode.RTMSTATUS) {
            return createRtmView(container, bean);
        } else if (bean.activityCode() == RoomOperateCode.LIVE_GUESS) {
            GuessingRightOperateView guessingOperateView = new GuessingRightOperateView(BaseApplication.getContext());
            guessingOperateView.setOnSubViewClickListener(bottomClickListener);
            guessingOperateView.bindData(bean);
            container.addView(guessingOperateView);
            childViews.add(guessingOperateView);
            return guessingOperateView;
        } else if (bean.activityCode() == RoomOperateCode.FIRSTDEPOSITE) {
            // Built as the FirstDepositOperateView subclass, attached before binding, and not
            // tracked in childViews.
            RoomNormalOperateView normalOperateView = new FirstDepositOperateView(container.getContext());
            container.addView(normalOperateView);
            normalOperateView.bindActivity(bean, isCast);
            return normalOperateView;
        } else {
            // Any other code falls back to an attached image view built from the bean.
            View imageView = createImageView(bean, true);
            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * Returning POSITION_NONE for every object makes the pager destroy and re-instantiate all
     * pages on each notifyDataSetChanged, so no view survives a data change holding a stale bean.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (childViews != null && childViews.size() > 0) {
            childViews.remove(object);
        }
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createOperateView(container, position);
        return view;
    }

    @Override
    public int getCount() {
        // Zero both for a null list after clearItems and for an empty one.
        if (beanList == null || beanList.isEmpty()) {
            return 0;
        }
        return beanList.size();
    }

    /**
     * Drops the data and tracked views, then notifies; with getCount at zero and POSITION_NONE,
     * the pager removes every page.
     */
    public void clearItems() {
        beanList = null;
        if (null != childViews) childViews.clear();
        notifyDataSetChanged();
    }

    /**
     * Forwards the status to every tracked bingo view; an exception from any of them is printed
     * and stops the loop.
     */
    public void dispatchBingoUpdate(String id, int bingoStatus, long duration) {
        try {
            if (childViews == null || childViews.isEmpty()) {
                return;
            }
            for (int i = 0; i < childViews.size(); i++) {
                View view = childViews.get(i);
                if (view instanceof BingoGameOperateView) {
                    ((BingoGameOperateView) view).showStatusText(id, bingoStatus, duration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateGuessingStatus(GuessChatStatusEntity guessChatStatusEntity, List<LiveRoomActBean> activityList) {
        // Replaces the bean data and notifies only when the count changes, so pages of a same-size
        // list are updated in place rather than rebuilt. A null entity only fails inside the try,
        // and only when a guessing view exists.
        int oldCount = getCount();
        // Example: with an old count of 3, a 4-item list notifies and rebuilds all pages, while a
        // 3-item list skips the notify, so the pages keep their old beans and only the guessing
        // views get the new status below.
        setBeanList(activityList);
        if (getCount() != oldCount) notifyDataSetChanged();
        try {
            if (childViews == null || childViews.isEmpty()) {
                return;
            }
            for (int i = 0; i < childViews.size(); i++) {
                View view = childViews.get(i);
                if (view instanceof GuessingRightOperateView) {
                    ((GuessingRightOperateView) view).updateGuessStatus(guessChatStatusEntity.getDuration(),
                            guessChatStatusEntity.getBeginAt(),
                            guessChatStatusEntity.getStatus(),
                            guessChatStatusEntity.getCurrTime(),
                            guessChatStatusEntity.getAnswerTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes an RTM message by flag to the tracked views of the matching type. For the hot-rank
     * and gold-egg flags, if no tracked view took the message, it tells stateChangeListener that
     * the control should appear. Any exception, for example from parsing the content, is printed
     * and also skips that fallback.
     */
    public void receiveRtm(String flag, String content) {
        Logger.log("RightSmallOperatePager receiveRtm " + flag + "   " + content);
        boolean hotRankUsed = false;
        boolean goldEggUsed = false;
        try {
            if (childViews != null && !childViews.isEmpty()) {
                for (int i = 0; i < childViews.size(); i++) {
                    View view = childViews.get(i);
                    if (TextUtils.equals(flag, "activity_box") && view instanceof RoomBoxOperateView) {
                        ((RoomBoxOperateView) view).onRtmMessage(flag, content);
                    } else if (TextUtils.equals(flag, "action_oklamp") && view instanceof RoomNormalOperateView) {
                        RoomNormalOperateView oklampView = (RoomNormalOperateView) view;
                        oklampView.onRtmMessage(flag, content);
                    } else if (TextUtils.equals(flag, "activity_giftcom") && view instanceof GiftCompetitionView) {
                        GiftCompetitionView gcView = (GiftCompetitionView) view;
                        // The content is parsed again for each matching competition view, and a
                        // failure is caught by the surrounding try.
                        RtmActivityMessage rtmMessage = JsonUtils.fromJson(content, RtmActivityMessage.class);
                        gcView.setRankData(rtmMessage.giftComData);
                    } else if (TextUtils.equals(flag, "activity_achievement") && view instanceof RoomAchievementOperateView) {
                        RoomAchievementOperateView achievementOperateView = (RoomAchievementOperateView) view;
                        achievementOperateView.onRtmMessage(flag, content);
                    } else if (TextUtils.equals(flag, "update_egg_list") && !isCast) {
                        if (view instanceof GoldEggOperateView) {
                            GoldEggActivityBean goldEggActivityBean = JsonUtils.fromJson(content, GoldEggActivityBean.class);
                            GoldEggOperateView goldEggView = (GoldEggOperateView) view;
                            goldEggView.onEggStatusUpdated(goldEggActivityBean);
                            goldEggUsed = true;
                        }
                    } else if (TextUtils.equals(flag, "action_activity_hotrank") && view instanceof RoomGrabHotRankOperateView) {
                        RoomGrabHotRankOperateView hotRankView = (RoomGrabHotRankOperateView) view;
                        hotRankView.onRtmMessage(flag, content);
                        hotRankUsed = true;
                        // Stops at the first hot-rank view, so at most one of them receives the
                        // message.
                        break;
                    }
                }
            }

            if (!hotRankUsed && TextUtils.equals(flag, "action_activity_hotrank")) {
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(true, RoomOperateCode.HOTRANK);// 出现热榜控件
                }
            }
            if (!goldEggUsed && TextUtils.equals(flag, "update_egg_list")) {
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChangedGoldEgg(true, RoomOperateCode.GOLDEGG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the existing list in place, recreating it if clearItems nulled it, and does not
     * notify, so callers decide when pages rebuild. A null argument throws after the old contents
     * were already cleared.
     */
    public void setBeanList(List<LiveRoomActBean> beanList) {
        if (this.beanList == null) this.beanList = new ArrayList<>();
        this.beanList.clear();
        this.beanList.addAll(beanList);
    }

    /**
     * Listeners set through these setters reach only views created afterwards; existing pages keep
     * the ones they were given.
     */
    public void setBottomClickListener(OnBottomOperateClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public void setGiftCompetitionService(IGiftCompetitionService service) {
        this.giftCompetitionService = service;
    }

    public void setOperateStateChangeListener(OnOperateStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }
}
