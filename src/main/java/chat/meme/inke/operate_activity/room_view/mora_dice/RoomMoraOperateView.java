/*
 * Shows a mora or dice button in a live room and, on tap, sends a random game result as a chat
 * message. updateActivity stores the activity bean and agent manager, picks the icon and installs
 * the click listener, so it has to run before a tap does anything. A tap checks whether the cached
 * user is banned, then builds an RTMMessage from the cached user profile, attaches a JSON game
 * payload with a random value and posts it on the EventBus as an RtmOperateEvent. In both the
 * banned and the normal path the container's clickListener is told about the click.
 */
package chat.meme.inke.operate_activity.room_view.mora_dice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.click.PersistentClickListener;
import chat.meme.inke.event.RtmOperateEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class RoomMoraOperateView extends BaseRoomOperateView implements View.OnClickListener {

    @BindView(R.id.game_mora_dice_image)
    MeMeDraweeView mImageView;

    @BindView(R.id.mora_dice_root_view)
    View rootView;
    /**
     * Set in updateActivity; while it is null the ban check is skipped and the message is always
     * sent.
     */
    private AgentManager agentManager;
    public RoomMoraOperateView(Context context) {
        super(context);
        initView(context);
    }

    public RoomMoraOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mora_dice_operate_view, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void reset() {

    }

    public void updateActivity(boolean isAgent, long userId, long hostId, LiveRoomActBean liveRoomActBean, AgentManager agentManages) {
        roomActBean = liveRoomActBean;
        agentManager = agentManages;
        // A server-supplied URL takes priority. With no URL, the built-in drawable is chosen by
        // activity code, and any other code leaves the image untouched.
        if (TextUtils.isEmpty(liveRoomActBean.url)) {
            if (liveRoomActBean.activityCode().equals(RoomOperateCode.MORA)) {
                ImageLoader.with(mImageView).showResource(R.drawable.play_game_btn_mora);
            } else if (liveRoomActBean.activityCode().equals(RoomOperateCode.DICE)) {
                ImageLoader.with(mImageView).showResource(R.drawable.play_game_btn_dice);
            }
        } else {
            ImageLoader.with(mImageView).showUrl(liveRoomActBean.url);
        }
        // Clicks reach onClick through a PersistentClickListener built with this view, a tag
        // string and 3000L. The listener is installed again on every update.
        rootView.setOnClickListener(new PersistentClickListener(this , "RoomMoraOperateView", 3000L));

    }

    @Override
    public void onClick(View view) {
            onClickRootView();
    }

    public void onClickRootView(){
        UserInfo userInfo = PersonalInfoHandler.getCachedUserInfo();

        if (agentManager != null && agentManager.isBanned(userInfo.getUid())) {
            CustomToast.makeText(StreamingApplication.getInstance(), R.string.Cannot_use_this_feature, Toast.LENGTH_SHORT).show();
            // Even when the user is blocked, the container still hears about the click, but no
            // message is posted.
            if (clickListener != null && roomActBean != null) {
                clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
            }
            return;
        }
        RTMMessage msg = new RTMMessage(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(), StreamingApplication.getInstance().getString(R.string.msg_type_unknown));
        msg.isFirst = userInfo.isSevenDayInNewUser();
        msg.noble = userInfo.getNoble();
        msg.invisible = userInfo.getInvisible();
        msg.portraitUrl = userInfo.getPortraitUrl();

        if (roomActBean != null && roomActBean.activityCode().equals(RoomOperateCode.MORA)) {
            // Math.random() is in [0,1), so the cast yields 0 to 2 and the value is 1 to 3. For
            // example, 0.72 gives 2.16, then 2, then 3.
            int result = (int) (Math.random() * 3) + 1;
            msg.clientGifGameType = "{\"type\":\"mora\",\"value\":" + result + "}";
            AnalyticsTracker.traceEventDetailed("mora_click", 0L, 0L, "", "", 0L, "" );
        }
        if (roomActBean != null && roomActBean.activityCode().equals(RoomOperateCode.DICE)) {
            // Same scheme over six faces: 0.5 gives 3.0, then 3, then 4, so values run from 1 to
            // 6.
            int result = (int) (Math.random() * 6) + 1;
            msg.clientGifGameType = "{\"type\":\"dice\",\"value\":" + result + "}";
            AnalyticsTracker.traceEventDetailed("shaker_click", 0L, 0L, "", "", 0L, "" );
        }
        msg.userRole = userInfo.getUserRole();
        msg.fromUid = userInfo.getUid();
        msg.noble = userInfo.getNoble();
        msg.fromLevel = userInfo.getLevel();
        msg.fromNickName = userInfo.getNickName();
        // Border ids are copied only for a positive comment id; otherwise the message keeps its
        // defaults.
        if (userInfo.getCommentId() > 0) {
            msg.setBorderId(userInfo.getCommentId());
            msg.setBorderId2(userInfo.getCommentId2());
        }
        // The event is posted even with no bound bean, carrying a null activity code and no game
        // payload.
        EventBus.getDefault().post(new RtmOperateEvent(msg, roomActBean != null ? roomActBean.activityCode() : null));
        if (clickListener != null && roomActBean != null) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
    }

}
