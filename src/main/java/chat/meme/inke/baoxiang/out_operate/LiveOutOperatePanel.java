/*
 * Shows one room activity entry view at a time, picked by the activity's code. showOperate removes
 * the previous view, builds the one for the new code and remembers that code, so a repeat call
 * with the same code leaves the panel alone. clearOperate, also run on detach, resets the code and
 * dismisses the tips bubble. For the super box, day stamps kept in PrefsManager control a red
 * point and a once-a-day tips bubble. The click listener and AgentManager are handed to child
 * views only when those views are built.
 */
package chat.meme.inke.baoxiang.out_operate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.manager.wheel.RoomLuckWheelOperateView;
import chat.meme.inke.me_pet.operate.RoomMePetOperateView;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperateView;
import chat.meme.inke.operate_activity.fomo_3d.operate.Fomo3DOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.mora_dice.RoomMoraOperateView;
import chat.meme.inke.operate_activity.room_view.super_box.RoomSuperBoxOperateView;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * 活动: 房间指示面板
 */
public class LiveOutOperatePanel extends FrameLayout
{

    /**
     * Filled in the three-argument constructor, which the other two delegate to, with the same
     * seven codes showOperate builds views for.
     */
    private List<String> allowedCodes = new ArrayList<>();
    /**
     * Null until the first showOperate; clearOperate resets it to empty.
     */
    private String currentCode;
    private boolean attachedToWindow = false;
    private AgentManager controlManager;
    private OnBottomOperateClickListener bottomOperateClickListener;
    /**
     * Last tips bubble shown; dismissed by clearOperate, or by a second showSuperBoxTips call
     * while it is still up.
     */
    private BubblePopupWindow tipsPopup;


    public LiveOutOperatePanel(Context context)
    {
        this(context, null);
    }

    public LiveOutOperatePanel(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LiveOutOperatePanel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        allowedCodes.clear();
        allowedCodes.add(RoomOperateCode.SUPERBOX.toString());
        allowedCodes.add(RoomOperateCode.LUCKYWHEEL.toString());
        allowedCodes.add(RoomOperateCode.BINGO_GAME.toString());
        allowedCodes.add(RoomOperateCode.MORA.toString());
        allowedCodes.add(RoomOperateCode.DICE.toString());
        allowedCodes.add(RoomOperateCode.MEPET.toString());
        allowedCodes.add(RoomOperateCode.FOMO_3D.toString());
    }

    public boolean isAllowedCode(String code)
    {
        return allowedCodes.contains(code);
    }


    /**
     * Returns true when the tips stamp is already from today, so no tip is scheduled, and returns
     * false after saving a new stamp and posting the tip. Example: a stamp from yesterday fails
     * isSameDay, the current time is saved, and the tip appears 10000 ms later; another call later
     * the same day returns true and shows no tip.
     */
    private boolean addSuperBoxView(LiveRoomActBean bean)
    {
        final RoomSuperBoxOperateView superBoxOperateView = new RoomSuperBoxOperateView(getContext());
        superBoxOperateView.setOnSubViewClickListener(bottomOperateClickListener);

        superBoxOperateView.setActivityBean(bean);

        addView(superBoxOperateView);

        // The red point is decided by its own stamp, LIVE_BTM_SUPER_BOX_RED_TIME, which is
        // separate from the tips stamp checked below.
        boolean isSameDayA = DateUtils2.isSameDay(PrefsManager.getInstance("sp_logout_not_clear").getLong("LIVE_BTM_SUPER_BOX_RED_TIME"), System.currentTimeMillis());
        if(!isSameDayA){
            superBoxOperateView.setRedPointVisible(true);
        }

        boolean isSameDayB = DateUtils2.isSameDay(PrefsManager.getInstance("sp_logout_not_clear").getLong("LIVE_BTM_SUPER_BOX_TIME"), System.currentTimeMillis());
        if (isSameDayB)
        {
            return true;
        }
        // The stamp is saved before the delay, so the day counts as used even if the delayed
        // checks later skip the tip.
        PrefsManager.getInstance("sp_logout_not_clear").putLong("LIVE_BTM_SUPER_BOX_TIME", System.currentTimeMillis());
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The runnable is never removed, so these checks keep a detached panel, or a
                // replaced super box view, from showing the tip.
                if (!attachedToWindow || superBoxOperateView.getParent() != LiveOutOperatePanel.this)
                {
                    return;
                }
                showSuperBoxTips(superBoxOperateView);
            }
        }, 10000);
        return false;
    }

    /**
     * 显示宝箱提示
     *
     * @param anchorView 指定视图
     */
    private void showSuperBoxTips(View anchorView)
    {
        if (anchorView == null || getContext() == null)
        {
            return;
        }
        // A tip that is already showing is dismissed and no new one is built, so a call made while
        // it is up works as a toggle.
        if (tipsPopup != null && tipsPopup.isShowing())
        {
            tipsPopup.dismiss();
            return;
        }
        int[] ints = new int[2];
        anchorView.getLocationInWindow(ints);
        BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(getContext(), R.layout.popup_super_box_tips);
        builder.setArrowDirection(ArrowDirection.BOTTOM);
        builder.setGravity(Gravity.CENTER);
        // The 10 dp margin also sets the corner radius and, scaled by 15/10, the arrow offset:
        // where 10 dp is 30 px, the arrow sits at 45 px.
        int layoutMargin = DisplayUtils.dpToPx(getContext(), 10);
        builder.setCornerRadius(layoutMargin);
        builder.setArrowPosition(layoutMargin * 15 / 10);
        int anchorViewWidth = anchorView.getMeasuredWidth();
        // Worked example: an anchor at window position (600, 1800), 100 by 100 px, with a 30 px
        // margin is passed as (500, 1670).
        tipsPopup = builder.showAtLocation2(anchorView, Gravity.NO_GRAVITY, ints[0] - anchorViewWidth, ints[1] - anchorView.getHeight() - layoutMargin);
        tipsPopup.scheduleAutoDismiss(10000);
    }

    public void showOperate(LiveRoomActBean bean)
    {
        // TextUtils.equals treats two nulls as equal, so a bean with a null code is ignored until
        // some code has been set.
        if (bean != null && !TextUtils.equals(bean.code, currentCode))
        {
            currentCode = bean.code;
            removeAllViews();
            setVisibility(VISIBLE);

            // Every view except the super box one gets this 34 dp square size.
            FrameLayout.LayoutParams lp = new LayoutParams(DisplayUtils.dpToPxDefault(34), DisplayUtils.dpToPxDefault(34));
            if (TextUtils.equals(currentCode, RoomOperateCode.SUPERBOX.toString()))
            {
                if (addSuperBoxView(bean))
                {
                    return;
                }
            } else if (TextUtils.equals(currentCode, RoomOperateCode.LUCKYWHEEL.toString()))
            {
                RoomLuckWheelOperateView luckWheelOperateView = new RoomLuckWheelOperateView(getContext());
                luckWheelOperateView.setLayoutParams(lp);
                luckWheelOperateView.bindRoom(bean, true, RtmConnectionManager.getGroupId());
                addView(luckWheelOperateView);
            } else if (TextUtils.equals(currentCode, RoomOperateCode.BINGO_GAME.toString()))
            {
                BingoGameOperateView bingoOperatView = new BingoGameOperateView(getContext());
                bingoOperatView.setLayoutParams(lp);
                bingoOperatView.setOnSubViewClickListener(bottomOperateClickListener);

                bingoOperatView.setActivity(bean, false);
                addView(bingoOperatView);
            } else if (TextUtils.equals(currentCode, RoomOperateCode.MORA.toString()) || TextUtils.equals(currentCode, RoomOperateCode.DICE.toString()))
            {
                RoomMoraOperateView moraOperateView = new RoomMoraOperateView(getContext());
                moraOperateView.setLayoutParams(lp);
                moraOperateView.setOnSubViewClickListener(bottomOperateClickListener);
                moraOperateView.updateActivity(false, 0l, 0L, bean, controlManager);
                addView(moraOperateView);
            } else if (TextUtils.equals(currentCode, RoomOperateCode.MEPET.toString()))
            {
                RoomMePetOperateView mePetInviteView = new RoomMePetOperateView(getContext());
                mePetInviteView.setLayoutParams(lp);
                mePetInviteView.setRoomAct(bean);
                mePetInviteView.setOnSubViewClickListener(bottomOperateClickListener);

                addView(mePetInviteView);
            } else if (TextUtils.equals(currentCode, RoomOperateCode.FOMO_3D.toString()))
            {
                Fomo3DOperateView pkOperatView = new Fomo3DOperateView(getContext());
                pkOperatView.setLayoutParams(lp);
                pkOperatView.bindActivity(bean, false);
                pkOperatView.setOnSubViewClickListener(bottomOperateClickListener);

                addView(pkOperatView);
            } else
            {
                // For an unknown code the panel is hidden but currentCode keeps that code, so the
                // same code sent again stays hidden until clearOperate or a different code.
                setVisibility(GONE);
            }
        }
    }

    public void clearOperate()
    {
        if (getChildCount() > 0)
        {
            removeAllViews();
        }
        if (tipsPopup != null)
        {
            tipsPopup.dismiss();
        }
        // The empty code lets the next showOperate rebuild even the code that was shown before.
        currentCode = "";
    }

    // for bingo
    public void updateBingoState(LiveRoomActBean param, int type,
                                 long num, boolean isAnchor)
    {
        // Only the anchor's panel reacts; type must be 1 to 4, and only the first
        // BingoGameOperateView child gets the text.
        if (!isAnchor)
        {
            return;
        }

        if (type == 1 ||
                type == 3 ||
                type == 2 ||
                type == 4)
        {
            // With a bingo child present, a null param throws when param.content is read; the
            // catch only prints the exception.
            try
            {
                if (getChildCount() == 0)
                {
                    return;
                }
                for (int index = 0; index < getChildCount(); index++)
                {
                    View child = getChildAt(index);
                    if (child instanceof BingoGameOperateView)
                    {
                        ((BingoGameOperateView) child).showStatusText(param.content, type, num);
                        break;
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The views and the bubble are cleared before the flag drops, and a tip runnable that
        // fires later sees the flag as false.
        clearOperate();
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    /**
     * Read only when a mora or dice view is built, so it must be set before showOperate.
     */
    public void setControlManager(AgentManager controlManager)
    {
        this.controlManager = controlManager;
    }

    /**
     * Given to every entry view except the luck wheel one as it is built; views already shown keep
     * the listener they were given.
     */
    public void setOnBottomOperateClickListener(OnBottomOperateClickListener onBottomOperateClickListener)
    {
        this.bottomOperateClickListener = onBottomOperateClickListener;
    }
}
