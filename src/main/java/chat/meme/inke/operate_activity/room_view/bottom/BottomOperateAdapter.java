/*
 * Turns a list of live-room activity beans into a row of fixed-size entry views, one per activity,
 * with the view class picked by the bean's activity code. The list is copied on construction or
 * replaced through setActList, and both paths move a MULTICHATSHOP entry to the end. Because every
 * position is reported as its own view type, onCreateViewHolder reads the bean at that index to
 * build the matching view, and FunViewHolder.bind then feeds the same bean into it. Binding also
 * keeps a running redPointCount across holders. Room info and the competition service are read at
 * bind time, so values set later reach only items bound afterwards.
 */
package chat.meme.inke.operate_activity.room_view.bottom;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.game.cocos_game.bet_common.BetGameOperateEntry;
import chat.meme.inke.game.cocos_game.ludo.view.LudoEntry;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.manager.wheel.RoomLuckWheelOperateView;
import chat.meme.inke.me_pet.operate.RoomMePetOperateView;
import chat.meme.inke.onewall.OneWallEntranceView;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperateView;
import chat.meme.inke.operate_activity.fomo_3d.operate.Fomo3DOperateView;
import chat.meme.inke.operate_activity.guessing.operate.RoomGuessingOperateView;
import chat.meme.inke.operate_activity.op_presenter.BubbleTipManager;
import chat.meme.inke.operate_activity.room_view.box.RoomBoxOperateView;
import chat.meme.inke.operate_activity.room_view.competition.GiftCompetitionView;
import chat.meme.inke.operate_activity.room_view.competition.IGiftCompetitionService;
import chat.meme.inke.operate_activity.room_view.first_payment.RoomOperateFirstPaymentView;
import chat.meme.inke.operate_activity.room_view.mora_dice.RoomMoraOperateView;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.operate_activity.room_view.redbag.RoomRedBagOperateView;
import chat.meme.inke.operate_activity.room_view.super_box.RoomSuperBoxOperateView;
import chat.meme.inke.party.store.view.PartyStoreEnterView;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BottomOperateAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned copy of the activities; its order is the display order, with a MULTICHATSHOP
     * entry moved last.
     */
    private final List<LiveRoomActBean> actList;
    private IGiftCompetitionService giftCompetitionService;
    private OnBottomOperateClickListener clickListener;
    /**
     * When true, REDENVELOPE_V2 entries get the fallback ImageView and no red-bag binding; several
     * views also receive it through bindActivity.
     */
    private boolean isAnchor;
    private String roomId;
    private long anchorId;
    private long ownerId;
    /**
     * Edge of each square item, from 44 passed through dpToPxDefault; the same value sizes the
     * margins below.
     */
    private int itemSize;
    private final int horizontalMargin;
    private final int bottomMargin;
    /**
     * Sum of red points over all bound holders. Each FunViewHolder adds its share and retracts it
     * on its next bind, and getRedPointCount reports the total.
     */
    private int redPointCount = 0;
    /**
     * Passed on only to RoomMoraOperateView when MORA or DICE items are bound.
     */
    private AgentManager agent;

    /**
     * The passed list is copied, so later changes to it do not reorder or resize this adapter. The
     * shop entry is moved before any view exists.
     */
    public BottomOperateAdapter(List<LiveRoomActBean> list, boolean isAnchor, OnBottomOperateClickListener clickListener, AgentManager agent) {
        this.isAnchor = isAnchor;
        actList = new ArrayList<>();
        this.clickListener = clickListener;
        actList.addAll(list);
        moveMultiChatShopToEnd();
        itemSize = DisplayUtils.dpToPxDefault(44.0F);
        // Splits the room left after five items on the screen's short side into five gaps, then
        // halves each gap for the left and right margins. Example: a short side of 1080 and an
        // item size of 132 give (1080 - 660) / 5 / 2 = 42, so each slot is 132 + 2 * 42 = 216 and
        // five slots span exactly 1080. Integer division drops any remainder.
        horizontalMargin = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(44.0F) * 5) / 5 / 2;
        bottomMargin = DisplayUtils.dpToPxDefault(20.0F);
        this.agent = agent;
    }

    /**
     * Moves the first MULTICHATSHOP bean to the end of actList; any later duplicates stay where
     * they are. Example: [A, SHOP, B] becomes [A, B, SHOP].
     */
    private void moveMultiChatShopToEnd() {
        if (actList == null || actList.isEmpty()) {
            return;
        }

        LiveRoomActBean need2EndBean = null;
        // Stops before the last index, so a shop that is already last is left alone and a one-item
        // list is never scanned.
        for (int i = 0; i < actList.size() - 1; i++) {
            LiveRoomActBean actBean = actList.get(i);
            if (actBean.activityCode() == RoomOperateCode.MULTICHATSHOP) {
                // Removing inside this indexed loop works only because the loop breaks right after
                // the removal.
                actList.remove(actBean);
                notifyItemRemoved(i);
                need2EndBean = actBean;
                break;
            }
        }
        if (need2EndBean != null) {
            actList.add(need2EndBean);
        }
    }


    @Override
    public int getItemCount() {
        if (actList == null) {
            return 0;
        }
        return actList.size();
    }

    /**
     * Returns the bean's id; RecyclerView consults this only when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return actList.get(position).id;
    }

    /**
     * Each position is its own view type, so onCreateViewHolder can treat viewType as the index of
     * the bean to build for. A holder is therefore only reused at the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Current total from the latest binds. A MEPET item can add two: one for the bubble and one
     * for the view's own red point.
     */
    public int getRedPointCount() {
        return redPointCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the list is null or empty.
        if (actList == null || actList.isEmpty()) return;
        // Any exception from binding, such as a JSON parse failure, is printed and swallowed, so
        // one item's failure does not stop the others.
        try {
            ((FunViewHolder) holder).bind(actList.get(position));

            // For these two view types the click listener is set again on every bind, on top of
            // the one set at creation.
            if (holder.itemView instanceof RoomNormalOperateView) {
                ((RoomNormalOperateView) holder.itemView).setOnSubViewClickListener(clickListener);
            } else if (holder.itemView instanceof RoomGuessingOperateView) {
                ((RoomGuessingOperateView) holder.itemView).setOnSubViewClickListener(clickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the entry view for the bean at index viewType. Codes with no branch, and
     * REDENVELOPE_V2 when isAnchor is true, fall through to a bare ImageView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveRoomActBean actBean = actList.get(viewType);
        RoomOperateCode activityCode = actBean.activityCode();
        // Shared square size plus margins, applied to each view whose branch calls
        // setLayoutParams.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
        layoutParams.leftMargin = layoutParams.rightMargin = horizontalMargin;
        layoutParams.bottomMargin = bottomMargin;
        if (activityCode == RoomOperateCode.PINKBOX) {
            RoomBoxOperateView operateView = new RoomBoxOperateView(parent.getContext());
            operateView.setLayoutParams(layoutParams);
            operateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(operateView);
        }
        if (activityCode == RoomOperateCode.OKLAMP
                || activityCode == RoomOperateCode.YIYUANSUPPORT
                || activityCode == RoomOperateCode.LIVE_ROOM_GAME) {
            RoomNormalOperateView operateView = new RoomNormalOperateView(parent.getContext());
            operateView.setLayoutParams(layoutParams);
            operateView.setOnSubViewClickListener(clickListener);
            // Only YIYUANSUPPORT with a non-empty extension gets a parsed config. If parsing
            // fails, the error is printed and the view is still returned without the config.
            try {
                if (activityCode == RoomOperateCode.YIYUANSUPPORT && !TextUtils.isEmpty(actBean.extension)) {
                    FetchSmallChargeResponse smallChargeBean = JsonUtils.fromJson(actBean.extension, FetchSmallChargeResponse.class);
                    operateView.setOneWallConfig(smallChargeBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new FunViewHolder(operateView);

        } else if (activityCode == RoomOperateCode.GIFTCOM) {
            GiftCompetitionView competitionView = new GiftCompetitionView(parent.getContext());
            competitionView.setLayoutParams(layoutParams);
            competitionView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(competitionView);

        } else if (activityCode == RoomOperateCode.SMALLCHARGE) {//SMALLCHARGE
            OneWallEntranceView entranceView = new OneWallEntranceView(parent.getContext());
            entranceView.setLayoutParams(layoutParams);
            entranceView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(entranceView);

        } else if (activityCode == RoomOperateCode.FIRSTPAYMENT) {
            RoomOperateFirstPaymentView paymentView = new RoomOperateFirstPaymentView(parent.getContext());
            paymentView.setOnSubViewClickListener(clickListener);
            paymentView.setActivityBean(actBean);
            return new FunViewHolder(paymentView);

        } else if (activityCode == RoomOperateCode.REDENVELOPE_V2 && !isAnchor) {
            RoomRedBagOperateView operateView = new RoomRedBagOperateView(parent.getContext());
            operateView.setLayoutParams(layoutParams);
            operateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(operateView);

        } else if (activityCode == RoomOperateCode.BINGO_GAME) {
            BingoGameOperateView operateView = new BingoGameOperateView(parent.getContext());
            operateView.setLayoutParams(layoutParams);
            operateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(operateView);

        } else if (activityCode == RoomOperateCode.MORA
                || activityCode == RoomOperateCode.DICE
                ) {
            RoomMoraOperateView moraOperateView = new RoomMoraOperateView(parent.getContext());
            moraOperateView.setLayoutParams(layoutParams);
            moraOperateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(moraOperateView);

        } else if (activityCode == RoomOperateCode.LUDO) {
            LudoEntry ludoEntry = new LudoEntry(parent.getContext());
            ludoEntry.setLayoutParams(layoutParams);
            ludoEntry.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(ludoEntry);

        } else if (activityCode == RoomOperateCode.SUPERBOX) {
            RoomSuperBoxOperateView superBoxOperateView = new RoomSuperBoxOperateView(parent.getContext());
            superBoxOperateView.setLayoutParams(layoutParams);
            superBoxOperateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(superBoxOperateView);
        } else if (activityCode == RoomOperateCode.LUCKYWHEEL) {
            RoomLuckWheelOperateView roomLuckWheelOperateView = new RoomLuckWheelOperateView(parent.getContext());
            roomLuckWheelOperateView.setLayoutParams(layoutParams);
            roomLuckWheelOperateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(roomLuckWheelOperateView);
        } else if (activityCode == RoomOperateCode.MEPET) {
            RoomMePetOperateView roomPetOperateView = new RoomMePetOperateView(parent.getContext());
            roomPetOperateView.setLayoutParams(layoutParams);
            roomPetOperateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(roomPetOperateView);
        } else if (activityCode == RoomOperateCode.BETCAT
                || activityCode == RoomOperateCode.FINGER_GUESS_GAME
                || activityCode == RoomOperateCode.NUMBERGUESS
                || activityCode == RoomOperateCode.TEENPATTI_GAME
                ) {
            BetGameOperateEntry gameOperateView = new BetGameOperateEntry(parent.getContext());
            gameOperateView.setLayoutParams(layoutParams);
            gameOperateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(gameOperateView);
        } else if (activityCode == RoomOperateCode.LIVE_GUESS) {
            RoomGuessingOperateView operateView = new RoomGuessingOperateView(parent.getContext());
            operateView.setLayoutParams(layoutParams);
            operateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(operateView);
        } else if (activityCode == RoomOperateCode.FOMO_3D) {
            Fomo3DOperateView fomo3DOperateView = new Fomo3DOperateView(parent.getContext());
            fomo3DOperateView.setLayoutParams(layoutParams);
            fomo3DOperateView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(fomo3DOperateView);
        } else if (activityCode == RoomOperateCode.MULTICHATSHOP) {
            PartyStoreEnterView partyAnchorView = new PartyStoreEnterView(parent.getContext());
            partyAnchorView.setLayoutParams(layoutParams);
            partyAnchorView.setOnSubViewClickListener(clickListener);
            return new FunViewHolder(partyAnchorView);
        }

        // Fallback for any code not handled above; bind has no branch for such items, so they show
        // an empty image.
        return new FunViewHolder(new ImageView(parent.getContext()));
    }


    /**
     * Holds one entry view and binds a bean into it, picking the cast with the same code tests
     * that onCreateViewHolder used to create it.
     */
    public class FunViewHolder extends RecyclerView.ViewHolder {

        /**
         * How much this holder added to redPointCount on its last bind, so that a rebind can
         * retract it before counting again.
         */
        private int countedRedPoints = 0;

        public FunViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(LiveRoomActBean actBean) {
            RoomOperateCode activityCode = actBean.activityCode();
            // The bubble decision comes from redTime and code. Each true result adds one to
            // redPointCount, replacing what this holder counted on its previous bind.
            redPointCount -= countedRedPoints;
            countedRedPoints = 0;
            boolean needShowRedPoint = BubbleTipManager.getInstance().shouldShowBubble(
                    actBean.redTime, actBean.code);
            if (needShowRedPoint) {
                redPointCount++;
                countedRedPoints++;
            }

            // Each branch casts itemView to the type created for that code. Only some branches
            // pass needShowRedPoint on to the view.
            if (activityCode == RoomOperateCode.PINKBOX) {
                ((RoomBoxOperateView) itemView).bindActivity(actBean, isAnchor);
                ((RoomBoxOperateView) itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.OKLAMP
                    || activityCode == RoomOperateCode.YIYUANSUPPORT
                    || activityCode == RoomOperateCode.LIVE_ROOM_GAME) {
                ((RoomNormalOperateView) itemView).bindActivity(actBean, isAnchor);
                ((RoomNormalOperateView) itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.GIFTCOM) {
                ((GiftCompetitionView) itemView).setOnGiftCompetitionListener(giftCompetitionService);
                ((GiftCompetitionView) itemView).bindActivity(actBean);
                ((GiftCompetitionView) itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.SMALLCHARGE) {
                //小额充值功能，随功能并入
                if (!TextUtils.isEmpty(actBean.extension)) {
                    // The extension is JSON text parsed into FetchSmallChargeResponse, and a throw
                    // here is caught in onBindViewHolder. An empty extension leaves the view
                    // unbound.
                    FetchSmallChargeResponse mBean = JsonUtils.fromJson(actBean.extension, FetchSmallChargeResponse.class);
                    ((OneWallEntranceView)itemView).showEntrance(roomId, itemView.getContext().getString(R.string.bidong_newfunction), mBean, actBean);
                    ((OneWallEntranceView)itemView).setRedPointVisible(needShowRedPoint);
                }

            } else if (activityCode == RoomOperateCode.FIRSTPAYMENT) {
                ((RoomOperateFirstPaymentView)itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.REDENVELOPE_V2 && !isAnchor) {
                ((RoomRedBagOperateView) itemView).init(false, anchorId, ownerId, actBean);
                ((RoomRedBagOperateView) itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.BINGO_GAME) {
                ((BingoGameOperateView) itemView).setActivity(actBean, false);
                ((BingoGameOperateView)itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.MORA
                    || activityCode == RoomOperateCode.DICE
                    ) {
                ((RoomMoraOperateView)itemView).updateActivity(false, anchorId, ownerId, actBean, agent);

            } else if (activityCode == RoomOperateCode.LUDO) {
                ((RoomNormalOperateView)itemView).bindActivity(actBean, isAnchor);
                ((RoomNormalOperateView)itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.SUPERBOX) {
                ((RoomSuperBoxOperateView) itemView).setActivityBean(actBean);
            } else if (activityCode == RoomOperateCode.LUCKYWHEEL) {
                ((RoomLuckWheelOperateView) itemView).bindRoom(actBean, false, RtmConnectionManager.getGroupId());
            } else if (activityCode == RoomOperateCode.MEPET) {
                ((RoomMePetOperateView) itemView).setRoomAct(actBean);
                // The pet view's own red point counts in addition to the bubble. It also goes into
                // countedRedPoints, so a rebind removes both.
                if (((RoomMePetOperateView) itemView).isRedPoint()) {
                    redPointCount++;
                    countedRedPoints++;
                }
            } else if (activityCode == RoomOperateCode.BETCAT
                    || activityCode == RoomOperateCode.FINGER_GUESS_GAME
                    || activityCode == RoomOperateCode.NUMBERGUESS
                    || activityCode == RoomOperateCode.TEENPATTI_GAME
                    ) {
                ((RoomNormalOperateView) itemView).bindActivity(actBean, isAnchor);
                ((RoomNormalOperateView) itemView).setRedPointVisible(needShowRedPoint);

            } else if (activityCode == RoomOperateCode.LIVE_GUESS) {
                ((RoomGuessingOperateView) itemView).bindData(actBean);
            } else if (activityCode == RoomOperateCode.FOMO_3D) {
                ((Fomo3DOperateView) itemView).bindActivity(actBean, isAnchor);
            } else if (activityCode == RoomOperateCode.MULTICHATSHOP) {
                ((PartyStoreEnterView) itemView).bindBean(actBean);
            }
        }
    }


    /**
     * A null or empty list keeps the current items; a non-empty list replaces them in place. This
     * method makes no notify call of its own.
     */
    public void setActList(List<LiveRoomActBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            actList.clear();
            actList.addAll(beanList);
        }

        // Runs on both paths; if the shop is already last, nothing moves.
        moveMultiChatShopToEnd();
    }


    /**
     * Read by GIFTCOM items each time they are bound.
     */
    public void setGiftCompetitionService(IGiftCompetitionService giftCompetitionService) {
        this.giftCompetitionService = giftCompetitionService;
    }

    /**
     * Stored for later binds: roomId is used by SMALLCHARGE items, and the anchor and owner ids by
     * red-bag and mora/dice items.
     */
    public void setRoomInfo(String roomId, long anchorId, long ownerId) {
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.ownerId = ownerId;
    }
}
